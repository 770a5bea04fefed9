package com.taltevik.toponadapterjyad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdHost;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The JY network's TopOn splash adapter, as TopOn loads and shows it (placements.properties). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JyadSplashAdapterTest {
    private final List<String> events = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private ATSplashAd splash() {
        return new ATSplashAd(activity, "jy_splash", new ATSplashAdListener() {
            public void onAdLoaded(boolean isTimeout) { events.add("loaded"); }
            public void onAdLoadTimeout() { events.add("timeout"); }
            public void onNoAdError(AdError adError) { events.add("error " + adError.getCode() + " " + adError.getDesc()); }
            public void onAdShow(ATAdInfo entity) { events.add("show"); }
            public void onAdClick(ATAdInfo entity) { events.add("click"); }
            public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo extraInfo) { events.add("dismiss"); }
        });
    }

    @Test
    public void splashShowsIsClickedAndSkipped() {
        ATSplashAd splash = splash();
        splash.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        splash.show(activity, container);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup ad = (ViewGroup) container.getChildAt(0);
        ad.getChildAt(0).performClick();
        ad.getChildAt(1).performClick();
        assertEquals(List.of("loaded", "show", "click", "dismiss"), events);
    }

    @Test
    public void failedLoadReportsTheError() throws Exception {
        File config = File.createTempFile("placements", ".properties");
        try (FileWriter out = new FileWriter(config)) {
            out.write("jy_splash=com.taltevik.toponadapterjyad.JyadSplashAdapter\njy_splash.appId=pome\n");
        }
        System.setProperty("anythink.placements", config.getPath());
        ATAdHost.reload();
        try {
            splash().loadAd();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.clearProperty("anythink.placements");
            ATAdHost.reload();
        }
        assertEquals(List.of("error 40002 code id is empty"), events);
    }
}
