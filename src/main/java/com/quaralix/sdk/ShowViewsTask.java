/*
 * Runnable that calls ViewUtil.showView on view1 then view2, so both views are shown together in
 * whichever single step runs the task.
 */
package com.quaralix.sdk;

import android.view.View;

import com.quaralix.sdk.base.utils.ViewUtil;

// Shows two views when run
public final class ShowViewsTask implements Runnable {

    public ShowViewsTask(View view1, View view2) {
        this.view1 = view1;
        this.view2 = view2;
    }

    public final View view1;
    public final View view2;

    @Override
    public final void run() {
        ViewUtil.showView(view1);
        ViewUtil.showView(view2);
    }
}
