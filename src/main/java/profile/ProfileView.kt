package profile

import android.content.Context
import app.lifecycle3.AdHost
import com.weldalin.pome.mvp.model.ToastUtil

/**
 * 编辑资料界面：result 为 null 表示该字段已保存，否则是错误信息。
 */
interface ProfileView : AdHost {

    fun onFieldUpdated(target: String, result: String?)

    /** Shows result when it is an error and returns true; a null result returns false. */
    fun handleError(result: String?): Boolean {
        if (result == null) return false
        ToastUtil.show(this as? Context, result)
        return true
    }
}
