/*
 * Image span that draws its drawable centered vertically within the text line instead of resting
 * on the baseline.
 */
package cj.mobile.jt.core.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public final class DrawableImageSpan extends ImageSpan {

    public DrawableImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        // With no drawable, nothing is drawn and the canvas is never saved.
        if (drawable == null) {
            return;
        }
        // The save/restore pair keeps the translation from shifting anything drawn after this
        // span.
        canvas.save();
        // center the drawable vertically within the line
        int translateY = top + (bottom - top - (drawable.getBounds().bottom - drawable.getBounds().top)) / 2;
        canvas.translate(x, translateY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
