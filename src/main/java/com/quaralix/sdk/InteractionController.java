/*
 * Builds and drives the gesture prompt shown over a splash ad. Shake, twist and slide gestures
 * each report an interaction to a SplashAdCallback. The constructor copies its settings from a
 * YoDataProxy, and createInteractionView inflates the prompt once into the root's interaction
 * container, wiring sensor listeners, animations and a touch handler according to those settings.
 * onAdPause starts the animations and registers listeners with the shared ShakeRotateDetector, and
 * onAdStart stops them. dispatchInteraction counts triggers up to limitCount, after which release
 * detaches the view and drops every gesture reference.
 */
package com.quaralix.sdk;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quaralix.sdk.base.utils.ViewUtil;
import com.quaralix.sdk.core.impl.view.YoDataProxy;
import com.quaralix.sdk.core.view.YoSlideSpreadView;
import com.quaralix.sdk.multi.pack.R;

import java.util.concurrent.atomic.AtomicInteger;

public final class InteractionController implements AdActivityCallback {

    private static final int VIEW_STATE_NONE = 0;
    private static final int VIEW_STATE_ADDED = 3;
    /**
     * Moves from 0 to 3 the first time createInteractionView finds a container, so the prompt is
     * built at most once per controller.
     */
    public final AtomicInteger viewState = new AtomicInteger(VIEW_STATE_NONE);

    /**
     * The number of interactions already forwarded, compared against limitCount in
     * dispatchInteraction.
     */
    public final AtomicInteger triggerCount = new AtomicInteger(0);

    /**
     * Receives each forwarded interaction. When it is null, triggers are still counted and the
     * limit still releases the prompt.
     */
    public SplashAdCallback callback;

    /**
     * Ad style id. It only selects the content margins applied at the end of
     * createInteractionView.
     */
    public int adTemplateId;
    /**
     * Cases 1 and 3 build the shake prompt and case 2 builds the twist prompt. Type 3 also sets
     * slideAndShake on the detector.
     */
    public int interactionType;
    /**
     * Holds the sensitivity read from the proxy. It is used as the shake threshold and as all
     * three rotation thresholds in onAdPause.
     */
    public double ecpm;
    /**
     * Holds the slide distance from the proxy, in pixels. Any positive value enables the slide
     * prompt and is the minimum distance a swipe must cover.
     */
    public int slideDirection;
    /**
     * The maximum number of interactions forwarded to the callback. At zero or below, the first
     * trigger forwards nothing and releases at once.
     */
    public int limitCount;
    /**
     * When this is 1, a plain tap on the prompt also counts as a slide interaction.
     */
    public int clickAction;

    /**
     * The view whose click and touch listeners release clears. It is set only when the slide
     * prompt is built.
     */
    public View clickTargetView;

    // 摇一摇
    public AnimationSet shakeAnim;

    /**
     * Foreground image of the shake icon; shakeAnim runs on this view.
     */
    public View shakeFgView;

    // 扭一扭
    public View shakeView;// 扭动手机的图标 View

    /**
     * One listener serves both the shake and twist paths. Only one of the two is built for a given
     * interactionType, and it is registered under type 1 for shake or type 2 for twist.
     */
    public ShakeRotateDetector.SensorListener shakeListener;

    /**
     * An endless rotationY swing of the twist icon, started in onAdPause and paused in
     * stopAnimations.
     */
    public ObjectAnimator rotateAnimator;

    public YoSlideSpreadView slideView;

    /**
     * Root of the inflated prompt. release removes it from its parent.
     */
    public View interactionView;

    public InteractionController(@NonNull YoDataProxy dataProxy, @NonNull SplashAdCallback callback) {
        // A null proxy leaves every setting at zero and callback unset. No gesture matches zero,
        // so no prompt is ever added to the container.
        if (dataProxy == null) {
            return;
        }
        adTemplateId = ProxyFieldUtil.getAdStyle(dataProxy);
        interactionType = ProxyFieldUtil.getInteractionType(dataProxy);
        ecpm = ProxyFieldUtil.getSensitivity(dataProxy);
        slideDirection = ProxyFieldUtil.getSlidePx(dataProxy);
        limitCount = ProxyFieldUtil.getInteractionLimitCount(dataProxy);
        clickAction = ProxyFieldUtil.getClickScope(dataProxy);
        this.callback = callback;
    }

    @Override
    public void onAdLoaded() {
        // Ends this prompt's life, the same as reaching the limit.
        release();
    }

    @Override
    public void onAdResume(@NonNull Activity activity) {
    }

    @Override
    public void onAdTouch(@NonNull View clickedView, int action) {
    }

