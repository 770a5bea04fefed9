/*
 * Hosts one ad in its own full-screen window. It reads the request id from the "uuid" intent
 * extra, resolves the ad through AdRegistry, and installs a FrameLayout content view. After that
 * view is measured, it renders the ad at the view's size in dp and starts showWhenReady. A
 * callback registered under "ActivityDes" closes the activity. Back presses are ignored, and
 * closing skips the transition animation.
 */
package com.adsdk.core.impl;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.gameley.templatesdk.re.layout.DpUtils;
import com.obverex.utils.CallbackRegistry;

/**
 * ## 广告承载界面
 */
public class AdOreoActivity extends Activity implements CallbackRegistry.Listener {

    /**
     * Renders at the root layout's size converted from pixels to dp. Without a holder, 8194 goes
     * to the ad and the activity finishes.
     */
    private void renderAd(AbstractBaseAd ad, FrameLayout bannerRootView) {
        ad.renderView(this, DpUtils.pxToDp(this, bannerRootView.getWidth()), DpUtils.pxToDp(this, bannerRootView.getHeight()));
        if (ad.adHolder == null) {
            ad.onRenderFailure(8194, "渲染失败。");
            this.finish();
        } else {
            ad.showWhenReady(bannerRootView, this);
        }
    }

    @Override
    public final void onTriggered() {
        // Moves finish onto the UI thread, whatever thread delivers the trigger.
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                AdOreoActivity.this.finish();
            }
        });
    }

    /**
     * 重写 finish 方法，抑制退出动画
     */
    @Override
    public void finish() {
        super.finish();
        // ## 取消页面切换动画
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        CallbackRegistry.getInstance().addListener("ActivityDes", this);
        String requestId = getIntent().getStringExtra("uuid");
        final AbstractBaseAd baseAd = AdRegistry.getInstance().getAd(requestId);
        // The ad may be missing, either never registered or already collected from its weak
        // reference; the activity then finishes immediately.
        if (baseAd == null) {
            finish();
            return;
        }
        final FrameLayout bannerRootView = new FrameLayout(this);
        bannerRootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bannerRootView.setFitsSystemWindows(true);
        setContentView(bannerRootView);

        // Deferred with post so the measured width and height are available to renderAd.
        bannerRootView.post(() -> renderAd(baseAd, bannerRootView));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate, so the callback registry drops this activity.
        CallbackRegistry.getInstance().removeListener("ActivityDes", this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns true and so is swallowed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
