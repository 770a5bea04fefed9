/*
 * Binds question-and-answer items into a homepage list cell showing a source label, a time, the
 * question text and an action button. A single accessibility check, true when the accessChecker
 * callback returns true or the item itself is accessible, drives both the button's label and
 * colors and where a click goes. A click on the cell passes the double-click guard and
 * SessionManager.requireLogin, then opens QuestionDetailActivity for an accessible item or hands
 * the item to clickListener otherwise.
 */
package com.weldalin.pome.data.adapt.delegate

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import account.SessionManager

import com.weldalin.pome.R
import com.weldalin.pome.data.adapt.delegate.post.AsyncLayoutDelegate
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.mvp.view.question.detail.QuestionDetailActivity
import com.weldalin.pome.util.ClickGuard
import com.weldalin.pome.util.Dimens.bottomCornerRadius
import com.weldalin.pome.util.Dimens.cornerRadius
import com.weldalin.pome.util.Dimens.dp
import com.weldalin.pome.util.PomeLinkUtils
import com.weldalin.pome.util.RelativeTimeUtil
import com.weldalin.pome.util.DrawableBuilder as ShapeBuilder
import com.weldalin.pome.util.StringUtils
import com.weldalin.pome.widget.IconSpan

import app.feed.QuestionAnswerItem

/**
 * 问题和回答列表 代理
 */
open class QuestionHomepageDelegate(
    val clickListener: ((QuestionAnswerItem) -> Unit)?,
    private val accessChecker: (() -> Boolean)?
) : AsyncLayoutDelegate<QuestionAnswerItem, QuestionHomepageDelegate.ViewHolder>() {

    override fun getLayoutId(context: Context): Int = R.layout.holderview_of_question_answer_homepage
    override fun createPlaceholder(context: Context, parent: ViewGroup): ViewGroup {
        // The placeholder is a full-width FrameLayout 210 dp tall that createHolder wraps as the
        // holder's itemView.
        return FrameLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(210f))
        }
    }
    override fun createHolder(context: Context, placeholder: ViewGroup): ViewHolder = ViewHolder(placeholder)

    override fun onBindAsyncItem(context: Context, holder: ViewHolder, item: QuestionAnswerItem) {
        super.onBindAsyncItem(context, holder, item)
        holder.applyTheme(context)
        holder.fromView.text = PomeLinkUtils.getQuestionTypeLabelOrEmpty(item.data.from.toInt())
        // The answer time is preferred when an answer exists, otherwise the question time, as the
        // fallback passed to getEventTimeOr.
        holder.timeView.text = RelativeTimeUtil.formatRecentTime(item.getEventTimeOr(item.data.answer?.time ?: item.data.question.time))
        bindActionButton(holder.actionView, isAccessible(item))
        val content = item.getQuestion().content
        // A non-empty imageThumb adds a leading space that IconSpan replaces with the voice icon;
        // for example "abc" is shown as the icon followed by "abc".
        if (StringUtils.isNotEmpty(item.getQuestion().imageThumb)) {
            holder.contentView.text = SpannableString(" $content").apply {
                setSpan(IconSpan(context, R.drawable.ic_voice_nebulae_small), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            }
        } else {
            holder.contentView.text = content
        }
    }

    /**
     * A null accessChecker counts as false through the == true comparison, leaving only the item's
     * own flag; a checker returning true makes every item accessible.
     */
    private fun isAccessible(item: QuestionAnswerItem) = accessChecker?.invoke() == true || item.isAccessible

    /**
     * Accessible items get the neutral label "查看回答" with material colors; locked ones get "立即解锁"
     * with the accent help_bg_1 background and c_question text.
     */
    private fun bindActionButton(view: TextView, accessable: Boolean) {
        view.apply {
            val context = view.context
            text = if (accessable) "查看回答" else "立即解锁"
            setTextColor(ContextCompat.getColor(context, if (accessable) R.color.color_level_10_material else R.color.c_question))
            background = ShapeBuilder()
                .corners(0f, cornerRadius, bottomCornerRadius, 0f)
                .solidColor(ContextCompat.getColor(context, if (accessable) R.color.bg_level_2_material else R.color.help_bg_1)).build()
        }
    }

    /**
     * The holder is the cell's click listener; its view fields are lateinit and are assigned in
     * setupViews.
     */
    inner class ViewHolder(itemView: View) : AsyncLayoutDelegate.ViewHolder<QuestionAnswerItem>(itemView), (View) -> Unit {

                lateinit var rootView: View
        lateinit var fromView: TextView
        lateinit var timeView: TextView
        lateinit var contentView: TextView
        lateinit var actionView: TextView

        override fun setupViews(parent: ViewGroup, view: View) {
            itemView.setOnClickListener(this)

            rootView = itemView.findViewById(R.id.question_item_root)
            fromView = itemView.findViewById(R.id.from)
            timeView = itemView.findViewById(R.id.time)
            contentView = itemView.findViewById(R.id.content)
            actionView = itemView.findViewById(R.id.action)
            // This default neutral background is replaced on every bind by bindActionButton.
            actionView.background = ShapeBuilder()
                .corners(0f, cornerRadius, bottomCornerRadius, 0f)
                .solidColor(view.context.getColor(R.color.bg_level_2_material)).build()
        }

        override fun invoke(v: View) {
            handleClick(v)
        }

        private fun handleClick(v: View) {
            if (ClickGuard.isDoubleClick(v)) return
            // When requireLogin returns false the click is dropped; accessibility is re-checked at
            // click time, so a changed accessChecker result takes effect without a rebind.
            if (SessionManager.requireLogin(itemView.context)) {
                if (isAccessible(item)) {
                    QuestionDetailActivity.start(itemView.context, item.data.code)
                } else {
                    clickListener?.invoke(item)
                }
            }
        }

        /**
         * Only the root background and the content text color are set here; the action button's
         * colors come from bindActionButton.
         */
        fun applyTheme(context: Context) {
            ThemeManager.tintBackground(rootView, R.color.gray_bg_5)
            contentView.setTextColor(context.getColor(R.color.text_level_1))
        }

    }

}
