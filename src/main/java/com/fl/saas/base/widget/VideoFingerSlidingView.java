/*
 * Shows a finger guide image that loops through a translation animation while its window is
 * visible, and reports a tap or drag to a SlidingListener. Touches go from onTouch into a
 * GestureDetector. onDown clears isCallback, and then the first single tap, or a drag from the
 * down point past slidingThreshold on either axis, fires onSliding once for that gesture. Window
 * visibility starts the animator through a post and cancels it when hidden. Detaching drops the
 * animator so the next showing builds a new one.
 */
package com.fl.saas.base.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fl.saas.common.util.ImageLoader;
import com.fl.saas.common.util.ViewHelper;
import com.fl.saas.config.utils.DeviceUtil;
import com.fl.saas.s2s.R;

public class VideoFingerSlidingView extends FrameLayout implements View.OnTouchListener {

    public VideoFingerSlidingView(@NonNull Context context) {
        this(context, null);
    }

    public VideoFingerSlidingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoFingerSlidingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // createView runs in the constructor, so mImageView and mGestureDetector exist before any
        // touch or visibility callback can arrive.
        createView();
    }

    public ImageView mImageView;
    public GestureDetector mGestureDetector;
    public Animator mAnimator;

    /**
     * Pixel distance that the absolute drag from the down point must exceed; setSlidingListener
     * replaces it with twice the value passed in.
     */
    public int slidingThreshold = 100; //滑动阈值
    /**
     * True once onSliding has fired in the current gesture, blocking repeats until the next
     * onDown.
     */
    public boolean isCallback = false;
    /**
     * Written on each window visibility change; the animation end listener restarts the loop only
     * while it is true.
     */
    public boolean isVisibility = false;


    public void createView() {
        View view = ViewHelper.inflate(getContext(), R.layout.yd_saas_view_video_sliding_spread);
        mImageView = view.findViewById(R.id.iv_finger);
        ImageLoader.loadImage("https://assets.example/imgs/yd_saas_spread_guide.webp", mImageView);
        addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(@NonNull MotionEvent e) {
                // Returning true makes onTouch consume ACTION_DOWN, so this view keeps receiving
                // the rest of the gesture; clearing the flag lets each new gesture fire once.
                isCallback = false;
                return true;
            }

            @Override
            public void onShowPress(@NonNull MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent e) {
                // A plain tap counts the same as a slide; without a listener nothing fires and
                // isCallback stays false.
                if (mSlidingListener != null) {
                    mSlidingListener.onSliding();
                    isCallback = true;
                }
                return true;
            }

            @Override
            public boolean onScroll(@NonNull MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
                //滑动方向响应
                if (isCallback) {
                    return true;
                }
                // Distances run from the gesture's first event e1, not from the previous scroll
                // step: with the default 100, a drag of 101 px right and 5 px down fires.
                float dx = Math.abs(e2.getX() - e1.getX());
                float dy = Math.abs(e2.getY() - e1.getY());
                if (dx > slidingThreshold || dy > slidingThreshold) {
                    if (mSlidingListener != null) {
                        mSlidingListener.onSliding();
                        isCallback = true;
                    }
                }

                return true;
            }

            @Override
            public void onLongPress(@NonNull MotionEvent e) {

            }

            @Override
            public boolean onFling(@NonNull MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {
                // Flings are consumed without firing, so only distance seen in onScroll counts.
                return true;
            }
        });
        setOnTouchListener(this);
        setFocusable(true);
        setClickable(true);
        setLongClickable(true);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nulling the animator after the cancel makes playAnimator build a fresh set on the next
        // visible showing.
        cancelAnimator();
        mAnimator = null;
    }

    private void cancelAnimator() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    private Animator createAnimatorSet(View view, long time, float maxOffset) {
        if (view == null) {
            return null;
        }
        view.setPivotX(view.getMeasuredHeight() / 2f);
        view.setPivotY(view.getMeasuredWidth() / 2f);
        AnimatorSet animatorSet = new AnimatorSet();
        // Eight legs play in order: right by maxOffset and back, down and back, left and back, up
        // and back. tY1, tXR1 and tYR1 each wait 200 ms first. With 400 ms legs, one pass takes
        // 8×400 + 3×200 = 3800 ms, after the 400 ms set delay.
        final ObjectAnimator tX1 = ObjectAnimator.ofFloat(view, "translationX", 0f, maxOffset);
        tX1.setDuration(time);
        final ObjectAnimator tX2 = ObjectAnimator.ofFloat(view, "translationX", maxOffset, 0f);
        tX2.setDuration(time);
        final ObjectAnimator tY1 = ObjectAnimator.ofFloat(view, "translationY", 0f, maxOffset);
        tY1.setDuration(time);
        tY1.setStartDelay(200);
        final ObjectAnimator tY2 = ObjectAnimator.ofFloat(view, "translationY", maxOffset, 0f);
        tY2.setDuration(time);

        final ObjectAnimator tXR1 = ObjectAnimator.ofFloat(view, "translationX", 0f, -maxOffset);
        tXR1.setDuration(time);
        tXR1.setStartDelay(200);
        final ObjectAnimator tXR2 = ObjectAnimator.ofFloat(view, "translationX", -maxOffset, 0f);
        tXR2.setDuration(time);
        final ObjectAnimator tYR1 = ObjectAnimator.ofFloat(view, "translationY", 0f, -maxOffset);
        tYR1.setDuration(time);
        tYR1.setStartDelay(200);
        final ObjectAnimator tYR2 = ObjectAnimator.ofFloat(view, "translationY", -maxOffset, 0f);
        tYR2.setDuration(time);
        animatorSet.playSequentially(tX1, tX2, tY1, tY2, tXR1, tXR2, tYR1, tYR2);
        animatorSet.setStartDelay(400);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancel also delivers onAnimationEnd, so this visibility check is what stops a
                // cancelled set from restarting itself.
                if (isVisibility) {
                    animation.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (mImageView != null) {
                    mImageView.setRotation(0f);
                }
            }
        });
        return animatorSet;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A true result here skips the frame's own onTouchEvent, and with it the normal click
        // handling.
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Recorded before anything is scheduled, so the end listener sees the current state.
        isVisibility = visibility == VISIBLE;
        if (visibility == VISIBLE) {
            mImageView.post(this::playAnimator);
        } else {
            cancelAnimator();
        }
    }


    private void playAnimator() {
        // The set is built once and reused across visibility changes until detach clears it; the
        // isRunning check avoids restarting a set that is already playing.
        if (mAnimator == null) {
            mAnimator = createAnimatorSet(mImageView, 400, DeviceUtil.dip2px(10));
        }
        if (!mAnimator.isRunning()) {
            mAnimator.start();
        }
    }

    public SlidingListener mSlidingListener;

    /**
     * @param mSlidingListener 监听实现
     * @param slidingValue     滑动最低阈值 四个方向都要满足
     */
    public void setSlidingListener(int slidingValue, SlidingListener mSlidingListener) {
        this.mSlidingListener = mSlidingListener;
        // For example, setSlidingListener(60, l) gives 120, so a drag must move more than 120 px
        // on either axis from the down point; one axis is enough.
        slidingThreshold = slidingValue * 2;
    }

    public interface SlidingListener {
        void onSliding();
    }

}
