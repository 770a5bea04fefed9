/*
 * Binds one ranked club member row: fixed colors come first, then the avatar, the gender and age
 * badge, the name, the rating, the area line and the invite count, all read from the entry's
 * userInfo. Rows are recycled, so each field is set on every call. A null userInfo blanks the
 * text, hides the rating and tvMotto, and returns early. In this adapter library, setGone(id,
 * true) shows a view and false hides it.
 */
package com.weldalin.pome.mvp.view.club

import android.text.TextUtils
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldalin.pome.R
import com.weldalin.pome.chat.baselib.utils.DateUtils
import com.weldalin.pome.network.dto.club.ClubPopularityEntry
import image.ImageLoader2
import app.chat.pageswitch.TextHelper
import java.util.Calendar

class ClubPopularAdapter(
) : BaseQuickAdapter<ClubPopularityEntry, BaseViewHolder>(R.layout.item_club_popular) {

    override fun convert(helper: BaseViewHolder, model: ClubPopularityEntry) {
        // Registering the avatar as a child click target lets the adapter's item child click
        // listener handle taps on it.
        helper.addOnClickListener(R.id.ivAvatar)
        val context = helper.itemView.context
        val bg = ContextCompat.getColor(context, R.color.pome_bg)
        val mainText = ContextCompat.getColor(context, R.color.textBlack)
        val secondaryText = ContextCompat.getColor(context, R.color.textGrayLight1)
        helper.itemView.setBackgroundColor(bg)
        helper.setBackgroundColor(R.id.layoutAvatar, bg)
        helper.setTextColor(R.id.tvAge, mainText)
        helper.setTextColor(R.id.tvName, mainText)
        helper.setTextColor(R.id.tvRating, mainText)
        helper.setTextColor(R.id.tvArea, secondaryText)
        helper.setTextColor(R.id.tvInviteCount, secondaryText)
        helper.setBackgroundRes(R.id.tvRating, R.drawable.shape_club_rating_bg)

        val user = model.userInfo
        if (user == null) {
            helper.setText(R.id.tvName, "")
            helper.setText(R.id.tvRating, "")
            helper.setGone(R.id.tvRating, false)
            helper.setText(R.id.tvArea, "")
            helper.setText(R.id.tvInviteCount, "")
            helper.setGone(R.id.tvMotto, false)
            return
        }
        ImageLoader2.load(mContext, helper.getView(R.id.ivAvatar), user.avatar)

        // Only gender codes 0 and 1 get a badge: 0 picks the female icon and gradient, and 1 picks
        // the male ones.
        val showGender = !user.hideGender && (user.gender == 0 || user.gender == 1)
        val showAge = !user.hideAge && !user.birthday.isNullOrEmpty()
        helper.setGone(R.id.tvMotto, showGender)
        if (showGender) {
            helper.setGone(R.id.ivGender, true)
            helper.setImageResource(R.id.ivGender, if (user.gender == 0) R.mipmap.ic_female else R.mipmap.ic_male)
            // Clears any tint so the gender icon keeps its own colors.
            helper.getView<ImageView>(R.id.ivGender).imageTintList = null
            helper.setBackgroundRes(
                R.id.tvMotto,
                if (user.gender == 0) R.drawable.bg_female_gradient else R.drawable.bg_male_gradient
            )
            helper.setGone(R.id.tvAge, showAge)
            if (showAge) {
                val calendar = Calendar.getInstance()
                // The birthday string is read as epoch milliseconds, and an unparsable value falls
                // back to 0 before DateUtils.age turns the calendar into the shown number.
                calendar.timeInMillis = user.birthday?.toLongOrNull() ?: 0L
                helper.setText(R.id.tvAge, DateUtils.age(calendar).toString())
            }
        }

        helper.setText(R.id.tvName, user.displayName())

        // The rating is kept only when the flag is set and the value is finite, so NaN or infinity
        // hides the rating instead of printing it.
        val rating = user.reputation.takeIf { user.hasReputation && it.isFinite() }
        helper.setGone(R.id.tvRating, rating != null)
        // BigDecimal drops trailing zeros without using scientific notation, so 4.50 prints as 4.5
        // and 5.0 as 5, each followed by the score suffix; a null rating sets empty text.
        helper.setText(R.id.tvRating, rating?.toBigDecimal()?.stripTrailingZeros()?.toPlainString()?.plus("分").orEmpty())

        // Joins the formatted area and the MBTI with a middle dot and skips blank parts: an area A
        // with INTJ gives "A·INTJ", INTJ alone gives "INTJ", and an empty result hides the line.
        val area = buildList {
            if (!user.hideArea && !TextUtils.isEmpty(user.areaCode)) {
                TextHelper.formatEmpty(context, user.areaCode)?.takeIf { it.isNotBlank() }?.let(::add)
            }
            user.mbti?.takeIf { it.isNotBlank() }?.let(::add)
        }.joinToString("·")

        helper.setText(R.id.tvArea, area)
        helper.setGone(R.id.tvArea, area.isNotEmpty())
        helper.setText(R.id.tvInviteCount, "${model.inviteCount}人跟着TA进入俱乐部")
    }
}
