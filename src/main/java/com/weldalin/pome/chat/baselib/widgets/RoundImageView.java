/*
 * Draws the drawable clipped to a circle or a rounded rectangle by painting it with a BitmapShader
 * instead of calling ImageView's drawing. In circle mode onMeasure sets diameter and radius. In
 * round-rect mode onSizeChanged builds roundRect. onDraw rebuilds the shader on every frame
 * through updateShader, which scales the bitmap from those values. Only type and borderRadius are
 * saved with instance state.
 */
package com.weldalin.pome.chat.baselib.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;

import com.weldalin.pome.chat.R;

public class RoundImageView extends ImageView {

    public static final int CIRCLE = 0;
    public static final int ROUND_RECT = 1;

    private static final String STATE_INSTANCE = "state_instance";
    private static final String STATE_TYPE = "state_type";
    private static final String STATE_BORDER_RADIUS = "state_border_radius";

    // 0 为CENTER_CROP,1为CENTER_INSIDE
    private static final int SCALE_CENTER_CROP = 0;
    private static final int SCALE_CENTER_INSIDE = 1;


    /**
     * Per-corner rounding for ROUND_RECT; a false flag makes onDraw cover that corner with a
     * square whose side is borderRadius.
     */
    public boolean topLeft = true;
    public boolean topRight = true;
    public boolean bottomLeft = true;
    public boolean bottomRight = true;

    public int type = CIRCLE;
    public int scale = SCALE_CENTER_CROP;
    /**
     * Set only by onMeasure in CIRCLE mode; radius is half the diameter rounded down, so a
     * diameter of 201 gives 100.
     */
    public int diameter;
    public int radius;

    /**
     * Corner radius in pixels; the XML value is already pixels, while setBorderRadius takes dp.
     */
    public int borderRadius;
    public Paint paint;
    public RectF roundRect;

    public BitmapShader shader;
    public Matrix matrix;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Missing attributes fall back to circle, CENTER_INSIDE scaling, all four corners rounded and
     * a 10 dp radius.
     */
    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        matrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        type = typedArray.getInt(R.styleable.RoundImageView_type, CIRCLE);
        scale = typedArray.getInt(R.styleable.RoundImageView_scale, SCALE_CENTER_INSIDE);
        topLeft = typedArray.getBoolean(R.styleable.RoundImageView_top_left, true);
        topRight = typedArray.getBoolean(R.styleable.RoundImageView_top_right, true);
        bottomLeft = typedArray.getBoolean(R.styleable.RoundImageView_bottom_left, true);
        bottomRight = typedArray.getBoolean(R.styleable.RoundImageView_bottom_right, true);
        borderRadius = typedArray.getDimensionPixelSize(R.styleable.RoundImageView_borderRadius, dpToPx(10));
        typedArray.recycle();
    }

    /**
     * Truncates toward zero: 10 dp at density 2.75 is 27.5, returned as 27.
     */
    public final int dpToPx(int dpValue) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, metrics);
    }

    public final Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            // A non-bitmap drawable without a positive intrinsic size uses the view size, because
            // createBitmap rejects zero or negative dimensions.
            int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(getWidth(), 1);
            int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(getHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            return bitmap;
        }
    }

    /**
     * With no drawable this returns early and leaves the previous shader on the paint.
     */
    public final void updateShader() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        Bitmap bitmap = drawableToBitmap(drawable);
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (type == CIRCLE) {
            float scale;
            // Scales the shorter bitmap side to the diameter. Diameter 200 with a 400x100 bitmap
            // gives scale 2.0, an 800x200 image. The shader is not translated, so the circle shows
            // its left 200x200.
            int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
            scale = diameter * 1.0F / size;
            matrix.setScale(scale, scale);
        } else if (type == ROUND_RECT) {
            // A 300x200 view with a 600x200 bitmap gives scaleX 0.5 and scaleY 1.0.
            float scaleX = getWidth() * 1.0F / bitmap.getWidth();
            float scaleY = getHeight() * 1.0F / bitmap.getHeight();
            float scale = Math.max(scaleX, scaleY);
            // CENTER_CROP applies the larger factor to both axes: the 600x200 above keeps its
            // ratio, covers the view and overflows to the right. CENTER_INSIDE applies each factor
            // to its own axis, so the image becomes exactly 300x200.
            if (this.scale == SCALE_CENTER_CROP) {
                matrix.setScale(scale, scale);
            } else if (this.scale == SCALE_CENTER_INSIDE) {
                matrix.setScale(scaleX, scaleY);
            }
        }
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
    }

    /**
     * Nothing is drawn while there is no drawable.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }
        updateShader();
        if (type == ROUND_RECT) {
            // roundRect exists only if type was ROUND_RECT when onSizeChanged or setType last ran.
            canvas.drawRoundRect(roundRect, borderRadius, borderRadius, paint);
            // Each square is filled from the same shader, so it restores the image pixels that the
            // rounding cut away.
            if (!topLeft)
                canvas.drawRect(0, 0, borderRadius, borderRadius, paint);
            if (!topRight)
                canvas.drawRect(roundRect.right - borderRadius, 0, roundRect.right, borderRadius, paint);
            if (!bottomLeft)
                canvas.drawRect(0, roundRect.bottom - borderRadius, borderRadius, roundRect.bottom, paint);
            if (!bottomRight)
                canvas.drawRect(roundRect.right - borderRadius, roundRect.bottom - borderRadius, roundRect.right, roundRect.bottom, paint);
        } else {
            // 绘制成圆形
            canvas.drawCircle(radius, radius, radius, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The view becomes a square on its smaller side, e.g. 300x200 becomes 200x200 with radius
        // 100.
        if (type == CIRCLE) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            diameter = Math.min(width, height);
            radius = diameter / 2;
            setMeasuredDimension(diameter, diameter);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // The wrapped ImageView state is restored before the fields of this view.
            super.onRestoreInstanceState(bundle.getParcelable(STATE_INSTANCE));
            type = bundle.getInt(STATE_TYPE);
            borderRadius = bundle.getInt(STATE_BORDER_RADIUS);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(STATE_INSTANCE, super.onSaveInstanceState());
        bundle.putInt(STATE_TYPE, type);
        bundle.putInt(STATE_BORDER_RADIUS, borderRadius);
        return bundle;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (type == ROUND_RECT) {
            roundRect = new RectF(0, 0, w, h);
        }
    }

    /**
     * Takes dp, unlike the XML attribute.
     */
    public void setBorderRadius(int borderRadius) {
        this.borderRadius = dpToPx(borderRadius);
        invalidate();
    }

    /**
     * An int overload beside ImageView's setScaleType(ScaleType); values other than the two scale
     * constants are ignored.
     */
    public void setScaleType(int scale) {
        if (scale != SCALE_CENTER_CROP && scale != SCALE_CENTER_INSIDE) {
            return;
        }
        this.scale = scale;
        invalidate();
    }

    public void setType(int type) {
        if (type != ROUND_RECT && type != CIRCLE) {
            return;
        }
        this.type = type;
        // Builds the rect from the current size, so onDraw has one before the next size change.
        if (type == ROUND_RECT) {
            roundRect = new RectF(0, 0, getWidth(), getHeight());
        }
        invalidate();
    }
}
