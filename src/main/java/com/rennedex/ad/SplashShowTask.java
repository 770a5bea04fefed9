/*
 * Wires up a splash ad after it is shown. It sets the countdown on the skip view and adds skip,
 * tick and time-over handling: skip and time-over clear the splash handler, close the splash and
 * post the adapter's UI runnables. Bits 1 and 2 of act_type decide whether the root view and the
 * jump button take clicks. Both clicks, and shake gestures, set clkActType, call onAdClicked when
 * cbc is 0, mark the adapter clicked, and then call AdInteractionUtil.handleClick and
 * AdController.handleAdClick. The adapter's exposure listener runs handleShake, and
 * adNative.exposureHandled[0] limits that to once per controller.
 */
package com.rennedex.ad;

import android.view.View;
import android.widget.TextView;

import com.example.sdk.R;
import com.rennedex.ad.splash.MgmsSplashRootView;
import com.rennedex.ad.splash.SplashAd2;
import com.rennedex.ad.splash.SplashAdData;
import com.rennedex.ad.splash.SplashSkipView;
import com.rennedex.base.AdConfigHolder;
import com.rennedex.core.safe.SafeOnClickListener;
import com.rennedex.core.safe.SafeRunnable;
import com.rennedex.core.utils.AdInteractionUtil;
import com.rennedex.core.utils.AdTypeUtil;
import com.rennedex.core.utils.LogUtil;
import com.rennedex.core.utils.SdkHandler;
import com.rennedex.platform.ad_adapter.splash.CloseUiRunnable;
import com.rennedex.platform.ad_adapter.splash.SkipUiRunnable;
import com.rennedex.platform.ad_adapter.splash.SplashAdAdapter;
import com.rennedex.platform.ad_adapter.splash.ShakeUtil;
import com.rennedex.platform.ad_adapter.splash.TickUiRunnable;
import com.rennedex.platform.ad_adapter.splash.TimeOverUiRunnable;

public class SplashShowTask extends SafeRunnable {

    public final SplashSkipView skipView;
    public final MgmsSplashRootView rootView;
    public final SplashAd2 splashAdapter;
    public final AdController adNative;
    public final SplashAdData splashAdData;
    public final View delayedView;

    public SplashShowTask(AdController adNative, SplashSkipView skipView, SplashAdData splashAdData, SplashAd2 splashAdapter, View delayedView, MgmsSplashRootView rootView) {
        this.adNative = adNative;
        this.skipView = skipView;
        this.splashAdData = splashAdData;
        this.splashAdapter = splashAdapter;
        this.delayedView = delayedView;
        this.rootView=rootView;
    }

