/*
 * Loads a splash ad for the mediation SDK through the same chain as the rewarded adapter.
 * initConfig hands back the slot's platform config, callAdConfig builds one bid source per
 * platform and starts a price auction, and handleBidResult stores the winner in currentSource and
 * reports the load. showAd draws the winner into the given container, and onDestroy releases every
 * source. Click and show events append entries to the shared reportList and send it through
 * API.reportInfo, which empties the list through its callback.
 */
package org.quametro.all.adapter.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.BidAdapterConfig;
import com.elrinor.core.BidAdapterHelper;
import com.elrinor.core.splash.MGHXSplashBidSource;
import com.elrinor.core.splash.MGMMSplashBidSource;
import com.elrinor.core.splash.MGSZSplashBidSource;
import com.elrinor.core.splash.MgSplashBidSource;
import com.elrinor.core.utils.Config;
import com.elrinor.core.utils.DoubleToInt;
import com.elrinor.core.utils.init.API;
import com.elrinor.core.utils.model.AdPlatform;
import com.elrinor.core.utils.model.ConfigInterface;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.ArrayList;
import java.util.List;

import util.LogUtil;

/**
 * GroMore 开屏自定义适配：实现 AllBidSource 事件代理并转发给聚合。
 * 流程：各平台广告源竞价 -> 取出价最高者 -> 使用胜者展示。
 */
public class AllSplashAdapter extends MediationCustomSplashLoader {
  private final String tag = "MGSDK " + this.getClass().getSimpleName();
  private final AdBidManager bidManager = new AdBidManager();
  private final List<AllBidSource> bidSources = new ArrayList<>();
  /**
   * Shared report buffer. Entries from bidding, show and click accumulate here until reportInfo's
   * clear callback empties it.
   */
  private List reportList = new ArrayList();
  private AllBidSource currentSource;

  static {
    BidAdapterHelper.setConfig(BidAdapterConfig.forGroMore());
  }

  private AllBidSource createSource(AllBidSource.AllSourceFactory factory) {
    AllBidSource source = factory.create();
    // Only click, dismiss and show are forwarded. Click and show reports are built from
    // currentSource, the auction winner.
    source.setAdEventCallback(new AllBidSource.AdEventCallback() {
      @Override
      public void onClick() {
        callSplashAdClicked();
        BidAdapterHelper.appendClick(currentSource, reportList);
        API.getInstance()
            .reportInfo(reportList, reportList::clear);
      }

      @Override
      public void onDismiss() {
        callSplashAdDismiss();
      }

      @Override
      public void onShow() {
        callSplashAdShow();
        // The price goes into the show report as an int converted by DoubleToInt.
        BidAdapterHelper.appendShowAndConsume(currentSource, reportList,
          DoubleToInt.doubleToInt(currentSource.getPrice()));
        API.getInstance().reportInfo(reportList, reportList::clear);
      }

    });
    return source;
  }

