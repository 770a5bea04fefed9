/*
 * Shows a user's nickname badges in one of two ways: as child views added to a container, or as
 * spans appended after a TextView's text, with taps reported by badge index. In text mode, each
 * badge becomes a spacer span plus a one-character badge span. Local icons are drawn at once,
 * while network icons are loaded only after the text is set. Each load target writes its icon back
 * into the text only if the view's request-time tag still matches its own, so results from earlier
 * calls are ignored. The remaining helpers map gender codes, pick a fallback signature, open
 * screens, and color a nickname by level, keeping the original color in a view tag.
 */
package com.weldalin.pome.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ReplacementSpan
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import app.chat.support.MainPageJumpManager
import app.minors.MinorsGuard
import account.SessionManager
import com.weldalin.pome.R
import com.weldalin.pome.chat.biz.PrivateChatBackBehavior
import com.weldalin.pome.data.dto.badge.BadgeBoxConfigDto
import com.weldalin.pome.data.dto.badge.BadgeSlotDto
import drawable.DrawableFactory
import image.ImageLoader2
import com.weldalin.pome.kit.chatbridge.UserInfoMapper
import com.weldalin.pome.mvp.model.AppConfig
import com.weldalin.pome.mvp.view.zone.homepage.HomepageActivity
import com.weldalin.pome.widget.IconSpan

object GenderFormatter {

    // 徽章点击使用的 MovementMethod
    val linkMovement = SpanClickMovementMethod()

    // 清空容器后按徽章列表生成图标或文字徽章 View
    fun populateBadges(
        container: ViewGroup?,
        userId: String,
        scene: BadgeJumpUtil.Scene,
        boxConfig: BadgeBoxConfigDto? = null,
        slotDto: BadgeSlotDto? = null,
        textSizeSp: Int = 16,
        onClick: ((index: Int) -> Unit)? = null
    ) {
        // A null container is ignored without any change.
        container ?: return
        val ctx = container.context
        // 释放旧徽章图标绑定
        for (i in 0 until container.childCount) {
            (container.getChildAt(i) as? ImageView)?.let { imageView ->
                ImageLoader2.getManager(ctx)?.clear(imageView)
            }
        }
        // Removal comes after the clear loop, because that loop needs the old children to still be
        // attached in order to find them.
        container.removeAllViews()
        // An empty user id and an empty item list both leave the container hidden with no
        // children.
        if (userId.isEmpty()) {
            container.visibility = View.GONE
            return
        }
        val items = BadgeJumpUtil.buildBadgeItems(
            userId = userId,
            scene = scene,
            badgeBoxConfig = boxConfig,
            slot = slotDto
        )
        if (items.isEmpty()) {
            container.visibility = View.GONE
            return
        }
        container.visibility = View.VISIBLE
        // This square icon edge is used both for the image request and for the layout params, so
        // loaded images are sized to the slot they fill.
        val iconSizePx = Dimens.toPx(textSizeSp)
        val iconGap = Dimens.dpToPx(6f)

        // ICON items prefer the url and fall back to the local resource; TEXT_BORDER items become
        // a white 12sp pill on a pink background with 10dp side padding.
        fun createBadgeView(item: BadgeJumpUtil.NicknameBadgeItem, index: Int): View {
            val badgeView: View = when (item.style) {
                BadgeJumpUtil.BadgeDisplayStyle.ICON -> {
                    ImageView(ctx).apply {
                        scaleType = ImageView.ScaleType.FIT_CENTER
                        val picUrl = item.iconUrl
                        if (StringUtils.isNotEmpty(picUrl)) {
                            ImageLoader2.displaySized(ctx, this, picUrl, iconSizePx, iconSizePx)
                        } else {
                            // With neither a url nor a resource, an empty ImageView still takes up
                            // its iconSizePx square.
                            item.iconRes?.let { setImageResource(it) }
                        }
                    }
                }

                BadgeJumpUtil.BadgeDisplayStyle.TEXT_BORDER -> {
                    TextView(ctx).apply {
                        text = item.text
                        gravity = Gravity.CENTER
                        setTextColor(ctx.getColor(R.color.color_ffffff))
                        textSize = 12f
                        background = DrawableFactory.instance.createSolidWithColor(
                            Dimens.dpToPx(14f),
                            ctx.getColor(R.color.color_ff6687)
                        )
                        setPadding(Dimens.dpToPx(10f), 0, Dimens.dpToPx(10f), 0)
                    }
                }
            }

            // Icons get a fixed square, while text pills wrap their width and fill the container's
            // height.
            val layoutWidth = if (item.style == BadgeJumpUtil.BadgeDisplayStyle.ICON) iconSizePx else ViewGroup.LayoutParams.WRAP_CONTENT
            val layoutHeight = if (item.style == BadgeJumpUtil.BadgeDisplayStyle.ICON) iconSizePx else ViewGroup.LayoutParams.MATCH_PARENT

            val lp = LinearLayout.LayoutParams(layoutWidth, layoutHeight).apply {
                // Only badges after the first get the gap, so three badges get left margins of 0,
                // 6dp and 6dp.
                if (index > 0) {
                    leftMargin = iconGap
                }
            }
            badgeView.layoutParams = lp
            // Without a callback no listener is set, and the whole view is the tap target for its
            // own index.
            onClick?.let { callback ->
                badgeView.setOnClickListener { callback(index) }
            }
            return badgeView
        }

        items.forEachIndexed { index, item ->
            container.addView(createBadgeView(item, index))
        }
    }

