/*
 * Turns post DTOs into feed items, opens the matching editor, and runs the overlay for choosing a
 * post type. toPostItem splits the semicolon-joined image strings and returns a BasicPost,
 * SingleImagePost or ImagePost depending on how many image pairs are usable. The overlay is
 * inflated into the activity's content view and found again by its "post_type_dialog" tag, which
 * showDialog, reshowDialog and dismissDialog all share. The circle id is kept on a second tag so a
 * rebuilt overlay keeps it. showDialog starts three staggered ValueAnimators whose update
 * callbacks drive the blur, close button, panel and text rows from a progress value between 0 and
 * 1.
 */
package com.weldalin.pome.util

import android.animation.ValueAnimator
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.github.mmin18.widget.RealtimeBlurView
import com.weldalin.pome.R
import com.weldalin.pome.data.dto.post.PostDto
import com.weldalin.pome.mvp.model.AppConfig
import com.weldalin.pome.mvp.view.plaza.post.publish.PostDailyActivity
import com.weldalin.pome.mvp.view.plaza.post.publish.PostImageActivity
import app.content.ImageThumbs
import drawable.DrawableFactory
import app.feed.BasicPost
import app.feed.ImagePost
import app.feed.PostItem
import app.feed.SingleImagePost
import interpolator.CubicBezierInterpolator
import kotlin.math.max
import com.weldalin.pome.mvp.model.ToastUtil

object PostNavigator {

    fun toPostItem(dto: PostDto): PostItem {
        // Without thumbnails the post is built with no images, whatever images holds.
        if (StringUtils.isEmpty(dto.imageThumbs)) {
            return BasicPost(dto)
        }
        // When only thumbnails exist they also serve as the originals. This writes back into the
        // dto, so the caller's object changes too.
        if (dto.images.isEmpty()) {
            dto.images = dto.imageThumbs
        }
        val origin: List<String> =
            CollectionUtil.stringSplitUrl(dto.images, ";").filter { !it.isNullOrEmpty() }
        val thumbs: List<String> =
            CollectionUtil.stringSplitUrl(dto.imageThumbs, ";").filter { !it.isNullOrEmpty() }
        // Only pairs present in both lists are used. For example, images "a;b;c" with thumbs
        // "ta;tb" gives size 2 and the pairs (a, ta) and (b, tb); "c" is dropped.
        val size = minOf(
            if (origin.isNotEmpty()) origin.size else 0,
            if (thumbs.isNotEmpty()) thumbs.size else 0
        )
        // Both strings are cleared on the dto and the conversion runs again on the cleared object.
        if (size == 0) {
            // images 或 imageThumbs 中没有有效图片
            dto.images = ""
            dto.imageThumbs = ""
            return toPostItem(dto)
        }
        // Size 1 becomes a SingleImagePost; anything larger becomes an ImagePost holding one
        // ImageThumbs per pair, in order.
        return when (size) {
            1 -> {
                val image = ImageThumbs(
                    if (origin.isNotEmpty()) origin[0] else null,
                    thumbs[0]
                )
                SingleImagePost(dto, image)
            }

            else -> {
                val list = ArrayList<ImageThumbs>(size)
                repeat(size) {
                    val image = ImageThumbs(
                        if (origin.isNotEmpty() && origin.size > it) origin[it] else null,
                        if (thumbs.isNotEmpty() && thumbs.size > it) thumbs[it] else "",
                    )
                    list.add(image)
                }
                ImagePost(dto, list)
            }
        }
    }

    fun openPost(context: Activity, post: PostItem, requestCode: Int) {
        // Types other than "imageText" and "daily" open nothing. The post id and requestCode are
        // passed to the editor's startEdit.
        when {
            post.post.type == "imageText" ->
                PostImageActivity.startEdit(context, post.id, requestCode)
            post.post.type == "daily" ->
                PostDailyActivity.startEdit(context, post.id, requestCode)
        }
    }

    fun openPostFromFragment(context: Fragment, post: PostItem, requestCode: Int) {
        // Same dispatch as openPost, but started from a Fragment.
        when {
            post.post.type == "imageText" ->
                PostImageActivity.startEditFromFragment(context, post.id, requestCode)
            post.post.type == "daily" ->
                PostDailyActivity.startEditFromFragment(context, post.id, requestCode)
        }
    }

    /** 主页列表用的名字：同 [openPostFromFragment] */
    fun openForResult(context: Fragment, post: PostItem, requestCode: Int) = openPostFromFragment(context, post, requestCode)

    /** 主页列表用的名字：同 [toPostItem] */
    fun toFeedItem(dto: PostDto): PostItem = toPostItem(dto)

    /** 列表为空时的提示文字 */
    fun getEmptyTip(type: Int): String {
        return "暂时没有动态可以看呢"
    }

