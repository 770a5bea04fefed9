/*
 * Renders a question-answer feed item as a compact outline row on top of an asynchronously laid
 * out holder. The delegate first supplies a fixed-height placeholder, then lets it wrap its
 * content; the holder looks up its views in setupViews, and each bind fills in the question text,
 * an optional thumbnail and a relative time. The holder also serves as the click handler for both
 * the row and the image, opening the question detail screen only after a double-click check and a
 * login check pass.
 */
package com.weldalin.pome.data.adapt.delegate

import account.SessionManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.weldalin.pome.R
import com.weldalin.pome.data.adapt.delegate.post.AsyncLayoutDelegate
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.mvp.view.question.detail.QuestionDetailActivity
import com.weldalin.pome.util.ClickGuard
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.ImageDisplayUtil
import com.weldalin.pome.util.PlaceholderUtil
import com.weldalin.pome.util.RelativeTimeUtil
import com.weldalin.pome.util.StringUtils
import drawable.DrawableFactory
import app.feed.QuestionAnswerItem
import image.ImageLoader2

class QuestionOutlineDelegate : AsyncLayoutDelegate<QuestionAnswerItem, QuestionOutlineDelegate.ViewHolder>() {
    override fun getLayoutId(context: Context): Int = R.layout.question_outline_item
    /**
     * The placeholder starts at the full parent width and Dimens.placeholderHeight, so the row has
     * a set size before the real layout is in place.
     */
    override fun createPlaceholder(context: Context, parent: ViewGroup): ViewGroup =
        PlaceholderUtil.createPlaceHolder(
            context,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.placeholderHeight),
            null,
            null
        )

    override fun createHolder(context: Context, placeholder: ViewGroup): ViewHolder = ViewHolder(placeholder)

    /**
     * Switches the placeholder to WRAP_CONTENT, so the inflated content, not the placeholder
     * height, decides the row height.
     */
    override fun preparePlaceholder(placeholder: ViewGroup) {
        placeholder.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun onBindAsyncItem(
        context: Context,
        holder: ViewHolder,
        item: QuestionAnswerItem
    ) {
        super.onBindAsyncItem(context, holder, item)

        holder.contentView.text = item.data.question.content
        holder.bindImage(context, item)
        // The answer's time is used when an answer exists; if answer is null, the question's own
        // time is shown instead.
        holder.timeView.text = RelativeTimeUtil.timeAgo(item.data.answer?.time ?: item.data.question.time)
    }

    /**
     * The holder implements (View) -> Unit, so invoke can act as the shared click handler for the
     * row and the image.
     */
    class ViewHolder(itemView: View) : AsyncLayoutDelegate.ViewHolder<QuestionAnswerItem>(itemView), (View) -> Unit {
        lateinit var contentView: TextView
        lateinit var imageView: ImageView
        lateinit var timeView: TextView
        lateinit var actionView: TextView
        lateinit var rootView: View

        /**
         * Pixel sizes are computed once per holder; the thumbnail is drawn at 144 by 72 dp.
         */
        val imageHeight = Dimens.dpToPx(72f)
        val imageWidth = Dimens.dpToPx(144f)
        val cornerRadius = Dimens.dpToPx(88f)

        override fun setupViews(parent: ViewGroup, view: View) {
            // The listener reads item only when a click happens, so it can be attached before any
            // item is bound.
            itemView.setOnClickListener { invoke(it) }

            timeView = itemView.findViewById(R.id.time)
            rootView = itemView.findViewById(R.id.rootView)
            contentView = itemView.findViewById(R.id.content)
            imageView = itemView.findViewById(R.id.image)
            actionView = itemView.findViewById(R.id.action)

            // 操作按钮背景色
            actionView.background = DrawableFactory.createSolidFromHex(
                Dimens.radius,
                "#BBD3F2"
            )
            itemView.findViewById<View>(R.id.actionGroup).background = DrawableFactory.createSolidFromHex(
                Dimens.radiusAlt,
                "#d4d5ff"
            )
            imageView.setOnClickListener { invoke(it) }
            ThemeManager.tintBackground(rootView, R.color.ghost_button_background)
        }

        // 点击条目或图片时打开问题详情
        override fun invoke(v: View) {
            if (ClickGuard.isDoubleClick(v)) return
            if (!SessionManager.requireLogin(itemView.context)) return
            QuestionDetailActivity.start(itemView.context, item.data.code)
        }

        fun bindImage(context: Context, item: QuestionAnswerItem) {
            // Both branches set visibility because recycled holders may keep the previous item's
            // state; with no thumbnail the image is GONE and takes no space.
            if (StringUtils.isNotEmpty(item.data.question.imageThumb)) {
                ImageDisplayUtil.applyUriSize(
                    imageView,
                    item.data.question.imageThumb,
                    imageWidth,
                    imageHeight,
                    imageWidth,
                    imageHeight,
                    cornerRadius
                )

                ImageLoader2.displayImage(context, imageView, item.data.question.imageThumb)
                imageView.visibility = View.VISIBLE
            } else {
                imageView.visibility = View.GONE
            }
        }
    }
}
