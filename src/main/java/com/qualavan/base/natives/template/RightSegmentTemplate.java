/*
 * Mirrors the left-image template: the 3:2 media view is pinned to the right edge with its 5 dp
 * gap on the left side. The base template then arranges the rest with a first argument of 3
 * instead of 4.
 */
package com.qualavan.base.natives.template;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.qualavan.DensityUtils;
import com.qualavan.base.models.AdgainAdUnit;

/**
 * 图片在右侧，宽高比 3:2
 */
public class RightSegmentTemplate extends BaseTemplate {
    public RightSegmentTemplate(Context context) {
        super(context);
    }

    @Override
    public void bind(final Bundle data, final AdgainAdUnit adItem) {

        // Posted so that the sizes are read after this view has been measured. An exception inside
        // the body stops it without being rethrown.
        post(new Runnable() {
            @Override
            public void run() {
                try {


                    int width = DensityUtils.screenWidth();

                    // This uses the same 20/55 split as the left variant, so a 440 px wide
                    // template gives a 160 px wide image that is 106 px tall after the 2/3 step
                    // truncates.
                    int img_width = getMeasuredWidth() * 20 / 55;

                    int img_height = img_width * 2 / 3;


                    RelativeLayout.LayoutParams params
                            = new RelativeLayout.LayoutParams(img_width, img_height);

                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                    params.setMargins(DensityUtils.dpToPx(5.0F), 0, 0, DensityUtils.dpToPx(5.0F));

                    addMediaView(
                            adItem,
                            params,
                            "3:2"
                    );

                    prepareViews();

                    // The screen-to-template ratio is an integer quotient, so the score drops to
                    // 10 once the screen is at least twice the template width.
                    int score = 13;
                    if (width / getMeasuredWidth() > 1.5) {
                        score = 10;
                    }
                    arrangeViews(3, score);

                    if (width/ getMeasuredWidth() > 2) {
                        applyNarrowLayout();
                    }

                } catch (Exception e) {

                }
            }
        });
    }


}