    fun countText(count: Int): String {
        // Zero and negative counts give an empty string; 12 gives "12".
        return if (count > 0) count.toString() else ""
    }

    /**
     * Rebuilds an open overlay from scratch and keeps its circle id. When none is open it does
     * nothing and returns false.
     */
    fun reshowDialog(activity: Activity): Boolean {
        val container = activity.findViewById<ViewGroup>(android.R.id.content)
        val dialog = container.findViewWithTag<View>("post_type_dialog")
        var reshow = false
        if (dialog != null) {
            val circleId = dialog.getTag(R.id.post_type_dialog_circle_id) as? String
            // The old view must be removed first, because showDialog returns early while a view
            // with the tag is still in the container.
            container.removeView(dialog)
            showDialog(activity, circleId)
            reshow = true
        }
        return reshow
    }

    /**
     * Returns true only when an overlay was found and removed, so the caller can tell whether
     * anything was closed.
     */
    fun dismissDialog(activity: Activity): Boolean {
        val container = activity.findViewById<ViewGroup>(android.R.id.content)
        val dialog = container.findViewWithTag<View>("post_type_dialog")
        return if (dialog != null) {
            container.removeView(dialog)
            true
        }
        else {
            false
        }
    }

    fun showDialog(activity: Activity, circleId: String? = null) {
        val container = activity.findViewById<ViewGroup>(android.R.id.content)
        // Only one overlay exists at a time; a second call while one is open is ignored.
        if (container.findViewWithTag<View>("post_type_dialog") != null) {
            return
        }
        val dialog = activity.layoutInflater.inflate(R.layout.post_type_dialog, container, false)
        // Putting the overlay above the highest elevation found in the content tree keeps it drawn
        // over every existing view.
        dialog.elevation = maxElevation(container) + Dimens.dialogElevation
        // One listener serves close, both type entries and the url row; onPostTypeItemClick tells
        // them apart by view id.
        val listener = View.OnClickListener { v ->
            onPostTypeItemClick(container, dialog, activity, circleId, v)
        }

        val blur = dialog.findViewById<RealtimeBlurView>(R.id.blur)
        val publishMoveTitle = dialog.findViewById<TextView>(R.id.title)
        publishMoveTitle.text = AppConfig.config.style.publishMoveTitle
        // Animated views start invisible so nothing flashes before the animators posted below set
        // their alpha.
        publishMoveTitle.alpha = 0f
        val publishMoveDesc = dialog.findViewById<TextView>(R.id.info)
        publishMoveDesc.text = AppConfig.config.style.publishMoveDesc
        publishMoveDesc.alpha = 0f
        val publishMoveUrl = dialog.findViewById<TextView>(R.id.url)
        publishMoveUrl.background = DrawableFactory.createSolidFromHex(Dimens.dp(24f), "#FF888DFF")
        publishMoveUrl.setOnClickListener(listener)
        publishMoveUrl.alpha = 0f
        if (AppConfig.config.style.publishMoveUrl == "") {
            ClickGuard.goneAll(publishMoveTitle, publishMoveDesc, publishMoveUrl)
        }
        val wrap = dialog.findViewById<View>(R.id.wrap)
        wrap.alpha = 0f
        val publishDaily = dialog.findViewById<ViewGroup>(R.id.daily)
        // The label is read as the third child of each entry, so the layout must keep that child
        // order.
        val publishDailyText = publishDaily.getChildAt(2) as TextView
        publishDailyText.text = AppConfig.config.style.publishTypeDaily
        publishDaily.setOnClickListener(listener)
        val publishImage = dialog.findViewById<ViewGroup>(R.id.image)
        val publishImageText = publishImage.getChildAt(2) as TextView
        publishImageText.text = AppConfig.config.style.publishTypeImageText
        publishImage.setOnClickListener(listener)
        val close = dialog.findViewById<View>(R.id.close)
        close.setOnClickListener(listener)

        // These tags are what reshowDialog, dismissDialog and the duplicate check look up.
        dialog.tag = "post_type_dialog"
        dialog.setTag(R.id.post_type_dialog_circle_id, circleId)
        container.addView(dialog)

        // Posting runs the animations on a later pass of the main thread, after the overlay has
        // been added to the container.
        container.post {
            // 1) 背景模糊 + close 按钮动画
            ValueAnimator.ofFloat(0f, 1f).apply {
                setDuration(150L)
                setInterpolator(CubicBezierInterpolator(0.25f, 0.1f, 0.25f, 1f))
                addUpdateListener { anim ->
                    animateBlurAndRotate(blur, close, anim)
                }
            }.start()

            // 2) 弹层从下方滑入 + 不透明度渐变
            ValueAnimator.ofFloat(0f, 1f).apply {
                setDuration(150L)
                setInterpolator(CubicBezierInterpolator(0.25f, 0.1f, 0.25f, 1f))
                addUpdateListener { anim ->
                    animateSlideFade(wrap, anim)
                }
                // The stagger works like this: blur and close start at once, the panel after 50
                // ms, the text rows after 125 ms. Each runs 150 ms, so the whole entry ends at 275
                // ms.
                setStartDelay(50L)
            }.start()

            // 3) 文本栏从下方滑入 + 不透明度渐变
            ValueAnimator.ofFloat(0f, 1f).apply {
                setDuration(150L)
                setInterpolator(CubicBezierInterpolator(0.25f, 0.1f, 0.25f, 1f))
                addUpdateListener { anim ->
                    animateTextRows(publishMoveTitle, publishMoveUrl, publishMoveDesc, anim)
                }
                setStartDelay(125L)
            }.start()
        }
    }

