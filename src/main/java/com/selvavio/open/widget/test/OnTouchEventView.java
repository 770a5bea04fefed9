/*
 * Gives GestureView's touch handling the first chance at each event and uses the normal View
 * handling only when that returns false.
 */
package com.selvavio.open.widget.test;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.selvavio.gesture.GestureView;

public class OnTouchEventView extends GestureView {

    public OnTouchEventView(Context context) {
        this(context, null);
    }

    public OnTouchEventView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnTouchEventView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Passes whether getFrom() equals 3, along with the value 3. Only a true result stops the
        // event here.
        if (handleTouch(getFrom() == 3, 3, event, this)) {
            return true;
        }

        return super.onTouchEvent(event);
    }
}
