/*
 * A singleton that chooses a local or remote service proxy once, when the instance is created,
 * according to DownloadProperties.localService, and forwards each IServiceProxy call to it
 * unchanged.
 */
package com.quaralix.sdk;

import android.content.Context;

/**
 * 本地/进程间服务代理类
 */
public final class ServiceProxy implements IServiceProxy {

    /**
     * 静态内部类创建ServiceProxy单例
     */
    public static final class Holder {
        public static final ServiceProxy INSTANCE = new ServiceProxy();
    }

    /**
     * Chosen once per process, so changing localService later does not affect this instance.
     */
    public final IServiceProxy delegate = DownloadProperties.getInstance().localService ? new LocalServiceProxy() : new RemoteServiceProxy();

    @Override
    public void initService(Context context) {
        delegate.initService(context);
    }

    @Override
    public byte getStatus(int id) {
        return delegate.getStatus(id);
    }

    @Override
    public boolean isServiceIdle() {
        return delegate.isServiceIdle();
    }

    @Override
    public void pauseAll() {
        delegate.pauseAll();
    }

    @Override
    public boolean isRunning(int id) {
        return delegate.isRunning(id);
    }

    @Override
    public void runInService(Context ctx, Runnable r) {
        delegate.runInService(ctx, r);
    }

    @Override
    public boolean checkTask(String url, String path, boolean replaceCurrent) {
        return delegate.checkTask(url, path, replaceCurrent);
    }

    @Override
    public boolean isReady() {
        return delegate.isReady();
    }
}
