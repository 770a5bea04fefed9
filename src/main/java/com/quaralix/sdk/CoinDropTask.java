package com.quaralix.sdk;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quaralix.sdk.base.utils.ViewUtil;

import java.util.Random;

/**
 * One drop of the red-packet rain: a random icon at a random column falls through the layer and is
 * removed at the bottom; tapping it reports through the click listener.
 */
public final class CoinDropTask implements Runnable {
    public final Context context;
    public final FrameLayout layout;
    public final FrameLayout rainLayer;
    public final int[] icons;
    public final Random random;
    public final View.OnClickListener clickListener;

    public CoinDropTask(Context context, FrameLayout layout, FrameLayout rainLayer, int[] icons, Random random,
                        View.OnClickListener clickListener) {
        this.context = context;
        this.layout = layout;
        this.rainLayer = rainLayer;
        this.icons = icons;
        this.random = random;
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        if (rainLayer.getParent() == null) {
            return;
        }
        ImageView drop = new ImageView(context);
        drop.setImageResource(icons[random.nextInt(icons.length)]);
        drop.setOnClickListener(clickListener);
        int size = ViewUtil.dpToPx(context, 48f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.leftMargin = random.nextInt(Math.max(rainLayer.getWidth() - size, 1));
        rainLayer.addView(drop, params);
        TranslateAnimation fall = new TranslateAnimation(0, 0, -size, Math.max(rainLayer.getHeight(), size));
        fall.setDuration(2000L + random.nextInt(1000));
        fall.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rainLayer.post(() -> ViewUtil.removeParent(rainLayer, drop));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        drop.startAnimation(fall);
    }
}
