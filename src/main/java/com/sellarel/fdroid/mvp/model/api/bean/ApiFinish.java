/*
 * Base for FDApiFinish callbacks: start, stop, success and fail stay abstract, info does nothing,
 * and apiFail always returns true.
 */
package com.sellarel.fdroid.mvp.model.api.bean;

import com.sellarel.fdroid.exception.ApiException;

public abstract class ApiFinish<T> implements FDApiFinish<T> {

    @Override
    public abstract void start();

    @Override
    public abstract void stop();

    @Override
    public abstract void success(T t);

    @Override
    public void info(String msg) {
    }

    @Override
    public abstract void fail(Throwable e, String msg);

    /**
     * @return true:api错误时, 使用通用错误处理; false:api错误时, 不做处理
     */
    @Override
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean apiFail(ApiException ex) {
        return true;
    }

}
