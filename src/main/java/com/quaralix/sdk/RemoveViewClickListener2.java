/*
 * Click handler that releases the parent's tipTimer and then removes the view from its layout. The
 * timer is read at click time and released without a null check, so it must be set before the
 * click.
 */
package com.quaralix.sdk;

import android.view.View;
import android.widget.FrameLayout;

import com.quaralix.sdk.base.utils.ViewUtil;

public final class RemoveViewClickListener2 implements View.OnClickListener {

    public final MotionOverlayController parent;
    public final FrameLayout layout;
    public final View view;

    public RemoveViewClickListener2(MotionOverlayController parent, FrameLayout layout, View view) {
        this.parent = parent;
        this.layout = layout;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        parent.tipTimer.release();
        ViewUtil.removeParent(layout, view);
    }
}
