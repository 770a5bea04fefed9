/*
 * Callback contract for an API call, with start and stop hooks, result hooks success, info and
 * fail, and apiFail, which receives an ApiException and returns a boolean.
 */
package com.sellarel.fdroid.mvp.model.api.bean;

import com.sellarel.fdroid.exception.ApiException;

public interface FDApiFinish<T> {
    void start();
    void stop();

    void success(T t);

    void info(String msg);

    void fail(Throwable e, String msg);

    /**
     * @return true:api错误时, 使用通用错误处理; false:api错误时, 不做处理
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    boolean apiFail(ApiException ex);
}
