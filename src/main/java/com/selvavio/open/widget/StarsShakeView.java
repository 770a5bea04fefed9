/*
 * Draws a circular badge holding a hand or phone icon that repeatedly rocks from side to side.
 * dispatchDraw paints a filled circle and an outer ring, plus an inner ring in style 2, behind the
 * child ImageView, and onMeasure shrinks that image by iconSpacing dp. startShake builds a 1100 ms
 * rotation sequence, and each time it ends the main-thread handler starts it again after 500 ms.
 * stopShake cancels it and clears pending restarts, and release also drops the handler so no
 * further restarts can be queued.
 */
package com.selvavio.open.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.selvavio.impl.AdUtils;
import com.selvavio.core.logging.Timber;
import com.selvavio.deeplink.AttrIdMap;
import com.selvavio.deeplink.DisplayUtils;

import java.util.ArrayList;

public class StarsShakeView extends FrameLayout {

    public ImageView iconView;
    /**
     * Kept for setImageStyle, which resolves drawables by name against it.
     */
    public Context hostContext;

    /**
     * Read from the stars_shake_isDrawCircle attribute, default true. When false, dispatchDraw
     * draws only the icon.
     */
    public boolean drawCircle;

    /**
     * Style 1 selects the gentler easing curve and the hand icon. Style 2 selects the other curve,
     * the phone icon and an extra inner ring.
     */
    public int shakeStyle;

    /**
     * In dp: onMeasure subtracts it from the smaller side to size the icon, and zero or less
     * leaves the icon at full size.
     */
    public int iconSpacing;

    public int bgColor;

    /**
     * Rebuilt by every startShake. The restart logic checks it for null, so clearing it stops the
     * repeat cycle.
     */
    public Animator shakeAnimator;

    public int handIconRes;

    public int outerColor;
    public float outerStrokeWidth;

    /**
     * Pixel inset of the inner ring from the outer ring, set from 10 dp.
     */
    public float innerCircleOffset;
    public int innerColor;
    public float innerStrokeWidth;

    /**
     * One Paint shared by all three circles. Each setter resets it first, so no style or stroke
     * carries over between circles.
     */
    public final Paint circlePaint = new Paint();

