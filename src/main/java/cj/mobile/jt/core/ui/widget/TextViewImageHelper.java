/*
 * Attaches an icon drawable to a TextView, either as a compound drawable beside the text or as an
 * image span inside the text itself. Sizes are given in dp and turned into pixel bounds first;
 * setIcon sizes the drawable and then chooses the mode and side.
 */
package cj.mobile.jt.core.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Pair;
import android.widget.TextView;

import cj.mobile.jt.common.utils.DensityUtils;

public class TextViewImageHelper {
    public static final int ALIGN_MODE_COMPOUND = 0;
    public static final int ALIGN_MODE_SPAN = 1;
    public static final int POSITION_LEFT = 0;
    public static final int POSITION_TOP = 1;
    public static final int POSITION_RIGHT = 2;
    public static final int POSITION_BOTTOM = 3;

    /**
     * Sets pixel bounds from dp and returns the same drawable, or null for null; e.g. 13 dp at
     * density 2.75 gives 35.75 + 0.5 = 36 px.
     */
    public static Drawable setDrawableSize(Drawable drawable, int width, int height, Context context) {
        if (drawable == null) {
            return null;
        }
        drawable.setBounds(0, 0, (int) (width * context.getResources().getDisplayMetrics().density + 0.5f),//需要四舍五入
                (int) (height * context.getResources().getDisplayMetrics().density + 0.5f));
        return drawable;
    }

    /**
     * Same conversion, with width and height taken from a pair that must not be null.
     */
    public static Drawable setDrawableSize(Drawable drawable, Pair<Float, Float> size, Context context) {
        if (drawable == null) {
            return null;
        }
        drawable.setBounds(0, 0, (int) (size.first * context.getResources().getDisplayMetrics().density + 0.5f),//需要四舍五入
                (int) (size.second * context.getResources().getDisplayMetrics().density + 0.5f));
        return drawable;
    }

    public static void setCompoundDrawable(TextView textView, Drawable drawable, int position, int dp) {
        if (textView == null || drawable == null) {
            return;
        }
        // The padding is set before the side is chosen, so an unknown position changes the padding
        // but attaches no drawable.
        textView.setCompoundDrawablePadding(DensityUtils.dp2px(textView.getContext(), dp));//icon与文字间间距，内部把dp转成px
        switch (position) {
            case POSITION_BOTTOM:
                // setCompoundDrawables uses the drawable's current bounds, so the drawable must
                // already be sized, as setIcon ensures.
                textView.setCompoundDrawables(null, null, null, drawable);
                break;
            case POSITION_RIGHT:
                textView.setCompoundDrawables(null, null, drawable, null);
                break;
            case POSITION_TOP:
                textView.setCompoundDrawables(null, drawable, null, null);
                break;
            case POSITION_LEFT:
                textView.setCompoundDrawables(drawable, null, null, null);
                break;
        }
    }

    public static void setIcon(TextView textView, Drawable drawable, Pair<Float, Float> size, String text, int mode,
                               int position, int dp) {
        if (textView == null || drawable == null) {
            return;
        }
        setDrawableSize(drawable, size, textView.getContext());
        // In span mode, left and top count as leading and right and bottom as trailing, and the dp
        // spacing is unused.
        if (mode == ALIGN_MODE_SPAN) {
            setSpanDrawable(textView, drawable, text, position == POSITION_LEFT || position == POSITION_TOP);
        } else {
            textView.setText(text);
            setCompoundDrawable(textView, drawable, position, dp);
        }
    }

    public static SpannableString setSpanDrawable(TextView textView, Drawable drawable, String text, boolean left) {
        if (textView == null || drawable == null || text == null) {
            return null;
        }
        // Two spaces are added: the span covers the outer one and the other leaves a gap, e.g.
        // "Hi" becomes "  Hi" with the icon over index 0, or "Hi  " with it over index 3.
        text = left ? "  " + text : text + "  ";
        SpannableString spannableString = new SpannableString(text);
        DrawableImageSpan imageSpan = new DrawableImageSpan(drawable);
        if (left) {
            spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            int textLen = text.length();
            spannableString.setSpan(imageSpan, textLen - 1, textLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
        return spannableString;
    }
}
