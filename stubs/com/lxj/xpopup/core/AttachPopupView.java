/*
 * Stand-in for XPopup's AttachPopupView (JitPack only, not served): content placed below the view
 * given to XPopup.Builder.atView, shifted by offsetX/offsetY.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AttachPopupView extends BasePopupView {
    /** Whether the content opens above the anchor. */
    protected boolean isShowUp;

    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams createContentParams(ViewGroup.LayoutParams source) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                source == null ? ViewGroup.LayoutParams.WRAP_CONTENT : source.width,
                source == null ? ViewGroup.LayoutParams.WRAP_CONTENT : source.height);
        params.gravity = Gravity.TOP | Gravity.START;
        if (atView != null) {
            int[] location = new int[2];
            atView.getLocationInWindow(location);
            params.leftMargin = location[0] + offsetX;
            params.topMargin = location[1] + atView.getHeight() + offsetY;
        }
        return params;
    }

    protected View getAttachView() {
        return atView;
    }

    @Override
    protected void onShow() {
        doAttach();
    }

    /** Places the content by the anchor; subclasses adjust it after calling super. */
    public void doAttach() {
    }
}
