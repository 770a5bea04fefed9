/*
 * Wraps several bid sources as one GroMore custom native loader. load fetches the native config
 * under its own key and builds one source for each configured platform. It then runs a max-price
 * auction, and onBidResult turns the winner's ad object into a MediationCustomNativeAd that
 * carries the bid price before calling callLoadSuccess. A shared event callback reports shows and
 * clicks through API.reportInfo and forwards show, dismiss and click events to the NativeAdWrapper
 * when one exists. onDestroy destroys every source and drops the winner and the wrapper.
 */
package org.quametro.all.adapter.natives;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.BidAdapterConfig;
import com.elrinor.core.BidAdapterHelper;
import com.elrinor.core.natives.BaseNativeAd;
import com.elrinor.core.natives.MGHXNativeBidSource;
import com.elrinor.core.natives.MGMMNativeBidSource;
import com.elrinor.core.natives.MGSZNativeBidSource;
import com.elrinor.core.natives.MgNativeBidSource;
import com.elrinor.core.utils.Config;
import com.elrinor.core.utils.DoubleToInt;
import com.elrinor.core.utils.init.API;
import com.elrinor.core.utils.model.AdPlatform;
import com.elrinor.core.utils.model.ConfigInterface;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.ArrayList;
import java.util.List;

import util.LogUtil;

import nativead.NativeAdWrapper;

public class AllNativeAdapter extends MediationCustomNativeLoader {
    private final String logTag = "MGSDK " + this.getClass().getSimpleName();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final AdBidManager bidManager = new AdBidManager();

    /**
     * Rebuilt on each config callback. result.index is looked up in this list, so its order must
     * match the order of the requests built from it.
     */
    private final List<AllBidSource> sources = new ArrayList<>();
    /**
     * Pending report records. Request building, the auction result, shows and clicks append here,
     * and each reportInfo call receives reportItems::clear to empty the list afterward.
     */
    private List reportItems = new ArrayList<>();

    private AllBidSource selectedSource;
    /**
     * Assigned only in the BaseNativeAd branch of onBidResult. The event callbacks forward to it
     * only when it is non-null.
     */
    private NativeAdWrapper nativeAd;
    static {
        // Runs once at class load so the helper's shared config is set before any request is
        // built.
        BidAdapterHelper.setConfig(BidAdapterConfig.forGroMore());
    }

    /**
     * Creates a source and attaches the callback shared by all sources. Reports use selectedSource
     * rather than the source the callback belongs to.
     */
    private AllBidSource createSource(AllBidSource.AllSourceFactory factory) {
        AllBidSource source = factory.create();
        source.setAdEventCallback(new AllBidSource.AdEventCallback() {
            @Override
            public void onShow() {
                LogUtil.log(logTag, "onShow: =============================");
                // The show record uses the winner's price converted by DoubleToInt and is sent
                // before the wrapper is notified.
                BidAdapterHelper.appendShowAndConsume(selectedSource, reportItems, DoubleToInt.doubleToInt(selectedSource.getPrice()));
                API.getInstance().reportInfo(reportItems, reportItems::clear);
                // The wrapper is null when the winner's ad was already a MediationCustomNativeAd,
                // because only a BaseNativeAd gets wrapped.
                if (nativeAd != null){
                    nativeAd.onAdShown();
                }

            }

            @Override
            public void onDismiss() {
                LogUtil.log(logTag, "onDismiss: ");
                if (nativeAd != null){
                    nativeAd.onAdDismissed();
                }
            }

            @Override
            public void onClick() {
                LogUtil.log(logTag, "onClick: ");
                // The click is recorded against selectedSource and sent before the wrapper is
                // notified.
                BidAdapterHelper.appendClick(selectedSource, reportItems);
                API.getInstance().reportInfo(reportItems, reportItems::clear);
               if (nativeAd!=null){
                   nativeAd.onAdClicked();
               }
            }
        });
        return source;
    }

