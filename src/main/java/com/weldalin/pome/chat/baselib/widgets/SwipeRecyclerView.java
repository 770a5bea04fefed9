/*
 * Passes every touch event through a GestureDetector before normal RecyclerView dispatch, so list
 * scrolling is never blocked. The listener gets at most one swipe direction per gesture.
 * Horizontal swipes come from flings and vertical swipes from scroll distance.
 */
package com.weldalin.pome.chat.baselib.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.weldalin.pome.chat.baselib.data.SwipeDirection;

public class SwipeRecyclerView extends RecyclerView {

    /**
     * Reset on each ACTION_DOWN and set after the first reported swipe; blocks further reports
     * until the next touch-down.
     */
    public boolean swipeConsumed = false;
    public final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureListener());
    public SwipeListener swipeListener;

    public SwipeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            swipeConsumed = false;
        }
        // The detector's result is ignored, so gesture recognition never consumes events.
        gestureDetector.onTouchEvent(e);
        return super.dispatchTouchEvent(e);
    }

    public void setSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (!swipeConsumed && e1 != null) {
                boolean isLeftOrRight = false;
                float x = (Math.abs(velocityX));
                if (x > 120) {
                    isLeftOrRight = true;
                }
                float y = Math.abs(e1.getY() - e2.getY());
                boolean isExpected = y < 120;
                if (swipeListener != null && isLeftOrRight && isExpected) {
                    if (e1.getX() - e2.getX() > 120) {
                        swipeListener.onSwipe(SwipeDirection.TO_LEFT);
                        swipeConsumed = true;
                    } else if (e2.getX() - e1.getX() > 120) {
                        swipeListener.onSwipe(SwipeDirection.TO_RIGHT);
                        swipeConsumed = true;
                    }
                }
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!swipeConsumed) {
                if (swipeListener != null) {
                    if (e1.getY() - e2.getY() > 240) {
                        swipeListener.onSwipe(SwipeDirection.TO_UP);
                        swipeConsumed = true;
                    } else if (e1.getY() - e2.getY() < -240) {
                        swipeListener.onSwipe(SwipeDirection.TO_DOWN);
                        swipeConsumed = true;
                    }
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    public interface SwipeListener {
        void onSwipe(SwipeDirection direction);
    }
}
