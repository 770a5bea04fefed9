/*
 * Click handler that removes the view from its layout, runs the optional onClose callback, then
 * releases the owner's popupTimer if one is set. The timer is read from the owner at click time,
 * not when the listener is built.
 */
package com.quaralix.sdk;

import android.view.View;
import android.widget.FrameLayout;

import com.quaralix.sdk.base.utils.ViewUtil;

public final class CloseClickListener4 implements View.OnClickListener {
    public final MotionOverlayController owner;
    public final FrameLayout layout;
    public final View view;
    public final Runnable onClose;

    public CloseClickListener4(final MotionOverlayController owner, final FrameLayout layout, final View view, final Runnable onClose) {
        this.owner = owner;
        this.layout = layout;
        this.view = view;
        this.onClose = onClose;
    }

    @Override
    public final void onClick(View v) {
        ViewUtil.removeParent(layout, view);
        if (onClose != null) {
            onClose.run();
        }
        CountDownController timer = owner.popupTimer;
        if (timer != null) {
            timer.release();
        }
    }
}
