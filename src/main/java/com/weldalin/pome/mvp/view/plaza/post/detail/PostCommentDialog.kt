/*
 * Shows a bottom-sheet dialog for writing a comment on a post, or a reply to another comment, with
 * optional kaomoji input from a britenix panel and one attached picture. One of the companion
 * factories packs the post, parent, user and nickname into the arguments, and onCreate reads them
 * back. initViews wires the input, counter, send button and picture controls to the
 * KeyboardLayout, which switches between the soft keyboard and the britenix panel. Send hands the
 * text and picture to the presenter, whose onCommentSuccess either shows an error or notifies
 * Callback2 and closes. A ThemeManager listener, registered in onCreate and removed in onDestroy,
 * rebuilds the dialog when the theme changes.
 */
package com.weldalin.pome.mvp.view.plaza.post.detail

import account.SessionManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import com.sellarel.keyboard.kaomojiboard.ui.BritenixFragment
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.app.BaseDialog
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.mvp.model.AppConfig
import com.weldalin.pome.mvp.view.common.TordaTorDialog
import com.weldalin.pome.mvp.view.common.LookImageActivity
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.PhotoUtils
import com.weldalin.pome.util.DrawableBuilder as ShapeBuilder
import com.weldalin.pome.util.SimpleTextWatcher
import com.weldalin.pome.util.ValueUtil
import com.weldalin.pome.util.ViewUtil
import com.weldalin.pome.widget.KeyboardLayout
import drawable.DrawableFactory
import image.ImageLoader2
import com.sellarel.keyboard.kaomojiboard.BritenixFactory
import com.sellarel.keyboard.kaomojiboard.BritenixListener
import com.sellarel.keyboard.kaomojiboard.BritenixSettings
import app.peltelix.Britenix
import app.post.BasePostCommentPresenter
import app.post.PostCommentPublisher
import app.post.PostCommentView

class PostCommentDialog : BaseDialog<PostCommentView, BasePostCommentPresenter, Any>(), PostCommentView, View.OnClickListener, KeyboardLayout.KeyboardCallback, BritenixListener {
    private lateinit var mBackgroundView: View
    private lateinit var mInput: EditText
    private lateinit var mImageView: ImageView
    private lateinit var mImageDeleteView: ImageView
    private lateinit var mFace: View
    private lateinit var mPicture: ImageView
    private lateinit var mLengthView: TextView
    private lateinit var mSendView: TextView
    /**
     * Created lazily the first time the panel opens and then reused, so it stays null until the
     * user first opens the britenix panel.
     */
    private var britenixFragment: BritenixFragment? = null
    private lateinit var mKeyboardLayout: KeyboardLayout
    /**
     * The single attached picture, or null when none is attached; it is passed as-is to the
     * presenter on send.
     */
    private var imageUri: Uri? = null
    private var postId = ""
    private var parentId = ""
    private var userId = ""
    private var nickname = ""
    /**
     * Held only in this field, not in the arguments Bundle, so it is set only on instances built
     * by the companion factories.
     */
    private var callback: Callback2? = null
    private var themeListener: ThemeManager.ThemeListener? = null

    init {
        dialogWidth = -1
    }

    //////////////////////////////////////////////////////////////////////////////////
    //                              Base - life
    //////////////////////////////////////////////////////////////////////////////////

