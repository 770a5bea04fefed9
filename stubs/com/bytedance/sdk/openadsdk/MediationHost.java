/*
 * Stand-in for GroMore's mediation host inside the Pangle/CSJ SDK (com.bytedance.sdk.openadsdk), which
 * no registry serves. Ad host: it is not rebuilt. GroMore's console says which custom adapter (ADN)
 * serves a code id; here that is the file that the system property "gromore.adapters" names (the
 * one kept in stubs/ is stubs/com/bytedance/sdk/openadsdk/mediation/adapters.properties):
 * "<code id>=<custom adapter class>", "<code id>.slot=<the ADN's slot id>", "<code id>.bidding=<1|2>",
 * "<code id>.init=<the ADN's custom init class>" with "<code id>.app_id=<its app id>".
 * A code id not listed, or no file, gets the stand-in's own placeholder ad.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

final class MediationHost {
    private MediationHost() {
    }

    private static Properties adapters() {
        Properties adapters = new Properties();
        String path = System.getProperty("gromore.adapters");
        if (path != null) {
            try (InputStream in = new FileInputStream(path)) {
                adapters.load(in);
            } catch (Exception ignored) {
            }
        }
        return adapters;
    }

    /** The custom adapter configured for the code id, created by class name and set up; null if none. */
    static <T extends MediationCustomBaseLoader> T create(String codeId, Class<T> type) {
        Properties adapters = adapters();
        String name = codeId == null ? null : adapters.getProperty(codeId);
        if (name == null) {
            return null;
        }
        try {
            T adapter = type.cast(Class.forName(name.trim()).getDeclaredConstructor().newInstance());
            adapter.setBiddingType(Integer.parseInt(adapters.getProperty(codeId + ".bidding", "0")));
            return adapter;
        } catch (Exception e) {
            throw new IllegalStateException("GroMore code id " + codeId + ": no custom adapter " + name, e);
        }
    }

    /** Starts the code id's network through its configured custom init class, as GroMore does before its first load. */
    static void initNetwork(String codeId, Context context) {
        Properties adapters = adapters();
        String name = adapters.getProperty(codeId + ".init");
        if (name == null) {
            return;
        }
        try {
            MediationCustomInitLoader init = (MediationCustomInitLoader) Class.forName(name.trim()).getDeclaredConstructor().newInstance();
            init.initializeADN(context, new MediationCustomInitConfig(adapters.getProperty(codeId + ".app_id"), null), new HashMap<>());
        } catch (Exception e) {
            throw new IllegalStateException("GroMore code id " + codeId + ": no custom init " + name, e);
        }
    }

    static MediationCustomServiceConfig serviceConfig(String codeId) {
        return new MediationCustomServiceConfig(adapters().getProperty(codeId + ".slot", codeId));
    }
}
