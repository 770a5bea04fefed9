/*
 * Shows a full-screen rewarded ad that pages through several cached ad units whose ids arrive in
 * the launch bundle. The constructor resolves those units and sets up the window. onShow then
 * builds a MultiRewardContainer whose callbacks report a "show" for each unit the first time its
 * page becomes visible, send the reward action at most once, and forward the close. The media-side
 * show report goes out either at once or after the primary unit's impression delay, and a flag on
 * that unit keeps it to one report. Session handlers are attached to units lazily through
 * getOrCreateSession.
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
import com.qualavan.AdUnitCache;
import com.qualavan.AdgainDelayUtils;
import com.qualavan.AdgainLog;
import com.qualavan.CcmUtils;
import com.qualavan.DefaultSessionManager;
import com.qualavan.TaskRunner;
import com.qualavan.ViewListener;
import com.qualavan.ViewUtils;
import com.qualavan.base.models.AdgainAdUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MultiRewardViewController extends AdBaseView {

    public final AdgainAdUnit adUnit;
    public MultiRewardContainer multiView;
    public final List adUnits;
    /**
     * Set on the first reward callback and never cleared, so both onRewardEarned and
     * onRewardGranted report the reward at most once per controller.
     */
    public boolean rewardSent = false;

    public MultiRewardViewController(Activity activity, AdgainAdUnit adUnit, Bundle bundle, String portal, ViewListener listener) {
        super(activity, portal, listener);
        this.adUnit = adUnit;
        this.adUnits = loadUnitsFromBundle(bundle);
        // Android requires window features to be requested before content is added, so this
        // happens in the constructor, ahead of onShow.
        getActivity().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        init(activity, 7, bundle, adUnit);
    }

    @Override
    public void onShow() {
        super.onShow();
        setupWindow();
        setupView();
        // When the primary unit has an impression time, the show report is deferred to
        // scheduleReward instead of being sent now.
        if (AdgainDelayUtils.hasImpressionTime(adUnit)) {
            scheduleReward();
        } else {
            reportShowToMedia();
        }
    }

    private void setupView() {
        // With zero or one unit, no container is built and multiView stays null, so the lifecycle
        // methods skip it and getCurrentUnit returns null.
        if (adUnits == null || adUnits.size() <= 1) {
            AdgainLog.error("MultiRewardViewController setupView: adUnits empty or single, should use RewardViewController");
            if (getListener() != null) {
                getListener().onShown();
            }
            return;
        }
        multiView = new MultiRewardContainer(getContext());
        multiView.initWithAdUnits(adUnits, new MultiRewardContainer.RewardListener() {
            @Override
            public void onSegmentChanged(int pageIndex, int segmentIndex) {
                // Indexes outside the unit list are ignored rather than allowed to throw.
                if (pageIndex < 0 || pageIndex >= adUnits.size()) {
                    return;
                }
                AdgainAdUnit unit = (AdgainAdUnit) adUnits.get(pageIndex);
                // hasShowed lives on the unit itself, so revisiting a page or segment does not
                // dispatch a second "show" for it.
                if (unit != null && !unit.hasShowed) {
                    unit.hasShowed = true;
                    AdActionHandler sm = getOrCreateSession();
                    if (sm != null) {
                        sm.dispatchWithParams(unit, "show", buildReportParams(unit));
                    }
                }
            }
            @Override
            public void onPageChanged(int pageIndex, int totalPages) {
            }
            @Override
            public void onLastPage() {
            }

            @Override
            public void onRewardEarned() {
                if (rewardSent) return;
                rewardSent = true;
                sendAction("action.reward.video.get");
                if (getOrCreateSession() != null && adUnit != null) {
                    getOrCreateSession().dispatch(adUnit, "reward_get_succ");
                }
            }

            @Override
            public void onClosed() {
                sendAction("action.reward.video.close");
                if (getListener() != null) {
                    getListener().onShown();
                }
            }

            @Override
            public void onRewardGranted() {
                // After scheduling the skip hide, this reuses onRewardEarned, so the rewardSent
                // guard still prevents a duplicate reward.
                multiView.scheduleSkipHide();
                onRewardEarned();
            }
        });

        getContainer().addView(multiView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void reportShowToMedia() {
        // The flag is stored on the unit, so the immediate path and the delayed path together send
        // "action.reward.video.show" only once.
        if (adUnit != null && !adUnit.showToMediaCallBack) {
            adUnit.showToMediaCallBack = true;
            sendAction("action.reward.video.show");
        }
    }

    public final void scheduleReward() {
        TaskRunner.schedule(
                new TaskRunner.MainThreadTask() {
                    @Override
                    public void onComplete(Exception error) {
                        // If the view is no longer ready when the delay elapses, for example after
                        // destroy has nulled multiView, neither "delay_s" nor the show report is
                        // sent.
                        if (!ViewUtils.isViewReady(multiView)) {
                            return;
                        }
                        if (getOrCreateSession() != null && adUnit != null) {
                            getOrCreateSession().dispatchWithParams(adUnit, "delay_s", buildReportParams(adUnit));
                        }
                        reportShowToMedia();
                    }
                },
                AdgainDelayUtils.getImpressionTime(adUnit));
    }

    public AdActionHandler getOrCreateSession() {
        if (adUnit == null) {
            return null;
        }
        AdActionHandler session = adUnit.getSessionManager();
        // attach is expected to set a session on the unit, so it is read again afterward. The
        // result can still be null.
        if (session == null) {
            new DefaultSessionManager().attach(adUnit);
            session = adUnit.getSessionManager();
        }
        return session;
    }

    @Override
    public AdgainAdUnit getCurrentUnit() {
        try {
            // A null multiView or an out-of-range index is caught here and turned into a null
            // result.
            return (AdgainAdUnit) adUnits.get(multiView.getCurrentIndex());
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onResume() {
        if (multiView != null) {
            multiView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (multiView != null) {
            multiView.onPause();
        }
    }

    @Override
    public void release() {
        if (multiView != null) {
            // The reward is marked completed before the container finishes the ad.
            multiView.onRewardCompleted();
            multiView.finishAd();
        }
    }

    @Override
    public void destroy() {
        if (multiView != null) {
            multiView.destroyView();
            // Clearing the reference turns later onResume, onPause and release calls into no-ops.
            multiView = null;
        }
        super.destroy();
    }

    public final HashMap buildReportParams(AdgainAdUnit unit) {
        HashMap map = CcmUtils.addCcmParams(unit, multiView.config.getCcmConfig());

        int reward_video_max = unit.rewardVideoMax;
        // The value is added only when it differs from 60. For example, 30 is put in the map,
        // while 60 is left out.
        if (reward_video_max != 60) {
            map.put("reward_video_max", reward_video_max);
        }

        // Failures while adding these extras are swallowed. The map keeps the CCM params and any
        // entries put before the exception.
        try {
            AdExtraUtils.putUnitParams(unit, map);
            map.put("total", unit.total);
            map.put("index", unit.index);
            map.put("rTotal", unit.realTotal);
            map.put("price_t", unit.priceType);
            // rPrice is set only when interPrice is higher. For example, interPrice 5 with price 3
            // puts rPrice 3.
            if (unit.interPrice > unit.getPrice()) {
                map.put("rPrice", unit.getPrice());
            }
            if (unit.getAdRequest() != null && unit.getAdRequest().disableShake) {
                map.put("disableShake", 1);
            }
        } catch (Exception ignored) {
        }
        return map;
    }

    /**
     * The list follows the order of "uuidList" and drops ids missing from the cache, so it can be
     * shorter than the id list. It is never null.
     */
    public final List loadUnitsFromBundle(Bundle bundle) {
        List list = new ArrayList();
        if (bundle == null) {
            return list;
        }
        ArrayList<String> uuids = bundle.getStringArrayList("uuidList");
        if (uuids == null || uuids.isEmpty()) {
            return list;
        }
        for (String uuid : uuids) {
            AdgainAdUnit unit = AdUnitCache.getByUuid(uuid);
            if (unit != null) {
                list.add(unit);
            }
        }
        return list;
    }
}
