package com.rennedex.core.router.service;

public interface ExceptionService {
	void onError(Throwable e);
}
