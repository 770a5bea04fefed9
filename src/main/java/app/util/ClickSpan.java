/*
 * Styles a span of text as a tappable link with its own color and optional underline, and passes
 * taps on to an optional listener.
 */
package app.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ClickSpan extends ClickableSpan implements View.OnClickListener {

    public final Context context;
    public final View.OnClickListener listener;
    public int color;
    public boolean underlined;

    public ClickSpan(Context context, View.OnClickListener listener, int color, boolean underlined) {
        this.context = context;
        this.listener = listener;
        this.color = color;
        this.underlined = underlined;
    }

    @Override
    public void onClick(View view) {
        // A null listener turns a tap into a no-op, so the span can be used for styling alone.
        if (this.listener != null) {
            this.listener.onClick(view);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the theme's link color and underline first; the lines after it override
        // both, so the constructor's values win.
        super.updateDrawState(ds);
        ds.setColor(color); // 链接颜色
        // A zero background color draws nothing behind the span text.
        ds.bgColor = 0;
        ds.setUnderlineText(underlined);// 是否有下划线
    }
}
