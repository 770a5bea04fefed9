package com.obverex.callback;

/**
 * 单值结果回调
 */
public interface ResultCallback<T> {
    void accept(T result);
}
