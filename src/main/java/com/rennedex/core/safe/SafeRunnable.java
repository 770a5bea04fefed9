/*
 * Runnable whose final run calls safeRun; on an Exception it reports the failure, then hands it to
 * the notifyRunnableCatch hook.
 */
package com.rennedex.core.safe;

import com.rennedex.base.middleware.ErrorReport;

/**
 * 具有安全性的Runnable
 */

public class SafeRunnable implements Runnable {
	@Override
	public final void run() {
		try {
			safeRun();
		} catch (Exception e) {
			e.printStackTrace();
			ErrorReport.onError(e);
			// Wrapped so a failing hook cannot throw out of run.
			try {
				notifyRunnableCatch(e);
			} catch (Exception newE) {
				// ignored
			}
		}
	}

	public void safeRun() {

	}

	/**
	 * 通知线程异常
	 */
	public void notifyRunnableCatch(Exception e) {

	}
}
