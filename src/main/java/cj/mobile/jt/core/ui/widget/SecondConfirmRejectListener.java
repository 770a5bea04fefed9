/*
 * Passes a tap on the reject button of the second-confirmation layout to its callback, and does
 * nothing when no callback is set.
 */
package cj.mobile.jt.core.ui.widget;

import android.view.View;

public final class SecondConfirmRejectListener implements View.OnClickListener {

    public final SecondConfirmLayout layout;

    public SecondConfirmRejectListener(SecondConfirmLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        if (layout.callback == null) {
            return;
        }
        this.layout.callback.clickReject();
    }
}
