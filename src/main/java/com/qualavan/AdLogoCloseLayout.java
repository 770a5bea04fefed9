/*
 * Builds an ad badge row with a logo at the left, a small empty container beside it for extra
 * info, and a close button at the right that calls the given listener. Nothing is added until
 * buildLayout runs, so infoContainer stays null before that.
 */
package com.qualavan;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.sdk.R;

public class AdLogoCloseLayout extends FrameLayout {
    public FrameLayout infoContainer;

    public FrameLayout getInfoContainer() {
        return infoContainer;
    }

    public AdLogoCloseLayout(Context context) {
        super(context);
    }

    public void buildLayout(View.OnClickListener closeListener, int type) {
        // 1. Ad Logo
        ImageView logo = new ImageView(getContext());
        logo.setImageResource(R.drawable.qualavan_image_ad_logo);
        LayoutParams lp = new LayoutParams(DensityUtils.dpToPx(40), DensityUtils.dpToPx(20));
        lp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        addView(logo, lp);

        // 2. Info Container
        infoContainer = new FrameLayout(getContext());
        // The logo is 40dp wide, so the container's 44dp left margin leaves a 4dp gap after it.
        lp = new LayoutParams(DensityUtils.dpToPx(22), DensityUtils.dpToPx(22));
        lp.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        lp.leftMargin = DensityUtils.dpToPx(44);
        addView(infoContainer, lp);

        // 3. Close Button
        ImageView close = new ImageView(getContext());
        close.setImageResource(R.drawable.qualavan_image_ad_close);
        // Added without params so FrameLayout supplies its default ones, which are then cast and
        // resized; the button sits at the top right, 20dp square when type is 2 and 25dp
        // otherwise.
        addView(close);
        lp = (LayoutParams) close.getLayoutParams();
        if (type == 2) {
            lp.width = DensityUtils.dpToPx(20);
            lp.height = DensityUtils.dpToPx(20);
        } else {
            lp.width = DensityUtils.dpToPx(25);
            lp.height = DensityUtils.dpToPx(25);
        }
        lp.gravity = Gravity.RIGHT;
        close.setLayoutParams(lp);
        close.setOnClickListener(closeListener);
    }
}
