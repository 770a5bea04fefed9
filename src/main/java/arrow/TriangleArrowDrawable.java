/*
 * Draws a downward arrow that fills its bounds: a centred shaft runs from the top into a head
 * whose tip is at bottom centre and whose wings reach the left and right edges at half height. The
 * path is rebuilt only when the bounds size changes, and it is filled with the inherited paint.
 */
package arrow;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

import com.scwang.smart.drawable.PaintDrawable;

/**
 * @description 向下的三角箭头
 */
public class TriangleArrowDrawable extends PaintDrawable {

    /** 图像宽度 */
    public int lastWidth;
    /** 图像高度 */
    public int lastHeight;

    /**
     * Cached outline reused across draws. It is replaced only when the bounds size differs from
     * lastWidth and lastHeight.
     */
    public final Path arrowPath;
    
    public TriangleArrowDrawable() {
        this.lastWidth = 0;
        this.lastHeight = 0;
        this.arrowPath = new Path();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();
        // Both sizes start at 0, so 0x0 bounds never build the path and nothing visible is drawn.
        if (lastWidth != width || lastHeight != height) {
            // Shaft thickness is width scaled by 30/225 with integer division; for width 100,
            // 3000/225 gives 13.
            int arrowHeight = width * 30 / 225;
            arrowPath.reset();
            // 0.70710677 is √2/2, so delta is the 45° offset of the wing thickness; for
            // arrowHeight 30, delta is about 21.2 and tagDelta about 42.4.
            float delta = arrowHeight * 0.70710677F;
            float tagDelta = arrowHeight / 0.70710677F;
            arrowPath.moveTo(width / 2F, height);
            arrowPath.lineTo(0, height / 2F);
            arrowPath.lineTo(delta, height / 2F - delta);
            arrowPath.lineTo(width / 2F - arrowHeight / 2F, height - tagDelta - arrowHeight / 2F);
            arrowPath.lineTo(width / 2F - arrowHeight / 2F, 0);
            arrowPath.lineTo(width / 2F + arrowHeight / 2F, 0);
            arrowPath.lineTo(width / 2F + arrowHeight / 2F, height - tagDelta - arrowHeight / 2F);
            arrowPath.lineTo(width - delta, height / 2F - delta);
            arrowPath.lineTo(width, height / 2F);
            arrowPath.close();

            lastWidth = width;
            lastHeight = height;
        }
        canvas.drawPath(arrowPath, mPaint);
    }

}
