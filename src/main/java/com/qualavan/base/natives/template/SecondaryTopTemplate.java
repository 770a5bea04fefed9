/*
 * Stacks the ad's text view at the top and the full-width media view below it. The text view is
 * hidden when textContent is empty.
 */
package com.qualavan.base.natives.template;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.qualavan.DensityUtils;
import com.qualavan.base.models.AdgainAdUnit;

/**
 * 文本视图置顶，下方放置媒体视图
 */
public class SecondaryTopTemplate extends BaseTemplate {
    public SecondaryTopTemplate(Context context) {
        super(context);
    }

    @Override
    public void bind(Bundle data, AdgainAdUnit adItem) {

        textParams.addRule(
                RelativeLayout.ALIGN_PARENT_TOP
        );

        // A 2 dp top margin keeps the text off the template's top edge.
        textParams.setMargins(0, DensityUtils.dpToPx(2.0F), 0, 0);

        addView(textView, textParams);


        RelativeLayout.LayoutParams mediaParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        mediaParams.setMargins(0, DensityUtils.dpToPx(5.0F), 0, 0);

        // The media view is placed under whichever child carries id 10200001, with the 5 dp gap
        // set above.
        mediaParams.addRule(RelativeLayout.BELOW, 10200001);

        addMediaView(adItem, mediaParams, "");


        // GONE rather than INVISIBLE is used here, so an empty text takes up no height in the
        // stack.
        if (TextUtils.isEmpty(textContent)) {
            textView.setVisibility(GONE);
        }

    }


}
