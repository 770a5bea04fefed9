/*
 * Reverses the text-on-top template: the media view fills the width at the top with a 2 dp margin.
 * The text view is placed below it and hidden when textContent is empty.
 */
package com.qualavan.base.natives.template;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.qualavan.DensityUtils;
import com.qualavan.base.models.AdgainAdUnit;

/**
 * 媒体视图置顶，下方放置文本视图
 */
public class TopAlignedTemplate extends BaseTemplate {
    public TopAlignedTemplate(Context context) {
        super(context);
    }


    @Override
    public void bind(final Bundle data, final AdgainAdUnit adItem) {

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.setMargins(0, DensityUtils.dpToPx(2.0F), 0, 0);

        addMediaView(adItem, params, "");

        textParams.setMargins(0, DensityUtils.dpToPx(5.0F), 0, 0);
        // The text view anchors under the child with id 10200002, with a 5 dp gap above it.
        textParams.addRule(RelativeLayout.BELOW, 10200002);
        addView(textView, textParams);
        // Hidden with GONE, so an empty text leaves no blank space under the media.
        if (TextUtils.isEmpty(textContent)) {
            textView.setVisibility(GONE);
        }

    }
}
