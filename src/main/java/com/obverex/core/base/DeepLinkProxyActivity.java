/*
 * Opens a deeplink URL from the intent with ACTION_VIEW and reports the outcome through
 * BroadcastRegistrar. When the URL is missing, or no installed activity can handle it, the
 * activity broadcasts SA_TARGET_YT_DEEPLINK_OPEN_FAIL and finishes at once. After the target
 * launches, stopping finishes this proxy and any resume after a pause counts as a failure.
 * Destruction always broadcasts SA_TARGET_YT_DEEPLINK_OPEN_FINISH, so every failure is followed by
 * a finish broadcast.
 */
package com.obverex.core.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;

import com.obverex.core.services.BroadcastRegistrar;
import com.obverex.utils.AdLog;
import com.obverex.common.ValidationUtils;

/**
 * 用于 Deeplink 跳转的代理 Activity
 */
public class DeepLinkProxyActivity extends Activity {

    /**
     * Set by onPause; a later resume means this proxy came back to the foreground instead of
     * staying behind the target.
     */
    private boolean paused = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getIntent() != null && ValidationUtils.isNotEmpty(new String[]{getIntent().getStringExtra("adn_sdk_deeplink_url")})) {

            String path = getIntent().getStringExtra("adn_sdk_deeplink_url");
            AdLog.logInfo("DeepLinkProxyActivity", "openMediaDialog: path -> " + path);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(path));
            // Checks that a handler exists before starting, since startActivity would otherwise
            // throw ActivityNotFoundException.
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            } else {
                AdLog.logInfo("DeepLinkProxyActivity", "open fail");
                BroadcastRegistrar.sendBroadcast("SA_TARGET_YT_DEEPLINK_OPEN_FAIL");
                finish();
            }
        } else {
            BroadcastRegistrar.sendBroadcast("SA_TARGET_YT_DEEPLINK_OPEN_FAIL");
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (paused) {
            BroadcastRegistrar.sendBroadcast("SA_TARGET_YT_DEEPLINK_OPEN_FAIL");
            finish();
        }
        AdLog.logInfo("DeepLinkProxyActivity", "onResume: ");
    }

    @Override
    public void onStop() {
        super.onStop();

        // Finishes once something covers it, so the proxy does not remain in the back stack.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdLog.logInfo("DeepLinkProxyActivity", "onDestroy: ");
        // Sent on every destroy, including after a failure broadcast.
        BroadcastRegistrar.sendBroadcast("SA_TARGET_YT_DEEPLINK_OPEN_FINISH");
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        AdLog.logInfo("DeepLinkProxyActivity", "onPause: ");
    }
}
