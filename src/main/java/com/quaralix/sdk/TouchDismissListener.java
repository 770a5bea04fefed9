/*
 * Touch listener that acts while the owner's click state is 0. It turns the first ACTION_DOWN into
 * a click with argument 4, then detaches itself from the view.
 */
package com.quaralix.sdk;

import android.view.MotionEvent;
import android.view.View;

public final class TouchDismissListener implements View.OnTouchListener {

    public final AdUiController owner;
    public final View view;

    public TouchDismissListener(AdUiController owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(owner.clickState.get() == 0) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                AdUiController.handleClick(owner, view, 4, null);
                if(view != null) {
                    view.setOnTouchListener(null);
                }
            }
        }
        // Returning false leaves the event unconsumed, so the view's normal touch handling still
        // runs.
        return false;
    }

}
