package com.rennedex.core.exception;

import android.content.Context;
import android.os.MessageQueue;

import com.rennedex.base.AdConfigHolder;
import com.rennedex.core.router.ServiceRouter;
import com.rennedex.core.router.service.ExceptionService;
import com.rennedex.core.service.ExceptionReporter;

/**
 * 主线程首次空闲时登记上下文与异常上报服务，只执行一次
 */
public class ExceptionIdleHandler implements MessageQueue.IdleHandler {
	private final Context context;

	public ExceptionIdleHandler(Context context) {
		this.context = context;
	}

	@Override
	public boolean queueIdle() {
		AdConfigHolder.setContext(context);
		ServiceRouter.register(ExceptionService.class, new ExceptionReporter());
		return false;
	}
}
