/*
 * Screen for writing a new image-and-text post or editing a published one. setupContent may finish
 * at once through MinorsGuard or open the image picker before the layout is set, initView wires
 * every clickable view into invoke, and afterInitialize then picks one of three paths: load the
 * post through the presenter, restore a saved draft, or show a one-time notice. Title, content,
 * images and tags are edited in child activities whose results come back through onActivityResult,
 * and each change calls updatePublishState to enable or disable the publish button. Publishing
 * goes confirmPublish, then publish, then presenter.publishPost, and the presenter reports back
 * through onPublished, which clears the draft and deletes cached image files.
 */
package com.weldalin.pome.mvp.view.plaza.post.publish

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.data.doo.PostDraftData
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.mvp.model.AppRating
import com.weldalin.pome.mvp.model.ToastHelper
import com.weldalin.pome.mvp.view.dialog.ConfirmDialog
import com.weldalin.pome.mvp.view.dialog.PromptDialog
import com.weldalin.pome.util.CollectionUtil
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.DraftImageCleaner
import com.weldalin.pome.util.DrawableBuilder
import com.weldalin.pome.util.PhotoUtils
import com.weldalin.pome.util.ViewUtil
import com.weldalin.pome.widget.SwitchButton
import drawable.DrawableFactory
import app.minors.MinorsGuard
import image.ImageLoader2
import app.content.PostImageDraftStore
import app.draft.PostDraftPresenter
import app.draft.PostDraftView
import app.draft.PresenterBase
import app.storage.KvStore

/**
 * "发布图文"
 *
 * 1.intent.start_with_image: 直接打开添加图片页面
 * 2.intent.start_edit: 编辑已发布的动态
 */
class PostImageActivity : BaseActivity<PostDraftView, PresenterBase, Any>(), PostDraftView, (View) -> Unit, CompoundButton.OnCheckedChangeListener {
    /**
     * Stays null for a new post and is set in onPostLoaded; updatePublishState, hasEditChanges,
     * onPublished and onBackPressed all treat a non-null value as edit mode.
     */
    private var postId: String? = null
    private var original = false
    /**
     * Null until setTags runs; openTagPicker and publish pass it on as is.
     */
    private var tags: ArrayList<String>? = null
    /**
     * Null means no images, and changeImages resets it to null when the last image is removed. On
     * the first addImages call the list passed in becomes this list itself, not a copy.
     */
    private var images: ArrayList<Uri>? = null
    /**
     * Starts at 0, so setVisibility(0) on a fresh screen returns early and leaves the layout's own
     * label in place.
     */
    private var visibility = 0 // 可见范围

    /**
     * Holds whichever tip Runnable ran last, so updatePublishState can compare by reference and
     * re-run a tip only when the choice changes.
     */
    private var pendingAction: Runnable? = null
    /**
     * Set only in onPostLoaded, so it stays null while writing a new post.
     */
    private var showEditOnceTip: Runnable? = null
    private var showEmptyContentTip: Runnable? = null
    /**
     * Collects URIs dropped in the image preview so their cached files can be deleted on publish,
     * on saving a draft, or on discarding it.
     */
    private val deletedImages = ArrayList<Uri>()

    private var originalVisibility: Int = 0 // 原始可见范围（仅编辑用）

    // 原始数据（用于检测用户是否修改了内容）
    private var initialTitle: String = ""
    /**
     * Together with the fields below, this is a snapshot taken in onPostLoaded that
     * isContentChanged compares against the current state.
     */
    private var initialContent: String = ""
    private var initialTags: List<String> = emptyList()
    private var initialImages: List<String> = emptyList()
    private var initialOriginal: Boolean = false
    private var initialWatermark: Boolean = false

    // 为 true 时，将可见范围由公开改为非公开前需用户确认
    private var showWatermarkOption: Boolean = false

    /**
     * Set in onPostLoaded to true only when lockState is 0. Visibility, cancel and publish stay
     * usable when it is false.
     */
    private var editable = true // 是否可编辑，false则禁止 图文/标签页签/水印 编辑