  @Override
  public void load(
      Context context, AdSlot adSlot, MediationCustomServiceConfig mediationCustomServiceConfig) {
    String app_id = Config.APP_ID;
    String slot_id = mediationCustomServiceConfig.getADNNetworkSlotId();
    LogUtil.log(tag, "loadCustomNetworkAd: appId=======" + app_id);
    LogUtil.log(tag, "loadCustomNetworkAd: slotId=======" + slot_id);
    // 通过 API.initConfig 拉取广告源配置
    API.getInstance().initConfig(context, app_id, slot_id, "sp_ad_splash_config", new ConfigInterface() {
      @Override
      public void callAdConfig(AdPlatform adPlatform) {
        // Cleared first so that the auction's result.index lines up only with the sources added
        // for this load.
        bidSources.clear();
        BidAdapterHelper.addBidSource(bidSources, adPlatform.getMgConfig(), () -> requestMgSource(adPlatform));
        BidAdapterHelper.addBidSource(bidSources, adPlatform.getMsConfig(), () -> requestMmSource(adPlatform));
        BidAdapterHelper.addBidSource(bidSources, adPlatform.getSzydConfig(), () -> requestSzSource(adPlatform));
        BidAdapterHelper.addBidSource(bidSources, adPlatform.getYtConfig(), () -> requestHxSource(adPlatform));
        // handleBidResult maps the winning index back into bidSources, so the requests must keep
        // the order of that list.
        List requests = BidAdapterHelper.buildRequests(context, bidSources, reportList);
        bidManager.requestMaxPriceAsync(requests, BidAdapterHelper.TIMEOUT, -1, result -> {
          handleBidResult(result);
        });
      }

      @Override
      public void callError(String st) {
        LogUtil.log(tag, "callError: " + st);
        // A config error fails the load with code 101 and the error text.
        callLoadFail(101, st);
      }

      private MgSplashBidSource requestMgSource(AdPlatform adPlatform) {
        // The cast is valid because the factory here builds a MgSplashBidSource.
        return (MgSplashBidSource) createSource(() -> createMgSource(adPlatform));
      }

      private MGMMSplashBidSource requestMmSource(AdPlatform adPlatform) {
        return (MGMMSplashBidSource) createSource(() -> createMmSource(adPlatform));
      }

      private MGSZSplashBidSource requestSzSource(AdPlatform adPlatform) {
        return (MGSZSplashBidSource) createSource(() -> createSzSource(adPlatform));
      }

      private MGHXSplashBidSource requestHxSource(AdPlatform adPlatform) {
        return (MGHXSplashBidSource) createSource(() -> createHxSource(adPlatform));
      }

      private void handleBidResult(AdBidManager.BidResult result) {
        // With no winner, the load fails with code 101 and the method returns before touching
        // currentSource.
        if (result.index < 0) {
          callLoadFail(101, "result.index");
          return;
        }
        currentSource = result.isValid() ? bidSources.get(result.index) : null;
        // Sends the auction report for all sources before reporting success with the winner's
        // price.
        BidAdapterHelper.appendResultReport(bidSources, result, reportList);
        API.getInstance().reportInfo(reportList, reportList::clear);
        callLoadSuccess(currentSource.getPrice());
      }
    });
  }

  @Override
  public void onDestroy() {
    // Each source is destroyed inside its own try block, so one that throws does not stop the rest
    // from being released.
    for (AllBidSource s : bidSources) {
      try {
        s.destroy();
      } catch (Throwable ignored) {
      }
    }
    bidSources.clear();
    // Clearing currentSource makes any later showAd call do nothing.
    currentSource = null;
    super.onDestroy();
  }

  @Override
  public void showAd(ViewGroup viewGroup) {
    // The field is read into a local once, so the null check and the show call see the same
    // source.
    AllBidSource source = currentSource;
    if (source != null) {
      // Splash is shown into the container, and null is passed for the Activity.
      source.show(null, viewGroup);
    }
  }

  private static MgSplashBidSource createMgSource(AdPlatform adPlatform) {
    return new MgSplashBidSource(adPlatform.getMgConfig().getAppId(), adPlatform.getMgConfig().getSlotId());
  }

  private static MGMMSplashBidSource createMmSource(AdPlatform adPlatform) {
    return new MGMMSplashBidSource(adPlatform.getMsConfig().getAppId(), adPlatform.getMsConfig().getSlotId());
  }

  private static MGSZSplashBidSource createSzSource(AdPlatform adPlatform) {
    return new MGSZSplashBidSource(adPlatform.getSzydConfig().getAppId(), adPlatform.getSzydConfig().getSlotId());
  }

  private static MGHXSplashBidSource createHxSource(AdPlatform adPlatform) {
    // The Hx source also takes the Yt config's app key.
    return new MGHXSplashBidSource(adPlatform.getYtConfig().getAppId(), adPlatform.getYtConfig().getSlotId(), adPlatform.getYtConfig().getAppKey());
  }
}
