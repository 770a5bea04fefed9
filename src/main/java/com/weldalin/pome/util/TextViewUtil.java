/*
 * Estimates how many lines a TextView's text would take by building a StaticLayout with the view's
 * own paint, spacing, break, hyphenation, justification and ellipsis settings. It also styles
 * substrings with a color, bold or a click listener. Clickable spans put LinkMovementMethod on the
 * view and store a String tag under R.id.text_view_tag, which getStoredTag reads back.
 */
package com.weldalin.pome.util;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.weldalin.pome.R;

/**
 * TextView 的布局估算、局部高亮和可点击文本处理。
 */
public abstract class TextViewUtil {
    public static String getStoredTag(TextView tv) {
        // The cast throws if something other than a String is stored under that key.
        return (String) tv.getTag(R.id.text_view_tag);
    }

    /**
     * 估算文本在给定宽度下的行数，不超过 maxLines
     */
    public static int countLines(TextView tv, int parentWidth) {
        int w = parentWidth;
        // Compound padding covers the padding plus compound drawables; a width of 1000 with 40 on
        // each side lays out at 920.
        w -= tv.getCompoundPaddingLeft() + tv.getCompoundPaddingRight();

        // 构建与 TextView 一致的 StaticLayout
        var layout = buildStaticLayout(tv, w);
        int realLines = layout.getLineCount();
        return Math.min(tv.getMaxLines(), realLines);
    }

    public static StaticLayout buildStaticLayout(TextView tv, int w) {
        // A maxLines of -1 is mapped to Integer.MAX_VALUE so the builder does not cap the line
        // count.
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(tv.getText(), 0, tv.getText().length(), tv.getPaint(), w)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
                .setLineSpacing(tv.getLineSpacingExtra(), tv.getLineSpacingMultiplier())
                .setIncludePad(tv.getIncludeFontPadding())
                .setBreakStrategy(tv.getBreakStrategy())
                .setHyphenationFrequency(tv.getHyphenationFrequency())
                .setMaxLines(tv.getMaxLines() == -1 ? Integer.MAX_VALUE : tv.getMaxLines());
        builder.setJustificationMode(tv.getJustificationMode());
        // Ellipsis is only mirrored for text with no key listener, and it uses the full layout
        // width.
        if (tv.getEllipsize() != null && tv.getKeyListener() == null) {
            builder.setEllipsize(tv.getEllipsize())
                    .setEllipsizedWidth(w);
        }
        return builder.build();
    }

    /**
     * 在字符串中的指定子字符串 highlight 上颜色 textColor 高亮显示
     *
     * @param textColor 符合 parseColor 规范的字符串
     */
    public static void highlightTextWithColor(TextView tv, String sourceString, String highlight, String textColor) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        highlightText(tv, sourceString, highlight, Color.parseColor(textColor), false);
    }

    public static void highlightText(TextView tv, String sourceString, String highlight, int textColor, boolean highlightBold) {
        SpannableStringBuilder sb = new SpannableStringBuilder(sourceString);
        // Only the first occurrence is styled; SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at
        // either edge unstyled.
        int start = sourceString.indexOf(highlight);
        int end = start + highlight.length();
        sb.setSpan(new ForegroundColorSpan(textColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (highlightBold) {
            sb.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(sb);
    }

    /** MyCommentDelegate's name for setClickableSpan. */
    public static void appendClickableSpan(TextView textView, SpannableStringBuilder sb, View.OnClickListener listener, int start, int end, int color, String tag) {
        setClickableSpan(textView, sb, listener, start, end, color, tag);
    }

    /**
     * Only puts the span on sb, so the caller must still set sb as the view's text; each call
     * overwrites the view's single stored tag.
     */
    public static void setClickableSpan(TextView textView, SpannableStringBuilder sb, View.OnClickListener listener, int start, int end, int color, String tag) {
        // 设置 SpannableString 可点击
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // 存储tag，方便使用
        textView.setTag(R.id.text_view_tag, tag);
        // 设置可点击范围
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ((TextView) widget).setHighlightColor(Color.TRANSPARENT);
                // The listener receives the captured textView; the highlight color is made
                // transparent first so no press background shows.
                listener.onClick(textView);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Only the color is set and super is not called, so the span text gets no
                // underline.
                ds.setColor(color);
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
