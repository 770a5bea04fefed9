package com.weldalin.pome.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import td.h;
import td.i;

public class FClassicsFooter extends ClassicsFooter {

    public FClassicsFooter(Context context) {
        super(context);
    }

    public FClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void h(h kernel, int height, int extendHeight) {
        this.g = kernel;
        kernel.e(this, 0);
    }

    @Override
    public int i(i layout, boolean success) {
        ImageView arrowView = this.f;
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
        return 0;
    }

    /**
     * Stores the text and shows it at once only when A is set.
     */
    public FClassicsFooter setFooterText(String text) {
        this.z = text;
        if (A) {
            d.setText(text);
        }
        return this;
    }
}
