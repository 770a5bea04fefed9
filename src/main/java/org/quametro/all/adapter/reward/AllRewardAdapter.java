/*
 * Loads a rewarded video for the mediation SDK by fetching the slot's ad-source config, creating
 * one bid source per configured platform, running a price auction across them, and forwarding the
 * winner's events to the mediation callbacks. load starts the chain: initConfig calls back
 * callAdConfig, which fills bidSources and starts requestMaxPriceAsync, whose result lands in
 * handleBidResult and sets currentSource. showAd then plays currentSource, so it must run after a
 * successful load. The event callbacks and handleBidResult share reportList: they append report
 * entries and hand the list to API.reportInfo with the list's clear as the completion callback.
 */
package org.quametro.all.adapter.reward;

import android.app.Activity;
import android.content.Context;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.BidAdapterConfig;
import com.elrinor.core.BidAdapterHelper;
import com.elrinor.core.reward.MGHXRewardBidSource;
import com.elrinor.core.reward.MGMMRewardBidSource;
import com.elrinor.core.reward.MGSZRewardBidSource;
import com.elrinor.core.reward.MgRewardBidSource;
import com.elrinor.core.utils.Config;
import com.elrinor.core.utils.DoubleToInt;
import com.elrinor.core.utils.init.API;
import com.elrinor.core.utils.model.AdPlatform;
import com.elrinor.core.utils.model.ConfigInterface;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.LogUtil;

/**
 * GroMore 激励视频自定义适配：各平台广告源竞价，选出价最高者并将其事件转发给聚合。
 */
public class AllRewardAdapter extends MediationCustomRewardVideoLoader {
  private final String tag = "MGSDK " + this.getClass().getSimpleName();
  private final AdBidManager bidManager = new AdBidManager();
  private final List<AllBidSource> bidSources = new ArrayList<>();
  /**
   * Report entries gathered during bidding, showing and clicks. Every source's callbacks share
   * this list, and it is emptied by the clear callback passed to reportInfo.
   */
  private List reportList = new ArrayList();
  /**
   * The auction winner, set in handleBidResult. The event callbacks and showAd act on it whichever
   * source raised the event.
   */
  private AllBidSource currentSource;

  static {
    // Runs once when the class loads, so the helper already holds the GroMore config before any
    // load call builds requests.
    BidAdapterHelper.setConfig(BidAdapterConfig.forGroMore());
  }

  /**
   * Builds a source from the factory and attaches one callback object that turns its events into
   * mediation calls. Show and click also append and send report entries, and those entries are
   * built from currentSource, not from the source that raised the event.
   */
  private AllBidSource createSource(AllBidSource.AllSourceFactory factory) {
    AllBidSource source = factory.create();
    source.setAdEventCallback(
        new AllBidSource.AdEventCallback() {
          @Override
          public void onShow() {
            LogUtil.log(tag, "onShow: ");
            callRewardVideoAdShow();
            // The winner's price is converted to an int by DoubleToInt before it goes into the
            // show report.
            BidAdapterHelper.appendShowAndConsume(currentSource, reportList,
              DoubleToInt.doubleToInt(currentSource.getPrice()));
            API.getInstance().reportInfo(reportList, reportList::clear);
          }

          @Override
          public void onRewardedVideoAdPlayEnd() {
            LogUtil.log(tag, "onRewardedVideoAdPlayEnd: ");
            callRewardVideoComplete();
          }

          @Override
          public void onRewardVideoPlayStart() {
            LogUtil.log(tag, "onRewardVideoPlayStart: ");
          }

          @Override
          public void onDismiss() {
            LogUtil.log(tag, "onDismiss: ");
            callRewardVideoAdClosed();
          }

          @Override
          public void onReward() {
            LogUtil.log(tag, "onReward: ");
            // The reward is reported as verified with amount 0 and with no name or custom data,
            // whatever the source supplies.
            callRewardVideoRewardVerify(
                new MediationRewardItem() {
                  @Override
                  public boolean rewardVerify() {
                    return true;
                  }

                  @Override
                  public float getAmount() {
                    return 0;
                  }

                  @Override
                  public String getRewardName() {
                    return null;
                  }

                  @Override
                  public Map getCustomData() {
                    return null;
                  }
                });
          }

          @Override
          public void onClick() {
            LogUtil.log(tag, "onClick: ===================================");
            callRewardVideoAdClick();
            BidAdapterHelper.appendClick(currentSource, reportList);
            API.getInstance()
                .reportInfo(
                    reportList,
                    reportList::clear);
          }
        });
    return source;
  }

