/*
 * Banner view that draws a full-size backdrop with a centered shake icon and rocks the icon with a
 * rotation animation. init sets started and starts the animation if it exists. Each finished run
 * increments cycleCount and runs the end callback. While started, each finished run also schedules
 * a main-thread restart 300 ms later. The animator is built lazily on the first size change, so an
 * init before that only sets the flag, and onSizeChanged then starts the shake. release, also
 * called on detach, clears started and cancels both the pending restart and the animation.
 */
package com.qualavan;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ShakeLoadingView extends MessageBannerView {
    public ImageView shakeImage;
    public ObjectAnimator rotationAnimator;
    public boolean started;
    /**
     * Pending delayed restart, kept so cancelRetry can stop it. A new one is assigned each time a
     * run ends while started.
     */
    public TaskRunner.MainThreadTask retryCallback;
    public Runnable endCallback;
    public BackdropView backdrop;

    /**
     * Counts finished animation runs. It is incremented before endCallback runs and is never reset
     * in this class.
     */
    public int cycleCount = 0;

    public ShakeLoadingView(Context context) {
        super(context);
        initViews();
    }

    @Override
    public void init() {
        // The started check keeps a repeated init from restarting a shake mid-run. With no
        // animator yet, setting the flag is enough for onSizeChanged to start it later.
        if (null != rotationAnimator) if (!started) rotationAnimator.start();
        started = true;
    }

    @Override
    public void release() {
        started = false;
        cancelRetry();
        if (null != rotationAnimator)
            rotationAnimator.cancel();
    }

    public void setEndCallback(Runnable callback) {
        this.endCallback = callback;
    }

    /**
     * Drops the scheduled restart so a shake queued before release cannot fire afterwards.
     */
    public final void cancelRetry() {
        if (null != retryCallback) {
            retryCallback.cancel();
            retryCallback = null;
        }
    }

    public final void initViews() {
        RelativeLayout.LayoutParams backdropLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backdropLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(backdrop = new BackdropView(getContext()), backdropLp);
        // Initial 45 dp square. It is replaced by half the view height once layout reports a size.
        int wh = DensityUtils.dpToPx(45.0F);
        shakeImage = new ImageView(getContext());
        shakeImage.setImageDrawable(getResources().getDrawable(ResourceIds.getDrawableId(getContext(), "qualavan_image_shake_new")));
        shakeImage.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(wh, wh);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(shakeImage, lp);
        adjustSizeOnLayout();
    }

    public final void createRotationAnimator() {
        // Built once. Later size changes reuse the same animator.
        if (rotationAnimator != null) {
            return;
        }

        // Eleven keyframes swing between +18 and -18 degrees and end at 0. With 1200 ms and linear
        // timing, each of the ten segments takes 120 ms.
        rotationAnimator = ObjectAnimator.ofFloat(shakeImage, "rotation", 0f, 18f, 0f, -18f, 0f, 18f, 0f, -18f, 0f, 18f, 0f);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                cycleCount++;
                if (endCallback != null) {
                    endCallback.run();
                }
                if (started) {
                    // Shake again after a short pause while the view is still running
                    retryCallback = new TaskRunner.MainThreadTask() {
                        @Override
                        public void onComplete(Exception e) {
                            // Rechecks cancellation and started because release may run during the
                            // 300 ms wait.
                            if (!isCancelled() && started)
                                if (null != rotationAnimator)
                                    rotationAnimator.start();
                        }
                    };
                    TaskRunner.runOnMainDelayed(retryCallback, 300L);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        rotationAnimator.setDuration(1200L);
    }

    public final void adjustSizeOnLayout() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = getHeight(), width = getWidth();
                // Layout passes before the view has a size are ignored, and the listener stays
                // registered.
                if (height == 0 || width == 0)
                    return;
                // Removed after the first sized pass, so the resize happens once per registration.
                // onSizeChanged registers a fresh listener.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams shakeImageLp = shakeImage.getLayoutParams();
                // The icon becomes a square half the view height. For example, a 200 px tall view
                // gives a 100 px icon.
                shakeImageLp.width = height / 2;
                shakeImageLp.height = height / 2;
                shakeImage.setLayoutParams(shakeImageLp);
                // For a 200 px tall view, the pivot is (100, 80) in the icon's own coordinates.
                shakeImage.setPivotX(height / 2);
                shakeImage.setPivotY((float) (height / 2) * 0.8F);
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animation and any pending restart so nothing keeps running after detach.
        release();
        setOnTouchListener(null);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        adjustSizeOnLayout();
        // The first size change is where the animator gets created.
        createRotationAnimator();
        if (started) {
            // Cancelling a running animator also fires onAnimationEnd. That counts a cycle and,
            // while started, schedules another restart 300 ms later.
            rotationAnimator.cancel();
            rotationAnimator.start();
        }
    }

}