    /**
     * Rebuilds the TextView's text as the source text followed by two characters per badge: a
     * spacer and the badge itself. Click spans are added only when onClick is given.
     */
    fun renderBadgesInText(
        tv: TextView,
        text: String? = null,
        badgeItems: List<BadgeJumpUtil.NicknameBadgeItem>,
        textSizeSp: Int = 16,
        onClick: ((index: Int) -> Unit)? = null
    ) {
        // toString drops old spans, and trim strips the trailing placeholder spaces left by a
        // previous call, so re-rendering with null text does not pile up badges.
        val sourceText = text ?: tv.text.toString().trim()
        val builder = SpannableStringBuilder(sourceText)
        val ctx = tv.context

        ViewUtil.setRightDrawable(tv, null)
        // 释放旧的图标加载，并绑定 View 与当前请求时间，用于丢弃过期的异步图片回调
        val oldTargets = tv.getTag(R.id.tv) as? MutableList<CustomTarget<*>>
        oldTargets?.forEach { target ->
            ImageLoader2.getManager(ctx)?.clear(target)
        }
        // The new list is stored in the tag before any load starts, so the next call can find and
        // clear these targets even while they are still loading.
        val targets = mutableListOf<BadgeIconTarget>()
        tv.setTag(R.id.tv, targets)
        // Each call stores a fresh value, so any later call makes every earlier target drop its
        // result.
        val requestTime = System.nanoTime()
        tv.setTag(R.id.tv_right, requestTime)

        // 网络图标在文本设置完成后统一发起加载
        val pendingIconLoads = mutableListOf<BadgeIconLoadTask>()
        val iconSizePx = Dimens.toPx(textSizeSp)
        // This margin applies only to the badge at index 0; later badges use badgeLeftMargin.
        val firstLeftMargin = Dimens.dpToPx(6f)
        // 昵称与第一个徽章间距 6，徽章之间间距 8
        val badgeLeftMargin = Dimens.dpToPx(8f)
        val horizontalPadding = Dimens.dpToPx(10f)
        val verticalPadding = Dimens.dpToPx(3f)

        // For the text "abc" with two badges: the first spacer is at 3..4 (6dp), the first badge
        // at 4..5, the second spacer at 5..6 (8dp) and the second badge at 6..7.
        fun appendBadge(item: BadgeJumpUtil.NicknameBadgeItem, index: Int) {
            val leftMargin = if (index == 0) firstLeftMargin else badgeLeftMargin
            builder.append(" ")
            builder.setSpan(
                BadgeSpacerSpan(width = leftMargin),
                builder.length - 1,
                builder.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            builder.append(" ")
            // start and end cover only the badge character; the spacer before it is never
            // clickable.
            val start = builder.length - 1
            when (item.style) {
                BadgeJumpUtil.BadgeDisplayStyle.ICON -> {
                    val end = builder.length
                    val localDrawable = item.iconRes?.let { ContextCompat.getDrawable(ctx, it) }
                    // A network icon leaves the character as a plain space until the target puts
                    // an IconSpan on these same offsets.
                    if (StringUtils.isNotEmpty(item.iconUrl)) {
                        val target = BadgeIconTarget(
                            view = tv, requestTime = requestTime, start = start, end = end, size = iconSizePx, context = ctx
                        )
                        targets.add(target)
                        pendingIconLoads.add(BadgeIconLoadTask(item, target))
                    } else {
                        // When there is no url, the local resource is rasterised to the icon size;
                        // without a resource, the character stays a bare space.
                        val drawable = localDrawable?.toBitmapDrawable(iconSizePx, ctx.resources)
                        if (drawable != null) {
                            builder.setSpan(IconSpan(drawable), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                }

                BadgeJumpUtil.BadgeDisplayStyle.TEXT_BORDER -> {
                    builder.setSpan(
                        BadgeTextSpan(item, horizontalPadding, verticalPadding, ctx),
                        start,
                        builder.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            // The click span covers the same single character as the badge, so a tap on the spacer
            // gap does not reach the callback.
            onClick?.let { callback ->
                builder.setSpan(
                    BadgeClickSpan(callback, index, tv),
                    start,
                    builder.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        // 每个徽章单独设置点击区域
        badgeItems.withIndex().forEach { (index, item) ->
            appendBadge(item, index)
        }
        // Loads start only after this assignment, so any target callback, even an immediate one,
        // reads this text and the matching tag.
        tv.text = builder

        // The transparent highlight hides the tap tint. Without callbacks the movement method is
        // removed, so click handling from a previous call does not linger.
        if (onClick != null) {
            tv.highlightColor = Color.TRANSPARENT
            tv.movementMethod = linkMovement
        } else {
            tv.movementMethod = null
        }

        pendingIconLoads.forEach { task ->
            ImageLoader2.loadInto(
                ctx,
                task.target,
                task.item.iconUrl,
                iconSizePx,
                iconSizePx
            )
        }
    }

    /**
     * Any level of 1 or above counts, which is the same threshold styleBadgeText uses.
     */
    fun isPositive(level: Int): Boolean = level >= 1

    fun resolveSignature(signature: String): String {
        // An empty signature falls back to the configured default text.
        return if (StringUtils.isNotEmpty(signature)) signature else AppConfig.config.style.signature
    }

    // 性别文本
    fun genderText(gender: Int): String = when (gender) {
        // Codes 1–3 have their own text; 0, 4 and any other value give the fallback.
        1 -> "男"
        2 -> "女"
        3 -> "迷"
        else -> "保密"
    }

    // 性别图标
    fun setGenderIcon(imageView: ImageView, gender: Int) {
        // Codes outside 1–4 return without touching the ImageView, so it keeps whatever image it
        // already had.
        val resId = when (gender) {
            1 -> R.drawable.gender_male
            2 -> R.drawable.gender_female
            3 -> R.drawable.gender_more
            4 -> R.drawable.gender_secret
            else -> return
        }
        imageView.setImageResource(resId)
    }

    // 跳转主页，未指定用户时打开当前用户的主页
    fun openHomepage(ctx: Context, uin: String? = null) {
        // When the homepage feature flag is off, nothing opens at all.
        if (!AppConfig.config.feature.homepage) return
        if (StringUtils.isEmpty(uin)) {
            HomepageActivity.start(ctx, SessionManager.currentUserId())
        } else {
            HomepageActivity.start(ctx, uin!!)
        }
    }

    // 开启私聊
    fun openPrivateChat(
        ctx: Context,
        uin: String,
        backBehavior: PrivateChatBackBehavior,
        composeMode: Int = 1,
        nick: String? = null,
        remarkName: String? = null,
        title: String? = null,
        subTitle: String? = null
    ) {
        // If the minors check rejects, no chat is opened.
        if (MinorsGuard.rejectIfMinor(ctx)) return
        MainPageJumpManager.showPrivateChat(
            ctx,
            UserInfoMapper.createFriendUserInfo(uin, nick, remarkName),
            backBehavior,
            title,
            subTitle
        )
    }

    // 按等级设置昵称颜色（普通等级下保存并恢复原色），并在文本后渲染徽章
    fun styleBadgeText(
        tv: TextView,
        level: Int,
        dim: Boolean = false,
        userId: String? = null,
        scene: BadgeJumpUtil.Scene = BadgeJumpUtil.Scene.UNKNOWN,
        boxConfig: BadgeBoxConfigDto? = null,
        slotDto: BadgeSlotDto? = null,
        onClick: ((index: Int) -> Unit)? = null
    ) {
        val ctx = tv.context
        // 2131362363：保存原始文字颜色的 tag
        if (level == 1000) {
            if (tv.getTag(2131362363) as Int? == null) {
                tv.setTag(2131362363, tv.currentTextColor)
            }
            tv.setTextColor(ctx.getColor(R.color.color_1bbdee))
        } else if (level >= 1) {
            if (!dim) {
                if (tv.getTag(2131362363) as Int? == null) {
                    tv.setTag(2131362363, tv.currentTextColor)
                }
                tv.setTextColor(ctx.getColor(R.color.color_ee6555))
            }
        } else {
            val originalColor = tv.getTag(2131362363) as Int?
            if (originalColor != null) {
                tv.setTextColor(originalColor)
            }
        }
        // With no user id, the empty list still strips old badges and resets the movement method.
        if (userId.isNullOrEmpty()) {
            renderBadgesInText(tv, null, emptyList(), onClick = onClick)
        } else {
            val items = BadgeJumpUtil.buildBadgeItems(
                userId = userId,
                scene = scene,
                badgeBoxConfig = boxConfig,
                slot = slotDto
            )
            // The profile scene draws icons at size 28 instead of 16.
            val textSize = if (scene == BadgeJumpUtil.Scene.PROFILE) 28 else 16
            renderBadgesInText(tv, null, items, textSize, onClick)
        }
    }

    // 只在点中可点击 Span 时交给 LinkMovementMethod 处理的 MovementMethod
    class SpanClickMovementMethod : LinkMovementMethod() {
        /**
         * Only DOWN and UP are checked; other actions go straight to LinkMovementMethod. Returning
         * false means this method does not handle the touch.
         */
        override fun onTouchEvent(
            widget: TextView,
            buffer: android.text.Spannable,
            event: MotionEvent
        ): Boolean {
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_DOWN) {
                // Converts view coordinates to layout coordinates by removing the padding and
                // adding the scroll offset.
                val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
                val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
                val layout = widget.layout ?: return false
                val line = layout.getLineForVertical(y)
                // getOffsetForHorizontal returns the nearest offset, so a tap past the end of the
                // line still maps onto the last badge. The line and x-range check below rejects
                // that tap.
                val off = layout.getOffsetForHorizontal(line, x.toFloat())
                // 未点中可点击 Span 时不处理该事件
                var targetSpan: ClickableSpan? = null
                for (candidate in buffer.getSpans(off, off, ClickableSpan::class.java)) {
                    val start = buffer.getSpanStart(candidate)
                    val end = buffer.getSpanEnd(candidate)
                    if (line == layout.getLineForOffset(start) && x.toFloat() >= layout.getPrimaryHorizontal(start) && x.toFloat() <= layout.getPrimaryHorizontal(end)) {
                        targetSpan = candidate
                        break
                    }
                }
                if (targetSpan == null) {
                    return false
                }
            }
            return super.onTouchEvent(widget, buffer, event)
        }
    }

    // 徽章前间距占位
    class BadgeSpacerSpan(
        private val width: Int
    ) : ReplacementSpan() {

        /**
         * Returns only the fixed width and leaves fm alone, so the spacer never changes line
         * height.
         */
        override fun getSize(
            paint: Paint,
            text: CharSequence?,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?
        ): Int {
            return width
        }

        /**
         * Drawing nothing leaves the spacer as a blank gap of the given width.
         */
        override fun draw(
            canvas: Canvas,
            text: CharSequence?,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint
        ) {
            // 不绘制
        }
    }

    // 圆角背景的文本徽章
    class BadgeTextSpan(
        private val item: BadgeJumpUtil.NicknameBadgeItem,
        private val horizontalPadding: Int,
        private val verticalPadding: Int,
        private val context: Context
    ) : ReplacementSpan() {

        /**
         * The badge text is always 12sp, whatever the TextView's own text size.
         */
        private val fontSize = Dimens.spToPx(12f)

        override fun getSize(
            paint: Paint,
            text: CharSequence?,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?
        ): Int {
            // The paint is shared with the rest of the line, so its size is restored after
            // measuring. For text 30px wide and padding 20px, the badge is 70px wide.
            val oldSize = paint.textSize
            paint.textSize = fontSize
            val textWidth = paint.measureText(item.text).toInt()
            paint.textSize = oldSize
            return textWidth + horizontalPadding * 2
        }

        override fun draw(
            canvas: Canvas,
            text: CharSequence?,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint
        ) {
            // Every paint field changed below is saved here and restored at the end, because the
            // same Paint goes on to draw the text that follows.
            val oldColor = paint.color
            val oldStyle = paint.style
            val oldStrokeWidth = paint.strokeWidth
            val oldTextSize = paint.textSize
            val oldBold = paint.isFakeBoldText
            val oldAntiAlias = paint.isAntiAlias
            paint.isAntiAlias = true

            paint.textSize = fontSize
            val textWidth = paint.measureText(item.text)
            val boxWidth = textWidth + horizontalPadding * 2
            // The box is centered in the line's top-to-bottom range, and its height is the text
            // height plus twice the vertical padding.
            val centerY = (top + bottom) / 2f
            val halfHeight =
                ((paint.descent() - paint.ascent()) + verticalPadding * 2) / 2f
            val boxTop = centerY - halfHeight
            val boxBottom = centerY + halfHeight
            // A radius of half the height gives the box fully rounded ends.
            val radius = (boxBottom - boxTop) / 2f

            paint.style = Paint.Style.FILL
            paint.color = context.getColor(R.color.color_ff6687)
            canvas.drawRoundRect(x, boxTop, x + boxWidth, boxBottom, radius, radius, paint)

            paint.color = context.getColor(R.color.color_ffffff)
            paint.isFakeBoldText = false
            // With ascent -30 and descent 8, the baseline sits 11px below centerY, which centers
            // the glyphs vertically.
            val baseline = centerY - (paint.descent() + paint.ascent()) / 2
            canvas.drawText(item.text, x + (boxWidth - textWidth) / 2f, baseline, paint)

            paint.color = oldColor
            paint.style = oldStyle
            paint.strokeWidth = oldStrokeWidth
            paint.textSize = oldTextSize
            paint.isFakeBoldText = oldBold
            paint.isAntiAlias = oldAntiAlias
        }
    }

    // 徽章点击
    class BadgeClickSpan(
        private val callback: (index: Int) -> Unit,
        private val index: Int,
        private val view: TextView
    ) : ClickableSpan() {

        /**
         * Keeps the badge character from taking ClickableSpan's default link color and underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
            ds.color = view.currentTextColor
        }

        override fun onClick(widget: View) {
            callback(index)
        }
    }

    // 待发起的徽章图标加载任务
    data class BadgeIconLoadTask(
        val item: BadgeJumpUtil.NicknameBadgeItem,
        val target: CustomTarget<*>
    )

    // 徽章图标加载完成后替换为图片 Span
    private class BadgeIconTarget(
        private val view: TextView,
        private val requestTime: Long,
        private val start: Int,
        private val end: Int,
        private val size: Int,
        private val context: Context
    ) : CustomTarget<Drawable>() {

        override fun onResourceReady(
            resource: Drawable,
            transition: Transition<in Drawable>?
        ) {
            applyIcon(resource, transition)
        }

        private fun applyIcon(resource: Drawable, transition: Transition<in Drawable>?) {
            // 请求时间不一致说明 View 已重新渲染，丢弃过期回调
            if (view.getTag(R.id.tv_right) != requestTime) return
            // Editable text is changed in place; other Spanned text is copied; text with no spans
            // at all makes the callback stop here.
            val spannable = (view.text as? Spanned)?.let { it as? Spannable ?: SpannableStringBuilder(it) } ?: return
            // Skips the update when the text has become shorter than the recorded offsets.
            if (end > spannable.length) return
            // 将加载到的图片绘制为固定尺寸的 BitmapDrawable 后展示
            val drawableBT = resource.toBitmapDrawable(size, context.resources)
            spannable.setSpan(IconSpan(drawableBT), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // 图标回填后重新写入文本并请求布局
            view.text = spannable
            // The character's width changes from a space to the icon size, so the line needs to be
            // measured again.
            view.requestLayout()
            view.invalidate()
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            if (view.getTag(R.id.tv_right) != requestTime) return
        }

        /**
         * Clearing a target leaves any icon already placed in the text as it is.
         */
        override fun onLoadCleared(placeholder: Drawable?) {}
    }

    /**
     * Rasterises the drawable into a size-by-size ARGB bitmap, stretching non-square images to
     * fit. The drawable's original bounds are restored afterwards, and the result's bounds are set
     * to the square.
     */
    private fun Drawable.toBitmapDrawable(size: Int, resources: Resources): Drawable {
        val picBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(picBitmap)
        val oldBounds = Rect(bounds)
        setBounds(0, 0, size, size)
        draw(canvas)
        bounds = oldBounds
        return BitmapDrawable(resources, picBitmap).apply { setBounds(0, 0, size, size) }
    }
}
