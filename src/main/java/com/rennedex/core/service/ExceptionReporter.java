/*
 * Passes errors given to onError on to CrashHandler.report, along with the application context,
 * the current thread and a test flag read from the ad config; any failure while reporting is
 * swallowed.
 */
package com.rennedex.core.service;

import com.rennedex.base.AdConfigHolder;
import com.rennedex.core.exception.CrashHandler;
import com.rennedex.core.router.service.ExceptionService;

import java.util.ArrayList;

public class ExceptionReporter implements ExceptionService {
	@Override
	public void onError(Throwable e) {
		try {
			ArrayList<String> keywords = CrashHandler.keywords;
		} catch (Exception e0) {
			e0.printStackTrace();
			return;
		}
		try {
			// The test flag is false when no ad config has been loaded.
			boolean test = AdConfigHolder.adConfig() != null && AdConfigHolder.adConfig().isTest();
			CrashHandler.report(AdConfigHolder.getContext(), test, Thread.currentThread(), e, false);
		} catch (Throwable throwable) {
		}
    }
}
