/*
 * Forwards ad controller calls to an AdView held only weakly, so the delegate does not keep the
 * view alive. A call is dropped once the view is collected or after destroy clears the reference.
 * The progress listener is kept here and is not passed to the view.
 */
package com.qualavan;

import com.qualavan.base.models.AdgainAdUnit;

import java.lang.ref.WeakReference;

public class WeakAdDelegate implements AdController {
    public WeakReference targetRef;
    public VideoProgressListener listener;

    public WeakAdDelegate(AdView target) {
        this.targetRef = new WeakReference(target);
    }

    @Override
    public void setAdView(VideoProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public VideoProgressListener getAdView() {
        return this.listener;
    }

    @Override
    public void loadAd(AdgainAdUnit adgainAdUnit) {
        AdView target = this.getTarget();
        if (target != null) {
            target.loadAd(adgainAdUnit);
        }
    }

    @Override
    public void show() {
        AdView target = this.getTarget();
        if (target != null) {
            target.show();
        }
    }

    @Override
    public void hide() {
        AdView target = this.getTarget();
        if (target != null) {
            target.hide();
        }
    }

    @Override
    public void destroy() {
        AdView target = this.getTarget();
        if (target != null) {
            target.destroy();
        }
        // Clearing the reference makes later calls no-ops even while the view is still reachable
        // elsewhere.
        this.targetRef.clear();
        this.listener = null;
    }

    public final AdView getTarget() {
        return (AdView) this.targetRef.get();
    }
}
