/*
 * Click handler that makes the held AdUiController close, always passing the fixed value 18.
 */
package com.quaralix.sdk;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final AdUiController target;

    public ActionClickListener(AdUiController controller) {
        target = controller;
    }

    @Override
    public final void onClick(View v) {
        target.close(18);
    }
}
