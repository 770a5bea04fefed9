/*
 * Base presenter that ties Rx streams to the lifecycle of the attached view and reports every
 * error as one generic localized toast. bindUntilDestroyView picks the ending event from the
 * view's type, and showError is the ErrorHandler hook.
 */
package app.base;

import com.sellarel.fdroid.mvp.FDActivity;
import com.sellarel.fdroid.mvp.FDDialog;
import com.sellarel.fdroid.mvp.FDFragment;
import com.weldalin.pome.R;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.FragmentEvent;

import app.mvp.BasePresenter;

import io.reactivex.Observable;

import com.weldalin.pome.mvp.model.ToastUtil;

public abstract class BaseMvpPresenter extends BasePresenter implements BasePresenter.ErrorHandler {


    public Observable bindUntilDestroyView(Observable source) {
        // 按视图类型绑定对应的生命周期，无视图时原样返回
        if (view == null) {
            return source;
        }
        if (view instanceof FDFragment) {
            return source.compose(((FDFragment) view).bindUntilEvent(FragmentEvent.DESTROY_VIEW));
        }
        if (view instanceof FDDialog) {
            return source.compose(((FDDialog) view).bindUntilEvent(FragmentEvent.DESTROY_VIEW));
        }
        // Any non-null view that is neither FDFragment nor FDDialog must be an FDActivity, or this
        // cast throws ClassCastException.
        return source.compose(((FDActivity) view).bindUntilEvent(ActivityEvent.DESTROY));
    }

    @Override
    public void showError(Object msg) {
        // The msg argument is ignored, so every error shows the same fdroid_error_data text.
        ToastUtil.show(getContext(), getContext().getString(R.string.fdroid_error_data));
    }
}
