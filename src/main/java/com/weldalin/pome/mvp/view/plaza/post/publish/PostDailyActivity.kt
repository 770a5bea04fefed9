/*
 * Runs the screen for writing a new daily post or editing an already published one, using a text
 * box, a row of image thumbnails, tag, visibility and watermark controls, and a britenix panel
 * that takes the soft keyboard's place. afterInitialize picks the mode: a "start_edit" extra asks
 * the presenter to load that post, which comes back through onPostLoaded; otherwise a draft saved
 * in PostDailyDraftStore is restored. Every input change leads to updatePublishState, which
 * enables the publish view and, in edit mode, compares the current inputs with the originals
 * recorded in onPostLoaded. Clicks from every registered view arrive in invoke, and results from
 * the image preview and tag screens replace mImages and mTags. Leaving, publishing or discarding
 * decides whether the draft is saved or cleared and which cached image files are deleted.
 */
package com.weldalin.pome.mvp.view.plaza.post.publish

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import app.content.PostDailyDraftStore
import app.draft.BasePresenter
import app.draft.DraftPostPresenter
import app.draft.PostEditView as PostDailyView
import app.minors.MinorsGuard
import app.storage.KvStore

import callback.KeyboardDetector
import callback.KeyboardLayoutHelper

import com.sellarel.keyboard.kaomojiboard.ui.BritenixFragment
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.data.doo.PostDailyDraftData
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.mvp.model.AppRating
import com.weldalin.pome.mvp.model.ToastHelper
import com.weldalin.pome.mvp.view.dialog.ConfirmDialog
import com.weldalin.pome.mvp.view.dialog.PromptDialog
import com.weldalin.pome.util.ViewUtil as ClickGuard
import com.weldalin.pome.util.CollectionUtil
import com.weldalin.pome.util.DraftImageCleaner
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.PhotoUtils
import com.weldalin.pome.util.DrawableBuilder as ShapeBuilder
import com.weldalin.pome.widget.SwitchButton

import drawable.DrawableFactory
import image.ImageLoader2

import com.sellarel.keyboard.kaomojiboard.BritenixFactory
import com.sellarel.keyboard.kaomojiboard.BritenixListener
import app.peltelix.Britenix as Kaomoji
import com.sellarel.keyboard.kaomojiboard.BritenixSettings as KaomojiSettings

/**
 * Serves as the shared click handler (via Function1), the watermark switch listener, the
 * keyboard/panel callback, the britenix callback and the text watcher for the content box.
 */
class PostDailyActivity : BaseActivity<PostDailyView, BasePresenter, Any>(), PostDailyView, Function1<View, Unit>, CompoundButton.OnCheckedChangeListener, KeyboardLayoutHelper.PanelCallback, BritenixListener, TextWatcher {

    /**
     * Intent builders for this screen; the extras they set are read back in afterInitialize,
     * setupContent and onActivityResult.
     */
    companion object {

        /**
         * onActivityResult routes results from the image preview and tag screens by these codes.
         */
        private const val REQUEST_CODE_IMAGE = 200
        private const val REQUEST_CODE_TAG = 300

        /**
         * 创建 发布日常说说 调起 Intent
         */
        fun createIntent(context: Context): Intent {
            // Carries no extras, so the screen opens in new-post mode and restores a stored draft
            // if one exists.
            return Intent(context, PostDailyActivity::class.java)
        }

        /**
         * 开始 发布日常说说 Activity
         *
         * @param withImage 是否要求选择图片
         */
        fun start(context: Activity, withTag: String? = null, withImage: Boolean = false, requestCode: Int = 0) {
            // "start_with_tag" preselects one tag, and "start_with_image" makes setupContent open
            // the picker at once when no draft is stored; requestCode defaults to 0.
            val intent = Intent(context, PostDailyActivity::class.java)
                .putExtra("start_with_tag", withTag)
                .putExtra("start_with_image", withImage)
            context.startActivityForResult(intent, requestCode)
        }

        /**
         * 编辑日常说说
         */
        fun startEdit(context: Activity, postId: String, requestCode: Int) {
            // The presence of "start_edit" makes afterInitialize load the post through the
            // presenter instead of reading the local draft.
            val intent = Intent(context, PostDailyActivity::class.java)
                .putExtra("start_edit", postId)
            context.startActivityForResult(intent, requestCode)
        }

        fun startEditFromFragment(context: Fragment, postId: String, requestCode: Int) {
            // Same edit intent, but started through the fragment so the result is delivered to
            // that fragment; the intent is built with the fragment's host context.
            val intent = Intent(context.context, PostDailyActivity::class.java)
                .putExtra("start_edit", postId)
            context.startActivityForResult(intent, requestCode)
        }
    }

