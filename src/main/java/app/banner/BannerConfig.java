/*
 * Holds the banner's mutable settings, shared between the attribute reader and the view. Page
 * settings live in plain fields with getters and setters. Indicator colors, size, radius, spacing,
 * slide mode and style are forwarded to an owned IndicatorOptions. The constructor's defaults only
 * last for values the reader does not overwrite, and with a non-null AttributeSet the reader also
 * overwrites page margin and reveal width.
 */
package app.banner;

import app.indicator.IndicatorOptions;
import app.util.DensityUtil;

public class BannerConfig {
    /**
     * No setter is shown, so this stays -1 unless written directly through the public field.
     */
    public int currentPosition = -1;
    public boolean autoPlay = false;
    public int interval;
    public boolean canLoop;
    public int indicatorGravity;
    public int pageStyle = 0;
    public float minScale = 0.85f;
    public int indicatorVisibility = 0;
    public boolean infiniteLoop;
    public int indicatorStyle;
    public IndicatorOptions indicatorOptions;
    public int roundCorner;
    public int pageMargin;
    public int scrollDuration;
    public int revealWidth;
    public int revealOffset;

    public BannerConfig() {
        infiniteLoop = true;
        indicatorVisibility = 0;
        // Created once here and changed in place by the indicator setters; getIndicatorOptions
        // hands out this same object.
        indicatorOptions = new IndicatorOptions();
        // Converted from 20dp to pixels; survives only when no attributes are read, since the
        // reader writes 0 when its margin attribute is absent.
        pageMargin = DensityUtil.dp2px(20f);
        // Chained assignment gives both fields the same value, and the reader's reveal-width
        // default matches it.
        revealWidth = revealOffset = -1000;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public int getIndicatorGravity() {
        return indicatorGravity;
    }

    public void setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
    }

    public int getIndicatorStyle() {
        return indicatorStyle;
    }

    public void setIndicatorStyle(int indicatorStyle) {
        indicatorOptions.setStyle(indicatorStyle);
    }

    public int getScrollDuration() {
        return scrollDuration;
    }

    public int getPageStyle() {
        return pageStyle;
    }

    public void setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
    }

    public int getIndicatorVisibility() {
        return indicatorVisibility;
    }

    public void setIndicatorVisibility(int indicatorVisibility) {
        this.indicatorVisibility = indicatorVisibility;
    }

    public void setIndicatorSlideMode(int mode) {
        indicatorOptions.setSlideMode(mode);
    }

    public IndicatorOptions getIndicatorOptions() {
        return indicatorOptions;
    }

    /**
     * Takes a float; the reader passes its integer pixel radius, widened.
     */
    public void setIndicatorRadius(float radius) {
        indicatorOptions.setRadius(radius);
    }

    public void setIndicatorSpacing(int spacing) {
        indicatorOptions.setSpacing(spacing);
    }

    public void setIndicatorColors(int normalColor, int checkedColor) {
        indicatorOptions.setColors(normalColor, checkedColor);
    }

    /**
     * Height comes first; the reader passes the same radius for both.
     */
    public void setIndicatorSize(int height, int width) {
        indicatorOptions.setSize(height, width);
    }

    public boolean isCanLoop() {
        return canLoop;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    /**
     * 重置Indicator
     */
    public void resetIndicator() {
        // Only position and slide progress go back to 0; colors, size and the other options are
        // kept.
        indicatorOptions.setCurrentPosition(0);
        indicatorOptions.setSlideProgress(0);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public float getMinScale() {
        return minScale;
    }

    public int getRoundCorner() {
        return roundCorner;
    }

    public void setRoundCorner(int roundCorner) {
        this.roundCorner = roundCorner;
    }

    public void setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
    }

    public int getPageMargin() {
        return pageMargin;
    }

    public void setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
    }

    public int getRevealWidth() {
        return revealWidth;
    }

    public void setRevealWidth(int revealWidth) {
        this.revealWidth = revealWidth;
    }

    public int getRevealOffset() {
        return revealOffset;
    }

    public BannerStyle getBannerStyle() {
        return null;
    }

    public static abstract class BannerStyle {
    }
}
