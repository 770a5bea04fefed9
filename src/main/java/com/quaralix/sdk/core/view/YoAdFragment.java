/*
 * Shows one ad whose view is built by AdUiController rather than by the fragment itself. onCreate
 * looks up the YoDataProxy under the activity intent's "keyParamData" extra. It then creates the
 * finish callback and the controller once each and registers an app foreground and background
 * listener with AnalyticsRegistry, which onDestroyView unregisters. Lifecycle and configuration
 * events are passed on to the controller, and the first onResume reports the show to dataProxy.
 */
package com.quaralix.sdk.core.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quaralix.sdk.core.view.ActivityFinishCallback;
import com.quaralix.sdk.AdLayoutHelper;
import com.quaralix.sdk.AdUiController;
import com.quaralix.sdk.AnalyticsRegistry;
import com.quaralix.sdk.Logger;
import com.quaralix.sdk.core.impl.YoChannelDataManager;
import com.quaralix.sdk.core.impl.view.YoDataProxy;

import java.util.concurrent.atomic.AtomicInteger;

public class YoAdFragment extends Fragment {
    /**
     * Public so a caller can set it before onCreate; otherwise onCreate builds it from dataProxy
     * and finishCallback.
     */
    public AdUiController adPresenter;

    // 展示状态 0默认，3成功
    public final AtomicInteger showState = new AtomicInteger(0);
    /**
     * A preset value is kept. The default finishes the host activity with no exit animation.
     */
    public ActivityFinishCallback finishCallback;
    public YoDataProxy dataProxy;
    /**
     * Registered in onCreate and unregistered in onDestroyView.
     */
    public AnalyticsRegistry.AppStateListener appStateListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = activity.getIntent();
            // dataProxy stays null when there is no activity, no intent or no data for the key,
            // and the controller is still built with that null.
            if (intent != null) {
                // 获取数据对象的key
                String key = intent.getStringExtra("keyParamData");
                // 数据提供者
                dataProxy = YoChannelDataManager.getInstance().getDataProxy(key);
            }
        }

        // 关闭回调
        if (finishCallback == null) {
            finishCallback = () -> {
                // 完成结束页面
                Activity activity1 = getActivity();
                // getActivity is read when the callback runs, so it finishes whichever activity
                // then hosts the fragment, or does nothing once detached.
                if (activity1 != null) {
                    activity1.finish();
                    activity1.overridePendingTransition(0, 0);
                }
            };
        }

        if (adPresenter == null) {
            adPresenter = new AdUiController(dataProxy, finishCallback);
        }

        // 应用前后台切换的回调
        if (appStateListener == null) {
            appStateListener = new AnalyticsRegistry.AppStateListener() {
                @Override
                public void onAppForeground() {
                    Logger.log("YoAdFragment.onAppForeground");
                    // app回到前台
                    if (adPresenter != null) {
                        getActivity();
                    }
                }

                @Override
                public void onAppBackground() {
                    Logger.log("YoAdFragment.onAppBackground");
                    // app切后台
                    if (adPresenter != null) {
                        getActivity();
                    }
                }
            };
        }
        // 监听页面 应用生命周期
        AnalyticsRegistry.register(getContext(), appStateListener);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // adPresenter is set by onCreate, which runs before this, so it is used without a null
        // check.
        return adPresenter.createView(getActivity(), container, dataProxy);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.log("YoAdFragment.onDestroyView");
        if (adPresenter != null) {
            adPresenter.onAdLoaded();
        }
        // 移除页面 应用生命周期
        AnalyticsRegistry.unregister(appStateListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log("YoAdFragment.onPause");
        if (adPresenter != null) {
            Activity activity = getActivity();
            adPresenter.onAdStart(activity);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("YoAdFragment.onResume");
        if (adPresenter != null) {
            Activity activity = getActivity();
            adPresenter.onAdPause(activity);
        }
        // Only the first resume reports the show: showState moves from 0 to 3 even when dataProxy
        // is null, so no later resume calls notifyShow.
        if (showState.get() == 0) {
            showState.set(3);
            if (dataProxy != null) {
                dataProxy.notifyShow();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A null configuration is ignored. Only the orientation is passed on, with the
        // controller's container and style, to re-lay out the ad.
        if (newConfig == null) {
            return;
        }
        Logger.log("YoAdFragment.onConfigurationChanged：", newConfig.orientation);
        if (adPresenter != null) {
            AdLayoutHelper.adjustAdLayout(adPresenter.adContainer, adPresenter.adStyle, newConfig.orientation);
        }
    }

}
