package com.rennedex.core.safe;

import java.util.TimerTask;

import com.rennedex.base.middleware.ErrorReport;

/**
 * The task is not cancelled on failure. It is reported, and a repeating schedule continues.
 */
public class SafeTimerTask extends TimerTask {
	@Override
	public final void run() {
		try {
			safeRun();
		} catch (Exception e) {
			e.printStackTrace();
			ErrorReport.onError(e);
		}
	}

	// meant to be overridden; the base version fails and gets reported
	public void safeRun() {
		throw null;
	}
}
