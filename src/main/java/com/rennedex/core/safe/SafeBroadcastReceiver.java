/*
 * Broadcast receiver base whose final onReceive runs the overridable safeOnReceive and reports any
 * Exception to ErrorReport instead of letting it escape.
 */
package com.rennedex.core.safe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rennedex.base.middleware.ErrorReport;

public class SafeBroadcastReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent) {
		try {
			safeOnReceive(context, intent);
		} catch (Exception e) {
			e.printStackTrace();
			ErrorReport.onError(e);
		}
	}

	public void safeOnReceive(Context context, Intent intent) {

	}
}
