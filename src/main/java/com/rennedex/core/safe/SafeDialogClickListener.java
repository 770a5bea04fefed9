/*
 * Dialog button listener base: the final onClick forwards the dialog and the which value to
 * safeOnClick, reporting any Exception instead of propagating it.
 */
package com.rennedex.core.safe;

import android.content.DialogInterface;

import com.rennedex.base.middleware.ErrorReport;

public class SafeDialogClickListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			safeOnClick(dialog, which);
		} catch (Exception e) {
			e.printStackTrace();
			ErrorReport.onError(e);
		}
	}

	public void safeOnClick(DialogInterface dialog, int which) {
	}
}
