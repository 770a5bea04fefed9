/*
 * Uses a ContentProvider only as a startup hook, since Android creates providers while the
 * application starts. onCreate registers an AppStateManager as the AppStateService, installs
 * activity lifecycle callbacks on the Application and queues an idle handler on the current
 * looper. Every data operation returns null or zero, so the provider serves no content.
 */
package com.rennedex.core.service;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rennedex.core.exception.ExceptionIdleHandler;
import com.rennedex.core.router.ServiceRouter;
import com.rennedex.core.router.service.AppStateService;

public class MgmsLifeCycleContent extends ContentProvider {

	@Override
	public boolean onCreate() {
		// The service is registered before the lifecycle callbacks are installed, so it is already
		// available when the first callback arrives.
		ServiceRouter.register(AppStateService.class, new AppStateManager());

		Context context = getContext();
		try {
			if (context instanceof Application) {
				((Application) context).registerActivityLifecycleCallbacks(new AppLifecycleCallbacks());
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}

		try {
			// A provider's onCreate runs on the main thread, so this handler goes on the main
			// message queue and runs once that queue has no pending messages.
			Looper.myQueue().addIdleHandler(new ExceptionIdleHandler(getContext()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returning true tells the system the provider loaded successfully, even if one of the
		// hooks above failed.
		return true;
	}

	@Nullable
	@Override
	public String getType(@NonNull Uri uri) {
		return null;
	}

	@Nullable
	@Override
	public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
			@Nullable String[] selectionArgs, @Nullable String sortOrder
	) {
		return null;
	}

	@Nullable
	@Override
	public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
		return null;
	}

	@Override
	public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
		return 0;
	}
}