    /**
     * Computed in publish just before the request, so onPublished can choose its toast and skip
     * the rating update.
     */
    private var isRepost = false // 是否仅修改了可见范围

    override fun createPresenter(): PresenterBase {
        return PostDraftPresenter()
    }

    /**
     * Runs after the views exist, so the draft and load paths can write straight into the lateinit
     * views.
     */
    override fun afterInitialize() {
        super.afterInitialize()
        // 标签页签 设置
        if (intent.hasExtra("start_with_tag")) {
            val t = intent.getStringExtra("start_with_tag")
            if (t != null) setTags(arrayListOf(t))
        }

        if (intent.hasExtra("start_edit")) {
            // 编辑动态
            val postId = intent.getStringExtra("start_edit") ?: return
            presenter.loadDraft(postId)
        } else if (PostImageDraftStore.hasDraft()) {
            // 恢复草稿
            val draft = PostImageDraftStore.load()
            mTitleView.text = draft.title
            mContentView.text = draft.content
            draft.images?.let { addImages(it) }
            draft.tags?.let { setTags(it) }
            original = draft.original // 原创
            mWatermarkView.setCheckedState(draft.watermark) // 水印
            setVisibility(draft.visibility) // 可见范围
            // Setting the text views directly does not call updatePublishState, so it is called
            // here once after every field is restored.
            updatePublishState()
        } else {
            // The KvStore key serves as a one-time flag: it is written before the dialog is shown,
            // so the prompt appears only on the first empty start.
            if (!KvStore.contains("post_publish_about_image_text")) {
                KvStore.putBoolean("post_publish_about_image_text", true)
                PromptDialog.newInstanceWithButton("关于内容分区", "为确保良好的使用体验，请尽量不要将日常说说内容发布为图文，感谢您的配合与理解", "知道了", false)
                    .show(supportFragmentManager)
            }
        }
    }

    /**
     * A non-null error is shown as a toast and ends the call; otherwise data is assumed non-null
     * and filled into the UI before the snapshot is taken.
     */
    override fun onPostLoaded(postId: String, data: PostDraftData?, error: String?) {
        if (showToastIfNotNull(error)) return
        this.postId = postId
        // UI
        mTitleView.text = data!!.title
        mContentView.text = data.content
        data.images?.let { addImages(it) }
        data.tags?.let { setTags(it) }
        setVisibility(data.visibility)
        mWatermarkView.setCheckedState(data.watermark)
        mInfoView.text = "*本次水印设置不影响已发布的图片"
        // Data
        original = data.original
        // setVisibility above returns early when the value equals the current one, so this copy is
        // what hasEditChanges and confirmPublish compare against.
        originalVisibility = data.visibility // 保存原始可见范围，用于检测修改

        // 保存原始数据用于编辑检测
        initialTitle = data.title ?: ""
        initialContent = data.content ?: ""
        initialTags = data.tags?.toList() ?: emptyList()
        initialImages = data.images?.map { it.toString() } ?: emptyList()
        initialOriginal = data.original
        initialWatermark = data.watermark

        showWatermarkOption = data.showWatermarkOption

        // 编辑模式
        editable = data.lockState == 0 // 锁定时不可编辑
        mPublishView.text = "保存"
        findViewById<TextView>(R.id.publishTips).visibility = View.VISIBLE

        // Both tips write to the same publishInfo view with different text and colour, and
        // updatePublishState decides which one runs.
        showEditOnceTip = Runnable {
            findViewById<TextView>(R.id.publishInfo).run {
                visibility = View.VISIBLE
                text = "暂时只能编辑一次哦~"
                setTextColor(getColor(R.color._FF3B30))
            }
        }
        showEmptyContentTip = Runnable {
            findViewById<TextView>(R.id.publishInfo).run {
                visibility = View.VISIBLE
                text = "内容为空无法发布哦~"
                setTextColor(getColor(R.color._3867c5))
            }
        }
        // The lock state has to be applied to the image frames added above by addImages, so this
        // runs after them.
        updateEnabledState()
        updatePublishState()
    }

