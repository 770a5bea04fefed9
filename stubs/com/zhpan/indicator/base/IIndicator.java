/*
 * Stand-in for zhpan IndicatorView (com.zhpan.indicator), which no registry here serves: what a
 * banner calls on its page indicator.
 */
package com.zhpan.indicator.base;

import com.zhpan.indicator.option.IndicatorOptions;

public interface IIndicator {
    void setIndicatorOptions(IndicatorOptions options);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void notifyDataChanged();
}
