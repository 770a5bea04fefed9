package com.weldalin.pome.mvp.view.question

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseDialog
import com.weldalin.pome.data.dto.qustion.QuestionAnswerDto
import com.weldalin.pome.util.PhotoUtils
import com.weldalin.pome.util.SimpleTextWatcher
import image.ImageLoader2
import app.question.AnswerSubmitTask
import app.question.SendView
import app.question.SubmitHandler

/**
 * 回答提问、编辑回答的弹窗：文字必填，可附一张图，可选私密回答和禁止分享
 */
class QuestionAnswerDialog : BaseDialog<SendView, SubmitHandler, Any>(), SendView, View.OnClickListener {

    /**
     * @param success 回答是否提交成功。
     */
    fun interface ResultCallback {
        fun onResult(success: Boolean)
    }

    private lateinit var question: QuestionAnswerDto
    private var answerCode: String? = null
    private var saveFile = true
    private var resultCallback: ResultCallback? = null

    private lateinit var mInputView: EditText
    private lateinit var mLength: TextView
    private lateinit var mImageView: ImageView
    private lateinit var mPrivacyView: TextView
    private lateinit var mNoShareView: TextView
    private lateinit var mSendView: TextView
    private var imageUri: Uri? = null

    override fun getLayoutId(): Int = R.layout.dialog_question_answer

    override fun createPresenter(): SubmitHandler = AnswerSubmitTask()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 重建时提问数据已不在，直接关闭
        if (savedInstanceState != null || !::question.isInitialized) {
            dismissAllowingStateLoss()
        }
    }

    override fun initView(context: Context, root: View) {
        if (!::question.isInitialized) return
        root.findViewById<View>(R.id.close).setOnClickListener(this)
        root.findViewById<TextView>(R.id.title).text = question.question?.content ?: ""
        mInputView = root.findViewById(R.id.input)
        mInputView.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(10000))
        mInputView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                updateSendState()
            }
        })
        mLength = root.findViewById(R.id.length)
        mImageView = root.findViewById(R.id.image)
        mImageView.setOnClickListener(this)
        mPrivacyView = root.findViewById(R.id.answerPrivacy)
        mPrivacyView.setOnClickListener(this)
        mNoShareView = root.findViewById(R.id.answerNoShare)
        mNoShareView.setOnClickListener(this)
        mSendView = root.findViewById(R.id.send)
        mSendView.setOnClickListener(this)

        val answer = question.answer
        if (answerCode != null && answer != null) {
            // 编辑：带出原回答与其可见设置
            mInputView.setText(answer.content)
            imageUri = answer.editImageUri()
            imageUri?.let { ImageLoader2.displayDefault(context, mImageView, it) }
            mPrivacyView.isSelected = question.privacy ?: answer.privacy ?: false
            mNoShareView.isSelected = question.answerVisibilityPolicy == 1 || question.question?.answerVisibilityPolicy == 1
            mSendView.text = "更新"
        }
        updateSendState()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.close -> finishWithResult(false)
            R.id.image -> PhotoUtils.pickPhoto(activity ?: return) { uris, _, _ ->
                val uri = (uris as? List<*>)?.firstOrNull() as? Uri ?: return@pickPhoto
                if (!isAdded || view == null) return@pickPhoto
                imageUri = uri
                ImageLoader2.displayDefault(requireContext(), mImageView, uri)
            }
            R.id.answerPrivacy -> mPrivacyView.isSelected = !mPrivacyView.isSelected
            R.id.answerNoShare -> mNoShareView.isSelected = !mNoShareView.isSelected
            R.id.send -> submitAnswer()
        }
    }

    private fun submitAnswer() {
        val text = mInputView.text.toString()
        // 空回答不提交
        if (text.isBlank()) return
        presenter.handleSubmit(answerCode != null, question, text, imageUri, saveFile, mPrivacyView.isSelected, mNoShareView.isSelected)
    }

    /** 发送按钮只在有文字时可用，字数为剩余可输入数 */
    private fun updateSendState() {
        val length = mInputView.length()
        mSendView.isEnabled = length > 0
        mLength.text = (10_000 - length).toString()
    }

    override fun send(sendCount: String?) {
        if (showToastIfNotNull(sendCount)) {
            return
        }
        finishWithResult(true)
    }

    fun finishWithResult(success: Boolean) {
        resultCallback?.onResult(success)
        dismissAllowingStateLoss()
    }

    companion object factory {

        /** 回答一个提问；saveFile 为 true 时同时上传原图 */
        fun newInstance(question: QuestionAnswerDto, saveFile: Boolean, callback: ResultCallback?): QuestionAnswerDialog {
            val dialog = QuestionAnswerDialog()
            dialog.question = question
            dialog.saveFile = saveFile
            dialog.resultCallback = callback
            return dialog
        }

        /** 编辑 code 对应的回答 */
        fun newInstanceWithCode(code: String, question: QuestionAnswerDto, saveFile: Boolean, callback: ResultCallback?): QuestionAnswerDialog {
            return newInstance(question, saveFile, callback).also { it.answerCode = code }
        }
    }
}