    private lateinit var mContentView: EditText
    private lateinit var mImageBox: LinearLayout
    private lateinit var mAppendView: ImageView
    private lateinit var mTagsView: TextView
    private lateinit var mVisibilityView: TextView
    private lateinit var mWatermarkView: SwitchButton
    private lateinit var mInfoView: TextView
    private lateinit var mPublishView: TextView
    /**
     * Null until tags are set; setTags stores the given list itself.
     */
    private var mTags: ArrayList<String>? = null
    /**
     * Null means no images; updateImages sets it back to null when the list becomes empty, and
     * doPublish then asks for no watermark.
     */
    private var mImages: ArrayList<Uri>? = null
    /**
     * Restored from the draft or the loaded post, reset to false whenever new images are picked,
     * passed to the presenter and compared in isContentModified.
     */
    private var mWatermarkEnabled = false
    /**
     * Scope code shown by setVisibility; the initial 0 is the "所有人可见" scope.
     */
    private var mVisibility = 0

    // 键盘布局助手
    private lateinit var mKeyboardDetector: KeyboardDetector
    private lateinit var mKeyboardLayoutHelper: KeyboardLayoutHelper

    // 键盘面板
    private lateinit var mLengthView: TextView
    private lateinit var mPanelView: ViewGroup
    private lateinit var mKaomojiboardView: ViewGroup
    private lateinit var mFaceView: View

    /**
     * Created on the first panel show and afterwards only shown or hidden.
     */
    private var mBritenixFragment: BritenixFragment? = null

    /**
     * Set only in onPostLoaded; while null, onBackPressed, updatePublishState, hasUnsavedChanges,
     * canPublish and onPublishSuccess behave as for a new post.
     */
    private var mPostId: String? = null
    /**
     * mCurrentAction is the hint runnable that ran last, so updatePublishState reruns a hint only
     * when its choice between mPostAction and mEditAction changes.
     */
    private var mCurrentAction: Runnable? = null
    private var mPostAction: Runnable? = null
    private var mEditAction: Runnable? = null

    /** 当前编辑中被用户移除的图片 URI，离开页面时清理其缓存文件 */
    private var mRemovedImages = arrayListOf<Uri>()
    /**
     * This and the following original values are written once in onPostLoaded and afterwards only
     * read; images are kept as Uri strings, matching how isContentModified maps mImages.
     */
    private var mOriginalVisibility = 0
    private var mOriginalContent = ""
    private var mOriginalTags = listOf<String>()
    private var mOriginalImages = listOf<String>()
    private var mOriginalWatermark = false
    private var mOriginalWatermarkChecked = false
    private var mTopped = false
    /**
     * False when the loaded post's editState is not 0; inputs are disabled and invoke and
     * onBritenixSelected ignore their actions, while visibility and publish stay usable.
     */
    private var mEditable = true

    /** 提交时记录的“仅变更可见范围”状态，用于成功回调 */
    private var mHasChanges = false


    /**
     * The presenter receives loadDraft and publishDraft; onPostLoaded and onPublishSuccess report
     * the outcomes.
     */
    override fun createPresenter(): BasePresenter = DraftPostPresenter()


    override fun afterInitialize() {
        super.afterInitialize()
        // The tag extra is applied first, so tags from a restored draft or a loaded post, when
        // present, replace it.
        if (intent.hasExtra("start_with_tag")) {
            val withTag: String? = intent.getStringExtra("start_with_tag")
            if (withTag != null) setTags(arrayListOf(withTag))
        }
        // Editing a published post skips the local draft entirely; the post's data arrives later
        // in onPostLoaded.
        if (intent.hasExtra("start_edit")) {
            val postId = intent.getStringExtra("start_edit")
            if (postId != null) presenter.loadDraft(postId)
        } else if (PostDailyDraftStore.hasDraft()) {
            // setText goes through the watcher added in initView, so afterTextChanged refreshes
            // the counter and publish state.
            val draftData = PostDailyDraftStore.load()
            mContentView.setText(draftData.content)
            draftData.tags?.let(::setTags)
            draftData.images?.let(::addImages)
            mWatermarkEnabled = draftData.watermarkEnabled
            mWatermarkView.setCheckedState(draftData.watermarkChecked)
            // Returns early when the draft's value equals the current one, initially 0.
            setVisibility(draftData.visibility)
        } else {
            // The KvStore key makes this notice appear only while the key is absent, i.e. the
            // first time this branch runs.
            if (!KvStore.contains("post_publish_about_daily")) {
                KvStore.putBoolean("post_publish_about_daily", true)
                PromptDialog.newInstanceWithButton(
                    "关于内容分区",
                    "为确保良好的使用体验，请尽量不要将日常说说内容发布为图文，感谢您的配合与理解",
                    "知道了", false
                ).showDialog(supportFragmentManager)
            }
            // Called directly only here; the other two branches change the text, which reaches
            // updateLengthCount through afterTextChanged.
            updateLengthCount()
        }
    }

