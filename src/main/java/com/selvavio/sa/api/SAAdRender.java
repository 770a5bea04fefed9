package com.selvavio.sa.api;

import android.view.View;
import android.view.ViewGroup;

import com.selvavio.sa.base.SAVideoListener;
import com.selvavio.sa.bean.SARenderAdBean;

import java.util.List;

import com.selvavio.sa.base.SABaseADListener;

/** A mediation self-rendered ad: the host lays out its material. */
public interface SAAdRender {
    void setADListener(SARenderListener adListener);

    void doBiding(boolean isWinner, int winnerECPM);

    int getECPM();

    void load();

    void destroy();

    void show();

    void setVideoListener(SAVideoListener videoListener);

    void bindView(ViewGroup adContainer, List<View> clickViews, View adLogoView, List<View> closeViews);

    boolean isVideo();

    View getMediaView();

    SARenderAdBean getAdMaterial();

    interface SARenderListener extends SABaseADListener {
        void onAdClose();
    }
}
