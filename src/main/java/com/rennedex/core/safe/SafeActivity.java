/*
 * Wraps the Activity lifecycle, activity-result, key, click and window callbacks so that each
 * final override delegates to an overridable safe method inside a try/catch. Subclasses override
 * the safe methods; those marked CallSuper must still call super, because that is the only way the
 * framework Activity method runs. A failure is printed and passed to ErrorReport. In onCreate and
 * onActivityResult the activity is also closed through safeFinish, while the other callbacks
 * swallow the error and carry on.
 */
package com.rennedex.core.safe;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.rennedex.base.middleware.ErrorReport;
import com.rennedex.core.utils.LogUtil;

/**
 * 更稳定的activity
 */
public class SafeActivity extends Activity implements View.OnClickListener {
	/**
	 * Tag for the LogUtil error lines written before finishing.
	 */
	private static final String TAG = "SafeActivity";

	@Override
	@SuppressLint("MissingSuperCall")
	public final void onCreate(@Nullable Bundle se) {
		// Catches Throwable, so Errors as well as exceptions are reported and end in finishing the
		// activity rather than a crash.
		try {
			safeOnCreate(se);
		} catch (Throwable e) {
			e.printStackTrace();
			LogUtil.e(TAG, "onCreate error. finish");
			ErrorReport.onError(e);
			safeFinish();
		}
	}

	@CallSuper
	public void safeOnCreate(@Nullable Bundle se) {
		// Overrides must keep this call, since it is the only path to Activity.onCreate.
		super.onCreate(se);
	}

	// region onDestroy 生命周期
	@SuppressLint("MissingSuperCall")
	@Override
	public final void onDestroy() {
		try {
			safeOnDestroy();
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReport.onError(e);
		}
	}

	@CallSuper
	public void safeOnDestroy() {
		super.onDestroy();
	}
	// endregion

	@SuppressLint("MissingSuperCall")
	@Override
	public final void onPause() {
		try {
			safeOnPause();
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReport.onError(e);
		}
	}

	@CallSuper
	public void safeOnPause() {
		super.onPause();
	}

	@SuppressLint("MissingSuperCall")
	@Override
	public final void onResume() {
		try {
			safeOnResume();
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReport.onError(e);
		}
	}

	@CallSuper
	public void safeOnResume() {
		super.onResume();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		try {
			safeOnActivityResult(requestCode, resultCode, data);
		} catch (Throwable e) {
			e.printStackTrace();
			LogUtil.e(TAG, "onActivityResult error. finish");
			ErrorReport.onError(e);
			safeFinish();
		}
	}

	@CallSuper
	public void safeOnActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// If the subclass handler throws, falls back to the default Activity key handling and
		// returns its result.
		try {
			return safeOnKeyDown(keyCode, event);
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReport.onError(e);
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Not marked CallSuper, so an override may return true to consume the key without calling
	 * super.
	 */
	public boolean safeOnKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 安全的finish
	 */
	public void safeFinish() {
		// Called from the catch blocks of onCreate and onActivityResult, so a failure of finish
		// itself is reported instead of rethrown.
		try {
			finish();
		} catch (Exception e) {
			e.printStackTrace();
			ErrorReport.onError(e);
		}
	}

	@Override
	public final void onClick(View v) {
		// Catches only Exception, unlike the lifecycle wrappers, so an Error still propagates.
		try {
			safeOnClick(v);
		} catch (Exception e) {
			e.printStackTrace();
			ErrorReport.onError(e);
		}
	}

	/**
	 * Empty by default; the activity can be registered as a click listener, and subclasses
	 * override this to handle clicks.
	 */
	public void safeOnClick(View v) {

	}

	// region onAttachedToWindow
	@Override
	public final void onAttachedToWindow() {
		try {
			safeOnAttachedToWindow();
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReport.onError(e);
		}
	}

	@CallSuper
	public void safeOnAttachedToWindow() {
		super.onAttachedToWindow();
	}
	// endregion


	// region onDetachedFromWindow
	@Override
	public final void onDetachedFromWindow() {
		try {
			safeOnDetachedFromWindow();
		} catch (Throwable e) {
			e.printStackTrace();
			ErrorReport.onError(e);
		}
	}

	@CallSuper
	public void safeOnDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	// endregion

}
