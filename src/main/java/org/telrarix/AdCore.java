package org.telrarix;

import android.content.Context;

import org.telrarix.ad.sdk.MobiConfig;
import org.telrarix.ad.sdk.callback.ConfigCallback;
import org.telrarix.ad.sdk.callback.VoidCallback;

/**
 * Holds the SDK's settings once init has run and hands them to the requester and the reporters.
 */
public class AdCore {
    private MobiConfig config;
    private final ApiTokenSigner signer = new ApiTokenSigner();
    private final CloudConfig cloudConfig = new CloudConfig();
    private DeviceConfig deviceConfig;
    private volatile boolean running;

    public void init(Context context, MobiConfig config, VoidCallback callback) {
        this.config = config;
        this.deviceConfig = new DeviceConfig(context.getApplicationContext(), config.customInfo);
        AdRequester.instance.configure(config, signer, cloudConfig, deviceConfig);
        running = true;
        callback.exec();
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Runs the callback with the current settings; before init it does nothing.
     */
    public void withConfig(ConfigCallback callback) {
        if (running) callback.exec(config, signer, cloudConfig, deviceConfig);
    }
}
