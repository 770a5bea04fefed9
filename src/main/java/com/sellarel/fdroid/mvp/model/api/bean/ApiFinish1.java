/*
 * Callback base where fail does nothing, so subclasses only implement success.
 */
package com.sellarel.fdroid.mvp.model.api.bean;

//MARK: 必须实现的方法success

public abstract class ApiFinish1<T> extends ApiFinish2<T> {

    @Override
    public abstract void success(T t);

    @Override
    public void fail(Throwable e, String msg) {
    }
}
