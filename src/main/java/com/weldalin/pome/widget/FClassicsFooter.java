/*
 * Changes the classic refresh footer from the library. Setup keeps the kernel and asks for
 * background drawing, finishing stops or resets the arrow and hides it, and setFooterText swaps
 * the "no more data" text.
 */
package com.weldalin.pome.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class FClassicsFooter extends ClassicsFooter {

    public FClassicsFooter(Context context) {
        super(context);
    }

    public FClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {
        // Does not call super; it only keeps the kernel and asks it to draw the footer background
        // with the value 0.
        this.mRefreshKernel = kernel;
        kernel.requestDrawBackgroundFor(this, 0);
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // An animated arrow drawable is stopped if it is running; any other drawable gets its
        // rotation snapped back to 0 at once. Either way the arrow ends up GONE.
        ImageView arrowView = this.mArrowView;
        Drawable drawable = arrowView.getDrawable();
        if (drawable instanceof Animatable) {
            Animatable animatable = (Animatable) drawable;
            if (animatable.isRunning()) {
                animatable.stop();
            }
        } else {
            arrowView.animate().rotation(0).setDuration(0L);
        }
        arrowView.setVisibility(GONE);
        // Returns 0 as the finish delay.
        return 0;
    }

    /**
     * Saves the text for the no-more-data state, shows it at once only if that state is active
     * now, and returns this so calls can be chained.
     */
    public FClassicsFooter setFooterText(String text) {
        this.mTextNothing = text;
        if (mNoMoreData) {
            mTitleText.setText(text);
        }
        return this;
    }
}
