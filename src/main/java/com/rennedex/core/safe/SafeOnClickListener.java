/*
 * View click listener base: the final onClick passes the view to safeOnClick, empty by default,
 * and reports any Exception to ErrorReport.
 */
package com.rennedex.core.safe;

import android.view.View;

import com.rennedex.base.middleware.ErrorReport;

public class SafeOnClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        try {
            safeOnClick(v);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReport.onError(e);
        }
    }

    public void safeOnClick(View v) {

    }
}
