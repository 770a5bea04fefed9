/*
 * Records where and when a paster ad is touched, storing the down time and the down and up
 * coordinates on holder.owner for PasterClickHandler to put into click URLs.
 */
package com.rennedex.platform.ad_adapter.paster;

import android.view.MotionEvent;
import android.view.View;

public class PasterTouchListener implements View.OnTouchListener {

    public final PasterAdContainer.Holder holder;

    public PasterTouchListener(PasterAdContainer.Holder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.holder.owner.touchDownTime = System.currentTimeMillis();
            this.holder.owner.downX = (int) event.getX();
            this.holder.owner.downY = (int) event.getY();

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            this.holder.owner.upX = (int) event.getX();
            this.holder.owner.upY = (int) event.getY();
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
