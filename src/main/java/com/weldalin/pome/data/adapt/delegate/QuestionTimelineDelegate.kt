/*
 * Shows one question-or-answer card in a timeline list, and `type` (1 to 4) decides which time,
 * action button, avatar, content and source line the card gets. The delegate first supplies a
 * fixed-height placeholder, then builds a ViewHolder on it and runs every bind step in
 * onBindAsyncItem. A payload of 100 reruns only the flag step. The holder's views are reused
 * across items, so every bind step resets the visibility, padding and drawables it touches. Clicks
 * on the card, the action button and the more icon all go through handleClick, which routes by
 * type and by whether the item is accessible.
 */
package com.weldalin.pome.data.adapt.delegate

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.weldalin.pome.R
import com.weldalin.pome.data.adapt.delegate.post.AsyncLayoutDelegate
import com.weldalin.pome.data.dto.qustion.QuestionAnswerDto
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.mvp.view.question.QuestionView
import com.weldalin.pome.mvp.view.question.detail.QuestionDetailActivity
import com.weldalin.pome.util.ClickGuard
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.DrawableCreator
import com.weldalin.pome.util.PlaceholderUtil
import com.weldalin.pome.util.PomeLinkUtils
import com.weldalin.pome.util.RelativeTimeUtil
import com.weldalin.pome.util.DrawableBuilder as ShapeBuilder
import com.weldalin.pome.util.StringUtils
import com.weldalin.pome.widget.IconSpan
import app.feed.QuestionAnswerItem
import image.ImageLoader2

