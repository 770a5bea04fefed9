package com.weldalin.pome.app.core;

import com.sellarel.fdroid.mvp.FDDialog;

import app.base.BaseMvpPresenter;

/**
 * 核心Dialog基类
 * 继承自FDDialog
 *
 * @param <V> View接口类型
 * @param <P> Presenter类型
 * @param <D> 业务数据类型
 */
public abstract class CoreDialog<V, P extends BaseMvpPresenter, D> extends FDDialog<V, P, D> {
}
