package app.profile

import android.net.Uri
import app.lifecycle3.RxPresenter

/**
 * 编辑资料 Presenter 基类：修改单个字段、上传头像或背景图。
 */
abstract class ProfilePresenterBase : RxPresenter() {

    abstract fun updateField(target: String, value: Any)

    abstract fun uploadAvatar(target: String, value: Uri)

    fun showProgress() = showLoading()

    fun hideProgress() = hideLoading()

    fun setLoading(cancelable: Boolean) = showLoading(cancelable)
}
