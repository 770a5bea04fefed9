/*
 * Draws the text of a TextView by hand, one line at a time, using the line breaks of the framework
 * Layout, and stretches each wrapped line to the full content width. onDraw resets startX,
 * baselineY and contentWidth on every pass and then sends each line either to a plain drawText or
 * to drawJustified. drawJustified reads those same fields, so it only gives sensible output when
 * it runs inside onDraw.
 */
package com.weldalin.pome.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AlignTextView extends AppCompatTextView {
    /**
     * Left edge and current baseline of the line being drawn; onDraw overwrites both before
     * drawing, then moves baselineY down one line height per line.
     */
    public int startX = 0;
    public int baselineY = 0;
    public int contentWidth;
    public TextPaint textPaint;

    public AlignTextView(Context context) {
        super(context);
        init();
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AlignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Uses the view's own paint, but copies the text color and drawable state only here at
        // construction, so later changes to either are not picked up.
        textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();
    }

    /**
     * Shares the width left over on the line evenly between glyph units. For contentWidth 300,
     * lineWidth 240 and a 7-char line, each gap is 60 / 6 = 10 px, added after each unit's
     * measured width.
     */
    public final void drawJustified(Canvas canvas, String text, float lineWidth) {
        // 计算每个字符之间的间距
        float characterSpacing = (contentWidth - lineWidth) / (text.length() - 1);

        // 循环遍历字符串中的每个字符（即逐字处理）
        float x = 0;
        for (int i = 0; i < text.length(); ) {
            String ch;
            // Any char outside the ranges accepted by isValidChar, such as a surrogate half, is
            // drawn together with the char after it as one two-char unit.
            if (!isValidChar(text.charAt(i))) {
                ch = text.substring(i, i + 2);
                i += 2;
            } else {
                ch = String.valueOf(text.charAt(i++));
            }

            float width = Layout.getDesiredWidth(ch, textPaint);
            canvas.drawText(ch, startX + x, baselineY, textPaint);
            // 更新下一个字符绘制位置
            x += width + characterSpacing;
        }
    }

    public final boolean isValidChar(char c) {
        return c == 0x00 ||
                c == 0x09 ||
                c == 0x0A ||
                c == 0x0D ||
                (c >= 0x20 && c <= 0xD7FF) ||
                (c >= 0xE000 && c <= 0xFFFD) ||
                (c >= 0x10000 && c <= 0x10FFFF);
    }

    /**
     * True only for a non-empty string whose last char is not '\n'.
     */
    public final boolean hasNoTrailingNewline(String text) {
        return text.length() != 0 && text.charAt(text.length() - 1) != '\n';
    }

    @Override
    public void onDraw(Canvas canvas) {
        startX = getPaddingLeft();
        baselineY = getPaddingTop();
        // Places the first baseline at the top padding plus the text size, instead of reading the
        // layout's own baseline.
        baselineY += (int) getTextSize();

        contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        String text = getText().toString();

        Layout layout = getLayout();
        int lineCount = layout.getLineCount();

        for (int i = 0; i < lineCount; i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            // The last line, and any line that is empty or ends in '\n', is drawn as it is; every
            // other line was wrapped by the layout and gets justified.
            String line = text.substring(start, end);

            // 如果不是最后一行，且不包含换行符（\n），则进行对齐
            if (i == lineCount - 1 || !hasNoTrailingNewline(line)) {
                canvas.drawText(line, startX, baselineY, textPaint);
            } else {
                // Measures the line's natural width from the full text over [start, end), which
                // gives drawJustified the amount of space it has to spread.
                float lineWidth = Layout.getDesiredWidth(text, start, end, textPaint);
                drawJustified(canvas, line, lineWidth);
            }

            baselineY += getLineHeight();  // 更新基线Y坐标
        }
    }
}
