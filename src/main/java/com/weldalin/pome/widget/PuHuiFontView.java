/*
 * Makes a text view that always renders in the bold font file bundled under assets/font, which
 * each constructor loads and applies.
 */
package com.weldalin.pome.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class PuHuiFontView extends AppCompatTextView {
    public PuHuiFontView(Context context) {
        super(context);
        applyFont(context);
    }

    public PuHuiFontView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public PuHuiFontView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }

    /**
     * This runs after super, so the asset typeface replaces any typeface that the superclass set
     * from XML attributes or styles.
     */
    public final void applyFont(Context context) {
        Typeface font = Typeface.createFromAsset(context.getAssets(), "font/Alibaba-PuHuiTi-Bold.ttf");
        setTypeface(font);
    }
}
