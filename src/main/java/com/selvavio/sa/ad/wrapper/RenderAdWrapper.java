/*
 * Builds one RenderAd and exposes it through SAAdRender. bindView only stores the container and
 * the click, logo and close views on the ad, for use by its show logic. The getters read the ad's
 * selectedView and selectedBean.
 */
package com.selvavio.sa.ad.wrapper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.selvavio.sa.api.SAAdRender;
import com.selvavio.sa.base.SAVideoListener;
import com.selvavio.sa.bean.SARenderAdBean;
import com.selvavio.sa.render.RenderAd;

import java.util.List;

public class RenderAdWrapper implements SAAdRender {

    public final RenderAd render;

    public RenderAdWrapper(Activity activity, String codeId) {
        render = new RenderAd(activity, codeId);
    }

    @Override
    public void setADListener(SARenderListener adListener) {
        render.listener = adListener;
        render.renderListener = adListener;
    }

    @Override
    public void setVideoListener(SAVideoListener videoListener) {
        render.videoListener = videoListener;
    }

    @Override
    public void bindView(ViewGroup adContainer, List<View> clickViews, View adLogoView, List<View> closeViews) {
        // The four references are stored as given, including nulls. Calling bindView again
        // replaces all four.
        render.adContainer = adContainer;
        render.views = clickViews;
        render.defaultView = adLogoView;
        render.otherViews = closeViews;
    }

    @Override
    public boolean isVideo() {
        // A non-null selectedView counts as a video ad. This matches getMediaView, which returns
        // that same view.
        return render.selectedView != null;
    }

    @Override
    public View getMediaView() {
        // Both branches return selectedView, so the result is null whenever isVideo() is false.
        return render.selectedView == null ? null : render.selectedView;
    }

    @Override
    public SARenderAdBean getAdMaterial() {
        return render.selectedBean;
    }

    @Override
    public void doBiding(boolean isWinner, int winnerECPM) {
        render.reportResult(isWinner, winnerECPM);
    }

    @Override
    public int getECPM() {
        return render.winnerScore;
    }

    @Override
    public void load() {
        render.load();
    }

    @Override
    public void show() {
        render.show();
    }

    @Override
    public void destroy() {
        render.destroy();
    }
}
