package app.mvp;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sellarel.fdroid.mvp.FDActivity;
import com.weldalin.pome.app.App;

/**
 * MVP 基础 Presenter：持有界面（Activity / Fragment / Dialog），界面销毁时解除。
 */
public abstract class BasePresenter {

    /** 当前绑定的界面，未绑定或已解除时为 null */
    protected Object view;

    public void attachView(Object view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public Object getBridge() {
        return view;
    }

    public Object getMView() {
        return view;
    }

    public Object getCallback() {
        return view;
    }

    public boolean isAttached() {
        return isViewAttached();
    }

    public boolean isAlive() {
        return isViewAttached();
    }

    /** 界面所在的 MVP Activity（界面为 Fragment 时取其 Activity） */
    private FDActivity<?, ?, ?> hostActivity() {
        Object host = view instanceof Fragment ? ((Fragment) view).getActivity() : view;
        return host instanceof FDActivity ? (FDActivity<?, ?, ?>) host : null;
    }

    /** 显示界面的加载对话框 */
    public void showLoading() {
        FDActivity<?, ?, ?> activity = hostActivity();
        if (activity != null) activity.showLoading();
    }

    public void hideLoading() {
        FDActivity<?, ?, ?> activity = hostActivity();
        if (activity != null) activity.hideLoading();
    }

    /** 请求开始时显示加载对话框 */
    public void setLoadingState(boolean cancelable) {
        showLoading();
    }

    /** 界面的 Context；界面未绑定或已脱离时返回应用 Context */
    public Context getContext() {
        Context context = null;
        if (view instanceof Activity) {
            context = (Activity) view;
        } else if (view instanceof Fragment) {
            context = ((Fragment) view).getContext();
        } else if (view instanceof View) {
            context = ((View) view).getContext();
        }
        return context != null ? context : App.context;
    }

    /** 请求失败时的统一提示 */
    public interface ErrorHandler {
        void showError(Object msg);
    }
}
