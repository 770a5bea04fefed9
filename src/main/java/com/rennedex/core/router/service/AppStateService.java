package com.rennedex.core.router.service;

public interface AppStateService {
	void addListener(AppStateListener l);

	void removeListener(AppStateListener l);

	interface AppStateListener {
		void onAppStateUpdate(boolean isForeground);
	}
}
