/*
 * Wraps several bid sources as one GroMore custom interstitial. load fetches an ad-platform
 * config, builds one bid source for each configured platform, and asks AdBidManager for the
 * highest-priced bid within BidAdapterHelper.TIMEOUT. The winner is stored in selectedSource, and
 * its price is passed to callLoadSuccess. showAd later shows that same source. All sources share
 * one event callback that appends show or click records to reportItems, sends them through
 * API.reportInfo with reportItems::clear as the follow-up, and then notifies GroMore. A load must
 * succeed before showAd, because showAd reads selectedSource.
 */
package org.quametro.all.adapter.interstitial;

import android.app.Activity;
import android.content.Context;

import com.elrinor.core.AdBidManager;
import com.elrinor.core.AllBidSource;
import com.elrinor.core.BidAdapterConfig;
import com.elrinor.core.BidAdapterHelper;
import com.elrinor.core.interstitial.MGHXInterstitialBidSource;
import com.elrinor.core.interstitial.MGMMInterstitialBidSource;
import com.elrinor.core.interstitial.MGSZInterstitialBidSource;
import com.elrinor.core.interstitial.MgInterstitialBidSource;
import com.elrinor.core.utils.Config;
import com.elrinor.core.utils.DoubleToInt;
import com.elrinor.core.utils.init.API;
import com.elrinor.core.utils.model.AdPlatform;
import com.elrinor.core.utils.model.ConfigInterface;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.ArrayList;
import java.util.List;

import util.LogUtil;

public class AllInterstitialAdapter extends MediationCustomInterstitialLoader {
    private final String logTag = "MGSDK " + this.getClass().getSimpleName();

    /**
     * Rebuilt on each config callback. A bid result's index is looked up in this list, so the
     * list's order must match the order in which buildRequests produced the requests.
     */
    private final List<AllBidSource> sources = new ArrayList<>();
    private final AdBidManager bidManager = new AdBidManager();
    /**
     * Pending report records. buildRequests, the bid result, shows and clicks append here, and
     * each reportInfo call is handed reportItems::clear to empty the list afterward.
     */
    private List reportItems = new ArrayList<>();
    /**
     * Winner of the last auction, read by the event callbacks and showAd. It is null until
     * onBidResult assigns it.
     */
    private AllBidSource selectedSource;

    static {
        // Runs once when the class is loaded, before any load call, so the helper's shared config
        // is set before requests are built.
        BidAdapterHelper.setConfig(BidAdapterConfig.forGroMore());
    }

