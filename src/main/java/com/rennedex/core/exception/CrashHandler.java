package com.rennedex.core.exception;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

/**
 * SDK 异常记录：只记录堆栈中含 SDK 关键字的异常
 */
public class CrashHandler {
	public static final ArrayList<String> keywords = new ArrayList<>();

	static {
		keywords.add("com.rennedex");
	}

	public static void report(Context context, boolean test, Thread thread, Throwable e, boolean crash) {
		String stack = Log.getStackTraceString(e);
		for (String keyword : keywords) {
			if (stack.contains(keyword)) {
				Log.e("MgmsCrash", (crash ? "crash" : "error") + " in " + thread.getName() + (test ? " (test)" : "") + "\n" + stack);
				return;
			}
		}
	}
}
