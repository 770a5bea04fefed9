/*
 * Base container for express-style ads, which builds its ad view from a template during
 * construction. The constructor stores the ad data and slot, wraps the config in a
 * TemplateViewFactory and gives the factory a listener bound to this layout. It then calls
 * initView to create the view and attach it.
 */
package cj.mobile.jt.core.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cj.mobile.jt.common.video.VideoPlayer;
import cj.mobile.jt.core.JuTuiAdSlot;
import cj.mobile.jt.core.modle.AdConfig2;
import cj.mobile.jt.core.modle.AdData;
import cj.mobile.jt.core.utils.TemplateViewFactory;

public abstract class BaseExpressLayout extends FrameLayout implements AbsExpressContainer {
    protected boolean withAnimation;
    public VideoPlayer videoPlayer;
    protected JuTuiAdSlot adSlot;
    protected AdData juTuiAd;
    protected TemplateViewFactory templateViewFactory;
    private View adView;

    public BaseExpressLayout(Context context, AdData juTuiAd, JuTuiAdSlot adSlot, AdConfig2 adConfig) {
        this(context, juTuiAd, adSlot, adConfig, true);
    }

    public BaseExpressLayout(Context context, AdData juTuiAd, JuTuiAdSlot adSlot, AdConfig2 adConfig,boolean withAnimation) {
        super(context);
        this.withAnimation = withAnimation;
        this.juTuiAd = juTuiAd;
        this.adSlot = adSlot;
        this.templateViewFactory = new TemplateViewFactory(adConfig);
        templateViewFactory.setListener(new ExpressLayoutListener(this));
        // initView runs inside this constructor, before any subclass field initializers, so
        // overrides must not rely on subclass fields.
        initView();
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public ViewGroup getRoot() {
        return this;
    }

    @Override
    public VideoPlayer getVideoView() {
        return videoPlayer;
    }

    /**
     * 初始化广告渲染样式
     */
    public void initView() {
        // If the factory returns null, nothing is added and adView stays null, so callers of
        // getAdView must handle null.
        FrameLayout ad = templateViewFactory.createView(getContext(), juTuiAd, adSlot);
        if (ad != null) {
            addView(ad);
            this.adView = ad;
        }
    }
}