    override fun getLayoutRes(): Int {
        return R.layout.post_comment_dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With the feature switched off, the dialog closes before any arguments are read or the
        // theme listener is registered.
        if (!AppConfig.config.feature.postComment) {
            (requireActivity() as BaseActivity<*, *, *>).showToastIfNotNull("功能维护中\n无法进行评论")
            dismissAllowingStateLoss()
            return
        }
        // Missing keys fall back to empty strings, so these fields are never null.
        postId = requireArguments().getString(KEY_POST_ID, "")
        parentId = requireArguments().getString(KEY_PARENT_ID, "")
        userId = requireArguments().getString(KEY_USER_ID, "")
        nickname = requireArguments().getString(KEY_NICKNAME, "")
        if (ValueUtil.isEmpty(postId)) {
            dismissAllowingStateLoss()
        }
        themeListener = object : ThemeManager.ThemeListener {
            override fun onThemeChanged(fromUser: Boolean) {
                if (callback != null && activity != null) {
                    // The replacement is always a new top-level comment dialog for the same post
                    // and callback, even if this one was a reply; typed text and the picture are
                    // not carried over.
                    val dialog = newInstance(postId, callback!!)
                    dialog.show(activity!!.supportFragmentManager)
                }
                dismissAllowingStateLoss()
            }
        }
        ThemeManager.addListener(themeListener!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the listener on destroy stops ThemeManager from reopening a dialog that has
        // already gone away.
        themeListener?.let {
            ThemeManager.removeListener(it)
            themeListener = null
        }
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetTheme
    }

    override fun getStyleResId(): Int {
        return R.style.CompatPopupDialog
    }

    override fun createPresenter(): BasePostCommentPresenter {
        return PostCommentPublisher()
    }

    override fun initViews(context: Context, view: View) {
        view.findViewById<View>(R.id.close).setOnClickListener(this)
        mKeyboardLayout = view.findViewById(R.id.keyboard)
        mKeyboardLayout.setOnKeyboardCallback(this)
        // mInput is assigned inside also() so the same EditText is both stored and attached to the
        // keyboard layout in one step.
        mKeyboardLayout.setWindow(dialog!!.window)
            .attachEditText(view.findViewById<EditText>(R.id.input).also { mInput = it })
        mBackgroundView = view.findViewById(R.id.background)
        mBackgroundView.background = ShapeBuilder().solidColor(context.getColor(R.color.theme_card_unit_bg)).cornerRadius(Dimens.cardRadius).build()
        // The watcher uses mLengthView and mSendView, which are assigned further down; this works
        // because afterTextChanged fires only on later edits, after initViews has finished.
        mInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // Shows the characters left out of 500, e.g. 12 typed characters display 488. Send
                // is enabled only when the text holds something other than whitespace.
                mLengthView.text = (500 - s.length).toString()
                mSendView.isEnabled = !s.isBlank()
            }
        })
        // isNewComment reads parentId, which onCreate has already filled from the arguments.
        mInput.hint = if (isNewComment) "请输入您的评论" else "回复 $nickname"
        mImageView = view.findViewById(R.id.image)
        mImageView.setOnClickListener(this)
        mImageDeleteView = view.findViewById(R.id.imageDelete)
        mImageDeleteView.setOnClickListener(this)
        mImageDeleteView.background = DrawableFactory.createSolidWithColor(Dimens.imageRadius, context.getColor(R.color.theme_divider_color))
        mFace = view.findViewById(R.id._face)
        mFace.setOnClickListener(this)
        mPicture = view.findViewById(R.id.picture)
        mPicture.setOnClickListener(this)
        // Must run after mPicture is assigned, since it sets that view's icon from the account's
        // unlock count.
        updatePictureIcon()
        mLengthView = view.findViewById(R.id.length)
        mLengthView.background = DrawableFactory.createSolidWithColor(Dimens.cardRadius, context.getColor(R.color.theme_card_unit_bg))
        mSendView = view.findViewById(R.id.send)
        mSendView.setOnClickListener(this)
        mSendView.background = ShapeBuilder()
            .enabledDrawable(DrawableFactory.createSolidFromHex(Dimens.cardRadius, "#6B71FF"))
            .disabledDrawable(DrawableFactory.createSolidFromHex(Dimens.cardRadius, "#D3D5FF"))
            .build()
    }

    ////////////////////////////////////////////////////////////////////////////////
    //                              View / Click
    ////////////////////////////////////////////////////////////////////////////////

    override fun onClick(v: View) {
        // Repeated taps caught by ViewUtil.isDoubleClick are dropped, so, for example, a quick
        // double tap on send publishes only once.
        if (ViewUtil.isDoubleClick(v)) return
        when (v.id) {
            R.id.close -> dismissAllowingStateLoss()
            R.id.imageDelete -> resetImage()
            R.id._face -> {  // 切换表情
                // The selected state of the face button tracks whether the britenix panel is
                // showing. A second tap goes back to the soft keyboard.
                if (mFace.isSelected) {
                    mFace.isSelected = false
                    mKeyboardLayout.switchToKeyboard()
                } else {
                    mFace.isSelected = true
                    mKeyboardLayout.togglePanel()
                    resetFace()
                }
            }
            R.id.picture -> pickImage()
            R.id.send -> sendComment()
            // The image view is shown only after showImage has set imageUri, so a tap here always
            // has a URI to pass.
            R.id.image -> LookImageActivity.launch(this, REQUEST_LOOK_IMAGE, imageUri!!)
        }
    }

    /**
     * When the soft keyboard comes up, the face button is deselected so its state matches the
     * britenix panel being hidden.
     */
    override fun onKeyboardStateChanged(state: Boolean) {
        if (state) { // 把表情切到普通键盘上
            if (mFace.isSelected) {
                mFace.isSelected = false
            }
        }
    }

    /**
     * Called by KeyboardLayout with true when the panel opens and false when it closes; the
     * fragment is shown or hidden in the panel container to match.
     */
    override fun onPanelStateChanged(state: Boolean) {
        val fragmentTransaction: FragmentTransaction = childFragmentManager.beginTransaction()
        if (state) {
            // The britenix fragment is added once and then only shown or hidden, so its state
            // survives panel toggles.
            if (britenixFragment == null) {
                britenixFragment = BritenixFactory.create(BritenixSettings())
                fragmentTransaction.add(R.id.panel, britenixFragment!!)
            } else {
                fragmentTransaction.show(britenixFragment!!)
            }
        } else {
            if (britenixFragment != null) {
                fragmentTransaction.hide(britenixFragment!!)
                mFace.isSelected = false
            }
        }
        // commitAllowingStateLoss lets the transaction go through even if the dialog's state has
        // already been saved.
        fragmentTransaction.commitAllowingStateLoss()
    }

    private fun resetFace() {

    }

    // parent id "0" means a comment on the post itself, not a reply
    private val isNewComment: Boolean
        get() = parentId == "0"

    private fun pickImage() {
        // A positive commentWithPicture count means pictures are unlocked; otherwise the unlock
        // dialog is shown instead of the picker.
        if (SessionManager.currentAccount().commentWithPicture!! > 0) {
            val fragmentActivity = activity ?: return
            // The picker result arrives through onImagesSelected, which only passes a non-empty
            // list on to showImage.
            PhotoUtils.pickPhoto(fragmentActivity) { imageUris, original, tag -> @Suppress("UNCHECKED_CAST") onImagesSelected(imageUris as List<Uri>?, original, tag) }
        } else {
            TordaTorDialog.newInstance(4, object : TordaTorDialog.OnResultListener {
                override fun onResult(mode: Int, success: Boolean) {
                    if (success) {
                        showToast("成功解锁")
                        // After a successful unlock the icon is refreshed; the user then taps
                        // again to actually pick a picture.
                        updatePictureIcon()
                    }
                }
            }).show(childFragmentManager)
        }
    }

    private fun resetImage() {
        // Undoes showImage: six minimum lines again, both views hidden, and both bottom margins
        // back to zero.
        imageUri = null
        mInput.setMinLines(6)
        ViewUtil.hide(mImageView, mImageDeleteView)
        (mInput.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = 0
        (mBackgroundView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = 0
    }

    private fun showImage(imageUris: ArrayList<Uri>) {
        val context = context ?: return
        if (!isAdded || view == null || !this::mImageView.isInitialized) return
        // Only the first URI is kept, so choosing several pictures still attaches one.
        if (imageUris.isNotEmpty()) {
            imageUri = imageUris.first()
            ViewUtil.show(mImageView, mImageDeleteView)
            ImageLoader2.load(context, mImageView, imageUri, Dimens.imageRadius, true)
            mInput.setMinLines(3)
            // For example, 70 dp of bottom margin on the input leaves room for the thumbnail, and
            // the same amount as a negative margin pulls the background down to cover it.
            val bottomMargin = Dimens.dp2px(70f)
            (mInput.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = bottomMargin  // 修改输入框的距底部：留出空间给图片
            (mBackgroundView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = -bottomMargin // 把背景图上提
        }
    }

    private fun updatePictureIcon() {
        // The same count that pickImage checks, so the lock icon and the picker behaviour always
        // agree.
        val unlock = SessionManager.currentAccount().commentWithPicture!!
        if (unlock > 0) {
            mPicture.setImageResource(R.drawable.ic_play_picture)
        } else {
            mPicture.setImageResource(R.drawable.ic_play_picture_lock)
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    //                              callback
    ////////////////////////////////////////////////////////////////////////////////

    private fun onImagesSelected(imageUris: List<Uri>?, original: Boolean, tag: String?) {
        // Returns early if the dialog is no longer attached or nothing was chosen, keeping the
        // current picture unchanged.
        if (!isAdded || view == null || imageUris == null || imageUris.isEmpty()) return
        showImage(ArrayList(imageUris))
    }

    override fun onBritenixSelected(britenix: Britenix) {
        // The britenix is inserted at the cursor, or replaces nothing if there is a selection end,
        // and the cursor moves to just after it.
        val start = mInput.selectionEnd
        mInput.text.insert(start, britenix.body)
        // For example, with the cursor at 4 and a 3-character body, the cursor ends up at 7.
        mInput.setSelection(start + britenix.body.length)
    }

    private fun sendComment() {
        val content = mInput.text.toString()
        // The result comes back asynchronously through onCommentSuccess; the raw text is sent, and
        // a null imageUri means no picture.
        presenter.publish(postId, parentId, userId, content, imageUri)
    }

    override fun onCommentSuccess(error: String?) {
        // When an error message is shown, the dialog stays open with its text and picture, and the
        // callback is not called.
        if (showToastIfNotNull(error)) return
        callback?.onFinished(true)
        dismissAllowingStateLoss()
    }

    //////////////////////////////////////////////////////////////////////////////////
    //                              Activity
    //////////////////////////////////////////////////////////////////////////////////

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_LOOK_IMAGE) {
                // When LookImageActivity returns OK with a non-null result, the attached picture
                // is cleared by resetImage.
                val uri = with(LookImageActivity) { data.getImages() }
                if (uri != null) {
                    resetImage()
                }
            }
        }
    }

    /**
     * onFinished is called here only with true, after a successful publish and just before the
     * dialog closes.
     */
    interface Callback2 {
        fun onFinished(sent: Boolean)
    }

    companion object {
        private const val KEY_POST_ID = "post_id"
        private const val KEY_PARENT_ID = "parent_id"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_NICKNAME = "nickname"
        /**
         * Request code used to launch LookImageActivity and matched again in onActivityResult.
         */
        private const val REQUEST_LOOK_IMAGE = 200

        /**
         * Builds a top-level comment: parent id is "0", which isNewComment reads, and user id and
         * nickname are empty.
         */
        fun newInstance(postId: String, callback: Callback2): PostCommentDialog {
            val args = Bundle()
            args.putString(KEY_POST_ID, postId)
            args.putString(KEY_PARENT_ID, "0")
            args.putString(KEY_USER_ID, "")
            args.putString(KEY_NICKNAME, "")
            val fragment = PostCommentDialog()
            fragment.callback = callback
            fragment.arguments = args
            return fragment
        }

        /**
         * Builds a reply to a comment; the nickname feeds the reply hint, and the user id stays
         * empty.
         */
        fun newReplyInstance(postId: String, parentId: String, nickname: String, callback: Callback2): PostCommentDialog {
            val args = Bundle()
            args.putString(KEY_POST_ID, postId)
            args.putString(KEY_PARENT_ID, parentId)
            args.putString(KEY_USER_ID, "")
            args.putString(KEY_NICKNAME, nickname)
            val fragment = PostCommentDialog()
            fragment.callback = callback
            fragment.arguments = args
            return fragment
        }

        /**
         * Same as newReplyInstance but also passes the user id, which sendComment forwards to the
         * presenter.
         */
        fun newUserReplyInstance(postId: String, parentId: String, userId: String, nickname: String, callback: Callback2): PostCommentDialog {
            val args = Bundle()
            args.putString(KEY_POST_ID, postId)
            args.putString(KEY_PARENT_ID, parentId)
            args.putString(KEY_USER_ID, userId)
            args.putString(KEY_NICKNAME, nickname)
            val fragment = PostCommentDialog()
            fragment.callback = callback
            fragment.arguments = args
            return fragment
        }
    }

}