    @Override
    public void onAdPause(@NonNull Activity activity) {
        Logger.log("Interaction: start");

        // Each gesture starts only if createInteractionView built its views. The detector is a
        // shared singleton, so the thresholds set here replace whatever was set on it before.
        if (shakeFgView != null && shakeAnim != null) {
            shakeFgView.startAnimation(shakeAnim);
            ShakeRotateDetector tracker = ShakeRotateDetector.SensorHolder.instance;
            tracker.shakeThreshold = ecpm;
            // slideAndShake is true only for interactionType 3 and is false for plain shake.
            tracker.slideAndShake = interactionType == 3;
            tracker.addListener(1, shakeListener);
        }

        if (shakeView != null && rotateAnimator != null) {
            rotateAnimator.start();
            ShakeRotateDetector tracker = ShakeRotateDetector.SensorHolder.instance;
            // Twist uses the same sensitivity value on all three axes.
            tracker.rotateThresholdX = ecpm;
            tracker.rotateThresholdY = ecpm;
            tracker.rotateThresholdZ = ecpm;
            tracker.addListener(2, shakeListener);
        }

        if (slideView != null) {
            slideView.startAnimation();
        }
    }

    @Override
    public void onAdStart(@NonNull Activity activity) {
        stopAnimations();
    }

    /**
     * Mirrors onAdPause. It clears the shake animation, unregisters the listener under the same
     * type keys, pauses the rotation rather than cancelling it, and stops the slide animation.
     * Parts that were never built are skipped.
     */
    public void stopAnimations() {
        Logger.log("Interaction: stop");

        if (shakeFgView != null && shakeAnim != null) {
            shakeFgView.clearAnimation();
            ShakeRotateDetector.SensorHolder.instance.removeListener(1, shakeListener);
        }

        if (shakeView != null && rotateAnimator != null) {
            rotateAnimator.pause();
            ShakeRotateDetector.SensorHolder.instance.removeListener(2, shakeListener);
        }

        if (slideView != null) {
            slideView.stopAnimation();
        }
    }

    /**
     * Forwards one trigger while the count is under the limit, and releases once the count reaches
     * limitCount. For example, with limitCount 2 the first call forwards and sets the count to 1,
     * and the second forwards, sets 2 and releases. Any later call only releases again.
     */
    public static void dispatchInteraction(InteractionController controller, int interactionType, @Nullable Bundle interactionArgs) {
        int curCount = controller.triggerCount.get();
        Logger.log("interaction : interactionType=" + interactionType + ", curCount=" + curCount + ", limitCount=", controller.limitCount);
        if (curCount < controller.limitCount) {
            if (controller.callback != null) {
                controller.callback.onInteraction(interactionType, interactionArgs);
            }
            curCount++;
            controller.triggerCount.set(curCount);
            if (curCount < controller.limitCount) {
                return;
            }
        }
        // Reached both when this trigger fills the limit and when the limit was already met, so
        // release can run more than once.
        controller.release();
    }

    public void release() {
        ViewUtil.removeParent(interactionView);

        // Must run before the fields below are nulled, because stopAnimations uses them to find
        // which listeners to unregister and which animations to stop.
        stopAnimations();
        shakeListener = null;
        shakeFgView = null;
        shakeAnim = null;
        shakeView = null;
        rotateAnimator = null;
        slideView = null;

        // Only the slide path sets a click target, so for shake or twist alone there is nothing to
        // clear here.
        if (clickTargetView != null) {
            clickTargetView.setClickable(false);
            clickTargetView.setOnClickListener(null);
            clickTargetView.setOnTouchListener(null);
        }
    }

