/*
 * Callback base where success does nothing, so subclasses only implement fail.
 */
package com.sellarel.fdroid.mvp.model.api.bean;

//MARK: 必须实现的方法fail

public abstract class ApiFinish0<T> extends ApiFinish2<T> {

    @Override
    public void success(T t) {
    }

    @Override
    public abstract void fail(Throwable e, String msg);
}