    /**
     * Runs with the presenter's result. The rating is updated only for a brand-new post, and the
     * draft and all cached image files are removed because they are no longer needed.
     */
    override fun onPublished(error: String?) {
        if (showToastIfNotNull(error)) return
        if (this.postId == null && !isRepost) { // 发布成功，不存在post才记录
            AppRating.updatePending() // 记录 评分
        }
        showToast(
            when {
                isRepost -> "操作成功"
                this.postId != null -> "动态修改成功"
                else -> "发布成功"
            }
        )
        setResult(RESULT_OK)
        PostImageDraftStore.clear()
        DraftImageCleaner.deleteCacheFiles(images)
        DraftImageCleaner.deleteCacheFiles(deletedImages)
        finishActivity()
    }

    // UI
    private lateinit var mTitleView: TextView
    private lateinit var mContentView: TextView
    private lateinit var mImageBox: LinearLayout // 图片框
    private lateinit var mAppendView: ImageView // 添加图片
    private lateinit var mTagsView: TextView // 标签
    private lateinit var mPublishView: TextView // 发布
    private lateinit var mVisibilityView: TextView // 可见范围
    private lateinit var mWatermarkView: SwitchButton // 开关：添加水印
    private lateinit var mInfoView: TextView // 水印提示

    override fun initView() {
        // Every clickable view routes through invoke, so the double-click and lock checks there
        // cover them all.
        findViewById<View>(R.id.cancel).setOnClickListener { invoke(it) }
        mTitleView = findViewById(R.id.title)
        mTitleView.setOnClickListener { invoke(it) }
        mContentView = findViewById(R.id.content)
        mContentView.setOnClickListener { invoke(it) }
        mImageBox = findViewById(R.id.imageBox)
        // The append button is the box's first child when the layout loads. addImages always
        // inserts before the last child, so the button stays at the end.
        mAppendView = mImageBox.getChildAt(0) as ImageView
        mAppendView.setOnClickListener { invoke(it) }
        mTagsView = findViewById(R.id.tag)
        mTagsView.setOnClickListener { invoke(it) }
        findViewById<View>(R.id.topSwitch).background = DrawableFactory.createLinearGradient(0, ContextCompat.getColor(this, R.color._1AFF8AA0), 0)
        mVisibilityView = findViewById(R.id.visibility)
        mVisibilityView.setOnClickListener { invoke(it) }
        findViewById<ViewGroup>(R.id.original).run {
            setOnClickListener { invoke(it) }
            mWatermarkView = getChildAt(0) as SwitchButton // 添加水印
            mWatermarkView.setOnCheckedChangeListener(this@PostImageActivity)
        }
        mInfoView = findViewById(R.id.info)
        mPublishView = findViewById(R.id.publish)
        mPublishView.setOnClickListener { invoke(it) }
        // Publish uses one colour when enabled and a paler one when disabled; updatePublishState
        // only toggles isEnabled.
        mPublishView.background = DrawableBuilder()
            .enabledDrawable(DrawableFactory.createSolidFromHex(Dimens.buttonRadius, "#6B71FF")) // 立即可发布时颜色
            .disabledDrawable(DrawableFactory.createSolidFromHex(Dimens.buttonRadius, "#D3D5FF"))
            .build()
    }