    /**
     * Every path returns null. The built prompt is reached through interactionView and the
     * container it is added to.
     */
    @Nullable
    public View createInteractionView(@NonNull Activity activity, @Nullable ViewGroup rootView, @NonNull YoDataProxy dataProxy) {
        if (rootView == null) {
            return null;
        }
        FrameLayout interactionContainer = rootView.findViewById(R.id.yo_interaction_container);
        // The state is set before inflation, so even a failed inflate blocks any later attempt.
        if (viewState.get() == VIEW_STATE_NONE && interactionContainer != null) {
            viewState.set(VIEW_STATE_ADDED);

            // attachToRoot is false because the prompt is added to the container later, and only
            // if some gesture was built.
            interactionView = LayoutInflater.from(activity).inflate(R.layout.yo_view_interaction, interactionContainer, false);

            if (interactionView == null) {
                return null;
            }

            boolean hasView = false;

            LinearLayout animContainer = interactionView.findViewById(R.id.yo_interaction_anim_container);
            // Collects the label text, one phrase per enabled gesture, joined by a separator.
            String desc = "";

            switch (interactionType) {
                case 1:
                case 3:
                    desc += "摇动手机";

                    shakeListener = new ShakeRotateDetector.SensorListener() {

                        @Override
                        public void onSensorResult(Bundle bundle) {
                            // Reports the controller's own interactionType, so shakes under type 3
                            // are reported as 3, not 1.
                            dispatchInteraction(InteractionController.this, interactionType, null);
                        }

                    };

                    View shakeIconView = LayoutInflater.from(interactionContainer.getContext()).inflate(R.layout.yo_interaction_shake, animContainer, false);
                    shakeFgView = shakeIconView.findViewById(R.id.yo_interaction_fg);

                    addIconView(activity, animContainer, shakeIconView);

                    // The animation is created here but started only in onAdPause.
                    shakeAnim = ViewUtil.getShakeAnim();
                    hasView = true;
                    break;
                case 2:
                    if (!TextUtils.isEmpty(desc)) {
                        desc += " 或 ";
                    }
                    desc += "扭动手机";

                    shakeListener = new ShakeRotateDetector.SensorListener() {

                        @Override
                        public void onSensorResult(Bundle bundle) {
                            dispatchInteraction(InteractionController.this, 2, null);
                        }
                    };

                    View twistingView = LayoutInflater.from(interactionContainer.getContext()).inflate(R.layout.yo_interaction_shake, animContainer, false);
                    addIconView(activity, animContainer, twistingView);

                    // Reuses the shake layout with its foreground image swapped for the rotate
                    // icon. The whole icon view is what rotates.
                    ViewUtil.setImageViewRes(twistingView, R.id.yo_interaction_fg, R.mipmap.yo_rotate);

                    this.shakeView = twistingView;

                    // One 1500 ms cycle swings 0, 45, 0, -45, 0 degrees about the Y axis at linear
                    // speed. A repeat count of -1 makes it repeat forever.
                    ObjectAnimator rotateInfAy = ObjectAnimator.ofFloat(twistingView, "rotationY", 0f, 45f, 0f, -45f, 0f);
                    rotateInfAy.setDuration(1500);
                    rotateInfAy.setInterpolator(new LinearInterpolator());
                    rotateInfAy.setRepeatMode(ValueAnimator.RESTART);
                    rotateInfAy.setRepeatCount(-1);
                    rotateAnimator = rotateInfAy;
                    hasView = true;
                    break;
            }

            // Slide does not depend on interactionType. Any positive slideDirection adds it,
            // joined by the separator after a shake or twist phrase.
            boolean hasSlide = slideDirection > 0;
            if (hasSlide) {
                boolean hasOther = !TextUtils.isEmpty(desc);
                desc += hasOther ? " 或 " : "";
                desc += "任一方向滑动";
                hasView = true;
                ImageView interactionIcon = interactionView.findViewById(R.id.yo_interaction_icon);
                if (interactionIcon != null) {
                    interactionIcon.setVisibility(View.VISIBLE);
                }

                // 仅在没有其他交互方式时添加滑动动画
                if (!hasOther) {
                    View slideView = LayoutInflater.from(interactionContainer.getContext()).inflate(R.layout.yo_interaction_slide, animContainer, false);

                    if (slideView != null) {
                        addIconView(activity, animContainer, slideView);
                        // The field takes the inner YoSlideSpreadView found by id, while the local
                        // variable is the inflated wrapper.
                        this.slideView = slideView.findViewById(R.id.yo_interaction_slide_view);
                    }
                }

                // With clickAction 1, a tap anywhere on the prompt counts as a slide and sends no
                // direction bundle.
                if (clickAction == 1) {
                    interactionView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dispatchInteraction(InteractionController.this, AdInteractionType.INTERACTION_SLIDE, null);
                        }
                    });
                }
                interactionView.setClickable(true);
                // Records the raw start point on DOWN and judges the swipe on UP. Every other
                // action falls through and returns false.
                interactionView.setOnTouchListener(new View.OnTouchListener() {
                    private float x, y;

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        Context context = interactionContainer.getContext();
                        // Screen size is read on every event and serves as the upper bound for a
                        // swipe's distance along either axis.
                        int screenWidth = ViewUtil.getScreenWidth(context), screenHeight = ViewUtil.getScreenHeight(context);
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                x = event.getRawX();
                                y = event.getRawY();
                                break;
                            case MotionEvent.ACTION_UP:
                                int xDiff = (int) (event.getRawX() - x), yDiff = (int) (event.getRawY() - y);
                                int absXDiff = Math.abs(xDiff), absYDiff = Math.abs(yDiff);
                                // Lengths are compared squared to avoid a square root: the swipe
                                // passes only if its straight-line length is at least
                                // slideDirection pixels.
                                int minSlidePx = slideDirection, minSlidePx2 = minSlidePx * minSlidePx;

                                // For example, with slideDirection 100, a move of dx 80 and dy -70
                                // gives 6400 + 4900 = 11300, which is at least 10000, so it
                                // passes. Neither axis alone reaches 100, though, so the position
                                // stays unknown and nothing is dispatched.
                                if (absXDiff * absXDiff + absYDiff * absYDiff >= minSlidePx2) {
                                    boolean isSlideUp = yDiff < 0,
                                            isSlideDown = yDiff > 0,
                                            isSlideRight = xDiff > 0,
                                            isSlideLeft = xDiff < 0;
                                    int from = ADEvent.CLICK_POSITION_UNKNOWN;
                                    // Vertical is tried first, and the horizontal check runs only
                                    // if it gave no position. An upward swipe is reported as
                                    // coming from the bottom, and a leftward one from the right.
                                    if (isSlideUp || isSlideDown) {
                                        if (absYDiff >= minSlidePx && absYDiff <= screenHeight) {
                                            from = isSlideUp ? ADEvent.CLICK_POSITION_BOTTOM : ADEvent.CLICK_POSITION_TOP;
                                        }
                                    }
                                    if (from == ADEvent.CLICK_POSITION_UNKNOWN && (isSlideLeft || isSlideRight)) {
                                        if (absXDiff >= minSlidePx && absXDiff <= screenWidth) {
                                            from = isSlideLeft ? ADEvent.CLICK_POSITION_RIGHT : ADEvent.CLICK_POSITION_LEFT;
                                        }
                                    }

                                    // The bundle carries the position and the raw end point.
                                    // Returning true consumes the UP event.
                                    if (from != ADEvent.CLICK_POSITION_UNKNOWN) {
                                        Bundle bundle = new Bundle();

                                        bundle.putInt(InteractionEvent.EXTRA_CLICK_POSITION, from);
                                        bundle.putInt(InteractionEvent.EXTRA_CLICK_POINT_X, (int) event.getRawX());
                                        bundle.putInt(InteractionEvent.EXTRA_CLICK_POINT_Y, (int) event.getRawY());

                                        dispatchInteraction(InteractionController.this, AdInteractionType.INTERACTION_SLIDE, bundle);
                                        return true;
                                    }
                                }
                                break;
                        }
                        return false;
                    }
                });
                // Making the prompt the click target lets release strip these listeners later.
                clickTargetView = interactionView;
            }

            // When no gesture was built, nothing is attached and the container stays untouched.
            if (hasView) {
                TextView textTV = interactionView.findViewById(R.id.yo_interaction_text);
                if (textTV != null) {
                    textTV.setTextColor(0xffdddddd);
                    textTV.setText(desc);
                }

                ViewUtil.addToFrameLayout(interactionContainer, interactionView);

                // Ids 101 and 102 push the content 56dp down from the top. Ids 301/302 and 401/402
                // lift it 88dp and 56dp from the bottom. Other ids keep the layout's own margins.
                switch (adTemplateId) {
                    case 101:
                    case 102:
                        setContentMargins(activity, 56, 0);
                        break;
                    case 301:
                    case 302:
                        setContentMargins(activity, 0, 88);
                        break;
                    case 401:
                    case 402:
                        setContentMargins(activity, 0, 56);
                        break;
                }
            }
        }

        return null;
    }

    /**
     * Only positive values are applied, so 0 leaves that margin as inflated. It acts only when the
     * content view has FrameLayout params, and it edits that params object in place.
     */
    public void setContentMargins(@NonNull Context context, int topDP, int bottomDP) {
        if (interactionView == null) {
            return;
        }
        View contentLayout = interactionView.findViewById(R.id.yo_interaction_content);
        if (contentLayout != null) {
            ViewGroup.LayoutParams lp = contentLayout.getLayoutParams();
            if (lp instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) lp;
                if (topDP > 0) {
                    flp.topMargin = ViewUtil.dpToPx(context, topDP);
                }
                if (bottomDP > 0) {
                    flp.bottomMargin = ViewUtil.dpToPx(context, bottomDP);
                }
            }
        }
    }

    public void addIconView(@NonNull Context context, @NonNull ViewGroup container, @NonNull View iconView) {
        // Every gesture icon gets a fixed 100dp square inside the animation container.
        int size = ViewUtil.dpToPx(context, 100f);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        container.addView(iconView, lp);
    }
}
