package com.quaralix.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.quaralix.sdk.core.impl.view.YoDataProxy;
import com.quaralix.sdk.core.view.YoRewardRemainDialog;

/**
 * The event hub that the ad's view parts report to: clicks on registered views, close requests and
 * host events all go to the {@link AdUiController} that built the view.
 */
public class AdEventHandler implements SplashAdCallback {
    public final AdUiController controller;
    public final AdUiController adUiController;

    public AdEventHandler(AdUiController controller) {
        this.controller = controller;
        this.adUiController = controller;
    }

    /**
     * Makes a view report clicks; a submit view (the action button) counts as click scene 1, any
     * other view as scene 0.
     */
    public void registerClickView(View view, boolean submit, boolean touchOnly) {
        if (view == null) {
            return;
        }
        final int scene = submit ? 1 : 0;
        view.setOnClickListener(v -> AdUiController.handleClick(controller, v, scene, null));
    }

    /**
     * Code 8 closes the ad; any other code is a click from the whole ad area.
     */
    public void handleEvent(int code, Object data) {
        if (code == 8) {
            controller.close(code);
        } else {
            AdUiController.handleClick(controller, controller.adContainer, code, data);
        }
    }

    /**
     * A finished interaction counts as a click of its type, with its details as extras.
     */
    @Override
    public void onInteraction(int interactionType, Bundle args) {
        if (controller.proxy != null) {
            controller.proxy.notifyClick(interactionType, 0, 0, args);
        }
        AdUiController.handleClick(controller, null, -1, args);
    }

    /**
     * The close button once the ad may be closed (reward and interstitial): the ad is skipped. A
     * reward ad whose material asks to retain the viewer first asks whether to keep watching.
     */
    public void handleClick() {
        Activity activity = controller.activityRef != null ? controller.activityRef.get() : null;
        if (controller.proxy != null && controller.proxy.isNeedRewardRetainType() && activity instanceof FragmentActivity) {
            YoRewardRemainDialog.showDialog(((FragmentActivity) activity).getSupportFragmentManager(), new YoRewardRemainDialog.RemainListener() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancel() {
                    controller.close(5);
                }
            });
            return;
        }
        controller.close(5);
    }

    /**
     * The close button of an ad that closes at once (splash, banner, feed).
     */
    public void notifyHostEvent(int code) {
        controller.close(code);
    }

    public void dismiss(int code) {
        controller.close(code);
    }

    /**
     * 1 when the ad closes itself at the end of its countdown (splash), 0 otherwise.
     */
    public int getCountDownType() {
        return controller.adType == 1 ? 1 : 0;
    }

    public AdUiController getOuter() {
        return controller;
    }

    public YoDataProxy getDataProxy() {
        return controller.proxy;
    }
}
