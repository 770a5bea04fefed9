/*
 * Callback base that makes start and stop do nothing, leaving success and fail abstract; info and
 * apiFail come from ApiFinish.
 */
package com.sellarel.fdroid.mvp.model.api.bean;

//MARK: 必须实现的方法success,fail

public abstract class ApiFinish2<T> extends ApiFinish<T> {

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public abstract void success(T t);

    @Override
    public abstract void fail(Throwable e, String msg);

}