class QuestionTimelineDelegate(val type: Int, val action: QuestionView) :
    AsyncLayoutDelegate<QuestionAnswerItem, QuestionTimelineDelegate.ViewHolder>() {

    override fun getLayoutId(context: Context) = R.layout.item_question_timeline

    override fun createPlaceholder(context: Context, parent: ViewGroup): ViewGroup {
        // The placeholder keeps a fixed height of Dimens.placeholderHeight until
        // preparePlaceholder switches it to WRAP_CONTENT.
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.placeholderHeight)
        return PlaceholderUtil.createPlaceHolder(context, params, null, null)
    }

    override fun preparePlaceholder(placeholder: ViewGroup) {
        placeholder.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun createHolder(context: Context, placeholder: ViewGroup): ViewHolder {
        return ViewHolder(placeholder)
    }

    override fun onBindAsyncItem(context: Context, holder: ViewHolder, item: QuestionAnswerItem) {
        // The base implementation runs before any holder bind step.
        super.onBindAsyncItem(context, holder, item)
        val dto = item.data
        holder.bindColors(context)
        holder.bindMore(item)
        holder.bindTime(context, item)
        holder.bindAvatar(context, item)
        holder.bindContent(context, item)
        holder.bindFrom(context, item)
        holder.bindModify(dto)
        // updateFlag is also the only step that the partial rebind in onBindPayloads runs.
        holder.updateFlag(dto)
    }

    override fun onBindPayloads(
        context: Context,
        holder: ViewHolder,
        item: QuestionAnswerItem,
        payloads: List<Any>
    ) {
        // Only payload 100 is handled, and any other payload value is ignored, so the rest of the
        // card keeps its previous binding.
        for (payload in payloads) {
            // 100：只刷新标记
            if (payload == 100) holder.updateFlag(item.data)
        }
    }

    /**
     * The holder finds its views once in setupViews, and the bind methods below then restyle them
     * for each item. It also implements (View) -> Unit, which forwards to handleClick.
     */
    inner class ViewHolder(itemView: View) : AsyncLayoutDelegate.ViewHolder<QuestionAnswerItem>(itemView), (View) -> Unit {
        lateinit var bgView: View
        private lateinit var borderView: View
        lateinit var avatarView: ImageView
        lateinit var timeView: TextView
        lateinit var moreView: ImageView
        lateinit var contentView: TextView
        lateinit var fromView: TextView
        lateinit var actionView: TextView
        lateinit var arrowView: ImageView
        lateinit var modifyView: TextView
        lateinit var flagView: ImageView
        /**
         * Holds the Glide target from the last type-4 bind so that the next bind can clear it
         * before starting a new load.
         */
        private var fromTarget: CustomTarget<Drawable?>? = null

        override fun setupViews(parent: ViewGroup, view: View) {
            val context = itemView.context
            bgView = itemView.findViewById(R.id.bg)
            borderView = itemView.findViewById(R.id.border)
            itemView.setOnClickListener { handleClick(it) }
            timeView = itemView.findViewById(R.id.time)
            avatarView = itemView.findViewById(R.id.avatar)
            contentView = itemView.findViewById(R.id.content)
            fromView = itemView.findViewById(R.id.from)
            moreView = itemView.findViewById(R.id.more)
            moreView.setOnClickListener { handleClick(it) }
            actionView = itemView.findViewById(R.id.action)
            actionView.setOnClickListener { handleClick(it) }
            arrowView = itemView.findViewById(R.id.arrow)
            // bindColors builds this same arrow background again on every bind.
            arrowView.background = ShapeBuilder()
                .corners(0f, Dimens.cornerRadius, Dimens.cornerRadiusBottom, 0f)
                .solidColor(context.getColor(R.color.ff_theme))
                .build()
            modifyView = itemView.findViewById(R.id.modifyView)
            flagView = itemView.findViewById(R.id.flag)
        }

        /**
         * The action button and the arrow are mutually exclusive, and this shows the action and
         * hides the arrow. isAnswerAction true gives the help_bg_1 background with accent text.
         * false gives the ff_theme background with level-2 text.
         */
        private fun setActionStyle(text: String, isAnswerAction: Boolean) {
            val context = itemView.context
            actionView.text = text
            actionView.background = ShapeBuilder()
                .corners(0f, Dimens.cornerRadius, Dimens.cornerRadiusBottom, 0f)
                .solidColor(context.getColor(if (isAnswerAction) R.color.help_bg_1 else R.color.ff_theme))
                .build()
            actionView.setTextColor(context.getColor(if (isAnswerAction) R.color.pome_accent else R.color.pome_text_level_2))
            ClickGuard.visibleAll(actionView)
            ClickGuard.goneAll(arrowView)
        }

        /**
         * This is the inverse of setActionStyle: the arrow becomes visible and the action button
         * is hidden.
         */
        private fun showFromView() {
            ClickGuard.visibleAll(arrowView)
            ClickGuard.goneAll(actionView)
        }

        /*==== bindView ====*/

        fun bindTime(context: Context, item: QuestionAnswerItem) {
            // Each branch picks a fallback time, lets item.getEventTimeOr choose the time actually
            // shown, and sets the action or arrow style as a side effect. An unknown type returns
            // early, so the time text and the action style keep whatever the recycled holder last
            // showed.
            val text = when (type) {
                1 -> {
                    val time = item.data.question.time
                    val text = RelativeTimeUtil.formatRecentTime(item.getEventTimeOr(time))
                    setActionStyle("回答提问", true)
                    text
                }
                2 -> {
                    // When there is no answer yet, the question time is used as the fallback.
                    val time = item.data.answer?.time ?: item.data.question.time
                    val text = RelativeTimeUtil.formatRecentTime(item.getEventTimeOr(time))
                    setActionStyle("我的回答", false)
                    text
                }
                3 -> {
                    val time = item.data.answer.time
                    val text = RelativeTimeUtil.formatRecentTime(item.getEventTimeOr(time))
                    // The label depends on item.isAccessible, but the style is always the answer
                    // style.
                    setActionStyle(if (item.isAccessible) "回答详情" else "立即解锁", true)
                    text
                }
                4 -> {
                    val time = item.data.question.time
                    val text = RelativeTimeUtil.formatRecentTime(item.getEventTimeOr(time))
                    showFromView()
                    text
                }
                else -> return
            }
            timeView.text = text
        }

        fun bindModify(dto: QuestionAnswerDto) {
            // The modify label is visible exactly when dto.modify is true, and gone otherwise.
            ClickGuard.setVisibleOrGone(modifyView, dto.modify)
        }

        /**
         * 根据 limitFlag 显示标记
         */
        fun updateFlag(dto: QuestionAnswerDto) {
            // A limitFlag of 1 or 2 shows the matching icon. Every other value hides the flag
            // view.
            when (dto.limitFlag) {
                1 -> {
                    ClickGuard.visibleAll(flagView)
                    flagView.setImageResource(R.drawable.icon_mailbox_block)
                }
                2 -> {
                    ClickGuard.visibleAll(flagView)
                    flagView.setImageResource(R.drawable.icon_mailbox_black)
                }
                else -> ClickGuard.goneAll(flagView)
            }
        }

        fun bindMore(item: QuestionAnswerItem) {
            // The more icon is hidden only for type 3 items that are not accessible. It is shown
            // again for every other case, because the holder may be recycled.
            moreView.visibility = if (type == 3 && !item.isAccessible) View.GONE else View.VISIBLE
        }

        fun bindColors(context: Context) {
            // Colors and shapes are reapplied on every bind, so the current theme color from
            // ThemeManager is picked up each time.
            val theme = ThemeManager
            theme.tintBackground(bgView, R.color.hint)
            // borderView gets an oval filled with the theme color and a p_green stroke of
            // Dimens.strokeWidth.
            borderView.background = ShapeBuilder()
                .shape(DrawableCreator.Shape.Oval)
                .solidColor(theme.getThemeColor(context))
                .strokeWidth(Dimens.strokeWidth)
                .strokeColor(context.getColor(R.color.p_green))
                .build()
            arrowView.background = ShapeBuilder()
                .corners(0f, Dimens.cornerRadius, Dimens.cornerRadiusBottom, 0f)
                .solidColor(context.getColor(R.color.ff_theme))
                .build()
            timeView.setTextColor(context.getColor(R.color.pome_text_level_3))
            contentView.setTextColor(context.getColor(R.color.pome_content_text))
            fromView.setTextColor(context.getColor(R.color.pome_text_level_3))
            modifyView.setTextColor(context.getColor(R.color.pome_accent))
        }

        fun bindAvatar(context: Context, item: QuestionAnswerItem) {
            // Only type 3 shows the answerer's avatar.
            if (type == 3) {
                val avatar = item.data.answerUser.avatar
                ImageLoader2.loadAvatar(context, avatarView, avatar)
                // The 35dp left padding leaves room for the avatar next to the content. The else
                // branch resets it to 0, because a recycled holder could still carry the padding.
                contentView.setPadding(Dimens.dpToPx(35f), 0, 0, 0)
                ClickGuard.visibleAll(avatarView)
            } else {
                contentView.setPadding(0, 0, 0, 0)
                ClickGuard.goneAll(avatarView)
            }
        }

        fun bindContent(context: Context, item: QuestionAnswerItem) {
            val content: String
            val hasImage: Boolean
            if (type == 3) {
                // When the item is not accessible, a fixed prompt replaces the answer text. The
                // image check still reads the answer's imageThumb.
                content = if (item.isAccessible) item.getAnswer().content else "此回答需订阅方可查看"
                hasImage = StringUtils.isNotEmpty(item.getAnswer().imageThumb)
            } else {
                content = item.getQuestion().content
                hasImage = StringUtils.isNotEmpty(item.getQuestion().imageThumb)
            }
            if (hasImage) {
                // 在文字头部加图片标志
                val spanText = SpannableString(" " + content)
                val imgSpan = IconSpan(context, R.drawable.icon_qa_pic)
                spanText.setSpan(imgSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                contentView.text = spanText
            } else {
                contentView.text = content
            }
        }

        /**
         * 显示来源信息
         */
        fun bindFrom(context: Context, item: QuestionAnswerItem) {
            when (type) {
                1 -> {
                    // from is converted with toInt() and mapped to a label.
                    // getQuestionTypeLabelOrEmpty returns the page label, which is then used as
                    // text.
                    val q = item.data.from
                    val page = PomeLinkUtils.getQuestionTypeLabelOrEmpty(q.toInt())
                    if (item.getQuestion().isSuperQuestion) {
                        // If the label contains "来自", that word is swapped for "超级提问". Otherwise
                        // "超级提问·" is put in front of the label.
                        val text = if (page.contains("来自")) {
                            page.replace("来自", "超级提问")
                        } else {
                            "超级提问·$page"
                        }
                        val spanText = SpannableString(text)
                        // The accent color covers characters 0 to 4. In the prefixed case these
                        // are exactly the four characters of "超级提问".
                        spanText.setSpan(
                            ForegroundColorSpan(context.getColor(R.color.pome_accent)),
                            0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        fromView.text = spanText
                        ClickGuard.setLeftDrawableRes(fromView, R.drawable.icon_superask)
                        ClickGuard.setRightDrawable(fromView, null)
                    } else {
                        ClickGuard.setLeftAndRightDrawables(fromView, null, null)
                        fromView.text = page
                    }
                }
                3 -> {
                    ClickGuard.setLeftDrawable(fromView, null)
                    // The question text is cut to 8 characters with "..." appended. The prefix
                    // "超问：" is 3 characters long, which is why the span ends at 3.
                    val text = StringUtils.truncateWithSuffix(item.data.question.content, 8, "...")
                    if (item.getQuestion().isSuperQuestion) {
                        val spanText = SpannableString("超问：$text")
                        spanText.setSpan(
                            ForegroundColorSpan(context.getColor(R.color.pome_accent)),
                            0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        fromView.text = spanText
                        ClickGuard.setLeftDrawableRes(fromView, R.drawable.icon_superask)
                        ClickGuard.setRightDrawable(fromView, null)
                    } else {
                        fromView.text = "问：$text"
                        ClickGuard.setLeftAndRightDrawables(fromView, null, null)
                    }
                }
                4 -> {
                    // The avatar is loaded into a CustomTarget and set as the left drawable of the
                    // text view. Clearing swaps the old drawable for the placeholder.
                    fromTarget?.let { Glide.with(context).clear(it) }
                    val target = object : CustomTarget<Drawable?>() {
                        override fun onLoadCleared(placeholder: Drawable?) {
                            ClickGuard.setLeftDrawable(fromView, placeholder)
                        }

                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable?>?) {
                            ClickGuard.setLeftDrawable(fromView, resource)
                        }
                    }
                    // A missing answerUser gives an empty avatar string and an empty display name,
                    // not a crash.
                    val avatar = item.data.answerUser?.avatar ?: ""
                    fromTarget = target
                    // Dimens.paddingStart is passed as the size of the circular avatar drawable.
                    ImageLoader2.loadCircleInto(context, target, avatar, Dimens.paddingStart)
                    val question = item.data.answerUser?.displayName ?: ""
                    // The display name is cut to 5 characters plus "...". For super questions the
                    // accent span covers the whole sentence, and icon_superask goes on the right,
                    // because the left side holds the avatar.
                    val truncateQuestion = StringUtils.truncateWithSuffix(question, 5, "...")
                    if (item.getQuestion().isSuperQuestion) {
                        val spanText = SpannableString("等待 $truncateQuestion 回应")
                        spanText.setSpan(
                            ForegroundColorSpan(context.getColor(R.color.pome_accent)),
                            0, spanText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        fromView.text = spanText
                        ClickGuard.setRightDrawableRes(fromView, R.drawable.icon_superask)
                    } else {
                        fromView.text = "等待 $truncateQuestion 回应"
                        ClickGuard.setRightDrawable(fromView, null)
                    }
                }
                else -> {
                    // Any other type shows only the from label, with both side drawables cleared.
                    ClickGuard.setLeftAndRightDrawables(fromView, null, null)
                    val q = item.data.from
                    fromView.text = PomeLinkUtils.getQuestionTypeLabelOrEmpty(q.toInt())
                }
            }
        }

        /*==== Event ====*/
        override fun invoke(v: View) {
            handleClick(v)
        }

        fun handleClick(view: View) {
            // Repeated clicks that ClickGuard reports as a double click are dropped before any
            // routing.
            if (ClickGuard.isDoubleClick(view)) return
            // Routing works like this. For the action button, type 1 opens the question list, an
            // inaccessible type 3 item opens showQuestion, and anything else opens the detail
            // activity. A card tap opens either showQuestion or the detail activity. Any other
            // view, meaning the more icon, opens either showQuestion or showQuestionDetail.
            if (view == actionView) {
                if (type == 1) {
                    action.showQuestionList(item)
                } else if (type == 3 && !item.isAccessible) {
                    action.showQuestion(item)
                } else {
                    QuestionDetailActivity.start(itemView.context, item.data.code) // 回答详情
                }
            } else if (view == itemView) { // 点击卡片
                if (type == 3 && !item.isAccessible) {
                    action.showQuestion(item)
                } else {
                    QuestionDetailActivity.start(itemView.context, item.data.code) // 回答详情
                }
            } else { // more
                if (type == 3 && !item.isAccessible) {
                    action.showQuestion(item)
                } else {
                    action.showQuestionDetail(item)
                }
            }
        }
    }
}
