/*
 * A full-screen dialog for asking a new question, asking a follow-up (sendType 4) or editing an
 * existing question (questionCode set). newInstance or newEditInstance packs the arguments,
 * onCreate reads them back, and initView builds the form from them. The form calls the presenter
 * (handleUpdate, handleDelete, publish), and the presenter answers through the DraftView methods
 * edit, randomQuestion, send and clearDraft. imageUri, hasDraftImage, originalText and the
 * super-question selection are kept across these calls and all go into publish. The dialog always
 * ends through finishWithResult, which reports true after a send and false after a close.
 */
package com.weldalin.pome.mvp.view.question

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.app.BaseDialog
import com.weldalin.pome.data.doo.QuestionDraftData
import com.weldalin.pome.data.doo.UserInfo
import com.weldalin.pome.data.dto.qustion.QuestionDto
import com.weldalin.pome.mvp.model.AppConfig
import com.weldalin.pome.mvp.model.AppRating
import com.weldalin.pome.mvp.view.common.TordaTorDialog
import com.weldalin.pome.mvp.view.common.LookImageActivity
import com.weldalin.pome.mvp.view.dialog.ConfirmDialog
import com.weldalin.pome.mvp.view.member.MemberActivity
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.DrawableBuilder
import com.weldalin.pome.util.EditTextUtil
import com.weldalin.pome.util.ImageDisplayUtil
import com.weldalin.pome.util.PhotoUtils
import com.weldalin.pome.util.PomeLinkUtils
import com.weldalin.pome.util.SimpleTextWatcher
import com.weldalin.pome.util.ViewUtil
import com.weldalin.pome.widget.RoundImageView
import account.SessionManager
import app.question.DraftPresenter
import app.question.DraftView
import app.question.PostHandler
import drawable.DrawableFactory
import image.ImageLoader2
import task.AsyncTask
import app.link.ClickableSpanBuilder
import app.link.SpannableHelper

/**
 * 提问、追问与编辑问题的弹窗
 */
class QuestionSendDialog : BaseDialog<DraftView, PostHandler, Any>(), DraftView, View.OnClickListener, DialogInterface.OnKeyListener {

    /**
     * Set in onCreate from "user_info". It stays uninitialized when a recreated dialog dismisses
     * itself, which is why initView checks it first.
     */
    private lateinit var mDataUserInfo: UserInfo
    /**
     * Value 4 gives the follow-up title. An edit instance never sets it, so it stays 0 there.
     */
    private var sendType = 0
    /**
     * Empty string when the arguments carry no "parent_id", as in edit mode.
     */
    private lateinit var mDataParentId: String
    /**
     * Non-null switches the dialog to edit mode: different title and button text, no rating check
     * after sending, and a different close prompt.
     */
    private var questionCode: String? = null

    private lateinit var mInputView: EditText
    private lateinit var mLength: TextView
    private lateinit var mImageView: RoundImageView
    /**
     * The image currently chosen. Null means a tap on the image picks a new one; otherwise the tap
     * opens the viewer.
     */
    private var imageUri: Uri? = null
    private lateinit var mSuperQuestionView: TextView
    private lateinit var mSendView: TextView
    /**
     * True only while the image comes from edit()'s draft data. A fresh pick resets it to false.
     */
    private var hasDraftImage = false
    /**
     * 随机提问返回的内容，用于判断提交的是否为随机问题。
     */
    private var originalText: String? = null

    /**
     * @param success 问题是否发送成功。
     */
    fun interface ResultCallback {
        fun onResult(success: Boolean)
    }

    /**
     * Held only on this instance, not in the arguments. It is set only by the two factory methods.
     */
    private var resultCallback: ResultCallback? = null

    init {
        dialogStyle = -1
    }

    override fun getStyleResId(): Int {
        return R.style.AppTheme_FullScreen
    }

    override fun getTheme(): Int {
        return R.style.AppThemeDialog_KeyboardMove
    }

