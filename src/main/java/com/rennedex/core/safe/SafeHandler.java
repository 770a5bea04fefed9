/*
 * Handler whose final handleMessage calls safeOnHandleMessage in a try/catch, so a thrown
 * Exception is printed and reported rather than escaping the looper thread. Overrides should call
 * super, which runs Handler's default handleMessage.
 */
package com.rennedex.core.safe;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.rennedex.base.middleware.ErrorReport;

/**
 * 带有异常保护的Handler
 */

public class SafeHandler extends Handler {

	public SafeHandler() {
		super();
	}

	public SafeHandler(@NonNull Looper looper) {
		super(looper);
	}


	@Override
	public final void handleMessage(@NonNull Message msg) {
		try {
			safeOnHandleMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			ErrorReport.onError(e);
		}
	}

	@CallSuper
	public void safeOnHandleMessage(@NonNull Message msg) {
		super.handleMessage(msg);
	}
}