    /**
     * Creates a source from the factory and attaches the callback shared by all sources. The
     * callbacks report on selectedSource rather than on the source they were attached to.
     */
    private AllBidSource createSource(AllBidSource.AllSourceFactory factory) {
        AllBidSource source = factory.create();
        source.setAdEventCallback(new AllBidSource.AdEventCallback() {
            @Override
            public void onShow() {
                // The show record carries the winner's price converted by DoubleToInt. The reports
                // are sent before GroMore is told of the show.
                BidAdapterHelper.appendShowAndConsume(selectedSource, reportItems, DoubleToInt.doubleToInt(selectedSource.getPrice()));
                API.getInstance().reportInfo(reportItems, reportItems::clear);
                callInterstitialShow();
            }

            @Override
            public void onDismiss() {
                callInterstitialClosed();
            }

            @Override
            public void onClick() {
                // The click is recorded against selectedSource and sent before GroMore hears of
                // the click.
                BidAdapterHelper.appendClick(selectedSource, reportItems);
                API.getInstance().reportInfo(reportItems, reportItems::clear);
                callInterstitialAdClick();
            }
        });
        return source;
    }

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig config) {
        LogUtil.log(logTag, "loadCustomNetworkAd: ");
        // The app id comes from the static Config, while the slot id comes from GroMore's
        // per-placement service config.
        String appId = Config.APP_ID;
        String slotId = config.getADNNetworkSlotId();
        LogUtil.log(logTag, "loadCustomNetworkAd: appId=======" + appId);
        LogUtil.log(logTag, "loadCustomNetworkAd: slotId=======" + slotId);

        // The config is keyed by the preference name "sp_ad_interstitial_config". On error the
        // load logs and reports callLoadFail.
        API.getInstance().initConfig(context, appId, slotId, "sp_ad_interstitial_config", new ConfigInterface() {
            @Override
            public void callError(String s) {
                LogUtil.log(logTag, "callError: " + s);
                callLoadFail(101, s);
            }

            @Override
            public void callAdConfig(AdPlatform adPlatform) {
                // Drops sources from an earlier load so that indices in this auction refer only to
                // this config's sources.
                sources.clear();
                // The calls run in the order Mg, Ms, Szyd, Yt, and that order fixes which position
                // in sources each source holds.
                BidAdapterHelper.addBidSource(sources, adPlatform.getMgConfig(), () -> this.createMgSource(adPlatform));
                BidAdapterHelper.addBidSource(sources, adPlatform.getMsConfig(), () -> this.createMgmmSource(adPlatform));
                BidAdapterHelper.addBidSource(sources, adPlatform.getSzydConfig(), () -> this.createMgszSource(adPlatform));
                BidAdapterHelper.addBidSource(sources, adPlatform.getYtConfig(), () -> this.createMghxSource(adPlatform));

                List requests = BidAdapterHelper.buildRequests(context, sources, reportItems);
                // The request is asynchronous, so load returns before any result. onBidResult runs
                // on completion with the chosen result.
                bidManager.requestMaxPriceAsync(requests, BidAdapterHelper.TIMEOUT, -1, this::onBidResult);
            }

            private void onBidResult(AdBidManager.BidResult result) {
                // A negative index means no bid was chosen. The load fails with code 101 and
                // nothing is reported.
                if (result.index < 0) {
                    callLoadFail(101, "result.index");
                    return;
                }

                // The index is non-negative here, so the result is valid and selectedSource is set.
                selectedSource = result.isValid() ? sources.get(result.index) : null;
                // The auction result is appended to the reports and sent before GroMore is told of
                // success.
                BidAdapterHelper.appendResultReport(sources, result, reportItems);
                API.getInstance().reportInfo(reportItems, reportItems::clear);

                callLoadSuccess(selectedSource.getPrice());
            }

            // Each create method wraps the matching new method in createSource so the shared
            // callback is attached. The cast is needed because createSource returns AllBidSource.
            private MgInterstitialBidSource createMgSource(AdPlatform adPlatform) {
                return (MgInterstitialBidSource) createSource(() -> newMgSource(adPlatform));
            }

            private static MgInterstitialBidSource newMgSource(AdPlatform adPlatform) {
                return new MgInterstitialBidSource(adPlatform.getMgConfig().getAppId(), adPlatform.getMgConfig().getSlotId());
            }

            private MGMMInterstitialBidSource createMgmmSource(AdPlatform adPlatform) {
                return (MGMMInterstitialBidSource) createSource(() -> newMgmmSource(adPlatform));
            }

            private static MGMMInterstitialBidSource newMgmmSource(AdPlatform adPlatform) {
                return new MGMMInterstitialBidSource(adPlatform.getMsConfig().getAppId(), adPlatform.getMsConfig().getSlotId());
            }

            private MGSZInterstitialBidSource createMgszSource(AdPlatform adPlatform) {
                return (MGSZInterstitialBidSource) createSource(() -> newMgszSource(adPlatform));
            }

            private static MGSZInterstitialBidSource newMgszSource(AdPlatform adPlatform) {
                return new MGSZInterstitialBidSource(adPlatform.getSzydConfig().getAppId(), adPlatform.getSzydConfig().getSlotId());
            }

            private MGHXInterstitialBidSource createMghxSource(AdPlatform adPlatform) {
                return (MGHXInterstitialBidSource) createSource(() -> newMghxSource(adPlatform));
            }

            private static MGHXInterstitialBidSource newMghxSource(AdPlatform adPlatform) {
                // Unlike the other three sources, the Yt source also receives an app key from its
                // config.
                return new MGHXInterstitialBidSource(adPlatform.getYtConfig().getAppId(), adPlatform.getYtConfig().getSlotId(), adPlatform.getYtConfig().getAppKey());
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        LogUtil.log(logTag, "show: ");
        // Shows the auction winner, passing null as the second argument. selectedSource must
        // already be set by a completed auction.
        selectedSource.show(activity, null);
    }
}
