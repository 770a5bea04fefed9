/*
 * Builds a native ad card inside the BannerAdView frame once it is attached: a fixed-width media
 * area on the left and a column of title, description and call-to-action button on the right.
 * onAttachedToWindow posts the build so sizes exist, takes the first positive width among parent,
 * grandparent, itself and its measured width, caps it at 300dp and passes it to layoutWithWidth.
 * The rendered flag makes this happen once per instance, even across detach and re-attach. The
 * finished layout is then handed to the inherited decorateButton, bindButton and addCloseButton.
 */
package com.qualavan;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualavan.base.models.AdgainAdUnit;

public class NativeAdCard extends BannerAdView {
    /**
     * Set only after layoutWithWidth finishes; it is public and never reset in this class.
     */
    public boolean rendered = false;

    public NativeAdCard(final Context context , final AdgainAdUnit adgainAdUnit , final boolean videoAudioMute , final AdListener adListener) {
        super(context , adgainAdUnit , videoAudioMute , adListener);
    }

    @Override
    public void setup() {
        // The 75dp minimum height matches the card height that layoutWithWidth uses.
        setBackgroundColor(Color.WHITE);
        setMinimumHeight(DensityUtils.dpToPx(75.0f));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.rendered) {
            return;
        }

        // Posted so it runs after the pending layout pass, when parent and own widths are more
        // likely to be set.
        post(new Runnable() {
            @Override
            public void run() {
                // Checked again because each attach before the first runnable runs posts another
                // one; without it the card would be built twice.
                if (rendered) {
                    return;
                }

                int targetWidth = getParentWidth();
                if (targetWidth <= 0) {
                    targetWidth = getWidth();
                }
                // If every width is still 0 the card is built at width 0, and the media area still
                // takes its 100dp minimum.
                if (targetWidth <= 0) {
                    targetWidth = getMeasuredWidth();
                }

                layoutWithWidth(Math.min(targetWidth , DensityUtils.dpToPx(300.0f)));
                rendered = true;
            }
        });
    }

    /**
     * Tries the parent, then the grandparent, returning the first positive width; returns 0
     * otherwise or on any throwable.
     */
    private int getParentWidth() {
        try {
            ViewParent parent = getParent();
            if (parent instanceof View) {
                int width = ((View) parent).getWidth();
                if (width > 0) {
                    return width;
                }
            }

            if (parent != null && parent.getParent() instanceof View) {
                int width = ((View) parent.getParent()).getWidth();
                if (width > 0) {
                    return width;
                }
            }
        } catch (Throwable ignored) {
        }
        return 0;
    }

    private void layoutWithWidth(int cardWidth) {
        // 清除已有的子视图，避免重复添加
        this.removeAllViews();

        // Fixed 150 and 75 passed to whichever media view factory is used below.
        int originalWidth = 150;
        int originalHeight = 75;

        // 设置自身宽度
        this.setMinimumWidth(cardWidth);
        this.requestLayout();

        // 确保卡片不超过广告尺寸上限
        int maxCardWidth = Math.min(cardWidth, DensityUtils.dpToPx(300.0f));
        // 左侧媒体区域宽度：至少 100dp，否则取卡片宽度的一半
        int leftWidth = Math.max(DensityUtils.dpToPx(100.0f), maxCardWidth / 2);
        // The left area is half the capped width but at least 100dp: a 300dp card gives 150dp, a
        // 160dp card gives 100dp, and the right column takes the rest.
        int cardHeight = DensityUtils.dpToPx(75.0f);

        final LinearLayout rootContainer = new LinearLayout(this.getContext());
        rootContainer.setOrientation(LinearLayout.HORIZONTAL);
        rootContainer.setBackgroundColor(0xFFFFFFFF); // 设置背景为白色
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        this.addView(rootContainer, rootParams);

        FrameLayout leftContainer = new FrameLayout(this.getContext());
        // Weight 0 keeps the media area at exactly leftWidth by 75dp.
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(
                leftWidth,
                cardHeight ,
                0
        );
        rootContainer.addView(leftContainer, leftParams);

        View mediaView;
        // For video ads the blurred image is added first, so the FrameLayout draws it beneath the
        // content view; image ads get only the poster view.
        if (adUnit.isVideoAd()) {
            mediaView = this.createContentView(originalWidth, originalHeight);
            ImageView blurBackground = new ImageView(this.getContext());
            FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            );
            leftContainer.addView(blurBackground, bgParams);
            this.loadBlurredBackground(blurBackground);
        } else {
            mediaView = this.createPosterView(originalWidth, originalHeight);
        }

        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        contentParams.gravity = Gravity.CENTER;
        leftContainer.addView(mediaView, contentParams);

        // 右侧容器：标题、描述、按钮
        LinearLayout rightContainer = new LinearLayout(this.getContext());
        rightContainer.setOrientation(LinearLayout.VERTICAL);
        rightContainer.setGravity(Gravity.TOP);  // 上对齐
        int padding = DensityUtils.dpToPx(8.0f);
        rightContainer.setPadding(padding, DensityUtils.dpToPx(4.0f), padding, DensityUtils.dpToPx(4.0f));  // 设置 padding
        // Zero width with weight 1 gives the text column all width left after the media area.
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT,
                1
        );
        rootContainer.addView(rightContainer, rightParams);

        // 标题 TextView
        TextView titleText = new TextView(this.getContext());
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleText.setTextColor(Color.BLACK);
        titleText.setMaxLines(1);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setGravity(Gravity.CENTER);  // 居中
        String title = getAdUnit().getTitle();
        // A null or empty title shows the placeholder Title.
        titleText.setText(TextUtils.isEmpty(title) ? "Title" : title);

        // 标题放在上方，占据剩余空间
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                1
        );
        // Title and description each take height 0 with weight 1, splitting equally the height
        // left after the padding and the 24dp button with its 2dp top margin.
        rightContainer.addView(titleText, titleParams);

        // 描述 TextView
        TextView descText = new TextView(this.getContext());
        descText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        descText.setTextColor(0xFF666666);  // 灰色文字
        descText.setMaxLines(1);
        descText.setEllipsize(TextUtils.TruncateAt.END);
        descText.setGravity(Gravity.CENTER);  // 居中
        String desc = getAdUnit().getDesc();
        descText.setText(TextUtils.isEmpty(desc) ? "拼着买，更实惠" : desc);

        // 描述放在标题下方，占据剩余空间
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0,
                1
        );
        rightContainer.addView(descText, descParams);

        // 按钮
        Button button = this.createButton();
        // The label comes from the inherited getCallToAction.
        button.setText(this.getCallToAction());
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);  // 字号12sp
        button.setPadding(DensityUtils.dpToPx(12.0f), DensityUtils.dpToPx(3.0f), DensityUtils.dpToPx(12.0f), DensityUtils.dpToPx(3.0f));
        button.setAllCaps(false);
        button.setGravity(Gravity.CENTER);  // 居中

        // 按钮背景颜色（使用 GradientDrawable 支持圆角）
        // 颜色: #1966FF, 圆角: 20dp
        try {
            android.graphics.drawable.GradientDrawable drawable = new android.graphics.drawable.GradientDrawable();
            drawable.setColor(0xFF1966FF);  // 背景颜色
            drawable.setCornerRadius(DensityUtils.dpToPx(20.0f));  // 圆角 20dp
            button.setBackground(drawable);
        } catch (Exception e) {
            // 降级方案：使用纯色背景（不支持圆角）
            button.setBackgroundColor(0xFF1966FF);
        }

        // 按钮放在底部，高度24dp
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                DensityUtils.dpToPx(24.0f)  // 按钮高度24dp
        );
        buttonParams.gravity = Gravity.CENTER;  // 按钮自身居中
        buttonParams.setMargins(0, DensityUtils.dpToPx(2.0f), 0, 0);  // 顶部间距
        rightContainer.addView(button, buttonParams);

        // 装饰按钮
        this.decorateButton(button);
        // 绑定卡片与按钮的点击
        this.bindButton(rootContainer, button);
        this.addCloseButton();
    }
}
