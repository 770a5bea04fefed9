/*
 * Keeps a process-wide list of app-state listeners and a foreground counter, both static so every
 * AppStateManager instance shares them. Listeners are added and removed through the
 * AppStateService instance methods, and dispatchAppState pushes a foreground or background flag to
 * each of them. isForeground reports true while the counter is above zero.
 */
package com.rennedex.core.service;

import com.rennedex.core.router.service.AppStateService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AppStateManager implements AppStateService {
    /**
     * Shared by all instances and wrapped so that single add, remove and contains calls are
     * thread-safe.
     */
    public final static List<AppStateService.AppStateListener> listeners = Collections.synchronizedList(new ArrayList<AppStateService.AppStateListener>());
    public static AtomicInteger foregroundCount = new AtomicInteger(0);

    public static boolean isForeground() {
        return foregroundCount.get() > 0;
    }

    public static boolean flag;
    public static boolean setFlag(boolean b) {
    	AppStateManager.flag = b;
    	return b;
	}

    @Override
    public void addListener(AppStateListener l) {
        if (l == null) {
            return;
        }
        try {
            // Duplicate registrations are ignored, so each listener receives each dispatch only
            // once.
            if (!listeners.contains(l)) {
                listeners.add(l);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void removeListener(AppStateListener l) {
        if (l == null) {
            return;
        }
        try {
            listeners.remove(l);
        } catch (Exception e) {
        }
    }

    public static void dispatchAppState(boolean isForeground) {
        try {
            if (listeners.isEmpty()) return;
            // Each listener runs in its own try, so one throwing listener does not stop the rest
            // from being notified.
            for (AppStateListener listener : listeners) {
            	try {
					listener.onAppStateUpdate(isForeground);
				} catch (Throwable throwable) {
					throwable.printStackTrace();
				}
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
