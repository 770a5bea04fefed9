/*
 * Binds one question-and-answer entry of a RecyclerView list through MultiType: a title, the
 * question bubble with its source line, and an optional answer bubble with the answerer's name,
 * badges and images. A full bind stores the item on the holder and then runs bindTitle,
 * bindQuestion and bindAnswer in that order. A payload bind re-runs only the source line. The
 * holder is its own click listener for the avatar, the more button and both edit buttons, and it
 * routes each click to a dialog or to the profile page. Results from those dialogs go back to the
 * QuestionItemListener passed in, which handles deletion, refresh requests and the fragment
 * manager that hosts the dialogs.
 */
package com.weldalin.pome.data.adapt.delegate

import android.graphics.Color
import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.feed.QuestionAnswerItem
import account.SessionManager
import com.drakeet.multitype.ItemViewDelegate
import com.weldalin.pome.R
import com.weldalin.pome.data.doo.UserInfo
import com.weldalin.pome.mvp.view.mailbox.QuestionMoreDialog
import com.weldalin.pome.mvp.view.question.QuestionAnswerDialog
import com.weldalin.pome.mvp.view.question.QuestionSendDialog
import com.weldalin.pome.util.BadgeJumpUtil
import com.weldalin.pome.util.DateFormatUtil
import com.weldalin.pome.util.Dimens
import com.weldalin.pome.util.DrawableBuilder
import com.weldalin.pome.util.GenderFormatter
import com.weldalin.pome.util.ImageDisplayUtil
import com.weldalin.pome.util.PomeLinkUtils
import com.weldalin.pome.util.StringUtils
import com.weldalin.pome.util.clickGuard
import com.weldalin.pome.util.gone
import com.weldalin.pome.util.setLeftDrawable
import com.weldalin.pome.util.setLeftDrawableRes
import com.weldalin.pome.util.setRightDrawable
import com.weldalin.pome.util.setRightDrawableRes
import com.weldalin.pome.util.visible
import com.weldalin.pome.util.visibleOrGone
import drawable.DrawableFactory
import image.loadCircle
import image.loadDefault
import com.weldalin.pome.mvp.model.ToastUtil
import host.QuestionItemListener

/**
 * 问答详情
 *
 * 局部更新使用payload
 */
