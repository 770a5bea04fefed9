package app.lifecycle3;

import app.base.BaseMvpPresenter;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 通用 Presenter 基类：请求在 IO 线程执行，并在界面销毁时自动解除订阅。
 */
public abstract class RxPresenter extends BaseMvpPresenter {

    /** 在 IO 线程订阅、主线程回调 */
    public <T> Observable<T> applySchedulers(Observable<T> source) {
        return source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** 界面销毁时解除订阅 */
    @SuppressWarnings("unchecked")
    public <T> Observable<T> lifecycle(Observable<T> source) {
        return (Observable<T>) bindUntilDestroyView(source);
    }

    /** 在 IO 线程订阅，并随界面解除 */
    public <T> Observable<T> track(Observable<T> source) {
        return lifecycle(source.subscribeOn(Schedulers.io()));
    }

    public <T> Observable<T> bind(Observable<T> source) {
        return track(source);
    }

    public <T> Observable<T> bindToLifecycle(Observable<T> source) {
        return track(source);
    }

    public <T> Observable<T> bindLifecycle(Observable<T> source) {
        return track(source);
    }

    public <T> Observable<T> wrap(Observable<T> source) {
        return track(source);
    }

    /** 界面仍然存在 */
    public boolean isActive() {
        return isViewAttached();
    }

    /** 在界面所在 Activity 上显示加载对话框 */
    public void showLoading() {
        showLoading(true);
    }

    public void showLoading(boolean cancelable) {
        com.sellarel.fdroid.mvp.FDActivity<?, ?, ?> activity = hostActivity();
        if (activity != null) activity.showLoading();
    }

    /** 显示带提示文字的加载对话框 */
    public void showLoading(String msg, boolean cancelable) {
        com.sellarel.fdroid.mvp.FDActivity<?, ?, ?> activity = hostActivity();
        if (activity != null) activity.showLoading(msg);
    }

    public void hideLoading() {
        com.sellarel.fdroid.mvp.FDActivity<?, ?, ?> activity = hostActivity();
        if (activity != null) activity.hideLoading();
    }

    private com.sellarel.fdroid.mvp.FDActivity<?, ?, ?> hostActivity() {
        Object host = view instanceof androidx.fragment.app.Fragment ? ((androidx.fragment.app.Fragment) view).getActivity() : view;
        return host instanceof com.sellarel.fdroid.mvp.FDActivity ? (com.sellarel.fdroid.mvp.FDActivity<?, ?, ?>) host : null;
    }
}
