/*
 * Clips a relative layout and all its content to a rectangle with selectable rounded corners, and
 * mode 0 means no clip. draw brackets super.draw with a canvas save, a clip to the shared Path and
 * a restore, and updateClipPath fits that Path to the current size.
 */
package com.weldalin.pome.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.weldalin.pome.R;
import com.weldalin.pome.util.Dimens;

public class RoundRelativeLayout extends RelativeLayout {
    /**
     * The modes are 1 for all corners, 2 for the left pair, 3 for the top pair, 4 for the right
     * pair, 5 for the bottom pair and 6 for the top-right alone. Other non-zero values reach
     * default and leave the path empty.
     */
    public int roundMode;
    public int cornerRadius;
    public Path clipPath;

    /**
     * These are the inputs of the last build. lastRoundMode starts at 0 while draw reaches
     * updateClipPath only in non-zero modes, so the first rounded draw always builds the path.
     */
    public int lastWidth;
    public int lastHeight;
    public int lastCornerRadius;
    private int lastRoundMode;

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * The path is rebuilt only when size, radius or roundMode changes.
     */
    public final void updateClipPath() {
        if (getWidth() == lastWidth && getHeight() == lastHeight && lastCornerRadius == cornerRadius
                && lastRoundMode == roundMode) return;

        lastWidth = getWidth();
        lastHeight = getHeight();
        lastCornerRadius = cornerRadius;
        lastRoundMode = roundMode;
        clipPath.reset();
        switch (roundMode) {
            case 1: //四周圆角
                clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight), cornerRadius, cornerRadius, Path.Direction.CW);
                break;
            case 2: //左部圆角
                // Each corner takes an x,y radius pair, in the order top-left, top-right,
                // bottom-right, bottom-left, and this array rounds the first and last.
                clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight),
                        new float[]{cornerRadius, cornerRadius, 0, 0, 0, 0, cornerRadius, cornerRadius}, Path.Direction.CW);
                break;
            case 3: //上部圆角
                clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight),
                        new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0}, Path.Direction.CW);
                break;
            case 4: //右部圆角
                clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight),
                        new float[]{0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0}, Path.Direction.CW);
                break;
            case 5: //下部圆角
                clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight),
                        new float[]{0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius}, Path.Direction.CW);
                break;
            case 6: //右上角圆角
                clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight),
                        new float[]{0, 0, cornerRadius, cornerRadius, 0, 0, 0, 0}, Path.Direction.CW);
                break;
            default:
                break;
        }
    }

    public final void init(Context context, AttributeSet attributeSet) {
        TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.RoundRelativeLayout);
        roundMode = ta.getInt(3, 1);
        // The mode and radius come from positions 3 and 4 of the RoundRelativeLayout styleable,
        // defaulting to 1 and to Dimens.defaultRadius in pixels.
        cornerRadius = ta.getDimensionPixelOffset(4, Dimens.defaultRadius);
        ta.recycle();

        clipPath = new Path();
        clipPath.setFillType(Path.FillType.EVEN_ODD);
        // Without this, a layout with no background is drawn through dispatchDraw alone and draw
        // never clips.
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        if (roundMode != 0) {
            int cc = canvas.save();
            updateClipPath();
            canvas.clipPath(clipPath);
            super.draw(canvas);
            // Restoring to the saved count removes the clip after super has drawn, so the parent's
            // canvas state is left unchanged.
            canvas.restoreToCount(cc);
        } else {
            super.draw(canvas);
        }
    }

    /**
     * This only stores the value, and the rebuild happens at the next draw.
     */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setRoundMode(int roundMode) {
        this.roundMode = roundMode;
    }
}