    @Override
    public void safeRun() {
        // The show time is read through a chain of getters. Any exception is printed and
        // setTotalTime is skipped.
        try {
            skipView.setTotalTime((int) adNative.adInfo.getAdLoader().getAdSlot().getSplashShowTime());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The skip button is shown unless the loader hides it; a delayed view below hides it
        // again.
        skipView.setShow(!splashAdData.adInfo.getAdLoader().getIsHideSkipBtn());
        SplashSkipView.SkipListener skipListener=new SplashSkipView.SkipListener() {
            @Override
            public void onSkip() {
                LogUtil.d("AdNative", "onSkip: ");
                // Removes every pending callback and message on the shared splash handler before
                // closing, so none of them run after the close.
                if (AdController.splashHandler != null) {
                    AdController.splashHandler.removeCallbacksAndMessages(null);
                }
                AdController.closeSplash(adNative);

                // Posts the skip runnable, releases shake detection directly, then posts the close
                // runnable, in that order.
                if (splashAdapter != null) {
                    SdkHandler.getInstance().runOnUiThread(new SkipUiRunnable((SplashAdAdapter) splashAdapter));
                    ShakeUtil.getInstance().release();
                    SdkHandler.getInstance().runOnUiThread(new CloseUiRunnable((SplashAdAdapter) splashAdapter));
                }
            }

            @Override
            public void onTick(long miliutill) {
                if (splashAdapter != null) {
                    SdkHandler.getInstance().runOnUiThread(new TickUiRunnable((SplashAdAdapter) splashAdapter, miliutill));
                }
                // Elapsed time is total time minus the remaining miliutill. With a total of 5000
                // and a showTime of 2000, a remaining 2900 gives 2100 and shows the delayed view,
                // while 3000 gives exactly 2000 and does not.
                if (skipView.getTotalTime() - miliutill > skipView.getShowTime()) {
                    if (delayedView != null) {
                        delayedView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onTimeOver() {
                LogUtil.d("AdNative", "onTimeOver: ");
                if (AdController.splashHandler != null) {
                    AdController.splashHandler.removeCallbacksAndMessages(null);
                }

                AdController.closeSplash(adNative);

                if (splashAdapter != null) {
                    // Follows the same close sequence as onSkip, but posts the time-over runnable
                    // instead of the skip runnable.
                    SdkHandler.getInstance().runOnUiThread(new TimeOverUiRunnable((SplashAdAdapter) splashAdapter));
                    ShakeUtil.getInstance().release();
                    SdkHandler.getInstance().runOnUiThread(new CloseUiRunnable((SplashAdAdapter) splashAdapter));
                }
            }
        };
        skipView.setOnSkipListener(skipListener);

        // When a delayed view exists, clicking it acts as a skip and the skip view is hidden, so
        // the delayed view is the only skip control.
        if (delayedView != null) {
            delayedView.setOnClickListener(new SafeOnClickListener() {
                @Override
                public void safeOnClick(View v) {
                    skipListener.onSkip();
                }
            });
            skipView.setShow(false);
        }

        // Bit 1 makes the whole root view clickable. An act_type of 3 enables both this and the
        // jump button, and an act_type of 2 enables only the jump button.
        if ((splashAdData.slot.getAct_type() & 1) == 1) {
            rootView.setOnClickListener(new SafeOnClickListener() {
                @Override
                public void safeOnClick(View v) {
                    if (splashAdapter != null) {
                        // Clicks that arrive before the adapter reports shown are ignored.
                        if (((SplashAdAdapter) splashAdapter).shown) {
                            splashAdData.slot.setClkActType(1);

                                if (splashAdData.getInteractionListener() != null && splashAdData.slot.getCbc() == 0) {
                                    splashAdData.getInteractionListener().onAdClicked();
                                }

                            ((SplashAdAdapter) splashAdapter).clicked = true;


                            AdInteractionUtil.handleClick(splashAdData, false);
                            AdController.handleAdClick(adNative, skipView);

                        }
                    }
                }
            });
        }

        if ((splashAdData.slot.getAct_type() & 2) == 2) {
            TextView jumpBtn = rootView.findViewById(R.id.mgms_jump_btn);
            if (jumpBtn != null) {
                jumpBtn.setOnClickListener(new SafeOnClickListener() {
                    @Override
                    public void safeOnClick(View v) {
                        if (splashAdapter != null) {
                            if (((SplashAdAdapter) splashAdapter).shown) {
                                splashAdData.slot.setClkActType(2);

                                if (splashAdData.getInteractionListener() != null && splashAdData.slot.getCbc() == 0) {
                                   splashAdData.getInteractionListener().onAdClicked();
                                }

                                ((SplashAdAdapter) splashAdapter).clicked = true;

                                // The jump button passes true to handleClick, where the root-view
                                // click passes false.
                                AdInteractionUtil.handleClick(splashAdData, true);
                                AdController.handleAdClick(adNative, skipView);
                            }
                        }
                    }
                });
            }
        }

        // The exposure listener is set whether or not the adapter is shown. If the adapter already
        // reports shown, the listener is invoked right away.
        if(splashAdapter instanceof SplashAdAdapter) {
            ((SplashAdAdapter) splashAdapter).exposureListener = () -> {
                handleShake(splashAdData, splashAdapter, skipView);
            };
            if (((SplashAdAdapter) splashAdapter).shown) {
                if (((SplashAdAdapter) splashAdapter).exposureListener != null) {
                    ((SplashAdAdapter) splashAdapter).exposureListener.onExposure();
                }
            }
        }
    }

    private void handleShake(SplashAdData splashAdData, SplashAd2 splashAdapter, SplashSkipView skipView) {
        // 曝光只处理一次
        if (adNative.exposureHandled[0]) return;
        // The flag is set before the act_type check, so ad types without shake or turn also use it
        // up. PlazaViewHelper reads the same flag.
        adNative.exposureHandled[0] = true;
        
        // Only shake or turn act types register gesture detection.
        if (AdTypeUtil.isShakeType(splashAdData.slot.getAct_type()) || AdTypeUtil.isTurnType(splashAdData.slot.getAct_type())) {
            // powerIndex is the default index. rockCount uses indexLocal instead only when
            // indexLocal is non-zero and the config is in test mode.
            int index = splashAdData.slot.powerIndex;
            int rockCount2 = splashAdData.slot.getPower_index2();
            // 非正式环境时替换值为本地配置
            int rockCount = ShakeUtil.getInstance().indexLocal != 0 && AdConfigHolder.adConfig().isTest() ? ShakeUtil.getInstance().indexLocal : index;

            // A value of 0 means no id yet. The id is created once and reused for each later
            // registration by this controller.
            if (adNative.shakeId == 0) {
                adNative.shakeId = ShakeUtil.getInstance().createId();
            }

            int clkType = AdTypeUtil.getClickType(splashAdData.slot.getAct_type());

            // Taken just before registering; ShakeListener measures the total turn time from it.
            long startTime = System.currentTimeMillis();
            ShakeUtil.getInstance().setAdInfo(splashAdData.slot.getPosId(), splashAdData.slot.getLoadedTime(), splashAdData.slot.getDclk());
            // power_index2 is passed first and the chosen rockCount second.
            ShakeUtil.getInstance().register(rockCount2, rockCount, clkType, splashAdData.slot.getPower_delay(), splashAdData.slot.getPower_count(), adNative.shakeId, splashAdData.slot.getEcpm(), new ShakeListener(this, startTime, splashAdData, splashAdapter, skipView));

            // Only auto-start types enable and start detection here. Other types are registered
            // but not started here.
            if (AdTypeUtil.isAutoStartType(splashAdData.slot.getAct_type())) {
                ShakeUtil.getInstance().setEnabled(true);
                ShakeUtil.getInstance().start();
            }
        }
    }
}
