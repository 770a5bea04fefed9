/*
 * Builds one BannerAd in the constructor and exposes it through SAAdBanner. Each method reads or
 * writes a field of that BannerAd or calls one of its methods, so all ad state lives in the
 * BannerAd.
 */
package com.selvavio.sa.ad.wrapper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.selvavio.sa.api.SAAdBanner;
import com.selvavio.sa.banner.BannerAd;

/**
 * Forwards the public banner API to BannerAd without any checks of its own.
 */
public class BannerAdWrapper implements SAAdBanner {

    public final BannerAd banner;

    public BannerAdWrapper(Activity activity, ViewGroup adContainer, String codeId) {
        banner = new BannerAd(activity, adContainer, codeId);
    }

    @Override
    public View getBannerAdView() {
        // Returns currentView in both branches, so the result is null until the banner has a view.
        return banner.currentView == null ? null : banner.currentView;
    }

    @Override
    public void setADListener(SABannerListener adListener) {
        // The same listener object is stored in two BannerAd fields.
        banner.listener = adListener;
        banner.bannerListener = adListener;
    }

    @Override
    public void setRefreshInterval(int refreshInterval) {
        banner.type = refreshInterval;
    }

    @Override
    public void doBiding(boolean isWinner, int winnerECPM) {
        banner.reportResult(isWinner, winnerECPM);
    }

    @Override
    public int getECPM() {
        return banner.winnerScore;
    }

    @Override
    public void load() {
        banner.load();
    }

    @Override
    public void show() {
        banner.show();
    }

    @Override
    public void destroy() {
        banner.destroy();
    }
}
