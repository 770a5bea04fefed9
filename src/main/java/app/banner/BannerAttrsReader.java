/*
 * Copies the banner's styleable XML attributes into a shared BannerConfig. applyAttributes obtains
 * one TypedArray, hands it first to the page reader and then to the indicator reader, and recycles
 * it only after both have run. Each attribute missing from the XML falls back to the default
 * written in its getter call, so every setter below runs for any non-null AttributeSet.
 */
package app.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import app.util.DensityUtil;

import com.zhpan.bannerview.R;

public class BannerAttrsReader {
    /**
     * Same instance the owner holds, so every write made here is visible through the owner's
     * reference.
     */
    public BannerConfig config;

    public BannerAttrsReader(BannerConfig config) {
        this.config = config;
    }

    public void applyAttributes(Context context, AttributeSet attrs) {
        // With no attributes nothing is written, and the config keeps its constructor defaults.
        if (null == attrs) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BannerViewPager);
        readPageAttrs(a);
        readIndicatorAttrs(a);
        a.recycle();
    }

    public final void readPageAttrs(TypedArray a) {
        config.setInterval(a.getInteger(R.styleable.BannerViewPager_bvp_interval, 3000));
        config.setAutoPlay(a.getBoolean(R.styleable.BannerViewPager_bvp_auto_play, true));
        config.setCanLoop(a.getBoolean(R.styleable.BannerViewPager_bvp_can_loop, true));
        // getDimension yields pixels as a float and the cast truncates, e.g. 12.7 becomes 12; an
        // absent margin gives 0 here, replacing the constructor's 20dp.
        config.setPageMargin((int) a.getDimension(R.styleable.BannerViewPager_bvp_page_margin, 0));
        config.setRoundCorner((int) a.getDimension(R.styleable.BannerViewPager_bvp_round_corner, 0));
        config.setRevealWidth((int) a.getDimension(R.styleable.BannerViewPager_bvp_reveal_width, -1000));
        config.setPageStyle(a.getInt(R.styleable.BannerViewPager_bvp_page_style, 0));
        config.setScrollDuration(a.getInt(R.styleable.BannerViewPager_bvp_scroll_duration, 0));
    }

    public final void readIndicatorAttrs(TypedArray a) {
        int checkedColor = a.getColor(R.styleable.BannerViewPager_bvp_indicator_checked_color, Color.parseColor("#8C18171C"));
        int normalColor = a.getColor(R.styleable.BannerViewPager_bvp_indicator_normal_color, Color.parseColor("#8C6C6D72"));
        // One pixel value drives indicator width, height, radius and spacing; spacing is half by
        // integer division, e.g. 16 gives 8 and 15 gives 7.
        int radius = (int) a.getDimension(R.styleable.BannerViewPager_bvp_indicator_radius, DensityUtil.dp2px(8f));
        int indicatorGravity = a.getInt(R.styleable.BannerViewPager_bvp_indicator_gravity, 0);
        int indicatorStyle = a.getInt(R.styleable.BannerViewPager_bvp_indicator_style, 0);
        int indicatorSlideMode = a.getInt(R.styleable.BannerViewPager_bvp_indicator_slide_mode, 0);
        int indicatorVisibility = a.getInt(R.styleable.BannerViewPager_bvp_indicator_visibility, 0);
        config.setIndicatorColors(normalColor, checkedColor);
        config.setIndicatorSize(radius, radius);
        config.setIndicatorGravity(indicatorGravity);
        config.setIndicatorStyle(indicatorStyle);
        config.setIndicatorSlideMode(indicatorSlideMode);
        config.setIndicatorVisibility(indicatorVisibility);
        config.setIndicatorRadius(radius);
        config.setIndicatorSpacing(radius / 2);
    }
}
