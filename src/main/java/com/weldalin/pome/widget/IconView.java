/*
 * A TextView that always draws with the typeface from FontManager, so glyph characters passed to
 * setText show up as icons.
 */
package com.weldalin.pome.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.content.FontManager;

/**
 * 图标, { setText (字形字符) }
 */
public class IconView extends AppCompatTextView {

    public IconView(Context context) {
        super(context);
        applyIconTypeface();
    }

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyIconTypeface();
    }

    public IconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyIconTypeface();
    }

    /**
     * Every constructor calls this after super, so the icon typeface replaces any typeface set
     * from XML attributes.
     */
    public final void applyIconTypeface() {
        setTypeface(FontManager.getTypeface());
    }
}
