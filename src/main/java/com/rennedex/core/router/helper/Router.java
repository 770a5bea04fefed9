package com.rennedex.core.router.helper;

import com.rennedex.core.router.ServiceRouter;
import com.rennedex.core.router.service.AppStateService;
import com.rennedex.core.router.service.LifecycleService;

/**
 * 生命周期监听的登记：应用进入前台/后台时通知
 */
public class Router {
    public static void register(final LifecycleService.LifecycleListener listener) {
        AppStateService service = ServiceRouter.getService(AppStateService.class);
        if (service != null) {
            service.addListener(new AppStateService.AppStateListener() {
                @Override
                public void onAppStateUpdate(boolean isForeground) {
                    listener.onAppStateUpdate(isForeground);
                }
            });
        }
    }
}
