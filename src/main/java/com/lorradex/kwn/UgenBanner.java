/*
 * Banner container that loads an ad template and builds its view with the icon, app name, title
 * and button text bound in, then slides that view down into itself. requestAd sets the loading
 * flag, so later requests return at once while it is set. The template loader's callback stores
 * the built view in bannerView, and a show posted three seconds later adds it only if the view
 * exists and dismiss has not been called. A banner_click event from the template is forwarded to
 * the caller's listener and can also dismiss the banner.
 */
package com.lorradex.kwn;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.lorradex.action.UgenAction;
import com.lorradex.ad.AdContext;
import com.lorradex.ad.PomeBadgeState;
import com.lorradex.annotation.CompatFlags;
import com.lorradex.callback.AdClickListener;
import com.lorradex.loader.TemplateLoader;
import com.lorradex.log.ErrorLogger;
import com.lorradex.template.TemplateInfo;
import com.lorradex.ugen.UgenEvent;
import com.lorradex.ugen.UgenEventListener;
import com.lorradex.ugen.UgenViewBuilder;
import com.lorradex.util.DisplayUtils;
import com.lorradex.widget.Widget;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

@CompatFlags(flags = {0, 1, 42, 1560})
public class UgenBanner extends FrameLayout {
    // Replaced on each buildView call; holds the builder whose listener and bound data drive the
    // current banner view.
    public UgenViewBuilder adLoader;
    public View bannerView;
    // Set by dismiss; once true, show returns without adding the view.
    public boolean dismissed;
    // Read only inside show, so it must be set before show runs for it to take effect.
    public int topMargin;
    // 防止重复请求
    public final java.util.concurrent.atomic.AtomicBoolean loading = new java.util.concurrent.atomic.AtomicBoolean(false);
    // Held weakly; dismiss cancels the animator only if it has not been collected.
    public WeakReference<ObjectAnimator> animatorRef;

    // Static accessors let the anonymous callbacks below read and write this banner's view.
    public static View getBannerView(UgenBanner banner) {
        return banner.bannerView;
    }

    // Returns the stored view so the call can be chained.
    public static View setBannerView(UgenBanner banner, View bannerView) {
        banner.bannerView = bannerView;
        return bannerView;
    }

    public static View buildViewFor(UgenBanner banner, JSONObject model, JSONObject extra, UgenEventListener listener) {
        return banner.buildView(model, extra, listener);
    }

    // Needs a non-empty app name. A fixed label replaces a missing button text, and autoDebute is
    // false, so a click does not dismiss.
    public void loadAd(final AdContext adContext, final AdClickListener listener) {
        if (adContext.getAppInfo() == null || TextUtils.isEmpty(adContext.getAppInfo().getAppName())) {
            return;
        }

        requestAd(
                PomeBadgeState.getBannerTemplate(adContext),
                adContext,
                listener,
                adContext.getAppInfo().getAppName(),
                adContext.getTitle(),
                TextUtils.isEmpty(adContext.getButtonText()) ? "立即下载" : adContext.getButtonText(),
                false);

    }

    // autoDebute decides whether a banner_click also dismisses the banner.
    public void requestAd(TemplateInfo attched, final AdContext adContext, final AdClickListener listener, final String appName, final String title, final String buttonText, final boolean autoDebute) {



        if (attched == null) return;

        // 快速拒绝重复加载
        if (loading.getAndSet(true)) return;


        // The loading flag is already set before this check, so a request stopped here for a
        // missing icon still makes later requests return early.
        if (adContext.getIcon() == null || TextUtils.isEmpty(adContext.getIcon().getUrl())) {
            return;
        }

        TemplateLoader.load(attched, new TemplateLoader.Callback() {
            @Override
            public void onLoaded(JSONObject json) {


                // A null template leaves bannerView as it was.
                if (json == null) return;

                JSONObject extra = new JSONObject();
                // A failed put is only logged; the view is still built with whatever keys were
                // added.
                try {
                    extra.put("icon", adContext.getIcon().getUrl());
                    extra.put("app_name", appName
                    );
                    extra.put("title", title);
                    extra.put("button_text", buttonText);
                } catch (JSONException e) {
                    ErrorLogger.log(e);
                }
                // The view is null when the template yields no widget, and show then has nothing
                // to add.
                setBannerView(UgenBanner.this, buildViewFor(UgenBanner.this, json, extra, new UgenEventListener() {
                    @Override
                    public void onEvent(final UgenEvent event, UgenEventListener.Action action, UgenEventListener.Input input) {
                        if (event.getData() == null) return;
                        final String type = event.getData().optString("type");


                        // 交给外部处理广告点击事件
                        if ("banner_click".equals(type)) {
                            // The clicked tag is set before the listener runs, so it is already
                            // present on the view the listener receives.
                            getBannerView(UgenBanner.this).setTag(R.id.ug_track_banner_clicked, Boolean.TRUE);
                            listener.onAdClick(getBannerView(UgenBanner.this), null);
                            if (autoDebute)
                                dismiss();
                        }
                    }

                    @Override
                    public void onWidgetEvent(Widget widget, String name, UgenAction.Callback callback) {

                    }
                }));
            }
        });
        // show is scheduled independently of the loader callback; if the callback has not stored a
        // view by then, show finds bannerView null.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                show();
            }
        }, 3000);

    }

    public UgenBanner(Context context) {
        super(context);

    }

    // Hides the view and cancels the slide-in but leaves the view attached.
    public void dismiss() {
        dismissed = true;
        if (bannerView != null) {
            bannerView.setVisibility(GONE);

        }

        if (animatorRef != null) {
            final ObjectAnimator animator = animatorRef.get();
            if (animator != null) {
                animator.cancel();
            }
        }
    }


    // Sets the listener and binds the extra data before reading the widget; the widget supplies
    // the size, and 16 dp margins are added on the left and right.
    private View buildView(final JSONObject model, final JSONObject extra, final UgenEventListener listener) {
        adLoader = new UgenViewBuilder(getContext());
        // 构建广告视图
        Widget<View> widget = adLoader.build(model);
        adLoader.setEventListener(listener);
        adLoader.bindData(extra);
        if (widget == null) return null;
        final View view = widget.getView();
        if (view != null) {
            LayoutParams layoutParams = new LayoutParams(widget.getWidth(), widget.getHeight());
            layoutParams.leftMargin = DisplayUtils.dpToPx(getContext(), 16);
            layoutParams.rightMargin = DisplayUtils.dpToPx(getContext(), 16);

            view.setLayoutParams(layoutParams);

        }
        return view;

    }

    public void show() {
        // 如果被关闭了，不显示
        if (bannerView == null) return;
        if (dismissed) return;

        // Keeps the margins set in buildView; a view without params gets this container's default
        // params.
        LayoutParams lp = (LayoutParams) bannerView.getLayoutParams();
        if (lp == null) {
            lp = generateDefaultLayoutParams();
        }

        lp.topMargin = topMargin;
        // addView throws if bannerView already has a parent, so show can add a given built view
        // only once.
        addView(bannerView, lp);
        // translationY is in pixels, so the view slides from 400 px above its place down to its
        // place over 600 ms.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(bannerView, "translationY", -400.0f, 0.0f);
        animator.setDuration(600);
        animator.start();
        this.animatorRef = new WeakReference<>(animator);


    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

}
