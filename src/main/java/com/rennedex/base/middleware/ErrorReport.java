package com.rennedex.base.middleware;

import com.rennedex.core.router.ServiceRouter;
import com.rennedex.core.router.service.ExceptionService;

/**
 * 异常上报入口：交给已注册的 ExceptionService
 */
public class ErrorReport {
	public static void onError(Throwable e) {
		ExceptionService service = ServiceRouter.getService(ExceptionService.class);
		if (service != null) {
			service.onError(e);
		}
	}
}