    /**
     * 递归取得视图及其子视图中最大的 elevation
     */
    fun maxElevation(container: View): Float {
        // Walks the whole subtree depth first. For example, a container at 0 with children at 4
        // and a grandchild at 8 returns 8.
        var e = container.elevation
        if (container is ViewGroup) {
            repeat(container.childCount) {
                e = max(e, maxElevation(container.getChildAt(it)))
            }
        }
        return e
    }


    private fun onPostTypeItemClick(
        container: ViewGroup,
        dialog: View,
        activity: Activity,
        circleId: String?,
        v: View,
    ) {
        if (ClickGuard.isDoubleClick(v)) return
        when (v.id) {
            R.id.close -> {
                container.removeView(dialog)
            }

            // Both editors start with request code 100 and the overlay's circle id, and the
            // overlay is removed after the launch.
            R.id.daily -> {
                PostDailyActivity.start(
                    activity,
                    circleId,
                    requestCode = 100
                )
                container.removeView(dialog)
            }

            R.id.image -> {
                PostImageActivity.start(
                    activity,
                    circleId,
                    requestCode = 100
                )
                container.removeView(dialog)
            }

            // Copying the url leaves the overlay open, unlike the other entries.
            R.id.url -> {
                app.util.ClipboardUtils.copy(AppConfig.config.style.publishMoveUrl)
                ToastUtil.show(v.context, "复制成功")
            }
        }
    }

    /**
     * 控制模糊背景渐显和关闭按钮的旋转、位移动画
     */
    private fun animateBlurAndRotate(blur: RealtimeBlurView, close: View, anim: ValueAnimator) {
        // p runs from 0 to 1 along the cubic-bezier curve. At 1 the blur is at full radius and the
        // close button has turned 45 degrees.
        val p = anim.animatedValue as Float
        // 背景模糊渐显
        blur.setBlurRadius(Dimens.blurRadius * p)
        // 关闭按钮旋转并平移
        close.rotation = 45f * p
        val closeLp = close.layoutParams as ViewGroup.MarginLayoutParams
        // Horizontal centres are measured from the right edge. A 40 px wide button with a 16 px
        // right margin starts at 36; on a 1080 px screen the centre is 540, so at p = 1
        // translationX is -504 and the button ends up centred.
        val startCenterX = closeLp.width / 2 + closeLp.rightMargin
        val endCenterX = Dimens.screenWidth / 2
        close.translationX = -(endCenterX - startCenterX) * p
        // Negative values move the button up, by closeOffsetY at the end.
        close.translationY = -(p * Dimens.closeOffsetY)
    }

    /**
     * 控制弹层面板的滑入（从下方）和不透明度渐变
     */
    private fun animateSlideFade(wrap: View, anim: ValueAnimator) {
        val p = anim.animatedValue as Float
        val slideDistance = Dimens.dp(40f) // 从下方滑入的距离
        // Negative translationY lifts the panel. At p = 0.5 it is 20 dp higher with alpha 0.5, and
        // it reaches 40 dp and full opacity at 1.
        wrap.translationY = -slideDistance * p
        wrap.alpha = p
    }

    /**
     * 控制标题、链接、描述三行文本的由下至上滑入和不透明度渐变
     */
    private fun animateTextRows(render: TextView, url: TextView, desc: TextView, anim: ValueAnimator) {
        val p = anim.animatedValue as Float
        val rowSlide = Dimens.dp(30f) // 行文本从下方滑入的距离
        // All three rows share one offset and alpha, so they move as a single block, rising up to
        // 30 dp by the end.
        val ty = (-rowSlide * p)

        render.translationY = ty
        render.alpha = p

        url.translationY = ty
        url.alpha = p

        desc.translationY = ty
        desc.alpha = p
    }
}