    /**
     * Called only from onPostLoaded, once mEditable is known; the visibility view and publish
     * button are not touched.
     */
    private fun updateInputsEnabled() {
        mContentView.isEnabled = mEditable
        mAppendView.isEnabled = mEditable
        mTagsView.isEnabled = mEditable
        mWatermarkView.isEnabled = mEditable
        // 图片容器及其各图片子项同步启用状态
        mImageBox.isEnabled = mEditable
        // Every child of the box is disabled too, thumbnails and the append view alike.
        for (i in 0 until mImageBox.childCount) {
            mImageBox.getChildAt(i).isEnabled = mEditable
        }
    }

    private fun addImages(images: ArrayList<Uri>) {
        // The first batch becomes mImages itself rather than a copy, so later addAll and clear
        // calls act on the list the caller passed in.
        if (mImages == null) {
            mImages = images
        } else {
            mImages!!.addAll(images)
        }
        // Each Uri gets a frame holding an ImageView tagged with that Uri, which invoke reads for
        // preview, and a "封面" label as the frame's second child.
        images.forEach { image ->
            val itemView = FrameLayout(this)
            //<ImageView/>
            val itemImageView = ImageView(this)
            itemImageView.id = R.id.image
            itemImageView.tag = image
            itemImageView.setOnClickListener(this)
            itemView.addView(itemImageView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            //<TextView/>
            val itemTextView = TextView(this)
            itemTextView.text = "封面"
            itemTextView.textSize = 10f
            itemTextView.gravity = Gravity.CENTER
            itemTextView.setTextColor(-0x1)
            itemTextView.background = DrawableFactory.createSolidFromHex(Dimens.cornerRadius, "#99000000")
            val itemTextViewLp = FrameLayout.LayoutParams(Dimens.dp2px(32f), Dimens.dp2px(18f))
            itemTextViewLp.gravity = Gravity.RIGHT
            itemTextViewLp.topMargin = Dimens.marginSmall
            itemTextViewLp.rightMargin = Dimens.marginSmall
            itemView.addView(itemTextView, itemTextViewLp)
            // 图片项布局参数
            val lp = LinearLayout.LayoutParams(Dimens.dp2px(80f), Dimens.dp2px(80f))
            lp.rightMargin = Dimens.marginMedium
            // Inserted before the last child, so the append view, alone at index 0 while the box
            // is empty, stays after every thumbnail; with two images the order is image, image,
            // append.
            mImageBox.addView(itemView, mImageBox.childCount - 1, lp)
            ImageLoader2.loadRounded(this, itemImageView, image, Dimens.cornerRadius, true)
        }
        // Only the frame at index 0, the first image, shows the cover label.
        for (i in 0 until mImageBox.childCount) {
            val child = mImageBox.getChildAt(i)
            if (child is FrameLayout) {
                ClickGuard.setVisible(child.getChildAt(1), i == 0)
            }
        }
        // childCount counts thumbnails plus the append view: with 8 images it is 9 and the button
        // stays; with 9 images it is 10 and the button hides, matching pickImages' limit of 9.
        ClickGuard.setVisible(mAppendView, mImageBox.childCount <= 9)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both values are assigned before the base class's onCreate runs.
        statusBarColor = 0
        statusBarDarkFont = true
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Views may never be created when setupContent finishes early, so the detector is only
        // touched once they exist.
        if (isViewInitialized) {
            mKeyboardDetector.clearListeners()
        }
        super.onDestroy()
    }

    override fun onBackPressed() {
        // mPublishView stays unset when setupContent leaves before the layout is created, as after
        // MinorsGuard rejects; back then acts normally.
        if (!::mPublishView.isInitialized) {
            super.onBackPressed()
            return
        }
        // 编辑已发布的动态时不保存草稿，直接关闭
        if (mPostId == null && mPublishView.isEnabled) {
            // 退出询问
            ConfirmDialog.newInstanceWithButtons(
                "离开", "动态内容已经写了一半啦~ 是否需要保存草稿？",
                "不保存", "保存", true
            ).setListener { _, yes ->
                if (yes) {
                    // 保存草稿，并清理已移除图片的缓存
                    DraftImageCleaner.deleteCacheFiles(mRemovedImages)
                    // Saving keeps the cache files of mImages for the draft and deletes only those
                    // of removed images; the switch state is stored separately from
                    // mWatermarkEnabled.
                    val content = mContentView.text.toString()
                    val needWatermark = mWatermarkView.isChecked
                    PostDailyDraftStore.save(
                        PostDailyDraftData(
                            content,
                            mTags,
                            mImages,
                            mVisibility,
                            mWatermarkEnabled,
                            needWatermark
                        )
                    )
                } else {
                    // Discarding clears the stored draft and deletes the cache files of both
                    // current and removed images.
                    PostDailyDraftStore.clear()
                    // 草稿被丢弃：清理本次编辑过的所有图片缓存文件
                    DraftImageCleaner.deleteCacheFiles(mImages)
                    DraftImageCleaner.deleteCacheFiles(mRemovedImages)
                }
                finishEditing()
            }.showDialog(supportFragmentManager)
            return
        }
        // Edit mode, or a new post whose publish view is disabled, leaves without a prompt and
        // without touching the draft or cache files.
        finishEditing()
    }

    private fun finishEditing() {
        // Calls the base implementation directly so this class's draft prompt is not shown again.
        super.onBackPressed()
    }

    override fun invoke(v: View) {
        // Rapid repeat clicks are dropped before any handling.
        if (ClickGuard.isDoubleClick(v)) return
        if (!mEditable) {
            // 非编辑态：添加图片、图片预览、标签、水印均不可操作
            val lockedIds = listOf(R.id.append, R.id.image, R.id.tags, R.id.watermark)
            // In read-only edit mode these ids are ignored; cancel, visibility, face, close and
            // publish still work.
            if (v.id in lockedIds) return
        }

        when (v.id) {
            // 内部处理
            R.id.cancel -> onBackPressed()
            R.id.append -> pickImages()
            // The tag set in addImages holds this thumbnail's Uri.
            R.id.image -> previewImage(v.tag as Uri)
            R.id.tags -> openTagPicker()
            R.id.visibility -> openVisibilityDialog()
            R.id.watermark -> toggleWatermark()
            R.id.face -> mKeyboardLayoutHelper.togglePanel()
            R.id.close -> mKeyboardLayoutHelper.hidePanel()
            R.id.publish -> onPublishRequested()
        }
    }

    private fun pickImages() {
        // Free slots out of 9; with 3 images the picker is asked for 6.
        val needCount = 9 - (mImages?.size ?: 0)
        // 最大数量不能超过9张
        PhotoUtils.Companion.pickPhoto(this, needCount) { result, _, _ ->
            @Suppress("UNCHECKED_CAST") val images = result as List<Uri>?
            if (!images.isNullOrEmpty()) {
                // 新增图片后重置该标记
                mWatermarkEnabled = false
                // When the picker returns more than needCount, the user is told and take keeps
                // only the first needCount.
                if (images.size > needCount) {
                    ToastHelper.show(this, "最多选择9张图片")
                }
                // 将选中的图片转存为本地缓存文件
                val cached = DraftImageCleaner.cacheUris(this, images.take(needCount))
                // addImages receives the cached copies, not the picker's Uris; these files are
                // what DraftImageCleaner later deletes.
                addImages(ArrayList(cached))
                updatePublishState()
            }
        }
    }

    private fun openTagPicker() {
        // The current tags are passed so the tag screen starts from them; its result returns under
        // REQUEST_CODE_TAG.
        PostPublishTagActivity.start(this, REQUEST_CODE_TAG, mTags)
    }

    private fun openVisibilityDialog() {
        // The dialog starts at the current scope, and its selection goes through setVisibility,
        // which refreshes the label and publish state.
        PostPublishVisibilityDialog.newInstance(mVisibility) { cl ->
            setVisibility(cl.scope)
        }.showDialog(supportFragmentManager)
    }

    private fun toggleWatermark() {
        mWatermarkView.setCheckedState(!mWatermarkView.isChecked)
    }

    private fun previewImage(image: Uri) {
        if (mImages == null) return
        // The position comes from Uri equality in mImages; an unknown Uri does nothing. The
        // preview returns the edited list under REQUEST_CODE_IMAGE.
        val position = mImages!!.indexOf(image)
        if (position < 0) return
        PostPublishImageActivity.start(this, REQUEST_CODE_IMAGE, mImages!!, position)
    }

    override fun onBritenixSelected(britenix: Kaomoji) {
        if (!mEditable) return
        // Inserts at the selection end, after any selected text; the cursor then moves past the
        // inserted body, capped at the text length so setSelection stays in range.
        val start = mContentView.selectionEnd
        mContentView.text.insert(start, britenix.body)
        mContentView.setSelection(Math.min(start + britenix.body.length, mContentView.text.length))
    }

    override fun onKeyboardStateChanged(visiable: Boolean, height: Int) {
        // The face button is selected exactly while the keyboard is hidden.
        mFaceView.isSelected = !visiable
        // The britenix panel is kept at the keyboard's height so swapping between them does not
        // move the layout. It is relaid out only when the height actually changes.
        if (mKaomojiboardView.layoutParams.height != height) {
            mKaomojiboardView.layoutParams.height = height
            mKaomojiboardView.requestLayout()
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        // Each edit refreshes the counter and the publish view; in edit mode this reruns the
        // comparison with the original content.
        updateLengthCount()
        updatePublishState()
    }

    /** 点击发布：置顶 + 设为非公开时弹窗二次确认，其余直接执行 */
    private fun onPublishRequested() {
        // Asks only when the post is topped, was scope 0 when loaded and now has another scope;
        // moving a topped post from 0 to 3 asks, from 3 to 0 does not.
        if (mTopped && mOriginalVisibility == 0 && mVisibility != 0) {
            ConfirmDialog.newInstanceWithButtons(
                "动态编辑提醒",
                "此动态当前已置顶。将可见范围改为非公开后，系统会同时取消置顶。是否继续修改？",
                "取消", "继续修改", true
            ).setListener { _, isRight ->
                if (isRight) doPublish()
            }.showDialog(supportFragmentManager)
        } else {
            doPublish()
        }
    }

    private fun doPublish() {
        // 发布说说
        val content = mContentView.text.toString()
        // 当已导入了图片并且选择需添加水印
        val needWatermark = mImages != null && mWatermarkView.isChecked
        // 是否仅变更了可见范围（仅已发布动态编辑场景有效）
        val hasChanges = hasUnsavedChanges()
        // Kept for onPublishSuccess, which picks its toast and rating step from it; true only when
        // editing and the visibility alone differs.
        mHasChanges = hasChanges
        // mPostId is passed as is, null for a new post.
        presenter.publishDraft(mPostId, content, mTags, mImages, mWatermarkEnabled, needWatermark, mVisibility, hasChanges)
    }

    override fun onPublishSuccess(msg: String?) {
        // When showToastIfNotNull returns true for msg, no result is set, the draft and files are
        // kept and the screen stays open.
        if (showToastIfNotNull(msg)) return
        // mHasChanges can be true only when editing, so the rating update runs for new posts only.
        if (mPostId == null && !mHasChanges) AppRating.updatePending()
        // A visibility-only edit gives "操作成功", any other edit "动态修改成功", a new post "发布成功".
        showToast(if (mHasChanges) "操作成功" else if (mPostId != null) "动态修改成功" else "发布成功")
        setResult(Activity.RESULT_OK)
        // After publishing, the draft is cleared and all cache files from this session are
        // deleted.
        PostDailyDraftStore.clear()
        // 发布成功：清理草稿及本次编辑涉及的图片缓存
        DraftImageCleaner.deleteCacheFiles(mImages)
        DraftImageCleaner.deleteCacheFiles(mRemovedImages)
        finishEditing()
    }

    /** 用预览页返回的图片列表整体替换 mImages，并刷新缩略图区域 */
    private fun updateImages(images: ArrayList<Uri>) {
        // 记录被移除的图片，稍后清理其缓存
        mImages?.filterNot { it in images }?.let { mRemovedImages.addAll(it) }
        // 移除全部图片 View（逆序移除）
        for (i in (mImageBox.childCount - 1).downTo(0)) {
            // Only FrameLayout thumbnails are removed, so the append view stays; going backwards
            // keeps the remaining indexes valid.
            if (mImageBox.getChildAt(i) is FrameLayout) {
                mImageBox.removeViewAt(i)
            }
        }
        // Clearing first means addImages' addAll rebuilds exactly the returned list; an empty
        // result sets mImages to null.
        mImages?.clear()
        if (images.isEmpty()) {
            mImages = null
            mImageBox.requestLayout()
        } else {
            addImages(images)
        }
        // Repeats the label pass from addImages so it also runs when the list became empty.
        for (i in 0 until mImageBox.childCount) {
            val child = mImageBox.getChildAt(i)
            if (child is FrameLayout) {
                ClickGuard.setVisible(child.getChildAt(1), i == 0)
            }
        }
        ClickGuard.setVisible(mAppendView, mImageBox.childCount <= 9)
    }

    private fun updateLengthCount() {
        // Characters left out of 500; 120 typed shows "380".
        mLengthView.text = (500 - mContentView.length()).toString()
    }

    private fun updatePublishState() {
        // Text or at least one image counts as content; for a new post this alone decides the
        // button.
        val hasContent = mContentView.length() > 0 || CollectionUtil.isNotEmpty(mImages)
        var enabled = hasContent
        // 编辑非草稿模式下，可见范围变更或内容修改时才启用保存按钮
        if (mPostId != null) {
            // When editing a published post, the button also requires that something differs
            // from the loaded original.
            enabled = hasContent && canPublish()
        }
        // 编辑模式下：可编辑且内容为空时显示空内容提示，否则显示编辑次数提示
        mPublishView.isEnabled = enabled
        // Only in edit mode: an editable post emptied of text and images shows mEditAction's hint,
        // otherwise mPostAction's; each runs only when the choice changes.
        if (mPostId != null) {
            val action = if (mEditable && !hasContent) mEditAction else mPostAction
            if (mCurrentAction != action) {
                mCurrentAction = action
                action?.run()
            }
        }
    }

    private fun setTags(tags: ArrayList<String>) {
        // An empty list shows the "添加标签" placeholder in the lighter color.
        mTags = tags
        if (tags.isEmpty()) {
            mTagsView.text = "添加标签"
            mTagsView.setTextColor(getColor(R.color.color9B9FAE))
        } else {
            // Tags ["a", "b"] show as "a、b".
            mTagsView.text = tags.joinToString("、")
            mTagsView.setTextColor(getColor(R.color.color474A5A))
        }
    }

    private fun setVisibility(visibility: Int) {
        // An unchanged value returns before updatePublishState.
        if (mVisibility == visibility) return
        mVisibility = visibility
        // Only codes 0, 6, 4, 7, 8 and 3 have labels; any other code updates mVisibility but
        // leaves the label as it was.
        when (visibility) {
            0 -> {
                mVisibilityView.text = "所有人可见"
                mVisibilityView.setTextColor(getColor(R.color.color9B9FAE))
            }
            6 -> {
                mVisibilityView.text = "订阅可见"
                mVisibilityView.setTextColor(getColor(R.color.color474A5A))
            }
            4 -> {
                mVisibilityView.text = "主页可见"
                mVisibilityView.setTextColor(getColor(R.color.color474A5A))
            }
            7 -> {
                mVisibilityView.text = "仅广场可见"
                mVisibilityView.setTextColor(getColor(R.color.color474A5A))
            }
            8 -> {
                mVisibilityView.text = "我关注的人可见"
                mVisibilityView.setTextColor(getColor(R.color.color474A5A))
            }
            3 -> {
                mVisibilityView.text = "仅自己可见"
                mVisibilityView.setTextColor(getColor(R.color.color474A5A))
            }
        }
        // Lets edit mode compare the new scope with the original.
        updatePublishState()
    }

    /**
     * Most controls report clicks to this activity, and invoke dispatches them by id.
     */
    override fun initView() {
        findViewById<View>(R.id.cancel).setOnClickListener(this)
        mContentView = findViewById(R.id.content)
        mContentView.addTextChangedListener(this)
        mContentView.setOnClickListener(this)
        mImageBox = findViewById(R.id.images)
        // 添加图片按钮始终为图片列表的第一个子 View
        mAppendView = mImageBox.getChildAt(0) as ImageView
        mAppendView.setOnClickListener(this)
        mTagsView = findViewById(R.id.tags)
        mTagsView.setOnClickListener(this)
        mVisibilityView = findViewById(R.id.visibility)
        mVisibilityView.setOnClickListener(this)
        val layout = findViewById<ViewGroup>(R.id.watermark)
        layout.setOnClickListener(this)
        // The switch is the watermark row's first child; clicks on the row toggle it via invoke,
        // and state changes arrive in onCheckedChanged.
        mWatermarkView = layout.getChildAt(0) as SwitchButton
        mWatermarkView.setOnCheckedChangeListener(this)
        mInfoView = findViewById(R.id.info)
        mPublishView = findViewById(R.id.publish)
        mPublishView.setOnClickListener(this)
        // The drawable follows mPublishView.isEnabled, which updatePublishState sets.
        mPublishView.background = ShapeBuilder()
            .normal(DrawableFactory.createSolidFromHex(Dimens.radiusLarge, "#6B71FF"))
            .disabledDrawable(DrawableFactory.createSolidFromHex(Dimens.radiusLarge, "#D3D5FF"))
            .build()
        mPanelView = findViewById(R.id.panel_layout)
        mKaomojiboardView = mPanelView.findViewById(R.id.panel)
        mFaceView = mPanelView.findViewById(R.id.face)
        mFaceView.setOnClickListener(this)
        mLengthView = mPanelView.findViewById(R.id.length)
        mPanelView.findViewById<View>(R.id.close).setOnClickListener(this)
        val tabBarHeight = Dimens.dp2px(44f)
        // The helper gets the panel, a 44dp tab bar height and this activity as PanelCallback, so
        // panel changes reach onPanelStateChanged; the detector forwards keyboard events to it
        // until onDestroy clears its listeners.
        mKeyboardLayoutHelper = KeyboardLayoutHelper().init(this, mPanelView, tabBarHeight, this)
        mKeyboardDetector = KeyboardDetector(this)
        mKeyboardDetector.addListener(mKeyboardLayoutHelper)
        mKeyboardDetector.showWhenAttached(mContentView)
    }

    override fun onPostLoaded(postId: String, data: PostDailyDraftData?, msg: String?) {
        // With a message nothing is applied and mPostId stays null.
        if (showToastIfNotNull(msg)) return
        // Set first, so setText and setVisibility below already run updatePublishState in edit
        // mode, before the originals are recorded; the last updatePublishState call recomputes
        // once they are.
        mPostId = postId
        mContentView.setText(data!!.content)
        data.tags?.let(::setTags)
        data.images?.let(::addImages)
        setVisibility(data.visibility)
        mWatermarkView.setCheckedState(data.watermarkChecked)
        mInfoView.setText("*本次水印设置不影响已发布的图片")
        mWatermarkEnabled = data.watermarkEnabled
        // 记录原始状态，用于编辑模式检测修改
        mOriginalVisibility = data.visibility
        mOriginalContent = data.content ?: ""  // 保存原始内容，用于编辑模式检测修改
        mOriginalTags = data.tags?.toList() ?: emptyList()  // 保存原始标签
        mOriginalImages = data.images?.map { it.toString() } ?: emptyList()  // 保存原始图片
        mOriginalWatermark = data.watermarkEnabled  // 保存原始水印状态
        mOriginalWatermarkChecked = data.watermarkChecked  // 保存原始水印开关状态
        mTopped = data.topped  // 是否置顶（置顶时变更可见范围需二次确认）
        mEditable = (data.editState == 0)  // 0 表示可编辑
        // 切换为编辑模式
        mPublishView.text = "保存"
        findViewById<TextView>(R.id.title).visibility = View.VISIBLE
        // 保存按钮状态提示文案
        mPostAction = Runnable {
            val action = findViewById<TextView>(R.id.action)
            action.visibility = View.VISIBLE
            action.text = "暂时只能编辑一次哦~"
            action.setTextColor(getColor(R.color.color9499AC))
        }
        mEditAction = Runnable {
            val action = findViewById<TextView>(R.id.action)
            action.visibility = View.VISIBLE
            action.text = "内容为空无法发布哦~"
            action.setTextColor(getColor(R.color.color474A5A))
        }
        // 按是否可编辑启用或禁用各输入项
        updateInputsEnabled()
        // Recomputes the button and hint now that the originals are in place.
        updatePublishState()
    }

    /**
     * 检查是否仅变更了可见范围（内容未修改）
     */
    private fun hasUnsavedChanges(): Boolean {
        // True only when editing, the visibility differs and isContentModified is false.
        if (mPostId == null) {
            return false  // 新建模式不适用
        }

        // 可见范围已变更且内容未修改
        return mVisibility != mOriginalVisibility && !isContentModified()
    }

    /**
     * 检查内容是否被修改过（不包括可见范围）
     */
    private fun isContentModified(): Boolean {
        // 检查内容文本
        if (mContentView.text.toString() != mOriginalContent) return true
        // 检查标签
        val currentTags = mTags?.toList() ?: emptyList()
        // List equality respects order, so reordering tags or images counts as a change; null and
        // empty lists compare equal.
        if (currentTags != mOriginalTags) return true
        // 检查图片数量和内容
        val currentImages = mImages?.map { it.toString() } ?: emptyList()
        if (currentImages != mOriginalImages) return true
        // 检查水印状态
        if (mWatermarkEnabled != mOriginalWatermark) return true
        // The switch state is compared separately from mWatermarkEnabled.
        if (mWatermarkView.isChecked != mOriginalWatermarkChecked) return true
        return false
    }

    /**
     * 检查是否可以保存
     */
    private fun canPublish(): Boolean {
        // Scope 0 to 3 with the same content gives true here and in hasUnsavedChanges; editing the
        // text as well keeps this true but makes hasUnsavedChanges false.
        if (mPostId == null) {
            return false
        }
        // 可见范围变更可以保存，或者有其他修改可以保存
        return mVisibility != mOriginalVisibility || isContentModified()
    }

    override fun onPanelStateChanged(show: Boolean) {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        if (show) {
            var fragment = mBritenixFragment
            // The first show adds the fragment into mKaomojiboardView's container; later calls
            // show or hide it, keeping it alive.
            if (fragment == null) {
                fragment = BritenixFactory.create(KaomojiSettings())
                mBritenixFragment = fragment
                ft.add(mKaomojiboardView.id, fragment)
            } else {
                ft.show(fragment)
            }
        } else {
            val fragment = mBritenixFragment
            if (fragment != null) {
                ft.hide(fragment)
            }
        }
        // commitAllowingStateLoss does not throw when the activity's state has already been saved.
        ft.commitAllowingStateLoss()
    }

    override fun name(): String = "发布说说"

    override fun setupContent(savedInstanceState: Bundle?) {
        // A rejected user leaves before the layout is set, so lateinit views stay uninitialized;
        // onBackPressed and onDestroy check for that.
        if (MinorsGuard.rejectIfMinor(this)) {
            finish()
            return
        }
        // Only the first creation opens the picker, not a recreation with saved state.
        if (savedInstanceState == null) {
            // 无草稿且要求选图时直接打开选图
            if (!PostDailyDraftStore.hasDraft() && intent.getBooleanExtra(
                    "start_with_image",
                    false
                )
            ) {
                pickImages()
            }
        }
        setContentViewWithBackground(R.layout.pome_activity_post_publish, ThemeManager.instance.resolveColor(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 100 matters only while "start_with_image" is set.
        if (requestCode == 100) {
            if (intent.getBooleanExtra("start_with_image", false)) {
                // Success removes the flag so a later check ignores it; any other result closes
                // the screen.
                if (resultCode == Activity.RESULT_OK) {
                    // 已完成选图，移除 start_with_image 标记
                    intent.removeExtra("start_with_image")
                } else {
                    // 没有选择图片则关闭当前页面
                    finish()
                }
            }
        } else if (requestCode == REQUEST_CODE_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                // The thumbnail views may not exist yet.
                if (!isViewInitialized) return
                // 预览页返回的图片列表
                val images = PostPublishImageActivity.getImages(data)
                // updateImages leaves the publish state alone, so it is refreshed next.
                updateImages(images)
                updatePublishState()
            }
        } else if (requestCode == REQUEST_CODE_TAG) {
            if (resultCode == Activity.RESULT_OK) {
                // The returned tags replace the current ones entirely.
                val tags = PostPublishTagActivity.getTags(data)
                setTags(tags)
                updatePublishState()
            }
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The info line shows only while the switch is checked, and the refresh lets edit mode
        // count the switch change.
        ClickGuard.setVisibleOrGone(mInfoView, isChecked)
        updatePublishState()
    }
}
