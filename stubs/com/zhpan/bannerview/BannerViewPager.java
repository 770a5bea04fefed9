/*
 * Stand-in for BannerViewPager (com.zhpan.bannerview), which no registry here serves. Only the members
 * the app calls: a ViewPager2 showing the adapter's pages, which tells the indicator the page count
 * and the page shown. No auto-play and no endless loop.
 */
package com.zhpan.bannerview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.base.IIndicator;
import com.zhpan.indicator.option.IndicatorOptions;

import java.util.List;

public class BannerViewPager<T> extends FrameLayout {
    private final ViewPager2 pager;
    private final IndicatorOptions options = new IndicatorOptions();
    private BaseBannerAdapter<T, ?> adapter;
    private IIndicator indicator;

    public BannerViewPager(Context context) {
        super(context);
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (indicator != null) indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                if (indicator != null) indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (indicator != null) indicator.onPageScrollStateChanged(state);
            }
        });
    }

    public BannerViewPager<T> setIndicatorView(IIndicator indicator) {
        this.indicator = indicator;
        indicator.setIndicatorOptions(options);
        return this;
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T, ?> adapter) {
        this.adapter = adapter;
        pager.setAdapter(adapter);
        return this;
    }

    public void create(List<T> data) {
        refreshData(data);
    }

    public void refreshData(List<T> data) {
        options.setPageSize(data == null ? 0 : data.size());
        if (adapter != null) {
            adapter.setData(data);
        }
        if (indicator != null) {
            indicator.notifyDataChanged();
            indicator.onPageSelected(pager.getCurrentItem());
        }
    }
}
