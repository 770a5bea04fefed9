/*
 * Shows a bottom dialog that renders a question answer into a share image in the background,
 * previews it, and sends it with the user's typed reason. `newInstance` puts the DTO into
 * `ConfigStore`, and `onCreate` reads it back before `initView` runs. `initView` builds the views
 * and then starts `loadShareImage`, which fills `shareFile` and the preview. Tapping share passes
 * the text and file to the presenter's `handleFile`, and the presenter answers through `share`,
 * which reports the outcome and closes the dialog.
 */
package com.weldalin.pome.mvp.view.question

import account.SessionManager
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.question.FileHandler
import app.question.ShareDailyPresenterImpl
import app.question.ShareView
import app.share.QuestionShareImage
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseDialog
import com.weldalin.pome.data.dto.qustion.QuestionAnswerDto
import com.weldalin.pome.util.ClickGuard
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.EditTextUtil
import task.AsyncTask
import com.weldalin.pome.mvp.model.ToastUtil
import drawable.DrawableFactory
import store.ConfigStore
import me.panpf.sketch.SketchImageView
import java.io.File

class QuestionShareDailyDialog : BaseDialog<ShareView, FileHandler, Any>(), ShareView, View.OnClickListener {
    private lateinit var mInputView: EditText
    private lateinit var mShareView: TextView
    /**
     * Stays null until the background render succeeds. `onClick` treats null, or a file that no
     * longer exists, as still generating.
     */
    private var shareFile: File? = null
    /**
     * Set only in `onCreate`, and only when a DTO was found and the dialog was not restored.
     * Otherwise it stays uninitialized while the dialog dismisses itself.
     */
    private lateinit var mDataQuestion: QuestionAnswerDto
    private lateinit var mImageView: SketchImageView

    init {
        dialogWidth = -1
    }

    override fun getStyle(): Int {
        return R.style.BottomInDialogStyle
    }

    override fun getLayout(): Int = R.layout.dialog_question_share_daily

    override fun getTheme(): Int = R.style.ShareDailyDialogTheme

    /**
     * The returned `FileHandler` is what `onClick` calls with the message and image file.
     */
    override fun createPresenter(): FileHandler {
        return ShareDailyPresenterImpl()
    }

    override fun initView(context: Context, view: View) {
        val container = view.findViewById<View>(R.id.container)
        container.background = DrawableFactory.createRounded(Dimens.radiusLarge, Dimens.radiusLarge, 0, 0, -1)
        view.findViewById<View>(R.id.divider).background = DrawableFactory.createSolidFromHex(Dimens.radiusLarge, "#FFEAEDF1")

        view.findViewById<View>(R.id.close).run {
            background = DrawableFactory.createSolidFromHex(Dimens.dp(24.0f), "#FFDDE7F2")
            setOnClickListener(this@QuestionShareDailyDialog)
        }
        mShareView = view.findViewById<TextView>(R.id.share).apply {
            background = DrawableFactory.createSolidFromHex(Dimens.dp(24.0f), "#FF6B71FF")
            setOnClickListener(this@QuestionShareDailyDialog)
        }

        mImageView = view.findViewById<SketchImageView>(R.id.image).apply {
            setZoomEnabled(true)
            zoomer!!.setReadMode(true)
        }

        // 输入分享理由，编辑框
        mInputView = view.findViewById<EditText>(R.id.input).apply {
            background = DrawableFactory.createSolidWithColor(Dimens.radiusInput, ContextCompat.getColor(context, R.color.grey))
            filters = arrayOf(InputFilter.LengthFilter(500))
        }
        // Guards the dismissed path from `onCreate`: reading the lateinit DTO below without it
        // would throw.
        if (!::mDataQuestion.isInitialized) return
        loadShareImage(context)

        // The encouraging hint is used only when the answer relates to the current user and that
        // user wrote it. Every other case gets the generic prompt.
        mInputView.hint = if (mDataQuestion.relateMe && SessionManager.isCurrentUser(mDataQuestion.answerUser.userId)) {
            "回答的这么棒，再说点儿什么呗？"
        } else {
            "说说你的分享理由吧~"
        }
    }

    /**
     * Builds the image file off the main thread from `mDataQuestion`. The loading indicator spans
     * the task through `onStart` and `onStop`, and `this` is passed along with the callback.
     */
    fun loadShareImage(context: Context) {
        object : AsyncTask<File>() {
            override fun doInBackground(): File {
                val root = requireContext()
                return QuestionShareImage(root, mDataQuestion).toFile()
            }
        }.execute(object : AsyncTask.AsyncCallback<File>() {
            override fun onError(throwable: Throwable, info: String) {
                // Callbacks can land after the dialog has gone, so every UI touch is guarded by
                // isAdded.
                if (isAdded) {
                    ToastUtil.show(requireContext(), info)
                }
            }

            // Stores the file before enabling share, so a tap after this point passes the
            // existence check in `onClick`.
            override fun onSuccess(result: File) {
                if (isAdded) {
                    shareFile = result
                    mShareView.isEnabled = true
                    mImageView.displayImage(result.absolutePath)
                }
            }

            override fun onStart() {
                showLoading()
            }

            override fun onStop() {
                hideLoading()
            }
        }, this)
    }

    override fun onClick(v: View) {
        if (ClickGuard.isDoubleClick(v)) {
            return
        }
        when (v.id) {
            R.id.share -> {
                val file: File
                // A tap before rendering finishes, or after the file has been deleted, shows an
                // error and sends nothing.
                if (shareFile == null || !shareFile!!.exists()) {
                    showError("图片正在生成，请稍后")
                    return
                } else {
                    file = shareFile!!
                }
                // Hides the keyboard before reading the text and handing off to the presenter.
                EditTextUtil.hideKeyboard(mInputView)
                val message = mInputView.text.toString()
                presenter.handleFile(message, file)
            }
            else -> dismissAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 数据由 newInstance 暂存传入
        val dto = ConfigStore.getInstance().get("question_share_daily_image") as QuestionAnswerDto?
        if (savedInstanceState != null || dto == null) {
            dismissAllowingStateLoss()
        } else {
            mDataQuestion = dto
        }
    }

    /**
     * Called back by the presenter after `handleFile`. When `showError` returns true for the given
     * id, nothing more happens. Otherwise success is shown and the dialog closes.
     */
    override fun share(shareId: String?) {
        if (showError(shareId)) {
            return
        }
        showMessage("分享成功")
        dismissAllowingStateLoss()
    }

    companion object {
        fun newInstance(dto: QuestionAnswerDto): QuestionShareDailyDialog {
            ConfigStore.getInstance().put("question_share_daily_image", dto)
            return QuestionShareDailyDialog()
        }
    }
}
