/*
 * Releases the given AdController each time the observed view is detached from its window.
 * Attaching does nothing.
 */
package com.rennedex.ad;

import android.view.View;

public class AttachStateListener implements View.OnAttachStateChangeListener {
    public final AdController adHolder;

    public AttachStateListener(AdController adHolder) {
        this.adHolder = adHolder;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        AdController.release(adHolder);
    }

}
