package com.sellarel.fdroid.mvp;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import app.mvp.BasePresenter;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * MVP Activity 基类：创建并绑定 Presenter，提供 Rx 生命周期绑定和加载对话框。
 *
 * @param <V> 界面接口
 * @param <P> Presenter
 * @param <D> 页面数据
 */
public abstract class FDActivity<V, P extends BasePresenter, D> extends AppCompatActivity implements LifecycleProvider<ActivityEvent> {

    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    /** createPresenter 的结果，可能为 null */
    public P presenter;

    private Dialog loadingDialog;

    /** 页面名称（统计用），可为 null */
    public abstract String name();

    public abstract P createPresenter();

    /** 无内容时显示的视图 */
    public View emptyView() {
        return new View(this);
    }

    /** 页面建立后开始加载数据（onCreate 末尾调用；error 非 null 时为重试） */
    public void loadPageData(Object data, Throwable error) {
    }

    /** 创建加载对话框 */
    public Dialog createLoadingDialog(String msg) {
        return new Dialog(this);
    }

    public void w2() {
    }

    public void y2() {
    }

    /** 显示加载对话框（由 createLoadingDialog 创建） */
    public void showLoading() {
        showLoading(null);
    }

    public void showLoading(String msg) {
        if (loadingDialog == null) {
            loadingDialog = createLoadingDialog(msg);
        }
        if (loadingDialog != null && !loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initData(savedInstanceState);
    }

    @Override
    @CallSuper
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // the page is built, subclasses' own onCreate steps included: start loading its data
        // (subclasses load, subscribe or retry in loadPageData)
        loadPageData(null, null);
    }

    /**
     * 页面内容的建立（读取参数、setContentView），在 onCreate 中调用一次。子类覆盖其中任一名称即可。
     */
    public void initData(@Nullable Bundle savedInstanceState) {
        setupContent(savedInstanceState);
    }

    public void setupContent(@Nullable Bundle savedInstanceState) {
        setupContentView(savedInstanceState);
    }

    public void setupContentView(@Nullable Bundle savedInstanceState) {
        initContentView(savedInstanceState);
    }

    public void initContentView(@Nullable Bundle savedInstanceState) {
        setContentLayout(savedInstanceState);
    }

    public void setContentLayout(@Nullable Bundle savedInstanceState) {
        setupLayout(savedInstanceState);
    }

    public void setupLayout(@Nullable Bundle savedInstanceState) {
        initLayout(savedInstanceState);
    }

    public void initLayout(@Nullable Bundle savedInstanceState) {
        loadExtras(savedInstanceState);
    }

    public void loadExtras(@Nullable Bundle savedInstanceState) {
        loadConfig(savedInstanceState);
    }

    public void loadConfig(@Nullable Bundle savedInstanceState) {
        setupViews(savedInstanceState);
    }

    public void setupViews(@Nullable Bundle savedInstanceState) {
        onContentCreated(savedInstanceState);
    }

    public void onContentCreated(@Nullable Bundle savedInstanceState) {
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
        onPageResume();
    }

    /** onResume 之后的页面刷新 */
    public void onPageResume() {
    }

    @Override
    @CallSuper
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        hideLoading();
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @NonNull
    @Override
    public Observable<ActivityEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }
}