  @Override
  public void load(
      Context context, AdSlot adSlot, MediationCustomServiceConfig mediationCustomServiceConfig) {
    String app_id = Config.APP_ID;
    String slot_id = mediationCustomServiceConfig.getADNNetworkSlotId();
    LogUtil.log(tag, "loadCustomNetworkAd: appId: " + app_id);
    LogUtil.log(tag, "loadCustomNetworkAd: slotId: " + slot_id);
    // 通过 API.initConfig 拉取广告源配置
    API.getInstance().initConfig(context, app_id, slot_id, "sp_ad_REWARD_config", new ConfigInterface() {
      @Override
      public void callAdConfig(AdPlatform adPlatform) {
        // Emptied first so that result.index, which is looked up in this list, refers only to
        // sources added for this load.
        bidSources.clear();
        // Each platform's config is passed with a supplier that builds its source: the Ms config
        // feeds the Mm source, Szyd feeds the Sz source and Yt feeds the Hx source.
        BidAdapterHelper.addBidSource(bidSources, adPlatform.getMgConfig(), () -> requestMgSource(adPlatform));
        BidAdapterHelper.addBidSource(bidSources, adPlatform.getMsConfig(), () -> requestMmSource(adPlatform));
        BidAdapterHelper.addBidSource(bidSources, adPlatform.getSzydConfig(), () -> requestSzSource(adPlatform));
        BidAdapterHelper.addBidSource(bidSources, adPlatform.getYtConfig(), () -> requestHxSource(adPlatform));
        List requests = BidAdapterHelper.buildRequests(context, bidSources, reportList);
        // The auction runs asynchronously with the helper's TIMEOUT, and its result is handed to
        // handleBidResult.
        bidManager.requestMaxPriceAsync(requests, BidAdapterHelper.TIMEOUT, -1, result -> {
          handleBidResult(result);
        });
      }

      @Override
      public void callError(String st) {
        LogUtil.log(tag, "callError: " + st);
        // A config fetch error ends the load with code 101 and the error text.
        callLoadFail(101, st);
      }

      private MgRewardBidSource requestMgSource(AdPlatform adPlatform) {
        // The cast holds because the factory passed to createSource builds a MgRewardBidSource.
        return (MgRewardBidSource) createSource(() -> createMgSource(adPlatform));
      }

      private MGMMRewardBidSource requestMmSource(AdPlatform adPlatform) {
        return (MGMMRewardBidSource) createSource(() -> createMmSource(adPlatform));
      }

      private MGSZRewardBidSource requestSzSource(AdPlatform adPlatform) {
        return (MGSZRewardBidSource) createSource(() -> createSzSource(adPlatform));
      }

      private MGHXRewardBidSource requestHxSource(AdPlatform adPlatform) {
        return (MGHXRewardBidSource) createSource(() -> createHxSource(adPlatform));
      }

      private void handleBidResult(AdBidManager.BidResult result) {
        // A negative index means the auction produced no winner, so the load fails with code 101
        // and nothing else runs.
        if (result.index < 0) {
          callLoadFail(101, "result.index");
          return;
        }
        currentSource = result.isValid() ? bidSources.get(result.index) : null;
        // The result report covers all bid sources and is sent before the mediation is told the
        // load succeeded.
        BidAdapterHelper.appendResultReport(bidSources, result, reportList);
        // 统一上报
        API.getInstance().reportInfo(reportList, reportList::clear);
        // The winner's price is passed to the mediation as the bid for this load.
        callLoadSuccess(currentSource.getPrice());
      }

    });
  }

  @Override
  public void showAd(Activity activity) {
    // Rewarded video is shown with the Activity and no container, so null is passed for the view
    // group.
    currentSource.show(activity, null);
  }

  private static MgRewardBidSource createMgSource(AdPlatform adPlatform) {
    return new MgRewardBidSource(adPlatform.getMgConfig().getAppId(), adPlatform.getMgConfig().getSlotId());
  }


  private static MGMMRewardBidSource createMmSource(AdPlatform adPlatform) {
    return new MGMMRewardBidSource(adPlatform.getMsConfig().getAppId(), adPlatform.getMsConfig().getSlotId());
  }

  private static MGSZRewardBidSource createSzSource(AdPlatform adPlatform) {
    return new MGSZRewardBidSource(adPlatform.getSzydConfig().getAppId(), adPlatform.getSzydConfig().getSlotId());
  }

  private static MGHXRewardBidSource createHxSource(AdPlatform adPlatform) {
    // Hx sources also take the Yt config's app key in addition to the app ID and slot ID.
    return new MGHXRewardBidSource(adPlatform.getYtConfig().getAppId(), adPlatform.getYtConfig().getSlotId(), adPlatform.getYtConfig().getAppKey());
  }
}