    override fun initView(context: Context, root: View) {
        // A dialog that was dismissed in onCreate on recreation never read its arguments, so it
        // builds nothing.
        if (!::mDataUserInfo.isInitialized) return
        root.setOnClickListener(this)
        root.findViewById<View>(R.id.close).setOnClickListener(this)

        mInputView = root.findViewById(R.id.input)
        // This 10000 cap matches the 10_000 used by updateSendState for the remaining-character
        // count.
        mInputView.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(10000)))
        val config = AppConfig
        mInputView.hint = config.config.style.questionSendHint
        // Every text change re-runs updateSendState, which can re-enable a send button that edit()
        // disabled.
        mInputView.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                onInputChanged(this@QuestionSendDialog)
            }
        })
        mSuperQuestionView = root.findViewById(R.id.superQuestion)
        mSuperQuestionView.setOnClickListener(this)
        mSendView = root.findViewById(R.id.send)
        mSendView.setOnClickListener(this)
        // Pressed and normal states get the icon and normal colors, each sized 100dp by 100dp.
        mSendView.background = DrawableBuilder()
                .pressed(DrawableBuilder().solidColor(context.getColor(R.color.icon)).size(0f, 0f, Dimens.dpToPx(100f), Dimens.dpToPx(100f)).build())
                .normal(DrawableBuilder().solidColor(context.getColor(R.color.normal)).size(0f, 0f, Dimens.dpToPx(100f), Dimens.dpToPx(100f)).build())
                .build()

        ImageLoader2.showImage(context, root.findViewById<ImageView>(R.id.avatar), mDataUserInfo.avatar)
        val title = root.findViewById<TextView>(R.id.title)
        val info = root.findViewById<TextView>(R.id.info)
        val displayName = mDataUserInfo.displayName
        // Example: a new question with sendType 4 to a user shown as "A" gets the follow-up title,
        // and the info line shows the point cost from AppConfig.
        if (questionCode == null) {
            if (sendType == 4) {
                title.text = "向@${displayName}\u0020发起追问"
            } else {
                title.text = "向@${displayName}\u0020提问"
            }
            info.text = "您的问题将以匿名形式发出，每次提问消耗${config.config.integral.question}积分"
        } else {
            title.text = "编辑\u0020对向@${displayName}的提问"
            info.text = "编辑不消耗积分"
            mSendView.text = "更新"
        }
        mImageView = root.findViewById(R.id.image)
        mImageView.setOnClickListener(this)
        root.findViewById<TextView>(R.id.random).text = "随机提问 为您推荐问题"
        // Only the "随机提问 " part becomes a link. Clicking it drops input focus and calls the
        // presenter's handleDelete.
        SpannableHelper.create(root.findViewById<TextView>(R.id.random))
                .addLink(ClickableSpanBuilder("随机提问 ")
                        .setTextColor(context.getColor(R.color.icon))
                        .setUnderline(false)
                        .setClickListener(object : ClickableSpanBuilder.ClickListener {
                            override fun onClick(clickedText: String) {
                                mInputView.clearFocus()
                                presenter!!.handleDelete()
                            }
                        }))
                .build()
        mLength = root.findViewById(R.id.length)
        mLength.background = DrawableFactory.createSolid(Dimens.cornerRadius)
        // Starts with an empty input, so send is disabled and the counter shows 10000.
        updateSendState()
        if (questionCode != null) {
            // Edit mode asks the presenter for the stored question by its code.
            presenter.handleUpdate(questionCode!!)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_question_send
    }

    override fun clearDraft() {
        TordaTorDialog.newInstance(101, null)
                .show(childFragmentManager)
    }

    /**
     * A non-null message means loading failed: it is shown and the dialog closes. Otherwise data
     * must be non-null.
     */
    override fun edit(data: QuestionDraftData?, message: String?) {
        if (showToastIfNotNull(message)) {
            dismissAllowingStateLoss()
            return
        }
        EditTextUtil.setTextSafely(mInputView, data!!.text)
        if (data.image != null) {
            loadImage(data.image)
        }
        hasDraftImage = data.hasDraftImage
        // Setting the text above fired the watcher and enabled send. Posting the disable runs it
        // after that, so an untouched edit cannot be sent; the next keystroke enables send again.
        mSendView.post { disableSend(this) }
        // The super-question flag cannot be changed while editing. The icon only shows whether the
        // question was super.
        mSuperQuestionView.isEnabled = false
        ViewUtil.setLeftDrawableRes(mSuperQuestionView,
                if (data.superQuestion) R.drawable.ic_question_super_chose_disable else R.drawable.ic_question_super)
    }

    override fun randomQuestion(text: String?, message: String?) {
        if ((requireActivity() as BaseActivity<*, *, *>).showToastIfNotNull(message)) {
            return
        }
        // Kept so that submitQuestion can mark the question as random if the user sends this text
        // unchanged.
        originalText = text
        mInputView.setText(text)
    }

    override fun send(message: String?) {
        if (showToastIfNotNull(message)) {
            return
        }
        // Only new questions and follow-ups trigger the rating check, never edits.
        if (questionCode == null) {
            // The activity and parent fragment are captured now, because once the dialog is
            // dismissed requireActivity would no longer work in the listener.
            val activity = requireActivity()
            val parent = parentFragment
            // 检查评分
            setOnDismissListener { _ ->
                activity.window.decorView.post {
                    showRatingIfResumed(activity, parent)
                }
            }
        }
        // Reports success to the callback and then dismisses, which fires the rating listener set
        // above.
        finishWithResult(true)
    }

    override fun createPresenter(): PostHandler {
        return DraftPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 重建时直接关闭
        if (savedInstanceState != null) {
            dismissAllowingStateLoss()
            return
        }
        val args = requireArguments()
        mDataUserInfo = args.getParcelable("user_info")!!
        sendType = args.getInt("send_type", 0)
        mDataParentId = args.getString("parent_id", "")
        questionCode = args.getString("question_code")
    }

    override fun onClick(v: View) {
        // Repeated fast taps on the same view are ignored.
        if (ViewUtil.isDoubleClick(v)) {
            return
        }
        when(v.id) {
            R.id.send ->
                submitQuestion()
            R.id.close ->
                confirmClose()
            R.id.image -> {
                val uri = imageUri
                if (uri == null) {
                    pickImage()
                } else {
                    LookImageActivity.launch(this, 200, uri)
                }
            }
            R.id.superQuestion ->
                toggleSuperQuestion()
            else ->
                confirmClose()
        }
    }

    /** 点击关闭 */
    private fun confirmClose() {
        // An enabled send button is treated as unsent content worth confirming. Example: an edit
        // left untouched keeps send disabled, so close exits at once with false.
        if (mSendView.isEnabled) {
            val content = if (questionCode == null) "提问内容不支持保存草稿，是否确定离开？"
                          else "重新编辑的内容不支持保存草稿，是否确认退出"
            ConfirmDialog.newInstanceWithButtons("离开", content, "取消", "确定", true)
                    .setListener { _, confirmed ->
                        if (confirmed) {
                            finishWithResult(false)
                        }
                    }
                    .show(childFragmentManager)
        } else {
            finishWithResult(false)
        }
    }

    /**
     * 选择图片
     */
    private fun pickImage() {
        // No activity means no picker. The callback bails out if the dialog was detached or lost
        // its view while picking.
        PhotoUtils.pickPhoto(activity ?: return) { uris, _, _ ->
            if (!isAdded || view == null) {
                return@pickPhoto
            }
            // A null, non-list or empty result leaves the current image unchanged.
            if ((uris as? List<*>).isNullOrEmpty()) {
                return@pickPhoto
            }
            hasDraftImage = false
            loadImage((uris as List<*>).first() as Uri)
        }
    }

    /**
     * 提交问题
     */
    private fun submitQuestion() {
        mInputView.clearFocus()
        val inputText = mInputView.text.toString()
        // True only when the text exactly equals the last random suggestion. With no suggestion,
        // originalText is null and this is false.
        val random = originalText == inputText
        // Sends the super-question flag from the view's selection; questionCode is null except
        // when editing.
        presenter.publish(questionCode, mDataUserInfo.userId, inputText, imageUri, hasDraftImage, sendType, mDataParentId, random, mSuperQuestionView.isSelected)
    }

    /** 加载图片 */
    private fun loadImage(uri: Uri) {
        val context = this.context ?: return
        // The same guards as in the pick callback, plus mImageView, which is unset if initView
        // returned early.
        if (!isAdded || view == null || !this::mImageView.isInitialized) {
            return
        }
        // Set before measuring, so a tap during loading already opens the viewer for this URI.
        imageUri = uri
        ImageSizeLoader(context, uri).execute(object : AsyncTask.AsyncCallback<IntArray>() {
            override fun onSuccess(size: IntArray) {
                val c = this@QuestionSendDialog.context ?: return
                if (!this@QuestionSendDialog.isAdded || view == null || !this@QuestionSendDialog::mImageView.isInitialized) {
                    return
                }
                // Drops stale results. Example: pick A, then pick B before A is measured; A's
                // callback sees imageUri == B and returns.
                if (imageUri != uri) {
                    return
                }
                val max = Dimens.dpToPx(200f)
                val min = Dimens.dpToPx(100f)
                // Sizes the view from the measured dimensions within the 100dp and 200dp bounds,
                // then rounds its corners and loads the image.
                ImageDisplayUtil.fitImageToSize(mImageView, size[0], size[1], min, min, max, min, 0)
                mImageView.setCornerRadius(Dimens.cornerRadius)
                ImageLoader2.loadImage(c, mImageView, imageUri)
            }
        })
    }

    /** 更新发送按钮状态 与 字数 */
    private fun updateSendState() {
        val length = mInputView.length()
        mSendView.isEnabled = length > 0
        // Example: 25 characters enable send and show "9975".
        mLength.text = (10_000 - length).toString()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 清除图片
        if (resultCode == Activity.RESULT_OK) {
            // 200 is the request code passed to LookImageActivity.launch in onClick; an OK result
            // carrying images clears the picture.
            if (requestCode == 200) {
                if (with(LookImageActivity) { data.getImages() } != null) {
                    resetImage()
                }
            }
        }
    }

    /**
     * Restores the placeholder state: wrap-content size, square corners and the add icon. The next
     * tap picks again because imageUri is null.
     */
    private fun resetImage() {
        imageUri = null
        mImageView.run {
            val params = layoutParams
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            setCornerRadius(0)
            setImageResource(R.drawable.ic_picture_add)
        }
    }

    /**
     * Attaches this dialog's key listener each time the dialog is fetched, so the back key always
     * goes through onKey.
     */
    override fun getDialog(): Dialog? {
        return super.getDialog()?.also {
            it.setOnKeyListener(this)
        }
    }

    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Back is consumed on both down and up so the dialog's default cancel never runs. Only
        // ACTION_UP acts, so one press gives one confirmClose.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_UP) {
                confirmClose()
            }
            true
        } else {
            false
        }
    }

    /**
     * @param isSend true 是发送成功，false 是直接关闭
     */
    fun finishWithResult(isSend: Boolean) {
        // The callback runs before the dismiss, while the dialog is still attached.
        resultCallback?.onResult(isSend)
        dismissAllowingStateLoss()
    }

    /** 切换超级提问状态 */
    fun toggleSuperQuestion() {
        // Members toggle the selection and its icon. Non-members get a prompt whose confirm opens
        // the membership screen, and the flag stays off.
        if (SessionManager.isMember) {
            mSuperQuestionView.isSelected = !mSuperQuestionView.isSelected
            ViewUtil.setLeftDrawableRes(mSuperQuestionView,
                    if (mSuperQuestionView.isSelected) R.drawable.ic_question_super_chose
                    else R.drawable.ic_question_super)
        } else {
            ConfirmDialog.newInstanceWithButtons("超级提问", "超级提问为会员功能，请先开通会员再勾选使用哦~", "取消", "开通会员", true)
                    .setListener { _, confirmed ->
                        if (confirmed) {
                            MemberActivity.start(requireContext())
                        }
                    }
                    .show(childFragmentManager)
        }
    }

    companion object {

        /**
         * Caches the question DTO under its code before building the dialog. Edit instances carry
         * no send_type or parent_id, so those read as 0 and "".
         */
        fun newEditInstance(questionCode: String, userInfo: UserInfo, questionDto: QuestionDto, callback: ResultCallback?): QuestionSendDialog {
            PomeLinkUtils.cacheQuestion(questionCode, questionDto)
            val args = Bundle()
            args.putParcelable("user_info", userInfo)
            args.putString("question_code", questionCode)
            val dialog = QuestionSendDialog()
            dialog.resultCallback = callback
            dialog.arguments = args
            return dialog
        }

        fun newInstance(userInfo: UserInfo, sendType: Int, parentId: String, callback: ResultCallback?): QuestionSendDialog {
            val args = Bundle()
            args.putParcelable("user_info", userInfo)
            args.putInt("send_type", sendType)
            args.putString("parent_id", parentId)
            val dialog = QuestionSendDialog()
            dialog.resultCallback = callback
            dialog.arguments = args
            return dialog
        }

        /**
         * Lives in the companion so posted runnables and watchers can reach private members
         * through an explicit instance.
         */
        private fun disableSend(dialog: QuestionSendDialog) {
            dialog.mSendView.isEnabled = false
        }

        private fun onInputChanged(dialog: QuestionSendDialog) {
            dialog.updateSendState()
        }

        /**
         * Activity 处于 RESUMED 状态时检测应用评分。
         */
        private fun showRatingIfResumed(activity: FragmentActivity, parent: Fragment?) {
            // Checked when the posted runnable runs, not when the dialog is dismissed. The
            // predicate given to AppRating passes when there is no parent fragment or the parent
            // is visible.
            if (activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                AppRating.showAfterDelay(activity) {
                    parent == null || parent.isVisible
                }
            }
        }
    }
}
