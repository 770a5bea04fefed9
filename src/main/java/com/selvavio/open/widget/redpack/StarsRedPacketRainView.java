/*
 * Drops copies of one bitmap down the view in a loop, wobbles one of them and reports which one a
 * finger lands on. setup() must run first: it loads and caps the bitmap, builds the packet list
 * and starts the wobble animator. Each onDraw() pass draws every packet, moves it down and
 * requests another frame, so motion continues while the view is drawn. Touch handling reads the
 * same packet positions that onDraw() keeps updating.
 */
package com.selvavio.open.widget.redpack;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.selvavio.core.logging.Timber;
import com.selvavio.redpack.RedPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class StarsRedPacketRainView extends View {

    public List<RedPacket> redPackets;
    public Paint paint;
    public Bitmap bitmap;
    public int screenWidth;
    public int screenHeight;
    public OnRedPacketClickListener clickListener;
    public ValueAnimator animator;
    /**
     * The one packet that onDraw() rotates, with its angle set by the animator; setup() picks the
     * second packet in the list.
     */
    public RedPacket selectedPacket;
    /**
     * Set only when detach cancelled a running animator, so attach restarts the wobble only in
     * that case.
     */
    private boolean animatorStoppedOnDetach;

    public StarsRedPacketRainView(Context context) {
        this(context, null);
    }

    public StarsRedPacketRainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarsRedPacketRainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Calling this again builds a new list and a new animator but keeps an already loaded bitmap.
     * Any exception, such as a missing drawable, is logged, and the view keeps its earlier state.
     */
    public void setup(Context context, int screenWidth, int screenHeight) {
        try {
            this.screenWidth = screenWidth;
            this.screenHeight = screenHeight;
            redPackets = new ArrayList<>();
            paint = new Paint();
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(context.getResources(),
                        context.getResources().getIdentifier("starsad_ic_red_pack", "drawable", context.getPackageName()));
            }
            // Either side over 150 px forces the bitmap to exactly 150x150. Packet sizes and
            // column positions below are taken from this capped bitmap.
            if (bitmap.getWidth() > 150 || bitmap.getHeight() > 150) {
                bitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
            }

            createRedPackets();

            // Index 1 needs at least two packets, and createRedPackets() always adds eight.
            selectedPacket = redPackets.get(1);

            startAnimator();
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public final void startAnimator() {
        if (animator != null) {
            animator.cancel();
        }
        // Swings from -10 to +10 degrees in 300 ms, then back, forever. Each step writes the angle
        // into selectedPacket and redraws.
        animator = ValueAnimator.ofFloat(-10, 10);
        animator.setDuration(300);
        animator.setRepeatCount(-1);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                try {
                    float va = (float) animation.getAnimatedValue();
                    selectedPacket.rotation = va;
                    invalidate();
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        });
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view that was never animated, or that was stopped with stopAnimation(), is not
        // restarted here.
        if (animatorStoppedOnDetach && animator != null) {
            animator.start();
        }
        animatorStoppedOnDetach = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null && animator.isStarted()) {
            animator.cancel();
            animatorStoppedOnDetach = true;
        }
        super.onDetachedFromWindow();
    }

    public Bitmap getRedPacketBitmap() {
        return bitmap;
    }

    /**
     * Packets keep the width and height they were built with, so hit testing still uses the old
     * size.
     */
    public void setRedPacketBitmap(Bitmap bitmap) {
        if (bitmap == null) return;
        if (bitmap.getWidth() > 150 || bitmap.getHeight() > 150) {
            bitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        }
        this.bitmap = bitmap;
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            for (RedPacket packet : redPackets) {
                if (packet == selectedPacket) {
                    //旋转矩阵
                    canvas.save();
                    // A packet's y is its bottom edge and the bitmap is drawn from y - height, so
                    // this pivot is the centre of the drawn image.
                    canvas.rotate(packet.rotation, packet.x + packet.width / 2.0F, packet.y + packet.height / 2.0F - packet.height);
                    canvas.drawBitmap(bitmap, packet.x, packet.y - packet.height, paint);
                    canvas.restore();
                } else {
                    canvas.drawBitmap(bitmap, packet.x, packet.y - packet.height, paint);
                }
                // Moves 14 px per frame. Once the top edge is below the packet's screen height, y
                // resets to 0, which puts the image just above the top.
                packet.y += 14.0F;
                if (packet.y > packet.screenHeight + packet.height) {
                    packet.y = 0;
                }
            }
            // Schedules the next frame at once, keeping the fall running.
            invalidate();
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            for (RedPacket packet : redPackets) {
                // Strict bounds against the image as it is drawn now. Only the first packet in
                // list order that contains the point is reported.
                if (event.getX() > packet.x && event.getX() < packet.x + packet.width
                        && event.getY() > packet.y - packet.height && event.getY() < packet.y) {
                    if (clickListener != null) {
                        clickListener.onClick(packet, event.getX(), event.getY());
                    }
                    break;
                }
            }
        }
        // Every event is consumed, including ones that hit no packet.
        return true;
    }

    public void setOnRedPacketClickListener(OnRedPacketClickListener listener) {
        clickListener = listener;
    }

    public interface OnRedPacketClickListener {
        void onClick(RedPacket redPacket, float x, float y);
    }

    public final void createRedPackets() {
        // Example with a width of 1080 and a 150 px bitmap: base = 108, x2 = 33, x1 = 249 and x3 =
        // 681. Packets alternate between the x1 and x3 columns with random horizontal jitter. They
        // start at 0 or at quarter-screen steps above the top, so they arrive spread out.
        int base = screenWidth / 5 / 2;
        int x2 = base - bitmap.getWidth() / 2;
        int x1 = x2 + screenWidth / 5;
        int x3 = x2 + screenWidth / 5 * 3;
        redPackets.add(new RedPacket(x1 - new Random().nextInt(100), 0, bitmap.getWidth(), bitmap.getHeight(), screenHeight));
        redPackets.add(new RedPacket(x3 + new Random().nextInt(150), -new Random().nextInt(50), bitmap.getWidth(), bitmap.getHeight(), screenHeight));
        redPackets.add(new RedPacket(x1 + new Random().nextInt(150), -screenHeight / 4f, bitmap.getWidth(), bitmap.getHeight(), screenHeight));
        redPackets.add(new RedPacket(x3 + new Random().nextInt(100), -(screenHeight / 4f - new Random().nextInt(52)), bitmap.getWidth(), bitmap.getHeight(), screenHeight));
        redPackets.add(new RedPacket(x1 - new Random().nextInt(200), -screenHeight / 4f * 2, bitmap.getWidth(), bitmap.getHeight(), screenHeight));
        redPackets.add(new RedPacket(x3 - new Random().nextInt(180), -screenHeight / 4f * 2 + -new Random().nextInt(60), bitmap.getWidth(), bitmap.getHeight(), screenHeight));
        redPackets.add(new RedPacket(x1 + new Random().nextInt(180), -screenHeight / 4f * 3, bitmap.getWidth(), bitmap.getHeight(), screenHeight));
        redPackets.add(new RedPacket(x3 - new Random().nextInt(200), -screenHeight / 4f * 3 + -new Random().nextInt(66), bitmap.getWidth(), bitmap.getHeight(), screenHeight));
    }

}
