/*
 * Shows a bottom sheet with one row per post tag, and each row can be blocked or unblocked through
 * a server request. A row's alpha stands for its state: at 1 the tag counts as unblocked and a tap
 * asks for confirmation before blocking, and at any other alpha a tap unblocks at once.
 * TagBlockObserver updates the row and the running blockedCount when a request succeeds. On
 * dismissal, a positive count triggers callback.onBlockChanged. A link in the info text opens
 * BlockActivity and then closes the popup.
 */
package com.weldalin.pome.mvp.view.dialog.popup

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import api.ApiCallback
import app.feed.PostItem
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import com.weldalin.pome.R
import com.weldalin.pome.data.dto.TagPreferenceStateDto
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.mvp.view.common.dialog.ShotTask
import com.weldalin.pome.mvp.view.zone.setting.more.BlockActivity
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.TagSpanUtils
import com.weldalin.pome.util.ViewUtil
import com.lxj.xpopup.XPopup as PopupBuilder
import app.link.ClickableSpanBuilder
import app.link.SpannableHelper

/**
 * 广场卡片 - 标签屏蔽弹窗
 */
@SuppressLint("ViewConstructor")
class PostFallBlockTagPopup(
    context: Context,
    val postVo: PostItem,
    val callback: Callback
) : BottomPopupView(context), View.OnClickListener {

    interface Callback {
        fun onBlockChanged()
    }

    /**
     * Filled in onCreate from postVo.tagList(); each row stores its index into this list as its
     * view tag.
     */
    private lateinit var mTags: List<String>
    /**
     * Net number of blocks made in this popup: each successful block adds 1 and each unblock
     * subtracts 1. Blocking and then unblocking one tag nets to 0, so no callback is sent.
     */
    private var blockedCount = 0

    override fun getImplLayoutId(): Int = R.layout.popup_post_fall_block_tag

    override fun onCreate() {
        super.onCreate()
        ViewUtil.addStatusBarTopMargin(findViewById(R.id.root))
        findViewById<View>(R.id.close).setOnClickListener(this)

        val view = findViewById<TextView>(R.id.info)
        SpannableHelper.create(view)
            .addLink(ClickableSpanBuilder("标签屏蔽")
                .setTextColor(context.getColor( R.color.c_text_title))
                .setUnderline(false)
                .setClickListener(object : ClickableSpanBuilder.ClickListener {
                    override fun onClick(clickedText: String) {
                        BlockActivity.start(context)
                        // Dismissal is posted 500 ms after BlockActivity is started, not run at
                        // once.
                        this@PostFallBlockTagPopup.postDelayed({ dismiss() }, 500)
                    }
                }))
            .setText("设置更多屏蔽，请前往 标签屏蔽")
            .build()

        val color = context.getColor( R.color.baseText)

        val group = findViewById<ViewGroup>(R.id.tag_container)
        // All rows share these params: full width and 54 dp tall.
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Dimens.dp2px(54f))
        var index = 0
        mTags = postVo.tagList()
        mTags.forEach { tagText ->
            val text = TextView(context).also {
                // The row's position in mTags is stored as its view tag, and onClick uses it to
                // find the tag text.
                it.tag = index++
                it.textSize = 14f
                it.setTextColor(color)
                it.text = TagSpanUtils.buildTagTextWithIcon(it, tagText, true)
                it.typeface = Typeface.DEFAULT_BOLD
                it.gravity = Gravity.CENTER_VERTICAL
                it.setPadding(Dimens.pageMargin, 0, Dimens.dp2px(24f), 0)
                // Every row starts with the unblock icon and alpha 1, so it is treated as
                // unblocked whatever the server state is.
                it.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_unblock, 0)
                it.setOnClickListener(this)
            }
            group.addView(text, params)
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        if (blockedCount > 0) {
            callback.onBlockChanged()
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.close) {
            dismiss()
            return
        }

        val tag = mTags[v.tag as Int]
        // Alpha is 1f only at the start or after a successful unblock; a successful block sets it
        // to 0.15.
        if (v.getAlpha() == 1f) {
            confirmBlock(v as TextView, tag)
        } else {
            toggleBlock(v as TextView, tag, false)
        }
    }

    fun confirmBlock(view: TextView, tag: String) {
        AlertDialog.Builder(context)
            .setTitle("屏蔽标签")
            .setMessage("屏蔽后，该标签的相关内容将不再出现在广场；如已关注将同时取消关注。")
            .setNegativeButton("取消", null)
            .setPositiveButton("确认屏蔽") { _, _ ->
                toggleBlock(view, tag, true)
            }
            .show()
    }

    /**
     * 屏蔽或解除屏蔽
     */
    fun toggleBlock(view: TextView, tag: String, block: Boolean) {
        // ShotTask.short wraps the request; the task tracks the Observable, and TagBlockObserver
        // reports its result through the same task.
        ShotTask.short(context) { task ->
            @Suppress("UNCHECKED_CAST")
            task.track(AppApiClient.getAppHttp().updateTagPreference(tag, block) as io.reactivex.Observable<Any>)
                .subscribe(AppApiClient.getInstance().toObserver(
                    TagBlockObserver(block, view, task)
                ))
        }
    }

    private inner class TagBlockObserver internal constructor(
        private val block: Boolean,
        private val view: TextView,
        private val shotTask: ShotTask
    ) : ApiCallback<TagPreferenceStateDto>() {
        /**
         * Only a successful response changes the row: the count, alpha and icon all move together,
         * so the next tap takes the opposite branch.
         */
        override fun onResult(data: TagPreferenceStateDto) {
            if (block) {
                blockedCount++
                shotTask.errorWithToast("已屏蔽")
            } else {
                blockedCount--
                shotTask.errorWithToast("已解除屏蔽")
            }
            view.setAlpha(if (block) 0.15f else 1f)
            if (block) {
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_block, 0)
            } else {
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_unblock, 0)
            }
        }

        override fun onFailure(error: Throwable, info: String) {
            // On failure the row keeps its alpha and icon, so its state does not change, and the
            // error info is shown through the task.
            shotTask.failWithToast(info)
        }
    }

    fun showPopup(): BasePopupView =
        PopupBuilder.Builder(context).asCustom(this).show()
}
