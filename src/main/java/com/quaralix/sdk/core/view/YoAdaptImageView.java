/*
 * Shows a drawable at a fixed width-to-height ratio, 16:9 unless the img_wh_ratio attribute or
 * setRatio overrides it. onMeasure sizes the view from that ratio, and onDraw builds a matrix that
 * scales the image to cover the padded content area while keeping it centred. The matrix is
 * rebuilt only when the drawable or content size changes; setRatio and new images reset the cached
 * sizes to force a rebuild.
 */
package com.quaralix.sdk.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.quaralix.sdk.multi.pack.R;

public class YoAdaptImageView extends AppCompatImageView {

    /**
     * The four last-size fields are the key of the cached matrix. -1 means nothing is cached.
     */
    public int lastDrawableHeight = -1;

    public int lastDrawableWidth = -1;

    public int lastViewHeight = -1;

    public int lastViewWidth = -1;

    public final Matrix matrix = new Matrix();

    /**
     * This ratio is width divided by height, so 16/9 is about 1.778.
     */
    public float ratio = 16.0F / 9.0F;

    public YoAdaptImageView(Context context) {
        this(context, null);
    }

    public YoAdaptImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YoAdaptImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public void setRatio(float ratio) {
        if (this.ratio != ratio) {
            this.ratio = ratio;
            // The ratio is not part of the cache key, so the cache must be cleared here or onDraw
            // would keep the old matrix.
            resetCache();
            requestLayout();
            invalidate();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width, height;

        // With an exact width of 1080 and ratio 16/9, height is 607 and width is recomputed as
        // 1079, after truncation both ways. If the height is also exactly 500, height becomes 500
        // and width 888.
        if (widthMode == MeasureSpec.EXACTLY) {
            // 宽度限制优先
            height = (int) (widthSize / ratio);
            if (heightMode == MeasureSpec.EXACTLY) {
                // 宽高都指定的情况，选择合适的缩放比例
                height = Math.min(height, heightSize);
            }
            width = (int) (height * ratio);
        } else {
            // 高度限制优先
            if (heightMode == MeasureSpec.EXACTLY) {
                width = (int) (heightSize * ratio);
                if (widthMode == MeasureSpec.EXACTLY) {
                    width = Math.min(width, widthSize);
                }
            } else {
                // When neither side is exact, the full screen width is taken, ignoring any AT_MOST
                // limit. With a 1080 px screen and 16/9, the view measures 1080 by 607.
                width = getResources().getDisplayMetrics().widthPixels;
            }

            height = (int) (width / ratio);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            super.onDraw(canvas);
            return;
        }

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        int contentWidth = getWidth() - paddingLeft - paddingRight;
        int contentHeight = getHeight() - paddingTop - paddingBottom;

        int drawableW = drawable.getIntrinsicWidth();
        int drawableH = drawable.getIntrinsicHeight();
        if (drawableW <= 0 || drawableH <= 0) {
            super.onDraw(canvas);
            return;
        }

        // 判断条件：Drawable尺寸变化、View尺寸变化、或首次绘制
        if (drawableW != lastDrawableWidth ||
            drawableH != lastDrawableHeight ||
            contentWidth != lastViewWidth ||
            contentHeight != lastViewHeight) {

            matrix.reset();
            float imgRatio = (float) drawableW / drawableH;
            float scale;

            // 按宽高比缩放
            float dx = paddingLeft;
            float dy = paddingTop;
            // An image wider than the target ratio is fitted to the content height and centred
            // horizontally, so negative dx crops its sides. For example, 1920x800 in 1080x607
            // gives a scale of about 0.759, a scaled width of about 1457 and a dx of about -188.
            // Narrower images are fitted to width and cropped top and bottom.
            if (imgRatio > ratio) {
                scale = (float) contentHeight / drawableH;
                dx += (contentWidth - drawableW * scale) * 0.5f;
            } else {
                scale = (float) contentWidth / drawableW;
                dy += (contentHeight - drawableH * scale) * 0.5f;
            }

            matrix.setScale(scale, scale);
            matrix.postTranslate(dx, dy);

            lastDrawableWidth = drawableW;
            lastDrawableHeight = drawableH;
            lastViewWidth = contentWidth;
            lastViewHeight = contentHeight;
        }
        // Applied on every draw, even when the cached matrix is reused, so the image always uses
        // this matrix.
        setImageMatrix(matrix); // 总是设置Matrix，确保生效
        super.onDraw(canvas);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Drawable变化，重置缓存，强制重算
        resetCache();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetCache();
    }

    public final void resetCache() {
        // The super constructor may call this before the matrix field is initialized.
        if (matrix != null) {
            matrix.reset();
        }
        // -1 can never equal a real size, so the next onDraw always rebuilds the matrix.
        lastDrawableWidth = lastDrawableHeight = lastViewWidth = lastViewHeight = -1;
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        if (context != null) {
            TypedArray a = null;
            try {
                a = context.obtainStyledAttributes(attrs, R.styleable.YoAdaptImageView);
                float viewRatio = a.getFloat(R.styleable.YoAdaptImageView_img_wh_ratio, 0.0f);
                // Zero, a negative value or a missing attribute keeps the 16:9 default, and any
                // error while reading it is swallowed.
                if (viewRatio > 0) {
                    this.ratio = viewRatio;
                }
            } catch (Exception ignored) {
            } finally {
                if (a != null) {
                    a.recycle();
                }
            }
        }
        // ImageView applies setImageMatrix only under the MATRIX scale type, so onDraw's matrix
        // depends on this.
        setScaleType(ScaleType.MATRIX);
    }
}
