/*
 * Stand-in for zhpan IndicatorView (com.zhpan.indicator), which no registry here serves. Only the
 * members the app calls: a row of dots for a ViewPager2, the selected one in the checked colour.
 * Slide modes and indicator styles are stored but every mode draws plain circles.
 */
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.base.IIndicator;
import com.zhpan.indicator.option.IndicatorOptions;

public class IndicatorView extends View implements IIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IndicatorOptions options = new IndicatorOptions();
    private int normalColor = 0xFFCCCCCC;
    private int checkedColor = 0xFF666666;
    private int slideMode;
    private int indicatorStyle;
    private float sliderHeight;
    private float sliderGap;
    private int current;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        sliderHeight = 6 * density;
        sliderGap = 6 * density;
    }

    public IndicatorView setSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        return this;
    }

    public IndicatorView setSlideMode(int slideMode) {
        this.slideMode = slideMode;
        return this;
    }

    public IndicatorView setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
        return this;
    }

    public IndicatorView setSliderHeight(float sliderHeight) {
        this.sliderHeight = sliderHeight;
        return this;
    }

    public IndicatorView setSliderGap(float sliderGap) {
        this.sliderGap = sliderGap;
        return this;
    }

    public IndicatorView setPageSize(int pageSize) {
        options.setPageSize(pageSize);
        return this;
    }

    /** Takes the page count from the pager's adapter now and follows its page changes. */
    public void setupWithViewPager(ViewPager2 pager) {
        if (pager.getAdapter() != null) {
            options.setPageSize(pager.getAdapter().getItemCount());
        }
        current = pager.getCurrentItem();
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                IndicatorView.this.onPageSelected(position);
            }
        });
        notifyDataChanged();
    }

    @Override
    public void setIndicatorOptions(IndicatorOptions options) {
        this.options = options;
        notifyDataChanged();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void notifyDataChanged() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = options.getPageSize();
        int width = (int) (count * sliderHeight + Math.max(0, count - 1) * sliderGap) + getPaddingLeft() + getPaddingRight();
        int height = (int) sliderHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = sliderHeight / 2f;
        float cy = getPaddingTop() + radius;
        for (int i = 0; i < options.getPageSize(); i++) {
            paint.setColor(i == current ? checkedColor : normalColor);
            canvas.drawCircle(getPaddingLeft() + radius + i * (sliderHeight + sliderGap), cy, radius, paint);
        }
    }
}
