package cc;

import android.content.Context;

import com.weldalin.pome.mvp.model.ToastUtil;

/**
 * 列表项操作的提示：页面用自己的 Context 弹出提示
 */
public interface ItemActions {

    Context getContext();

    default void showToast(String message) {
        ToastUtil.show(getContext(), message);
    }

    /** message 为 null 时不提示，返回是否提示了 */
    default boolean showToastIfNotNull(String message) {
        if (message == null) {
            return false;
        }
        showToast(message);
        return true;
    }
}