class QuestionDetailDelegate(val action: QuestionItemListener) :
    ItemViewDelegate<QuestionAnswerItem, QuestionDetailDelegate.ViewHolder>() {
    
    
    /**
     * Full bind: it sets holder.item before any bind call, because every bind method reads that
     * lateinit field.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: QuestionAnswerItem) {
        val context = holder.itemView.context
        holder.item = item
        
        // Order matters here: bindQuestion sets editedLabel from the question, and bindAnswer
        // later overwrites it from the answer when an answer exists, so the answer's flag wins in
        // that case.
        holder.bindTitle()
        holder.bindQuestion(context)
        holder.bindAnswer(context)
    
        // 最后一个布局设置底部间距，其他为0
        val layoutParams = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        // Holders are recycled, so every other row must reset the margin to 0 explicitly. For
        // example, a bottomSpace of 80 gives the last row 60 after the 0.75 factor and truncation.
        layoutParams.bottomMargin =
            if (holder.bindingAdapterPosition == adapterItems.lastIndex) (Dimens.bottomSpace * 0.75).toInt() else 0
    }
    
    /**
     * 刷新布局：局部更新只更新问题的来源
     */
    override fun onBindViewHolder(
        holder: ViewHolder,
        item: QuestionAnswerItem,
        payloads: List<Any>
    ) {
        // An empty payload list defers to the base implementation, which performs the full bind
        // above.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, item, payloads)
        } else {
            // The item is refreshed first so that bindFrom reads the new data rather than the item
            // from the previous bind.
            holder.item = item
            payloads.forEach { id ->
                when (id) {
                    // Only payload value 10 is handled, and it rebinds just the source icon and
                    // text; any other payload value is ignored without rebinding anything.
                    10 -> {
                        holder.bindFrom(holder.itemView.context)
                    }
                }
            }
        }
    }
    
    override fun onCreateViewHolder(context: Context, parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_question_detail, parent, false)
        return ViewHolder(view)
    }
    
    /**
     * The holder implements (View) -> Unit so it can be passed directly as the click listener for
     * several views, and invoke dispatches on the view id.
     */
    @SuppressLint("SetTextI18n")
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), (View) -> Unit {
        /**
         * Set by both onBindViewHolder overloads before any bind; click handlers that fire before
         * the first bind would find it uninitialized.
         */
        lateinit var item: QuestionAnswerItem
        val context = itemView.context
        
        val titleText: TextView = itemView.findViewById(R.id.title)
        val moreButton: ImageView = itemView.findViewById(R.id.more)
        val editedLabel: TextView = itemView.findViewById(R.id.edited_label)

        /**
         * The views from here to extraText belong to the question bubble, and the group starting
         * at avatar belongs to the answer bubble.
         */
        val typeIcon: ImageView = itemView.findViewById(R.id.iconTagQuestionFrom)
        val fromText: TextView = itemView.findViewById(R.id.fromTextQuestion)
        val timeText: TextView = itemView.findViewById(R.id.time)
        val wrap: View = itemView.findViewById(R.id.wrap)
        val contentText: TextView = itemView.findViewById(R.id.content)
        val imageView: ImageView = itemView.findViewById(R.id.image)
        val editButton: TextView = itemView.findViewById(R.id.btn_edit)
        val extraText: TextView = itemView.findViewById(R.id.extra)
        
        val avatar: ImageView = itemView.findViewById(R.id.avatar)
        val nameText: TextView = itemView.findViewById(R.id.nameTextQuestion)
        val answerTimeText: TextView = itemView.findViewById(R.id.time_answer)
        val answerWrap: View = itemView.findViewById(R.id.answerWrap)
        val answerText: TextView = itemView.findViewById(R.id.contentAnswerText)
        val answerImage: ImageView = itemView.findViewById(R.id.answerImageView)
        val answerEditButton: TextView = itemView.findViewById(R.id.btn_edit_answer)
        
        /**
         * The pixel bounds are computed once per holder and passed to bindImage for both the
         * question image and the answer image.
         */
        val minImageSize = Dimens.toPx(100f)
        val maxImageSize = Dimens.toPx(200f)
        
        /**
         * Listeners and background drawables are set once here, not in bind, because they do not
         * depend on the item.
         */
        init {
            moreButton.setOnClickListener(this)
            itemView.findViewById<View>(R.id.shade_top).background = DrawableFactory.createLinearGradient(
                Color.parseColor("#FF6B71FF"), Color.TRANSPARENT, 270)
            avatar.setOnClickListener(this)
            editButton.setOnClickListener(this)
            answerEditButton.setOnClickListener(this)
           
            val strokeWidth = Dimens.strokeWidth
            val radius = Dimens.radiusLarge
            
            // The question bubble uses the small radius on its third corner and the answer bubble
            // on its fourth. Only the question bubble gets a solid white fill; the answer bubble
            // has a stroke only.
            wrap.background = DrawableBuilder()
                .radius(radius, radius, Dimens.radiusSmall, radius)
                .strokeWidth(strokeWidth)
                .strokeColor(context.getColor(R.color.bg_purple_normal))
                .solidColor(context.getColor(R.color.white))
                .build()
            answerWrap.background = DrawableBuilder()
                .radius(radius, radius, radius, Dimens.radiusSmall)
                .strokeWidth(strokeWidth)
                .strokeColor(context.getColor(R.color.bg_purple_normal))
                .build()
        }
        
        /**
         * 显示提问内容
         */
        fun bindQuestion(context: Context) {
            // Deleted or private items collapse the question to a single notice in purple. The
            // source, time, image, edit and more controls are hidden, and they are made visible
            // again in the else branch for recycled holders.
            if (item.isPublished || item.isPrivateAnswer()) { // 已删除或私密回答
                gone(typeIcon, fromText, timeText, imageView, editButton, moreButton)

                // 添加提示情况
                if (item.isPublished) {
                    contentText.text = "该问答已被删除"
                } else if (item.isPrivateAnswer()) {
                    contentText.text = "私密回答，无法查看"
                }
                contentText.setTextColor(context.getColor(R.color.purple))
            } else {
                // imageView and editButton are left out of this visible() call because their
                // visibility is decided separately below.
                visible(typeIcon, fromText, timeText, moreButton)
                bindFrom(context)
                
                contentText.text = item.data.question.content
                contentText.setTextColor(context.getColor(R.color.bgBlackOnlyText))
                if (StringUtils.isNotEmpty(item.data.question.imageThumb)) {
                    imageView.visibility = View.VISIBLE
                    bindImage(context, imageView, item.data.question.imageThumb, item.data.question.image)
                } else {
                    imageView.visibility = View.GONE
                }
                // An unedited question shows its creation time. An edited one shows the modify
                // date with a prefix and always hides the edit button.
                if (item.data.question.modifyCount == 0) { // 未编辑过
                    // The edit button appears only when isQuestionUserBanned is true.
                    editButton.visibleOrGone(item.isQuestionUserBanned)
                    timeText.text = DateFormatUtil.formatDateTime(item.data.question.time, "yyyy.MM.dd HH:mm:ss")
                } else { // 编辑过
                    editButton.visibility = View.GONE
                    timeText.text = "编辑于 " + DateFormatUtil.formatDateTime(item.data.question.modifyDate, "yyyy.MM.dd HH:mm:ss")
                }
                editedLabel.visibleOrGone(item.data.question.modify)
            }
        }
        
        /**
         * 显示提问来源
         */
        fun bindFrom(context: Context) {
            // When isQuestionUserBanned is true, the icon changes and the text is just the type
            // label for item.data.from. Otherwise the content depends on the listener's answer
            // mode.
            if (item.isQuestionUserBanned) {
                typeIcon.setImageResource(R.mipmap.icon_question_from_remove)
                fromText.text = PomeLinkUtils.getQuestionTypeLabelOrEmpty(item.data.from.toInt())
            } else {
                if (action.isAnswerMode()) { // 订阅模式
                    typeIcon.setImageResource(R.mipmap.icon_question_from_subscription)
                    val isVip = GenderFormatter.isPositive(item.data.question.vip.toInt())
                    val info = item.data.question.purchasedInfo
                    // City and device brand are trimmed and joined with a space, skipping blanks.
                    // For example, city "A" with an empty brand gives "A", and both empty gives
                    // the unknown-user placeholder. VIP questions skip this and use the member
                    // placeholder.
                    val city = info?.location?.city.orEmpty().trim()
                    val phone = info?.device?.brandType.orEmpty().trim()
                    val name = if (isVip) "会员用户" else {
                        listOf(city, phone).filter { it.isNotEmpty() }.joinToString(" ").ifEmpty { "未知用户" }
                    }
                    // This local fromText shadows the TextView property, which is why the lines
                    // below use this@ViewHolder to reach the view.
                    val fromText = PomeLinkUtils.buildQuestionTitle(item.data.from.toInt(), name)
                    if (isVip) {
                        this@ViewHolder.fromText.setRightDrawableRes(R.mipmap.icon_vip_open)
                        val spannable = SpannableStringBuilder(fromText).apply {
                            // The span colors everything after the first "·". For "X·Y" it starts
                            // at index 2. With no "·", indexOf returns -1, so the span starts at 0
                            // and colors the whole text.
                            setSpan(
                                ForegroundColorSpan(context.getColor(R.color.theme)),
                                fromText.indexOf("·") + 1,
                                fromText.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                            )
                        }
                        this@ViewHolder.fromText.text = spannable
                    } else {
                        // Clearing the right drawable removes a VIP icon left over from a previous
                        // bind of this recycled view.
                        this@ViewHolder.fromText.setRightDrawable(null)
                        this@ViewHolder.fromText.text = fromText
                    }
                } else {
                    typeIcon.setImageResource(R.mipmap.icon_question_from_subscription)
                    // Here fromText refers to the TextView property, since no local shadows it in
                    // this branch.
                    fromText.setRightDrawable(null)
                    fromText.text = PomeLinkUtils.getQuestionTypeLabelOrEmpty(item.data.from.toInt())
                }
            }
        }
        
        fun bindAnswer(context: Context) {
            // This mirrors bindQuestion: deleted or private items hide the whole answer block.
            if (item.isPublished || item.isPrivateAnswer()) { // 已删除或私密回答
                gone(avatar, nameText, answerTimeText, answerWrap, answerText, answerImage, answerEditButton)
            } else {
                if (item.hasAnswer()) {
                    visible(avatar, nameText, answerTimeText, answerWrap, answerText)
                    // 展示回答
                    val answerUserId = item.data.answerUser.userId
                    // For the current user, the label is one of four fixed strings chosen by
                    // answer privacy and hasVisibilityPolicy, drawn in purple_normal, with a VIP
                    // icon when answerUser.vip is positive.
                    if (SessionManager.instance.isCurrentUser(answerUserId)) {
                        if (item.getAnswer().privacy) {
                            nameText.text = if (item.hasVisibilityPolicy()) "我的·私密付费回答" else "我的·私密回答"
                            nameText.setLeftDrawableRes(R.mipmap.icon_private)
                        } else {
                            nameText.text = if (item.hasVisibilityPolicy()) "我的·公开付费回答" else "我的·公开回答"
                            nameText.setLeftDrawable(null)
                        }
                        nameText.setTextColor(context.getColor(R.color.purple_normal))
                        if (GenderFormatter.isPositive(item.data.answerUser.vip)) {
                            nameText.setRightDrawableRes(R.mipmap.icon_vip_open)
                        } else {
                            nameText.setRightDrawable(null)
                        }
                    } else {
                        // For other users, the display name is shown and
                        // GenderFormatter.styleBadgeText applies the badge styling from the answer
                        // user's VIP value, badge box config and slot.
                        nameText.text = item.data.answerUser.displayName
                        if (item.getAnswer().privacy) {
                            nameText.setLeftDrawableRes(R.mipmap.icon_private)
                        } else {
                            nameText.setLeftDrawable(null)
                        }
                        GenderFormatter.styleBadgeText(
                            nameText,
                            item.data.answerUser.vip,
                            userId = item.data.answerUser.userId,
                            scene = BadgeJumpUtil.Scene.UNKNOWN,
                            boxConfig = item.data.answerUser.badgeBoxConfig,
                            slotDto = item.data.answerUser.slot,
                        )
                    }
                    // This time text is overwritten further down by the edited/unedited branch,
                    // which decides what is finally shown.
                    answerTimeText.text = DateFormatUtil.formatDateTime(item.data.answer.time, "yyyy.MM.dd HH:mm:ss")
                    loadCircle(context, avatar, item.data.answerUser.avatar)
                    answerText.text = item.data.answer.content
                    answerText.setTextColor(context.getColor(R.color.bgBlackOnlyText))
                    
                    // 回答图片
                    if (StringUtils.isNotEmpty(item.data.answer.imageThumb)) {
                        answerImage.visibility = View.VISIBLE
                        bindImage(context, answerImage, item.data.answer.imageThumb, item.data.answer.image)
                    } else {
                        answerImage.visibility = View.GONE
                    }
    
                    // 编辑按钮
                    answerEditButton.visibleOrGone(item.isAnswerUserBanned)
                
                    // A null modifyCount is treated as 0, so it is shown as unedited.
                    if ((item.data.answer.modifyCount ?: 0) == 0) { // 未编辑过
                        answerTimeText.text = DateFormatUtil.formatDateTime(item.data.answer.time, "yyyy.MM.dd HH:mm:ss")
                    } else { // 编辑过
                        answerTimeText.text = "编辑于 " + DateFormatUtil.formatDateTime(item.data.answer.modifyDate, "yyyy.MM.dd HH:mm:ss")
                    }
                    
                    // This overrides the value bindQuestion gave the shared editedLabel, so with
                    // an answer present the label follows the answer's modify flag.
                    editedLabel.visibleOrGone(item.data.answer.modify)
                } else {
                    // Items with no answer hide every answer view, including ones a recycled
                    // holder may have shown before.
                    gone(avatar, nameText, answerTimeText, answerWrap, answerText, answerImage, answerEditButton)
                }
            }
        }
        
        /**
         * An empty thumb hides the view. Otherwise each bind replaces the click listener so a tap
         * opens the image viewer with the current thumb and full image. The size is set from the
         * 100 dp minimum and 200 dp maximum before the thumb is loaded.
         */
        fun bindImage(context: Context, view: ImageView, thumb: String, image: String) {
            if (StringUtils.isNotEmpty(thumb)) {
                view.setOnClickListener {
                    ImageDisplayUtil.showImage(context, view, thumb, image)
                }
                
                // 控制显示大小
                val height = minImageSize
                ImageDisplayUtil.loadSizedImage(view, thumb, height, height, maxImageSize, height)
                loadDefault(context, view, thumb)
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }
        
        fun bindTitle() {
            // The title depends on list position. Position 0 is the opening entry, labeled by
            // hasRelate and then isQuestionUserBanned, and any later position N shows the
            // follow-up label with N; for example, position 2 reads with the number 2.
            val position = adapterPosition // 这里传递adapter的位置
            if (position == 0) {
                titleText.text = if (item.hasRelate()) {
                    "原始问答"
                } else if (item.isQuestionUserBanned) {
                    "我的提问"
                } else {
                    "收到提问"
                }
            } else {
                titleText.text = "追加提问 $position"
            }
        }
        
        fun openUserProfile() {
            // Opens the homepage of the answer's user, reached by tapping the avatar.
            GenderFormatter.openHomepage(itemView.context, item.getAnswerUserId())
        }
        
        private fun showMoreDialog() {
            QuestionMoreDialog.newInstance(item, true, object : QuestionMoreDialog.ActionCallback {
                override fun onLimitChanged(questionVo: QuestionAnswerItem, position: Int) {
                }
                // Deletion is forwarded to the listener as the action string "delete"; the list
                // itself is not changed here.
                override fun onDeleted(questionVo: QuestionAnswerItem) {
                    action.onItemAction(questionVo, "delete")
                }
            }).show(action.getChildManager())
        }
        
        /**
         * The edit dialog is opened for the item's code and data. After it closes, a refresh is
         * requested whether or not the edit succeeded, and a toast is shown only on success.
         */
        fun editAnswer() = QuestionAnswerDialog.newInstanceWithCode(
            item.getCode(), item.data, true,
            object : QuestionAnswerDialog.ResultCallback {
                override fun onResult(success: Boolean) {
                    if (success) {
                        ToastUtil.showToast(itemView.context, "编辑成功")
                    }
                    // 刷新回调
                    action.onRefreshRequested()
                }
            }
        ).show(action.getChildManager())
        
        /**
         * The same flow applies to the question, with the answer user wrapped in UserInfo as the
         * recipient and the existing question passed in for editing.
         */
        fun editQuestion() = QuestionSendDialog.newEditInstance(
            item.getCode(),
            UserInfo(item.data.answerUser),
            item.getQuestion(),
            object : QuestionSendDialog.ResultCallback {
                override fun onResult(success: Boolean) {
                    if (success) {
                        ToastUtil.showToast(itemView.context, "编辑成功")
                    }
                    // 刷新回调
                    action.onRefreshRequested()
                }
            }
        ).show(action.getChildManager())
        
        override fun invoke(v: View) {
            // When clickGuard returns true the click is dropped, so a repeated tap does not open a
            // second dialog.
            if (v.clickGuard()) return
            when (v.id) {
                R.id.avatar -> openUserProfile()
                R.id.more -> showMoreDialog()
                R.id.btn_edit -> editQuestion()
                R.id.btn_edit_answer -> editAnswer()
            }
        }
    }
    
    companion object {
    }
}
