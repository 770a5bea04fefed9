/*
 * A centered popup that runs a caller-supplied task once it is created and disposes the RxJava
 * subscription it recorded when it is dismissed. The companion builders differ only in XPopup
 * options: default, light theme, or kept after dismissal and not closable by an outside touch. The
 * task receives the popup itself, so it can wrap an Observable with track, whose doOnSubscribe
 * hands the Disposable to accept. The fail and error helpers show an optional message and then
 * close the popup.
 */
package com.weldalin.pome.mvp.view.common.dialog

import android.annotation.SuppressLint
import android.content.Context
import com.lxj.xpopup.XPopup as PopupFactory
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import com.weldalin.pome.mvp.model.ToastUtil

@SuppressLint("ViewConstructor")
class ShotTask(context: Context) : CenterPopup(context), Consumer<Disposable> {
    companion object {
        fun dim(context: Context, task: (ShotTask) -> Unit) {
            PopupFactory.Builder(context)
            .asCustom(ShotTask(context).apply { this.task = task })
            .show()
        }

        fun short(context: Context, task: (ShotTask) -> Unit) {
            PopupFactory.Builder(context)
                .isDarkTheme(false) // 使用浅色
                .asCustom(ShotTask(context).apply { this.task = task })
                .show()
        }

        fun keep(context: Context, task: (ShotTask) -> Unit) {
            PopupFactory.Builder(context)
                .isDestroyOnDismiss(false)  // 保持单例
                .dismissOnTouchOutside(false) // 禁用外部关闭
                .asCustom(ShotTask(context).apply { this.task = task })
                .show()
        }
    }

    /**
     * Each companion builder sets this before show, and onCreate invokes it. A ShotTask built any
     * other way reaches onCreate with it uninitialized, which throws.
     */
    private lateinit var task: (ShotTask) -> Unit
    /**
     * Holds the Disposable from the latest tracked subscription. accept replaces any earlier one,
     * so only that one is disposed on dismiss.
     */
    private var disposable: Disposable? = null

    override fun onCreate() {
        super.onCreate()
        task.invoke(this)
    }

    override fun onDismiss() {
        super.onDismiss()
        disposable?.dispose()
    }

    override fun accept(disposable: Disposable) {
        this.disposable = disposable
    }

    fun failWithToast(msg: String?) {
        msg?.let { ToastUtil.show(context, it) }
        dismiss()
    }

    fun errorWithToast(msg: String?) {
        msg?.let { ToastUtil.show(context, it) }
        dismiss()
    }

    /**
     * 添加任务，并生命周期绑定，自动关联加载框的开始与结束
     */
    fun track(observable: Observable<Any>): Observable<Any> {
        // Passing this as the onSubscribe consumer routes the Disposable into accept at the moment
        // the caller subscribes.
        return observable.doOnSubscribe(this)
    }
}
