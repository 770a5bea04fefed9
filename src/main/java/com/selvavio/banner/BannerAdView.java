package com.selvavio.banner;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvavio.adrequest.AdResponse;
import com.selvavio.adrequest.AdTrackInfo;
import com.selvavio.core.StarsCoreSdk;
import com.selvavio.core.bean.AdSlot;
import com.selvavio.core.bean.BuriedDataBuilder;
import com.selvavio.core.bean.ConfigBean;
import com.selvavio.core.logging.Timber;
import com.selvavio.core.statistics.StatisticsImpl;
import com.selvavio.deeplink.CountdownTimer;
import com.selvavio.deeplink.DeepLinkManager;
import com.selvavio.deeplink.FileCache;
import com.selvavio.deeplink.ResourceDownloader;
import com.selvavio.deeplink.TrackingUtils;
import com.selvavio.impl.AdUtils;
import com.selvavio.open.util.CacheEnum;
import com.selvavio.open.widget.StarsShakeHintView;

/**
 * The banner: the ad's image (or its title when it has none) with a close button. Once it is in an
 * activity it tells its callback, and after a second on screen (exposureTimer) it sends the
 * impression; a click is tracked, told to the callback and opens the ad. A refresh binds a new answer into the same view.
 */
public class BannerAdView extends FrameLayout {

    public interface Callback2 {
        void onShow(Activity foregroundActivity);

        void onClick();

        void onClose();
    }

    public AdResponse adResponse;
    public AdTrackInfo trackInfo;
    public final ConfigBean.SlotConfigBean slotConfig;
    public final String adTag;
    public final Callback2 callback;
    public long slotId;
    public long mid;
    public String uuid;
    public Activity activity;
    public boolean rendered;
    public boolean paused;
    /** Set while a deeplink the click opened is pending; the host activity's stop or resume settles it. */
    public boolean intercepted;
    public boolean impressionSent;
    public CountdownTimer exposureTimer;
    public StarsShakeHintView shakeHintView;
    public final ImageView imageView;
    public final TextView titleView;
    /** Held here, as ResourceDownloader keeps its callbacks only weakly. */
    public ResourceDownloader.ResultCallback imageCallback;

    public BannerAdView(AdResponse adResponse, AdSlot adSlot, ConfigBean.SlotConfigBean slotConfig, String adTag,
                        AdTrackInfo trackInfo, Callback2 callback) {
        super(StarsCoreSdk.getInstance().getContext());
        this.slotConfig = slotConfig;
        this.adTag = adTag;
        this.callback = callback;
        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(getContext());
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView closeView = new TextView(getContext());
        closeView.setText("×");
        closeView.setTextColor(Color.WHITE);
        closeView.setBackgroundColor(0x66000000);
        closeView.setGravity(Gravity.CENTER);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        addView(closeView, new LayoutParams(size, size, Gravity.TOP | Gravity.END));
        closeView.setOnClickListener(v -> {
            if (this.callback != null) {
                this.callback.onClose();
            }
        });
        setOnClickListener(this::onAdClick);
        bindAd(adSlot, adResponse, trackInfo);
    }

    /** Shows this answer's ad; rendered tells whether it has anything to show. */
    public void bindAd(AdSlot adSlot, AdResponse adResponse, AdTrackInfo trackInfo) {
        try {
            this.adResponse = adResponse;
            this.trackInfo = trackInfo;
            this.slotId = adSlot.getSlotId();
            this.mid = adSlot.getMid();
            this.uuid = adSlot.getUuid();
            this.impressionSent = false;
            rendered = AdUtils.isAdmDataValid(adResponse);
            if (!rendered) {
                return;
            }
            AdResponse.AdItem.Creative.AdMaterial material = adResponse.items.get(0).creative.material;
            titleView.setText(material.title != null ? material.title.text : "");
            if (AdUtils.hasImage(adResponse)) {
                String url = material.images.get(0).url;
                if (!showImage(url)) {
                    ResourceDownloader.Holder.INSTANCE.fetchResource(url, FileCache.Holder.INSTANCE.imageFile(url), imageCallback = success -> {
                        if (success) {
                            showImage(url);
                        }
                    });
                }
            } else {
                imageView.setImageDrawable(null);
                titleView.setVisibility(TextUtils.isEmpty(titleView.getText()) ? View.GONE : View.VISIBLE);
            }
            if (isAttachedToWindow()) {
                startExposure();
            }
        } catch (Throwable e) {
            Timber.e(e);
            rendered = false;
        }
    }

    boolean showImage(String url) {
        byte[] bytes = FileCache.Holder.INSTANCE.readBytes(url, CacheEnum.IMAGE);
        if (bytes == null) {
            return false;
        }
        imageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        titleView.setVisibility(TextUtils.isEmpty(titleView.getText()) ? View.GONE : View.VISIBLE);
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewGroup parent = getParent() instanceof ViewGroup ? (ViewGroup) getParent() : null;
        activity = AdUtils.getActivity(parent);
        if (callback != null) {
            callback.onShow(activity);
        }
        startExposure();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (exposureTimer != null) {
            exposureTimer.cancel();
            exposureTimer = null;
        }
    }

    /** After a second on screen the impression is tracked, once per bound ad. */
    void startExposure() {
        if (impressionSent || !rendered) {
            return;
        }
        if (exposureTimer != null) {
            exposureTimer.cancel();
        }
        exposureTimer = new CountdownTimer(1000L) {
            @Override
            public void onFinish() {
                impressionSent = true;
                if (AdUtils.hasTrackInfo(adResponse)) {
                    TrackingUtils.sendEvents("IMP", adTag, adResponse.items.get(0).tracking.imp, String.valueOf(slotId), uuid, trackInfo);
                }
            }
        };
        exposureTimer.start();
    }

    void onAdClick(View v) {
        try {
            if (activity == null || !rendered) {
                return;
            }
            StatisticsImpl.getInstance().sendBuriedData("sdk_click", new BuriedDataBuilder().setSdkClick(slotId, uuid, "a0", 1));
            if (AdUtils.hasTrackInfo(adResponse)) {
                TrackingUtils.sendEvents("CLICK", adTag, adResponse.items.get(0).tracking.click, String.valueOf(slotId), uuid, trackInfo);
            }
            if (callback != null) {
                callback.onClick();
            }
            DeepLinkManager.Holder.INSTANCE.launch(activity, adResponse, mid, slotId, uuid, clicked -> intercepted = clicked);
        } catch (Throwable e) {
            Timber.e(e);
        }
    }

    public void release() {
        if (exposureTimer != null) {
            exposureTimer.cancel();
            exposureTimer = null;
        }
        if (shakeHintView != null) {
            shakeHintView.release();
            shakeHintView = null;
        }
        detach();
    }

    void detach() {
        setOnClickListener(null);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
