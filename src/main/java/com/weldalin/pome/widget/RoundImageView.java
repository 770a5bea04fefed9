/*
 * Clips an image view to a rectangle with rounded corners chosen by a numeric mode, and mode 0
 * draws it unclipped. Each draw wraps super.draw between a canvas save and a restore, clipping to
 * the path that updateClipPath keeps matched to the view's size.
 */
package com.weldalin.pome.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.weldalin.pome.R;
import com.weldalin.pome.util.Dimens;

public class RoundImageView extends AppCompatImageView {
    public Path clipPath;

    /**
     * 1 rounds every corner, 2 the left side, 3 the top, 4 the right, 5 the bottom and 6 only the
     * top-right. Other non-zero values match no case and leave the path empty.
     */
    public int roundMode;
    public int cornerRadius;

    /**
     * These are the values clipPath was built from. Because lastRoundMode begins at 0 and draw
     * skips updateClipPath in mode 0, the first call in any rounded mode always builds.
     */
    public int lastWidth;
    public int lastHeight;
    public int lastCornerRadius;
    private int lastRoundMode;

    public RoundImageView(Context context){
        this(context, null);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attributeSet){
        super(context, attributeSet);
        init(context, attributeSet);
    }

    private void init(Context context, AttributeSet attributeSet){
        TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.RoundImageView);
        // Indices 3 and 4 of the RoundImageView styleable give the mode, defaulting to 1, and the
        // radius in pixels, defaulting to Dimens.defaultRadius.
        roundMode = ta.getInt(3, 1);
        cornerRadius = ta.getDimensionPixelOffset(4, Dimens.defaultRadius);
        ta.recycle();

        clipPath = new Path();
        clipPath.setFillType(Path.FillType.EVEN_ODD);
    }

    @Override
    public void draw(Canvas canvas) {
        if (roundMode != 0){
            // The saved count lets restoreToCount undo exactly this clip after the image has been
            // drawn.
            int c = canvas.save();
            updateClipPath();
            canvas.clipPath(clipPath);
            super.draw(canvas);
            canvas.restoreToCount(c);
        }
        else {
            super.draw(canvas);
        }
    }

    public final void updateClipPath(){
        // The path is rebuilt only when the size, radius or roundMode changes.
        if (getWidth() == lastWidth && getHeight() == lastHeight && lastCornerRadius == cornerRadius
                && lastRoundMode == roundMode) return;
        lastWidth = getWidth();
        lastHeight = getHeight();
        lastCornerRadius = cornerRadius;
        lastRoundMode = roundMode;
        clipPath.reset();
        switch (roundMode){
            case 1://四周圆角
                clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight), cornerRadius, cornerRadius, Path.Direction.CW);
                break;
            case 2://左部圆角
                clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight),new float[]{cornerRadius, cornerRadius, 0, 0, 0, 0, cornerRadius, cornerRadius} ,Path.Direction.CW);
                break;
            case 3://上部圆角
                clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight),new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0} ,Path.Direction.CW);
                break;
            case 4://右部圆角
                // Radii are x,y pairs running clockwise from the top-left, so entries 2 to 5 round
                // the top-right and bottom-right corners.
                clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight),new float[]{0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0} ,Path.Direction.CW);
                break;
            case 5://下部圆角
                clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight),new float[]{0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius} ,Path.Direction.CW);
                break;
            case 6://右上角圆角
                clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight),new float[]{0, 0, cornerRadius, cornerRadius, 0, 0, 0, 0} ,Path.Direction.CW);
                break;
        }
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    /**
     * This takes effect at the next draw, where the changed mode forces the path to be rebuilt.
     */
    public void setRoundMode(int roundMode) {
        this.roundMode = roundMode;
    }
}
