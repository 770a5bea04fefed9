package cj.mobile.jt.core.nativead;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cj.mobile.jt.common.utils.AdReporter;
import cj.mobile.jt.core.modle.AdData;
import cj.mobile.jt.core.modle.AppInformation;

import java.util.Collections;
import java.util.List;

/**
 * One native ad of an answer, as the app renders it itself: its material, and once bound to the
 * app's views, its exposure (when the container is on screen), clicks and close. Event numbers
 * as the SDK reports them: 10 shown, 1 clicked.
 */
public final class NativeAdController implements JuTuiNativeAdData {
    public final AdData adData;
    public NativeAdEventListener eventListener;
    public NativeVideoListener videoListener;
    public boolean exposed;
    public boolean isDestroyed;

    public NativeAdController(AdData adData) {
        this.adData = adData;
    }

    @Override
    public void bindAdToView(Context ctx, ViewGroup container, List<View> clickViews, View closeView) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> click(ctx));
            }
        }
        if (closeView != null) {
            closeView.setOnClickListener(v -> {
                if (eventListener != null) {
                    eventListener.onAdClose();
                }
            });
        }
        if (container.isAttachedToWindow()) {
            expose();
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    expose();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    private void expose() {
        if (exposed || isDestroyed) {
            return;
        }
        exposed = true;
        AdReporter.report(adData.adId, 10);
        if (eventListener != null) {
            eventListener.onAdExposed();
        }
    }

    private void click(Context ctx) {
        if (isDestroyed) {
            return;
        }
        AdReporter.report(adData.adId, 1);
        if (eventListener != null) {
            eventListener.onAdClicked();
        }
        if (!TextUtils.isEmpty(adData.clickUrl)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adData.clickUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                ctx.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    @Override
    public void destroy() {
        isDestroyed = true;
        eventListener = null;
    }

    /** 1: an image; the server's ads carry no video. */
    @Override
    public int getAdMaterialType() {
        return 1;
    }

    /** The ads carry no video, so there is no media view. */
    @Override
    public View getAdMediaView() {
        return null;
    }

    @Override
    public AppInformation getAppInformation() {
        return adData.appInformation;
    }

    @Override
    public String getAppName() {
        return adData.appName;
    }

    @Override
    public String getBrandName() {
        return adData.appName;
    }

    @Override
    public String getCreativeId() {
        return adData.adId;
    }

    @Override
    public String getDescription() {
        return adData.description;
    }

    @Override
    public String getDownloadUrl() {
        return adData.downloadUrl;
    }

    @Override
    public String getImgUrl() {
        return adData.imageUrl;
    }

    @Override
    public List<String> getImgUrls() {
        return TextUtils.isEmpty(adData.imageUrl) ? Collections.emptyList() : Collections.singletonList(adData.imageUrl);
    }

    @Override
    public String getLogoUrl() {
        return adData.iconUrl;
    }

    @Override
    public AdData getRawAdData() {
        return adData;
    }

    /** Only an ad with shake on (enableShake 1) has a shake view; the server's ads have it off. */
    @Override
    public View getShakeView(Context ctx) {
        return null;
    }

    @Override
    public String getSource() {
        return adData.price.adSourceName;
    }

    @Override
    public String getTitle() {
        return adData.title;
    }

    @Override
    public boolean isValid() {
        return !isDestroyed;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void setNativeAdEventListener(NativeAdEventListener listener) {
        eventListener = listener;
    }

    @Override
    public void setVideoListener(NativeVideoListener listener) {
        videoListener = listener;
    }

    @Override
    public int getEcpm() {
        return adData.price.ecpm;
    }

    @Override
    public void notifyWin(int price) {
        AdReporter.reportPrice(adData.adId, "win", price, null);
    }

    @Override
    public void notifyLoss(int price, LOSS_REASON reason, String message) {
        AdReporter.reportPrice(adData.adId, "loss", price, reason + " " + message);
    }
}
