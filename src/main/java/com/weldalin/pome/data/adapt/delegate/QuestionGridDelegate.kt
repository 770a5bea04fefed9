/*
 * Binds question-and-answer feed items into a grid cell, with the constructor's type value
 * choosing which time, action button, avatar, content and source line each cell shows.
 * onBindAsyncItem runs the base bind first and then the holder's binders in a fixed sequence,
 * while onBindPayloads rebinds only the flag. The holder is itself the click listener for the
 * cell, its more icon and its action button. Each click must pass the ClickGuard double-click
 * check, then goes to QuestionDetailActivity or to a method of action. The locked state, derived
 * from type and the item, drives both the more icon's visibility and the click targets.
 */
package com.weldalin.pome.data.adapt.delegate

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.weldalin.pome.R
import com.weldalin.pome.data.adapt.delegate.post.AsyncLayoutDelegate
import com.weldalin.pome.data.dto.qustion.QuestionAnswerDto
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.mvp.view.question.QuestionView
import com.weldalin.pome.mvp.view.question.detail.QuestionDetailActivity
import com.weldalin.pome.util.ClickGuard
import com.weldalin.pome.util.Dimens.avatarPaddingTop
import com.weldalin.pome.util.Dimens.bottomCornerRadius
import com.weldalin.pome.util.Dimens.cornerRadius
import com.weldalin.pome.util.Dimens.dp
import com.weldalin.pome.util.Dimens.paddingTop
import com.weldalin.pome.util.PomeLinkUtils
import com.weldalin.pome.util.RelativeTimeUtil
import com.weldalin.pome.util.DrawableBuilder as ShapeBuilder
import com.weldalin.pome.util.StringUtils
import com.weldalin.pome.widget.IconSpan

import drawable.DrawableFactory

import app.feed.QuestionAnswerItem

import image.ImageLoader2

/**
 * 问题 网格列表 代理
 */
