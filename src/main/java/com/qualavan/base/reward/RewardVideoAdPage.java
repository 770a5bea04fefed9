/*
 * Shows a full-screen rewarded video ad. The constructor removes the title bar and sets the window
 * to full screen. onShow then builds a SegmentView, dispatches a "show" event to the session
 * manager and sends the show action either at once or after an impression delay. Video callbacks
 * and back presses lead to grantReward, whose rewarded flag limits the reward action and
 * "reward_get_succ" dispatch to one per page instance. The pause, resume and destroy hooks forward
 * to the video view only once onShow has created it.
 */
package com.qualavan.base.reward;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.qualavan.AdActionHandler;
import com.qualavan.AdBaseView;
import com.qualavan.AdExtraUtils;
import com.qualavan.AdgainDelayUtils;
import com.qualavan.AdgainLog;
import com.qualavan.CcmUtils;
import com.qualavan.DefaultSessionManager;
import com.qualavan.TaskRunner;
import com.qualavan.ViewListener;
import com.qualavan.ViewUtils;
import com.qualavan.base.models.AdgainAdUnit;

import java.util.HashMap;
import java.util.Random;

public class RewardVideoAdPage extends AdBaseView {

    public final AdgainAdUnit adUnit;

    /**
     * Once true, later callbacks or back presses return early from grantReward instead of sending
     * the reward again.
     */
    public boolean rewarded = false;

    public RewardVideoAdPage(Activity activity, final AdgainAdUnit adUnit, final Bundle settings, final String detail, final ViewListener viewListener) {
        super(activity, detail, viewListener);
        this.adUnit = adUnit;
        // Android requires window features to be requested before content is added, so this runs
        // before init.
        getActivity().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        init(activity, 7, settings, adUnit);
    }

    /**
     * Null until onShow calls initVideoView, which is why the lifecycle methods and onBackPressed
     * check it first.
     */
    public SegmentView videoView;


    private void delayShow() {
        AdgainLog.infoIfForced("delayShow inter enter");
        TaskRunner.schedule(new TaskRunner.MainThreadTask() {
            @Override
            public void onComplete(final Exception e) {
                // The task may fire after the page has closed, so only a still-ready view leads to
                // the "delay_s" dispatch and the show action.
                if (ViewUtils.isViewReady(videoView)) {
                    AdgainLog.infoIfForced("delayShow inter alive");
                    if (obtainSessionManager()!=null){
                        obtainSessionManager().dispatchWithParams(adUnit, "delay_s", buildParams());
                    }
                    sendShowEvent();
                } else {
                    AdgainLog.infoIfForced("delayShow inter dead");
                }
            }
        }, AdgainDelayUtils.getImpressionTime(adUnit));
    }

    private void initVideoView() {
        this.videoView = new SegmentView(this.context, this.adUnit,false);
        this.videoView.setListener(new RewardBaseView.RewardListener() {
            @Override
            public void onClickThrough() {
                // A click-through also counts as a show. The flag in sendShowEvent stops a second
                // report if the timed or immediate show already went out.
                sendShowEvent();
            }
            @Override
            public void onCountdownUpdate(long leftMs, final long totalMs) {
            }

            @Override
            public void onClose() {
                try {
                    sendAction("action.reward.video.close");
                    getListener().onClose();
                } catch (Exception ignored) {}
            }

            @Override
            public void onResumeAfterOpenApp() {
                // Returning from an opened app and normal completion both lead to the same grant,
                // and only for reward-type units.
                if (adUnit != null && adUnit.rewardType()){
                    videoView.markRewarded();
                    grantReward();
                }
            }

            @Override
            public void onRewardObtained() {
                if (adUnit != null && adUnit.rewardType()) {
                    videoView.markRewarded();
                    grantReward();
                }
            }
            @Override
            public void onSkipProgress(int i) {

            }
            @Override
            public void onAdClicked(int i) {

            }
        });
        getContainer().addView(this.videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void sendShowEvent() {
        // The flag is stored on the ad unit, not on this page, so the delayed, immediate and click
        // paths send the show action at most once per unit.
        if (!this.adUnit.showToMediaCallBack) {
            this.adUnit.showToMediaCallBack = true;
            sendAction("action.reward.video.show");
        }
    }

    @Override
    public void onBackPressed() {
        if(videoView!=null) {
            // grant the reward if it was earned, then close after a short random delay
            if (videoView.rewardDone && adUnit.rewardType()) grantReward();
            // nextInt(1000) returns 0 to 999, so the close happens 500 to 1499 ms later.
            int delay = new Random().nextInt(1000) + 500;
            TaskRunner.schedule(new TaskRunner.MainThreadTask() {
                @Override
                public void onComplete(Exception e) {
                        // The close runs whether or not a reward was granted.
                        videoView.close();
                    }
                }, delay);
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        setupWindow();
        // Must come before buildParams, which reads videoView.adConfig.
        initVideoView();
        if (obtainSessionManager()!=null){
            obtainSessionManager().dispatchWithParams(adUnit, "show", buildParams());
        }
        if (AdgainDelayUtils.hasImpressionTime(adUnit)) {
            delayShow();
        } else {
            sendShowEvent();
        }
    }

    @Override
    public void onDestroy() {
        if (videoView != null)
            videoView.release();
        super.onDestroy();
    }

    @Override
    public void onPause() {

        if (this.videoView !=null) this.videoView.pause();
    }

    @Override
    public void onResume() {
        if (this.videoView!=null) this.videoView.resume();
    }

    /**
     * Returns null only when adUnit is null. When the unit has no manager, each call builds a new
     * DefaultSessionManager and calls isExpired on it before returning it.
     */
    public AdActionHandler obtainSessionManager() {
        if ((this.adUnit != null))  {
            AdActionHandler adActionHandler = this.adUnit.getSessionManager();
            if (adActionHandler == null) {
                adActionHandler = new DefaultSessionManager();
                adActionHandler.isExpired(this.adUnit);
            }
            return adActionHandler;
        }
        return null;
    }

    public final HashMap buildParams() {
        // Fails if videoView is still null, so it is valid only after initVideoView.
        HashMap params= CcmUtils.addCcmParams(this.adUnit,this.videoView.adConfig.getCcmParams());
        // Only a value other than 60 is added. For example, 30 is sent as reward_video_max, while
        // 60 is left out.
        if (this.adUnit.rewardVideoMax != 60){
            params.put("reward_video_max", this.adUnit.rewardVideoMax);
        }
        AdExtraUtils.putUnitParams(this.adUnit,params);
        return params;
    }

    public void grantReward() {
        if (this.rewarded)
            return;
        this.rewarded = true;
        // The flag is set before this action, so a second call made during sending still returns
        // early.
        sendAction("action.reward.video.get");
        if (obtainSessionManager()!= null)
        obtainSessionManager().dispatch(this.adUnit,"reward_get_succ");
    }
}
