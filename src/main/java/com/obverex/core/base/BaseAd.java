package com.obverex.core.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gameley.templatesdk.ad.api.BaseAdViewHolder;
import com.gameley.templatesdk.ad.api.RenderSDK;
import com.obverex.api.n.SAScene;
import com.obverex.bean.Material;
import com.obverex.bean.SAAllianceAdData;
import com.obverex.bean.SAAllianceEngineData;
import com.obverex.callback.DownloadCallback2;
import com.obverex.core.base.type.AdInteractionType;
import com.obverex.core.base.type.AdLdpType;
import com.obverex.core.base.type.AdStatus;
import com.obverex.core.base.type.AdType;
import com.obverex.core.base.type.DownloadStatus;
import com.obverex.core.log.LogEntry;
import com.obverex.core.log.LogManager;
import com.obverex.core.template.TemplateBinding;
import com.obverex.core.template.TemplateEventFactory;
import com.obverex.core.template.TemplateManager;
import com.obverex.event.AdnTypeEnum;
import com.obverex.event.CurrencyEnum;
import com.obverex.network.HttpRequester;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * One ad: its request to the ad server, the ad data of the reply, its rendered template and what happens
 * to it on screen, which it tells the ad object that wraps it (adEventListener).
 */
public class BaseAd {
    public final SAScene scene;
    public final AdType adType;
    public final String requestId = UUID.randomUUID().toString();
    public SAAllianceAdData adData;
    public List<String> imageUrls;
    public AdStatus status = AdStatus.LOADED;
    public AdInteractionType interactionType = AdInteractionType.CLICK;
    public AdLdpType ldpType = AdLdpType.WEB;
    public DownloadStatus downloadStatus = DownloadStatus.NONE;
    /** Whether the creative is ready (materialReady may also be forced by an early show) and really loaded. */
    public boolean materialReady;
    public boolean isLoaded;
    public String metricType = "0";
    public final ClickGuard clickGuard = new ClickGuard();
    public BaseAdViewHolder viewHolder;
    public AdEventListener adEventListener;
    public AdVideoCallback videoListener;
    public DownloadListener downloadListener;
    private View view;

    public BaseAd(SAScene scene, AdType adType) {
        this.scene = scene;
        this.adType = adType;
    }

    /**
     * Asks the ad server for an ad of the scene's code position; a reply with no ad is a failure. The
     * creative is its texts, so it is ready with the reply; its images load into the views they are bound to.
     */
    public void load(DownloadCallback2<BaseAd> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("posid", scene.getPosId());
        params.put("adtype", adType.name());
        params.put("reqid", requestId);
        HttpRequester.getInstance().requestAd(requestId, params, new DownloadCallback2<SAAllianceEngineData>() {
            @Override
            public void onFailure(int code, String message) {
                callback.onFailure(code, message);
            }

            @Override
            public void onSuccess(SAAllianceEngineData data) {
                if (data.getCode() != 0 || data.getData() == null || data.getData().isEmpty()) {
                    callback.onFailure(data.getCode(), data.getMsg());
                    return;
                }
                adData = data.getData().get(0);
                Material material = adData.getMaterial();
                imageUrls = material.getImgurl();
                ldpType = !TextUtils.isEmpty(material.getDplink()) ? AdLdpType.DEEP_LINK
                        : !TextUtils.isEmpty(material.getDurl()) ? AdLdpType.APP_DOWNLOAD : AdLdpType.WEB;
                materialReady = true;
                isLoaded = true;
                callback.onSuccess(BaseAd.this);
            }
        });
    }

    /** Renders the ad's template for its format, sized in dp. */
    public BaseAdViewHolder createViewHolder(Context context, int width, int height) {
        String template = TemplateManager.getInstance().buildTemplate("", "template_" + adType.name().toLowerCase(Locale.ROOT), adData.getStyleId(), null);
        viewHolder = RenderSDK.getViewRenderer().render(template, context, width, height, null);
        return viewHolder;
    }

    /** A full screen ad's view: a tap anywhere on it is a click. */
    public void bindView(Activity activity, BaseAdViewHolder holder) {
        showView(activity, holder, true);
    }

    public void bindViewWithClick(Activity activity, BaseAdViewHolder holder, boolean cardClickable) {
        showView(activity, holder, cardClickable);
    }

    /**
     * Puts a rendered ad on show: its template's actions go to the ad, and once its view is on screen the
     * ad is shown. With cardClickable a tap anywhere on it is a click, else only on its button.
     */
    public void showView(Activity activity, BaseAdViewHolder holder, boolean cardClickable) {
        TemplateBinding binding = new TemplateBinding();
        binding.baseAd = this;
        holder.setActionListener(cardClickable, activity, 1, (action, value, extras) -> binding.dispatch(TemplateEventFactory.create(action, value, extras)));
        View root = holder.getRootView();
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onScreen();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (adEventListener != null) {
                    adEventListener.onScreenLeave();
                }
            }
        });
        if (materialReady && adEventListener != null) {
            adEventListener.onReady();
        }
        if (root.isAttachedToWindow()) {
            onScreen();
        }
    }

    private void onScreen() {
        if (adEventListener != null) {
            adEventListener.onScreenEnter();
            adEventListener.onAdShow();
        }
    }

    /** A click on the ad, unless clicks are still held back. */
    public void click() {
        if (adEventListener != null && !clickGuard.isGuarding()) {
            adEventListener.onAdClicked();
            LogManager.getInstance().report(new LogEntry("ad_click", requestId));
        }
    }

    public String getDeeplinkUrl() {
        return adData.getMaterial().getDplink();
    }

    public String getDownloadUrl() {
        return adData.getMaterial().getDurl();
    }

    public void reportShow() {
        LogManager.getInstance().report(new LogEntry("ad_show", requestId));
    }

    public void reportAdClosed() {
        LogManager.getInstance().report(new LogEntry("ad_close", requestId));
    }

    public void reportShowFailure(int code, String message) {
        LogManager.getInstance().report(new LogEntry("ad_show_failure", requestId + " " + code + " " + message));
    }

    public void reportBiddingResult(boolean win, String price, CurrencyEnum currency, AdnTypeEnum adnType, String reason) {
        LogManager.getInstance().report(new LogEntry(win ? "bidding_win" : "bidding_lose",
                requestId + " " + price + " " + currency + " " + adnType + " " + reason));
    }

    /** The shake is let go (after a click); the ad takes taps. */
    public void releaseShake() {
        if (interactionType == AdInteractionType.SHAKE) {
            interactionType = AdInteractionType.CLICK;
        }
    }

    /** The ad's title on a solid colour (a tap is a click), with a control (close or skip) at its top end. */
    public View createView(Context context, String control, View.OnClickListener onControl, View.OnClickListener onClick) {
        FrameLayout frame = new FrameLayout(context);
        TextView title = new TextView(context);
        title.setText(adData.getMaterial().getTitle());
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(0xFF2E6DB4);
        title.setGravity(Gravity.CENTER);
        title.setMinHeight(160);
        title.setOnClickListener(onClick);
        frame.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView button = new TextView(context);
        button.setText(control);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0x99000000);
        button.setPadding(24, 12, 24, 12);
        button.setOnClickListener(onControl);
        frame.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        view = frame;
        return frame;
    }

    /** Takes the ad's own view off the screen and stops telling the ad object. */
    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        adEventListener = null;
        videoListener = null;
        downloadListener = null;
    }
}