class QuestionGridDelegate(
    val type: Int,
    val action: QuestionView
) : AsyncLayoutDelegate<QuestionAnswerItem, QuestionGridDelegate.ViewHolder>() {

    override fun getLayoutId(context: Context): Int = R.layout.holderview_of_question_answer_grid
    /**
     * The placeholder is a full-width FrameLayout 210 dp tall; createHolder receives it and wraps
     * it as the holder's itemView.
     */
    override fun createPlaceholder(context: Context, parent: ViewGroup): ViewGroup {
        return FrameLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(210f))
        }
    }
    override fun createHolder(context: Context, placeholder: ViewGroup): ViewHolder = ViewHolder(placeholder)

    override fun onBindAsyncItem(context: Context, holder: ViewHolder, item: QuestionAnswerItem) {
        super.onBindAsyncItem(context, holder, item)
        val dto = item.data
        // Theme colors are applied before the binders, which then set per-item text, visibility
        // and drawables; bindTime is the step that chooses between showing the action button and
        // showing the arrow.
        holder.applyTheme(context)
        holder.updateMoreVisibility()
        holder.bindTime(context, item)
        holder.bindAvatar(context, item)
        holder.bindContent(context, item)
        holder.bindFrom(context, item)
        holder.bindModify(dto)
        holder.bindFlag(dto)
    }

    override fun onBindPayloads(context: Context, holder: ViewHolder, item: QuestionAnswerItem, payloads: List<Any>) {
        // Payloads other than the value 100 are ignored, so a partial update carrying any other
        // payload changes nothing in the cell.
        payloads.forEach {
            if (it == 100) {
                holder.bindFlag(item.data)
            }
        }
    }

    /**
     * Being a (View) -> Unit, the holder is passed as the click listener in setupViews; every view
     * field is lateinit and filled there, so a binder called before setupViews throws
     * UninitializedPropertyAccessException.
     */
    inner class ViewHolder(itemView: View) : AsyncLayoutDelegate.ViewHolder<QuestionAnswerItem>(itemView), (View) -> Unit {

                    lateinit var rootView: View
            lateinit var fromView: TextView
        lateinit var timeView: TextView
        lateinit var avatarView: ImageView
        lateinit var contentView: TextView
        lateinit var moreView: ImageView
        lateinit var actionView: TextView
        lateinit var arrowView: ImageView
        lateinit var modifyView: TextView
        lateinit var flagView: ImageView

        override fun setupViews(parent: ViewGroup, view: View) {
            itemView.setOnClickListener(this)

            rootView = itemView.findViewById(R.id.question_item_root)
            fromView = itemView.findViewById(R.id.from)
            timeView = itemView.findViewById(R.id.time)
            avatarView = itemView.findViewById(R.id.avatar)
            contentView = itemView.findViewById(R.id.content)
            moreView = itemView.findViewById(R.id.more)
            moreView.setOnClickListener(this)
            actionView = itemView.findViewById(R.id.action)
            actionView.setOnClickListener(this)
            arrowView = itemView.findViewById(R.id.arrow)
            modifyView = itemView.findViewById(R.id.modify)
            flagView = itemView.findViewById(R.id.question_grid_flag)
        }

        override fun invoke(v: View) {
            // A click rejected by ClickGuard.isDoubleClick does nothing; every locked case below
            // goes to showQuestion.
            if (ClickGuard.isDoubleClick(v)) return

            when {
                v == actionView -> {
                    // On the action button, type 1 goes to showQuestionList regardless of lock
                    // state; other types show the question when locked and otherwise open the
                    // detail screen by the item's code.
                    if (type == 1) {
                        action.showQuestionList(item)
                    } else if (isAnswerLocked) {
                        action.showQuestion(item)
                    } else {
                        QuestionDetailActivity.start(itemView.context, item.data.code)
                    }
                }
                v == itemView -> {
                    if (isAnswerLocked) {
                        action.showQuestion(item)
                    } else {
                        QuestionDetailActivity.start(itemView.context, item.data.code)
                    }
                }
                else -> {
                    // Only the more icon reaches this branch, since it is the third view given
                    // this listener; unlike the cell body it calls showQuestionDetail instead of
                    // starting the activity directly.
                    if (isAnswerLocked) {
                        action.showQuestion(item)
                    } else {
                        action.showQuestionDetail(item)
                    }
                }
            }
        }

        fun bindFlag(dto: QuestionAnswerDto) {
            // limitFlag 1 and 2 each show their own icon; any other value hides the flag view,
            // which also clears a flag left over from a recycled cell.
            when (dto.limitFlag) {
                1 -> {
                    ClickGuard.visibleAll(flagView)
                    flagView.setImageResource(R.drawable.ic_question_private)
                }
                2 -> {
                    ClickGuard.visibleAll(flagView)
                    flagView.setImageResource(R.drawable.ic_question_secrecy)
                }
                else -> {
                    ClickGuard.goneAll(flagView)
                }
            }
        }

        fun bindModify(dto: QuestionAnswerDto) {
            // A false modify hides the label entirely rather than leaving blank space.
            ClickGuard.setVisibleOrGone(modifyView, dto.modify)
        }

        /**
         * 回答列表时，若未解锁不显示更多操作按钮
         */
        fun updateMoreVisibility() {
            // Example: with type 3 and an inaccessible item isAnswerLocked is true and the icon is
            // GONE; with type 1 it is false for any item, so the icon always shows.
            moreView.visibility = if (isAnswerLocked) View.GONE else View.VISIBLE
        }

        /**
         * 当前类型为回答列表，并且回答记录不是 accessible
         */
        val isAnswerLocked: Boolean
            get() = type == 3 && !item.isAccessible

        /**
         * Colors are set on every bind rather than once in setupViews, so each bind re-reads the
         * color resources from the given context.
         */
        fun applyTheme(context: Context) {
            ThemeManager.tintBackground(rootView, R.color.bg_level_2)
            // The card view is optional in the layout; the safe call skips setting the background
            // when R.id.card is not found.
            itemView.findViewById<View>(R.id.card)?.background = DrawableFactory.createSolidWithColor(
                0, context.getColor(R.color.bg_level_2)
            )
            // Uses the same corner shape as the action button built in bindActionButton, so the
            // arrow and the button share one styled slot.
            arrowView.background = ShapeBuilder()
                .corners(0f, cornerRadius, bottomCornerRadius, 0f)
                .solidColor(context.getColor(R.color.bg_level_2_material))
                .build()

            fromView.setTextColor(context.getColor(R.color.text_level_3))
            timeView.setTextColor(context.getColor(R.color.text_level_3))
            contentView.setTextColor(context.getColor(R.color.text_level_1))
            modifyView.setTextColor(context.getColor(R.color.c_question))
        }

        /**
         * 根据当前类型（解锁/已解锁）显示对应按钮
         */
        fun bindTime(context: Context, item: QuestionAnswerItem) {
            // Each case passes a fallback time to item.getEventTimeOr and also decides the action
            // area: types 1 to 3 show the action button with a fixed label, type 4 shows the
            // arrow, and any other type clears the time and leaves the action area as it was.
            val text: String?
            when (type) {
                1 -> {
                    text = RelativeTimeUtil.formatRecentTime(item.getEventTimeOr(item.data.question.time))
                    bindActionButton("回答提问", true)
                }
                2 -> {
                    // For type 2 the answer time is used when an answer exists, otherwise the
                    // question time.
                    text = RelativeTimeUtil.formatRecentTime(item.getEventTimeOr(item.data.answer?.time ?: item.data.question.time))
                    bindActionButton("我的回答", false)
                }
                3 -> {
                    text = RelativeTimeUtil.formatRecentTime(item.getEventTimeOr(item.data.answer.time))
                    // Type 3 labels the button by accessibility but always uses the accent colors.
                    bindActionButton(if (item.isAccessible) "回答详情" else "立即解锁", true)
                }
                4 -> {
                    text = RelativeTimeUtil.formatRecentTime(item.getEventTimeOr(item.data.question.time))
                    showArrowHideAction()
                }
                else -> {
                    text = null
                }
            }
            timeView.text = text
        }

        fun bindAvatar(context: Context, item: QuestionAnswerItem) {
            // Only type 4 shows the avatar, loading the answer user's avatar or an empty path when
            // that user is null; the content gets avatarPaddingTop to clear it, and every other
            // type resets padding to zero so a recycled cell does not keep it.
            if (type == 4) {
                ImageLoader2.load(context, avatarView, item.data.answerUser?.avatar ?: "")
                contentView.setPadding(0, avatarPaddingTop, 0, 0)
                ClickGuard.visibleAll(avatarView)
            } else {
                contentView.setPadding(0, 0, 0, 0)
                ClickGuard.goneAll(avatarView)
            }
        }

        fun bindContent(context: Context, item: QuestionAnswerItem) {
            val content: String
            val hasVoice: Boolean
            // Type 3 shows the answer text, or a subscription notice when the item is not
            // accessible; every other type shows the question text.
            when (type) {
                3 -> {
                    val unlock = item.isAccessible
                    content = if (unlock) item.getAnswer().content else "此回答需订阅方可查看"
                    // The voice icon for type 3 follows the answer's imageThumb even when the
                    // notice replaces the answer text.
                    hasVoice = StringUtils.isNotEmpty(item.getAnswer().imageThumb)
                }
                else -> {
                    content = item.getQuestion().content
                    hasVoice = StringUtils.isNotEmpty(item.getQuestion().imageThumb)
                }
            }
            // 首个空格字符留给图标
            if (hasVoice) {
                // Example: content "abc" becomes " abc", and the IconSpan over index 0 to 1 draws
                // the icon in place of that space, leaving "abc" after it.
                contentView.text = SpannableString(" $content").apply {
                    setSpan(IconSpan(context, R.drawable.ic_voice_nebulae_small), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                }
            } else {
                contentView.text = content
            }
        }

        fun bindFrom(context: Context, item: QuestionAnswerItem) {
            // Each branch sets padding, text and both compound drawables, so a reused cell never
            // keeps values from a different type.
            when (type) {
                1 -> {
                    fromView.setPadding(0, 0, 0, 0)
                    val text = PomeLinkUtils.getQuestionTypeLabelOrEmpty(item.data.from.toInt())
                    if (item.getQuestion().isSuperQuestion) {
                        // Example: a label "来自X" becomes "超级提问X" and a label "X" without that
                        // prefix becomes "超级提问·X"; both start with the four characters 超级提问, which
                        // is exactly the span colored below. An empty label gives "超级提问·".
                        val viewText = if (text.contains("来自")) {
                            text.replace("来自", "超级提问")
                        } else {
                            "超级提问·$text"
                        }
                        fromView.text = SpannableString(viewText).apply {
                            setSpan(ForegroundColorSpan(context.getColor(R.color.c_question)), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        ClickGuard.setLeftDrawableRes(fromView, R.drawable.ic_super_question_flag_gold)
                        ClickGuard.setRightDrawable(fromView, null)
                    } else {
                        ClickGuard.setLeftAndRightDrawables(fromView, null, null)
                        fromView.text = PomeLinkUtils.getQuestionTypeLabelOrEmpty(item.data.from.toInt())
                    }
                }
                3 -> {
                    fromView.setPadding(0, 0, 0, 0)
                    if (item.getQuestion().isSuperQuestion) {
                        // The span from 0 to 3 colors only the prefix "超问："; the question content
                        // after it keeps the default color.
                        fromView.text = SpannableString("超问：${item.data.question.content}").apply {
                            setSpan(ForegroundColorSpan(context.getColor(R.color.c_question)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        ClickGuard.setLeftDrawableRes(fromView, R.drawable.ic_super_question_flag_gold)
                        ClickGuard.setRightDrawable(fromView, null)
                    } else {
                        fromView.text = "问：${item.data.question.content}"
                        ClickGuard.setLeftAndRightDrawables(fromView, null, null)
                    }
                }
                4 -> {
                    // Type 4 indents the text by 32 dp and adds paddingTop; with a super question
                    // the whole text is colored and the flag sits on the right instead of the
                    // left.
                    fromView.setPadding(dp(32f), paddingTop, 0, 0)
                    if (item.getQuestion().isSuperQuestion) {
                        fromView.text = SpannableString("等待回应").apply {
                            setSpan(ForegroundColorSpan(context.getColor(R.color.c_question)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        ClickGuard.setRightDrawableRes(fromView, R.drawable.ic_super_question_flag_gold)
                        ClickGuard.setLeftDrawable(fromView, null)
                    } else {
                        fromView.text = "等待回应"
                        ClickGuard.setLeftAndRightDrawables(fromView, null, null)
                    }
                }
                else -> {
                    // Type 2 and any unlisted type show the plain source label with no drawables.
                    fromView.setPadding(0, 0, 0, 0)
                    ClickGuard.setLeftAndRightDrawables(fromView, null, null)
                    fromView.text = PomeLinkUtils.getQuestionTypeLabelOrEmpty(item.data.from.toInt())
                }
            }
        }

        /**
         * An accent of true gives the help_bg_1 background with c_question text, false the neutral
         * material colors; in every case the button is shown and the arrow hidden, the reverse of
         * showArrowHideAction.
         */
        fun bindActionButton(label: String, accent: Boolean) {
            actionView.context.apply {
                actionView.text = label
                actionView.background = ShapeBuilder()
                    .corners(0f, cornerRadius, bottomCornerRadius, 0f)
                    .solidColor(getColor(if (accent) R.color.help_bg_1 else R.color.bg_level_2_material)).build()
                actionView.setTextColor(getColor(if (accent) R.color.c_question else R.color.color_level_10_material))
                ClickGuard.visibleAll(actionView)
                ClickGuard.goneAll(arrowView)
            }
        }

        /**
         * Called only for type 4 in bindTime.
         */
        fun showArrowHideAction() {
            ClickGuard.visibleAll(arrowView)
            ClickGuard.goneAll(actionView)
        }

    }

}
