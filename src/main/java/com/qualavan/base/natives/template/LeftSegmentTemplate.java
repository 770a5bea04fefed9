/*
 * Sizes and places an ad's 3:2 media view on the left edge of this template once the view has been
 * measured. It then lets the base template prepare and arrange the remaining views.
 */
package com.qualavan.base.natives.template;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.qualavan.DensityUtils;
import com.qualavan.base.models.AdgainAdUnit;

/**
 * 图片在左侧，宽高比 3:2
 */
public class LeftSegmentTemplate extends BaseTemplate {
    public LeftSegmentTemplate(Context context) {
        super(context);
    }


    @Override
    public void bind(final Bundle data, final AdgainAdUnit adItem) {

        // The body runs later on the UI thread, by which time the template usually has a measured
        // width. An exception anywhere in the body ends it without being rethrown.
        post(new Runnable() {
            @Override
            public void run() {

                try {

                    int width = DensityUtils.screenWidth();
                    // The image takes 20/55 of the measured width, and its height is two thirds of
                    // that, so a 550 px template gives a 200 by 133 px image.
                    int img_width = getMeasuredWidth() * 20 / 55;
                    int img_height = img_width * 2 / 3;
                    RelativeLayout.LayoutParams params
                            = new RelativeLayout.LayoutParams(
                            img_width,
                            img_height
                    );

                    params.setMargins(0, 0, DensityUtils.dpToPx(5.0F), DensityUtils.dpToPx(5.0F));

                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

                    addMediaView(
                            adItem,
                            params,
                            "3:2"
                    );

                    prepareViews();


                    // Both ratios use integer division. With a 1080 px screen, a 550 px template
                    // gives 1 and keeps score 13, while a 500 px one gives 2 and sets score 10.
                    // Only a quotient of 3 or more reaches the narrow layout.
                    int score = 13;
                    if (width / getMeasuredWidth() > 1.5) {
                        score = 10;
                    }
                    arrangeViews(4, score);

                    if (width/ getMeasuredWidth() > 2) {
                        applyNarrowLayout();
                    }
                } catch (Exception e) {

                }
            }
        });

    }


}