    /**
     * A rejected minor is finished before any layout is set. On a first launch with
     * start_with_image and no saved draft, the picker opens right away.
     */
    override fun setupContent(savedInstanceState: Bundle?) {
        if (MinorsGuard.rejectIfMinor(this)) {
            finish()
            return
        }
        if (savedInstanceState == null) {
            if (!PostImageDraftStore.hasDraft() && intent.getBooleanExtra("start_with_image", false)) {
                // 直接选择图片的入口
                pickImages()
            } else {
                // Removing the extra means the code 200 branch of onActivityResult will not close
                // the screen when the picker is dismissed.
                intent.removeExtra("start_with_image")
            }
        }
        setContentViewWithBackground(R.layout.post_publish_image, ThemeManager.resolveColor(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // These values are set before super.onCreate, which likely reads them while setting up the
        // window.
        statusBarColor = Color.TRANSPARENT
        statusBarDarkFont = true
        super.onCreate(savedInstanceState)
    }

    override fun name(): String {
        return "发布图文"
    }

    // UI
    override fun invoke(v: View) {
        if (ViewUtil.isDoubleClick(v)) {
            return
        }
        // 不可编辑时（图文/标签页签/水印）禁止编辑
        if (!editable) {
            val fobiddenIds = listOf(R.id.title, R.id.content, R.id.appendImage, R.id.image, R.id.tag, R.id.original)
            if (fobiddenIds.contains(v.id)) return
        }
        when (v.id) {
            R.id.cancel -> onBackPressed()
            R.id.title -> openContentEditor(1)
            R.id.content -> openContentEditor(2)
            R.id.appendImage -> pickImages()
            R.id.tag -> openTagPicker()
            R.id.visibility -> openVisibilityDialog()
            R.id.original -> toggleWatermark()
            R.id.image -> previewImage(v.tag as Uri) // 预览图片
            R.id.publish -> confirmPublish()
        }
    }

    /**
     * The index comment below no longer matches the layout, since the append button sits last. The
     * loop simply applies the same state to every child, the button included.
     */
    private fun updateEnabledState() {
        mTitleView.isEnabled = editable
        mContentView.isEnabled = editable
        mAppendView.isEnabled = editable
        mTagsView.isEnabled = editable
        mWatermarkView.isEnabled = editable
        mImageBox.isEnabled = editable
        val n = mImageBox.childCount // 0为添加按钮
        for (i in 0 until n) mImageBox.getChildAt(i).isEnabled = editable
    }

    /**
     * Mode 1 opens the title and mode 2 the content. The result comes back as request 100 and is
     * read from PostPublishContentActivity's stored draft.
     */
    fun openContentEditor(mode: Int) {
        val title = mTitleView.text.toString()
        val content = mContentView.text.toString()
        PostPublishContentActivity.start(this, 100, title, content, mode)
    }

    /**
     * For a new post the button needs any title, content or image. In edit mode it needs a real
     * change: an unchanged post stays disabled even though it has content.
     */
    private fun updatePublishState() {
        val hasText = mTitleView.length() > 0 || mContentView.length() > 0
        val hasImages = CollectionUtil.isNotEmpty(images)
        val hasContent = hasText || hasImages

        // 编辑模式下仅在有修改时可发布
        val hasChanges = if (postId != null) hasEditChanges() else hasContent
        mPublishView.isEnabled = hasChanges

        // 编辑控制文案
        if (postId != null) {
            // 可编辑且内容为空时提示无法发布，否则提示只能编辑一次
            val showText = if (editable && !hasContent) showEmptyContentTip else showEditOnceTip
            if (pendingAction != showText) {
                pendingAction = showText
                showText!!.run()
            }
        } // 否则 不编辑不设置文案
    }

    /**
     * An empty list shows the grey "add tag" placeholder; otherwise the tags are joined with the
     * Chinese list comma.
     */
    private fun setTags(tags: ArrayList<String>) {
        this.tags = tags
        if (tags.isEmpty()) {
            mTagsView.text = "添加标签"
            mTagsView.setTextColor(getColor(R.color._8F95A9))
        } else {
            mTagsView.text = tags.joinToString("、")
            mTagsView.setTextColor(getColor(R.color._3867c5))
        }
    }

    /**
     * Returns early when nothing changed. A code outside 0, 3, 4, 6, 7 and 8 is still stored, but
     * the label keeps its previous text.
     */
    private fun setVisibility(visibility3: Int) {
        if (visibility == visibility3) return
        visibility = visibility3
        when (visibility3) {
            0 -> {
                mVisibilityView.text = "所有人可见"
                mVisibilityView.setTextColor(getColor(R.color._8F95A9))
            }
            3 -> {
                mVisibilityView.text = "仅自己可见"
                mVisibilityView.setTextColor(getColor(R.color._3867c5))
            }
            4 -> {
                mVisibilityView.text = "主页可见"
                mVisibilityView.setTextColor(getColor(R.color._3867c5))
            }
            6 -> {
                mVisibilityView.text = "订阅可见"
                mVisibilityView.setTextColor(getColor(R.color._3867c5))
            }
            7 -> {
                mVisibilityView.text = "仅广场可见"
                mVisibilityView.setTextColor(getColor(R.color._3867c5))
            }
            8 -> {
                mVisibilityView.text = "我关注的人可见"
                mVisibilityView.setTextColor(getColor(R.color._3867c5))
            }
        }
        updatePublishState()
    }

    /**
     * Example: with 4 images attached, remainCount is 5. Picking 7 shows the limit toast, and only
     * the first 5 are copied into the cache and added.
     */
    private fun pickImages() {
        val remainCount = 9 - (images?.size ?: 0) // 最多9张
        PhotoUtils.pickPhoto(this, remainCount) { result, _: Boolean, _: String ->
            @Suppress("UNCHECKED_CAST") val uris = result as List<Uri>?
            if (uris != null && uris.isNotEmpty()) {
                // Adding newly picked images resets the original flag.
                original = false
                if (uris.size > remainCount) {
                    ToastHelper.showToast(this, "最多选择9张图片")
                }
                val safeUris = DraftImageCleaner.cacheUris(this, uris.take(remainCount))
                addImages(ArrayList(safeUris))
                updatePublishState()
            }
        }
    }

    /**
     * Applies the list returned by the image preview. Removed URIs are recorded first, then the
     * image frames are rebuilt from scratch.
     */
    private fun changeImages(uris: ArrayList<Uri>) {
        // 记录被删除的图片，用于退出编辑页时清理文件
        images?.let { oldImages ->
            deletedImages.addAll(oldImages.filter { it !in uris })
        }
        // 摘除图片视图
        for (i in mImageBox.childCount - 1 downTo 0) {
            // Walks backwards so that removing a child does not shift the indexes still to be
            // visited; only FrameLayouts go, so the append button survives.
            if (mImageBox.getChildAt(i) is FrameLayout) mImageBox.removeViewAt(i)
        }
        // 同步数据
        images?.clear()
        if (uris.isEmpty()) {
            images = null
            mImageBox.requestLayout()
        } else {
            addImages(uris)
        }
        // 封面
        for (i in 0 until mImageBox.childCount) {
            val viewGroup = mImageBox.getChildAt(i)
            if (viewGroup is FrameLayout) {
                val label = viewGroup.getChildAt(1)
                ViewUtil.setVisibleOrGone(label, i == 0)
            }
        }
        // 添加按钮
        ViewUtil.setVisibleOrGone(mAppendView, mImageBox.childCount <= 9)
    }

    /**
     * Each URI gets an 80dp frame holding the clickable image, tagged with its URI for invoke and
     * previewImage, and a cover label.
     */
    private fun addImages(uris: ArrayList<Uri>) {
        if (images == null) {
            images = uris
        } else {
            images!!.addAll(uris)
        }
        for (uri in uris) {
            val frame = FrameLayout(this)
            val image = ImageView(this)
            image.id = R.id.image
            image.tag = uri
            image.setOnClickListener { invoke(it) }
            frame.addView(image, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            // 封面
            val label = TextView(this)
            label.text = "封面"
            label.textSize = 10f
            label.gravity = Gravity.CENTER
            label.setTextColor(Color.WHITE)
            label.background = DrawableFactory.createSolidFromHex(Dimens.cornerRadius, "#99000000")
            frame.addView(label, FrameLayout.LayoutParams(Dimens.dpi(32f), Dimens.dpi(18f)).apply {
                gravity = Gravity.RIGHT
                topMargin = Dimens.smallMargin
                rightMargin = Dimens.smallMargin
            })
            // 间距
            mImageBox.addView(frame, mImageBox.childCount - 1, LinearLayout.LayoutParams(Dimens.dpi(80f), Dimens.dpi(80f)).apply {
                rightMargin = Dimens.imageSpacing
            })
            // 加载图片
            ImageLoader2.load(this, image, uri, Dimens.cornerRadius, true)
        }
        // 封面
        for (i in 0 until mImageBox.childCount) {
            val viewGroup = mImageBox.getChildAt(i)
            if (viewGroup is FrameLayout) {
                val view = viewGroup.getChildAt(1)
                ViewUtil.setVisibleOrGone(view, i == 0)
            }
        }
        // 添加按钮
        ViewUtil.setVisibleOrGone(mAppendView, mImageBox.childCount <= 9)
    }

    private fun openTagPicker() {
        PostPublishTagActivity.start(this, 400, tags)
    }

    private fun openVisibilityDialog() {
        PostPublishVisibilityDialog.newInstance(visibility) {
            setVisibility(it.scope)
        }.show(supportFragmentManager)
    }

    private fun toggleWatermark() {
        mWatermarkView.setCheckedState(!mWatermarkView.isChecked)
    }

    /**
     * Calls the base back handling directly, skipping this class's onBackPressed so the save-draft
     * dialog is not shown again.
     */
    private fun finishActivity() {
        super.onBackPressed()
    }

    /**
     * 检测用户是否修改了内容
     */
    private fun isContentChanged(): Boolean {
        val currentTitle = mTitleView.text.toString()
        val currentContent = mContentView.text.toString()
        val currentTags = tags?.toList() ?: emptyList()
        val currentImages = images?.map { it.toString() } ?: emptyList()

        return !(currentTitle == initialTitle &&
                currentContent == initialContent &&
                currentTags == initialTags &&
                currentImages == initialImages &&
                original == initialOriginal &&
                mWatermarkView.isChecked == initialWatermark)
    }

    /**
     * 检测是否有编辑变化（用于控制发布按钮是否可点击）
     * 检测范围：标题、内容、标签、图片、原创、水印、可见范围
     */
    private fun hasEditChanges(): Boolean {
        if (postId == null) return false // 新建动态，不使用此检测

        // 可见范围变了，直接返回true
        if (visibility != originalVisibility) return true

        // 使用统一的内容检测方法
        return isContentChanged()
    }

    /**
     * 检测是否仅修改了可见范围（用于决定是否显示"操作成功"）
     */
    private fun isOnlyVisibilityChanged(): Boolean {
        if (postId == null) return false

        // 可见范围未变
        if (visibility == originalVisibility) return false

        // 使用统一的内容检测方法
        return !isContentChanged()
    }

    /**
     * 预览图片
     *
     * @param current 当前点击的图片
     */
    private fun previewImage(current: Uri) {
        val images = images ?: return
        val position = images.indexOf(current)
        if (position < 0) return
        PostPublishImageActivity.start(this, 300, images, position)
    }

    /**
     * 确认发布（编辑已发布动态时如果将可见范围改为非公开，提醒用户置顶会被取消）
     */
    private fun confirmPublish() {
        // 原可见范围为所有人可见，现在改为其他范围时提醒
        if (showWatermarkOption && originalVisibility == 0 && visibility != 0) {
            ConfirmDialog.newInstanceWithButtons(
                "动态编辑提醒",
                "此动态当前已置顶。将可见范围改为非公开后，系统会同时取消置顶。是否继续修改？",
                "取消", "继续修改", true
            ).setListener { _, continueEdit ->
                if (continueEdit) {
                    publish()
                }
            }.show(supportFragmentManager)
        } else {
            publish()
        }
    }

    private fun publish() {
        val title = mTitleView.text.toString()
        val content = mContentView.text.toString()
        // Without images the watermark is sent as false, whatever the switch shows.
        val watermark = images != null && mWatermarkView.isChecked // 仅当有图时，可设置添加水印
        isRepost = isOnlyVisibilityChanged()
        presenter.publishPost(postId, title, content, tags, images, original, watermark, visibility, isRepost)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Branch order matters: requests 100 and 200 are handled before the result check, and
        // every later branch needs RESULT_OK.
        when {
            requestCode == 100 -> {
                if (resultCode == RESULT_OK) {
                    mTitleView.text = PostPublishContentActivity.getDraftTitle()
                    mContentView.text = PostPublishContentActivity.getDraftContent()
                    updatePublishState()
                }
            }
            requestCode == 200 -> {// 直接进入
                // When the screen was opened straight into the picker and that pick was cancelled,
                // the whole screen closes; once a pick succeeds, the extra is dropped so later
                // cancels do nothing.
                if (intent.getBooleanExtra("start_with_image", false)) {
                    if (resultCode == RESULT_OK) {
                        intent.removeExtra("start_with_image")
                    } else {
                        finish() // 直接关闭编辑图文
                    }
                }
            }
            resultCode != RESULT_OK -> return
            requestCode == 300 -> {
                // The activity may have been recreated with its views not yet ready, and
                // changeImages needs mImageBox.
                if (!isViewInitialized()) return
                val uris = PostPublishImageActivity.getImages(data)
                changeImages(uris)
                updatePublishState()
            }
            requestCode == 400 -> {
                val tags = PostPublishTagActivity.getTags(data)
                setTags(tags)
                updatePublishState()
            }
        }
    }

    /**
     * Only a new post with an enabled publish button asks about a draft. Saving keeps the current
     * cached images for the draft and deletes only the removed ones; discarding deletes both.
     */
    override fun onBackPressed() {
        // UI未加载 -> 直接退出
        if (!this::mPublishView.isInitialized) {
            super.onBackPressed()
            return
        }
        // 编辑动态无论修改还是未修改都不询问
        if (postId == null && mPublishView.isEnabled) {
            ConfirmDialog.newInstanceWithButtons("离开", "动态内容已经写了一半啦~ 是否需要保存草稿？", "不保存", "保存", true)
                .setListener { _, yes: Boolean ->
                    if (yes) {
                        DraftImageCleaner.deleteCacheFiles(deletedImages)
                        PostImageDraftStore.save(
                            PostDraftData(
                                mTitleView.text.toString(),
                                mContentView.text.toString(),
                                tags,
                                images,
                                visibility,
                                original,
                                mWatermarkView.isChecked
                            )
                        )
                    } else {
                        PostImageDraftStore.clear()
                        DraftImageCleaner.deleteCacheFiles(images)
                        DraftImageCleaner.deleteCacheFiles(deletedImages)
                    }
                    finishActivity()
                }.show(supportFragmentManager)
        } else {
            finishActivity()
        }
    }

    /**
     * Shows the watermark note when the switch is on; the invisible state keeps the note's space
     * in the layout. The check also re-runs updatePublishState because the watermark is part of
     * the edit snapshot.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        ViewUtil.setVisibleOrInvisible(mInfoView, isChecked)
        updatePublishState()
    }

    companion object Launcher {
        fun createIntent(context: Context) = Intent(context, PostImageActivity::class.java)

        /**
         * Called from an Activity, and the result goes back to it under requestCode.
         */
        fun start(context: Activity, tag: String? = null, withImage: Boolean = false, requestCode: Int = 0) {
            context.startActivityForResult(Intent(context, PostImageActivity::class.java)
                .putExtra("start_with_tag", tag)
                .putExtra("start_with_image", withImage)
                , requestCode)
        }

        /**
         * 编辑动态
         *
         * @param postId 动态Id
         */
        fun startEdit(context: Activity, postId: String, requestCode: Int) {
            context.startActivityForResult(Intent(context, PostImageActivity::class.java)
                .putExtra("start_edit", postId), requestCode)
        }

        /**
         * Goes through the Fragment's startActivityForResult so the result is delivered to that
         * fragment rather than its activity.
         */
        fun startEditFromFragment(context: Fragment, postId: String, requestCode: Int) {
            context.startActivityForResult(Intent(context.context, PostImageActivity::class.java)
                .putExtra("start_edit", postId), requestCode)
        }
    }
}
