package com.rennedex.core.router;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 服务注册表：按接口类型注册与查找实现
 */
public class ServiceRouter {
	private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

	public static <T> void register(Class<T> type, T service) {
		services.put(type, service);
	}

	@SuppressWarnings("unchecked")
	public static <T> T getService(Class<T> type) {
		return (T) services.get(type);
	}
}
