/*
 * Shows a hand icon at the bottom centre of a frame and loops a slide-up gesture on it. The
 * constructor reads the icon size and adds the icon. playSlideAnimation builds one animator set,
 * and a main-looper handler replays it 500 ms after each end. stopSlideAnimation pauses the loop.
 * release also drops the handler and animator, so a later playSlideAnimation still runs but no
 * longer repeats.
 */
package com.selvavio.open.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvavio.core.logging.Timber;
import com.selvavio.deeplink.AttrIdMap;
import com.selvavio.deeplink.DisplayUtils;

import java.util.ArrayList;

/**
 * Frame layout whose only child, once init succeeds, is the hand image; the fields are public and
 * shared between the animator listener, the handler callback and the control methods.
 */
public class StarsSlideView extends FrameLayout {

    public ImageView handIcon;
    public Handler handler;
    public Animator slideAnimator;

    public int handIconRes;

    public StarsSlideView(@NonNull Context context) {
        this(context, null);
    }

    public StarsSlideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarsSlideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Bound to the main looper so the restart runs on the UI thread, as animators need,
        // whichever thread the view is built on.
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Message 0 restarts the animation after the pause posted in onAnimationEnd.
                if (msg.what == 0) {
                    if (slideAnimator != null) {
                        slideAnimator.start();
                    }
                    return true;
                }
                return false;
            }
        });
        init(context, attrs);
    }

    /**
     * Any failure here is logged and swallowed; if it happens before handIcon is assigned,
     * getInteractionView returns null and playSlideAnimation does nothing.
     */
    public final void init(Context context, AttributeSet attrs) {
        try {
            ArrayList<String> keys = new ArrayList<>();
            keys.add("stars_rotate_iconSize");
            AttrIdMap attrIdMap = AttrIdMap.AttrIdMapHolder.INSTANCE;
            TypedArray typedArray =
                    context.obtainStyledAttributes(attrs, attrIdMap.buildAttrIds(context, keys));
            // Size is read as a plain integer in dp, falling back to 70 when the attribute is
            // absent, and is converted to pixels below.
            int iconSize = typedArray.getInt(attrIdMap.getIndex("stars_rotate_iconSize"), 70);
            handIconRes = context.getResources().getIdentifier("starsad_ic_slide_hand", "drawable", context.getPackageName());
            handIcon = new ImageView(getContext());
            handIcon.setImageResource(handIconRes);
            LayoutParams layoutParams = new LayoutParams(DisplayUtils.dpToPx(iconSize), DisplayUtils.dpToPx(iconSize));
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            addView(handIcon, layoutParams);

        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public void release() {
        try {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            if (slideAnimator != null) {
                slideAnimator.cancel();
                slideAnimator = null;
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Cancels any previous set before building a fresh one, so only one set drives the icon at a
     * time.
     */
    public void playSlideAnimation() {
        if (slideAnimator != null) {
            slideAnimator.cancel();
            slideAnimator = null;
        }
        AnimatorSet slideAnimatorSet = null;
        View handView = getInteractionView();
        if (handView != null) {
            slideAnimatorSet = new AnimatorSet();
            try {
                // One cycle lasts 1400 ms: 1000 ms rising 160 px, 200 ms dropping back, then 200
                // ms at constant full alpha that acts as a hold. With the 500 ms restart delay,
                // the loop repeats every 1900 ms.
                slideAnimatorSet.playSequentially(
                        ObjectAnimator.ofFloat(handView, "translationY", 0, -160).setDuration(1000),
                        ObjectAnimator.ofFloat(handView, "translationY", -160, 0).setDuration(200),
                        ObjectAnimator.ofFloat(handView, "alpha", 1, 1).setDuration(200)
                );
            } catch (Exception e) {
                Timber.e(e);
            }
        }
        slideAnimator = slideAnimatorSet;
        if (slideAnimator == null) {
            return;
        }
        slideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                try {
                    handIcon.setRotation(0);
                } catch (Exception e) {
                    Timber.e(e);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                try {
                    // Checking handler lets release, which nulls the handler before cancelling,
                    // stop cancel's end callback from scheduling another run.
                    if (slideAnimator != null && handler != null) {
                        handler.sendMessageDelayed(handler.obtainMessage(0), 500L);
                    }
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        });
        slideAnimator.start();
    }

    /**
     * Cancel also ends the set, and its end callback posts a restart; removing messages afterwards
     * discards that restart, so this order keeps the animation stopped.
     */
    public void stopSlideAnimation() {
        try {
            if (slideAnimator != null) {
                slideAnimator.cancel();
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    /**
     * Same value as the pause posted after each cycle, though the handler uses its own literal.
     */
    public int getAnimationDelayTime() {
        return 500;
    }

    public View getInteractionView() {
        return handIcon;
    }

    /**
     * Needs init to have created handIcon; the size is in dp and keeps the bottom-centre gravity
     * used by init.
     */
    public void setPhoneSize(int iconSize) {
        LayoutParams layoutParams = new LayoutParams(DisplayUtils.dpToPx(iconSize), DisplayUtils.dpToPx(iconSize));
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        handIcon.setLayoutParams(layoutParams);
    }
}