    /**
     * Bound to the main looper so restarts run on the UI thread. Message 0 restarts the current
     * animator, message 1 is accepted and ignored, and any other message returns false.
     */
    public Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 0:
                        if (shakeAnimator != null) {
                            shakeAnimator.start();
                        }
                        return true;
                    case 1:
                        return true;
                }
            } catch (Exception ex) {
                Timber.e(ex);
            }
            return false;
        }
    });

    public StarsShakeView(Context context) {
        this(context, null, 0);
    }

    public StarsShakeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarsShakeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * Attribute names are turned into ids at run time by AttrIdMap, and each value is read at the
     * index AttrIdMap reports for that name. Everything runs in one try block, so an exception
     * skips all later steps, including creating iconView, and is only logged.
     */
    public final void readAttributes(Context context, @Nullable AttributeSet attrs) {
        try {
            ArrayList<String> attrArrays = new ArrayList<>();
            attrArrays.add("stars_shake_iconSpacing");
            attrArrays.add("stars_shake_isDrawCircle");// true
            int[] attrs_ids = AttrIdMap.AttrIdMapHolder.INSTANCE.buildAttrIds(context, attrArrays);
            TypedArray a = context.obtainStyledAttributes(attrs, attrs_ids);
            iconSpacing = a.getInt(AttrIdMap.AttrIdMapHolder.INSTANCE.getIndex("stars_shake_iconSpacing"), 0);
            drawCircle = a.getBoolean(AttrIdMap.AttrIdMapHolder.INSTANCE.getIndex("stars_shake_isDrawCircle"), true);
            a.recycle();

            hostContext = context;
            outerStrokeWidth = 1.0f;
            outerColor = Color.parseColor("#4DFFFFFF");
            bgColor = Color.parseColor("#66000000");
            shakeStyle = 1;
            innerColor = Color.parseColor("#B3FFFFFF");
            innerStrokeWidth = 1.0f;
            // Looked up by name in the host package. getIdentifier returns 0 when no such drawable
            // exists.
            handIconRes = context.getResources().getIdentifier("starsad_ic_shake_hand", "drawable", context.getPackageName());
            innerCircleOffset = DisplayUtils.dpToPx(10);

            iconView = new ImageView(getContext());
            iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            addView(iconView, params);
            iconView.setImageResource(handIconRes);

        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    /**
     * Returns null for a null view, which startShake treats as nothing to play.
     */
    public final Animator createShakeAnimator(View mShakeView) {
        if (mShakeView == null)
            return null;
        Interpolator interpolator = null;
        if (shakeStyle == 1) {
            interpolator = PathInterpolatorCompat.create(0.22f, 0.59f, 0.36f, 1f);

        } else {
            interpolator = PathInterpolatorCompat.create(0.33f, 0.f, 0.36f, 1f);

        }
        AnimatorSet mMoveDown = new AnimatorSet();
        if (interpolator == null) interpolator = PathInterpolatorCompat.create(0.22f, 0.59f, 0.36f, 1f);
        {
            // The alpha 1→1 step changes nothing visible and works as a 300 ms pause before each
            // swing.
            ObjectAnimator oa1 = ObjectAnimator.ofFloat(mShakeView, "alpha", 1f, 1f).setDuration(300);
            ObjectAnimator oa2 = ObjectAnimator.ofFloat(mShakeView, "rotation", 0f, 16f).setDuration(100);
            ObjectAnimator oa3 = ObjectAnimator.ofFloat(mShakeView, "rotation", 16f, -16f).setDuration(200);
            oa3.setInterpolator(interpolator);
            ObjectAnimator oa4 = ObjectAnimator.ofFloat(mShakeView, "rotation", -16f, 16f).setDuration(200);
            ObjectAnimator oa5 = ObjectAnimator.ofFloat(mShakeView, "rotation", 16f, -16f).setDuration(200);
            oa5.setInterpolator(interpolator);
            ObjectAnimator oa6 = ObjectAnimator.ofFloat(mShakeView, "rotation", -16f, 0f).setDuration(100);
            // The steps play one after another: 300 + 100 + 200 + 200 + 200 + 100 = 1100 ms per
            // cycle, swinging 16 degrees each way and ending upright at 0.
            mMoveDown.playSequentially(oa1, oa2, oa3, oa4, oa5, oa6);
        }
        return mMoveDown;
    }

    /**
     * With the handler gone, onAnimationEnd can no longer schedule a repeat, and a later
     * startShake plays only a single cycle.
     */
    public void release() {
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }

            if (this.shakeAnimator != null) {
                this.shakeAnimator.cancel();
                this.shakeAnimator = null;
            }
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    private void setBgCirclePaint(final Paint paint) {
        paint.reset();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        paint.setAntiAlias(true);
    }

    private void setIconDrawableRes(final int resId) {
        this.iconView.setImageResource(resId);
    }

    private void setInnerCirclePaint(final Paint paint) {
        paint.reset();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(innerStrokeWidth);
        paint.setColor(innerColor);
        paint.setAntiAlias(true);
    }

    private void setOuterCirclePaint(final Paint paint) {
        paint.reset();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(outerStrokeWidth);
        paint.setColor(outerColor);
        paint.setAntiAlias(true);
    }

    /**
     * Any running animator is cancelled first. Its listener puts the icon back at rotation 0
     * before the new sequence starts.
     */
    public void startShake() {
        try {
            if (shakeAnimator != null) {
                shakeAnimator.cancel();
                shakeAnimator = null;
            }
            shakeAnimator = createShakeAnimator(iconView);
            if (shakeAnimator != null) {
                // The listener belongs to this one animator instance. On cancel it resets the tilt
                // so a stopped icon is left upright.
                shakeAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        try {
                            iconView.setRotation(0);
                        } catch (Exception ex) {
                            Timber.e(ex);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        try {
                            // repeat the shake after a short pause
                            if (shakeAnimator != null) {
                                if (handler != null)
                                    handler.sendMessageDelayed(handler.obtainMessage(0), 500);
                            }
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                    }
                });
                shakeAnimator.start();
            }
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    /**
     * The animator is kept, so message 0 can still start it if a restart slips through. Cancelling
     * a running animator fires onAnimationEnd, which queues a restart, and clearing the handler
     * after the cancel removes that message.
     */
    public void stopShake() {
        try {
            if (shakeAnimator != null) {
                shakeAnimator.cancel();
            }
            if (handler != null)
                this.handler.removeCallbacksAndMessages(null);
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    /**
     * The circles are drawn before super.dispatchDraw so the icon appears on top. Example: a
     * 100×80 view gets radius 40 centered at (50, 40), and the stroked outer ring straddles the
     * edge.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        if (drawCircle) {
            float radius = Math.min(getWidth(), getHeight()) / 2f;
            float centerX = getWidth() / 2f;
            float centerY = getHeight() / 2f;

            setBgCirclePaint(circlePaint);
            canvas.drawCircle(centerX, centerY, radius, circlePaint);

            setOuterCirclePaint(circlePaint);
            canvas.drawCircle(centerX, centerY, radius, circlePaint);
            if (shakeStyle == 2) {
                setInnerCirclePaint(circlePaint);
                // The inner ring's radius shrinks by innerCircleOffset. If the view is smaller
                // than twice that offset, the radius is negative.
                canvas.drawCircle(centerX, centerY, radius - innerCircleOffset, circlePaint);
            }
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // FrameLayout first measures the icon at full size from its MATCH_PARENT params. The icon
        // is then re-measured as a centered square.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        if (this.iconSpacing > 0 && width > 0 && height > 0) {
            // Example: at density 2, a 100×100 px view with iconSpacing 10 (20 px) gives an 80 px
            // icon. If the result is zero or less, the full-size measurement is kept.
            int imageSize = Math.min(width, height) - DisplayUtils.dpToPx(iconSpacing);
            if (imageSize > 0) {// 居中
                int imageSpec = MeasureSpec.makeMeasureSpec(imageSize, MeasureSpec.EXACTLY);
                iconView.measure(imageSpec, imageSpec);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) iconView.getLayoutParams();
                if (lp.width == imageSize && lp.height == imageSize) {
                } else {
                    // Fixing the layout params keeps the icon square at this size in later measure
                    // passes too.
                    lp.width = imageSize;
                    lp.height = imageSize;
                }
            }
        }
    }

    public void setIconSpacing(int iconSpacing) {
        this.iconSpacing = iconSpacing;
    }

    /**
     * The style is stored even for values other than 1 and 2. Those keep the current icon but
     * still switch the animation curve and leave out the inner ring.
     */
    public final void setImageStyle(int style) {
        this.shakeStyle = style;
        int resId;
        if (shakeStyle == 1) {
            resId = AdUtils.getDrawableId(hostContext, "starsad_ic_shake_hand");
        } else if (shakeStyle == 2) {
            resId = AdUtils.getDrawableId(hostContext, "starsad_ic_shake_phone");
        } else {
            return;
        }
        setIconDrawableRes(resId);
    }
}