    @Override
    public void load(Context context, final AdSlot adSlot, final MediationCustomServiceConfig config) {
        String appId = Config.APP_ID;
        String slotId = config.getADNNetworkSlotId();
        LogUtil.log(logTag, "loadCustomNetworkAd: appId=======" + appId);
        LogUtil.log(logTag, "loadCustomNetworkAd: slotId=======" + slotId);
        // "sp_ad_NATIVE_config" is a separate config key from the interstitial one. callError
        // reports a config failure to GroMore as a load failure.
        API.getInstance().initConfig(context, appId, slotId, "sp_ad_NATIVE_config", new ConfigInterface() {
            @Override
            public void callError(String s) {
                callLoadFail(101, s);
            }

            @Override
            public void callAdConfig(AdPlatform adPlatform) {
                // Clears sources from an earlier load so the new auction's indices refer only to
                // this config's sources.
                sources.clear();
                // The calls run in the order Mg, Ms, Szyd, Yt, and that order fixes each source's
                // position in sources.
                BidAdapterHelper.addBidSource(sources, adPlatform.getMgConfig(), () -> this.createMgSource(adPlatform));
                BidAdapterHelper.addBidSource(sources, adPlatform.getMsConfig(), () -> this.createMgmmSource(adPlatform));
                BidAdapterHelper.addBidSource(sources, adPlatform.getSzydConfig(), () -> this.createMgszSource(adPlatform));
                BidAdapterHelper.addBidSource(sources, adPlatform.getYtConfig(), () -> this.createMghxSource(adPlatform));

                List requests = BidAdapterHelper.buildRequests(context, sources, reportItems);
                // The lambda captures context so onBidResult can construct NativeAdWrapper with
                // it. load returns before the asynchronous result arrives.
                bidManager.requestMaxPriceAsync(requests, BidAdapterHelper.TIMEOUT, -1, bidResult -> onBidResult(context, bidResult));
            }

            private MgNativeBidSource createMgSource(AdPlatform adPlatform) {
                return (MgNativeBidSource) createSource(() -> newMgSource(adPlatform));
            }

            private static MgNativeBidSource newMgSource(AdPlatform adPlatform) {
                return new MgNativeBidSource(adPlatform.getMgConfig().getAppId(), adPlatform.getMgConfig().getSlotId());
            }

            private MGMMNativeBidSource createMgmmSource(AdPlatform adPlatform) {
                return (MGMMNativeBidSource) createSource(() -> newMgmmSource(adPlatform));
            }

            private static MGMMNativeBidSource newMgmmSource(AdPlatform adPlatform) {
                return new MGMMNativeBidSource(adPlatform.getMsConfig().getAppId(), adPlatform.getMsConfig().getSlotId());
            }

            private MGSZNativeBidSource createMgszSource(AdPlatform adPlatform) {
                return (MGSZNativeBidSource) createSource(() -> newMgszSource(adPlatform));
            }

            private static MGSZNativeBidSource newMgszSource(AdPlatform adPlatform) {
                return new MGSZNativeBidSource(adPlatform.getSzydConfig().getAppId(), adPlatform.getSzydConfig().getSlotId());
            }

            private MGHXNativeBidSource createMghxSource(AdPlatform adPlatform) {
                return (MGHXNativeBidSource) createSource(() -> newMghxSource(adPlatform));
            }

            private static MGHXNativeBidSource newMghxSource(AdPlatform adPlatform) {
                return new MGHXNativeBidSource(adPlatform.getYtConfig().getAppId(), adPlatform.getYtConfig().getSlotId());
            }

            private void onBidResult(final Context context, final AdBidManager.BidResult result) {
                // A negative index means no bid was chosen. The load fails with code 101 and
                // nothing is reported.
                if (result.index < 0) {
                    callLoadFail(101, "result.index");
                    return;
                }

                // The winner is picked by index alone, with no isValid check.
                selectedSource = sources.get(result.index);
                final List<MediationCustomNativeAd> gmAdNativeList = new ArrayList<>();
                // adChip returns the winner's ad as an Object. A BaseNativeAd is wrapped and kept
                // in the field, and a MediationCustomNativeAd is passed on as it is. Any other
                // type leaves the list empty.
                Object adChip = selectedSource.adChip();
                if (adChip instanceof BaseNativeAd) {
                    nativeAd = new NativeAdWrapper(context, ((BaseNativeAd) adChip));
                    // The wrapper carries result.price, the auction's winning price, as its
                    // bidding price.
                    nativeAd.setBiddingPrice(result.price);
                    gmAdNativeList.add(nativeAd);
                }else if (adChip instanceof MediationCustomNativeAd){
                    // This local shadows the nativeAd field, so the field is not updated in this
                    // branch.
                    MediationCustomNativeAd nativeAd = ((MediationCustomNativeAd) adChip);
                    nativeAd.setBiddingPrice(result.price);
                    gmAdNativeList.add(nativeAd);
                }
                // Success is reported to GroMore before the result report is appended and sent. An
                // empty list still goes to callLoadSuccess when adChip matched neither type.
                callLoadSuccess(gmAdNativeList);
                BidAdapterHelper.appendResultReport(sources, result, reportItems);
                API.getInstance().reportInfo(reportItems, reportItems::clear);
            }
        });
    }


    @Override
    public void onDestroy() {
        // Each destroy is caught on its own so that one throwing source does not stop the rest
        // from being destroyed. The errors are dropped.
        for (AllBidSource s : sources) {
            try {
                s.destroy();
            } catch (Throwable ignored) {
            }
        }
        // Clearing after the loop leaves no destroyed source reachable from sources,
        // selectedSource or nativeAd before the parent's onDestroy runs.
        sources.clear();
        selectedSource = null;
        nativeAd = null;
        super.onDestroy();
    }
}
