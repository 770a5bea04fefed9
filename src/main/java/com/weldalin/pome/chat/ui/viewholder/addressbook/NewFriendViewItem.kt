/*
 * Renders stranger-message rows in the address-book list as a delegate of a multi-type
 * RecyclerView adapter. createViewHolder inflates the row binding, and bindViewHolder hands each
 * StrangerMessageModel to the holder's bindData. bindData resets shared views, wires click and
 * long-press handlers, then branches: the current user's own row shows the assistant's name and
 * avatar, while other rows show avatar, gender/age, an area/MBTI line and the last message. The
 * auth badge and selection mark are applied last. boundUserId lets a late user-info callback tell
 * whether the holder still shows the same user.
 */
package com.weldalin.pome.chat.ui.viewholder.addressbook

import app.prefs.AccountHolder
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import adapter.ItemViewDelegate
import app.prefs.LocalUserProvider
import app.chat.pageswitch.TextHelper
import density.DensityUtils
import app.util.RelativeTimeUtils
import com.bumptech.glide.Glide
import com.weldalin.pome.base.ext.setOnLongPressListener
import com.weldalin.pome.chat.R
import com.weldalin.pome.chat.base.multi_adapter.BaseViewHolder
import com.weldalin.pome.chat.baselib.utils.DateUtils
import com.weldalin.pome.chat.baselib.widgets.AhhPopupMenu
import com.weldalin.pome.chat.databinding.ViewAddressBookFriendBinding
import com.weldalin.pome.chat.model.constant.PopupMenuType
import com.weldalin.pome.chat.main.bean.MessageTransformModel
import com.weldalin.pome.chat.main.utils.MessageConverter
import com.weldalin.pome.chat.ui.adapter.ContactAdapter
import com.weldalin.pome.chat.usercenter.manager.FollowingManager
import com.weldalin.pome.network.dto.message.StrangerMessageModel
import com.weldalin.pome.network.dto.user.UserInfo
import java.util.Calendar
import java.util.Date

class NewFriendViewItem(val adapter: ContactAdapter) : ItemViewDelegate {

    /**
     * Set by the owner and invoked on a row tap with the bound user and the position passed to
     * that bind, not one re-read at click time.
     */
    var itemClickListener: ((UserInfo, Int) -> Unit)? = null

    /**
     * Invoked only from the long-press popup's delete entry, which is never shown on the current
     * user's own row.
     */
    var deleteListener: ((UserInfo) -> Unit)? = null

    /**
     * Captured once when the delegate is built; every holder compares user ids against this value
     * to pick the self-row layout.
     */
    private val currentUserId: String = AccountHolder.getCurrentUserId()

    /**
     * Assumes the adapter routes only StrangerMessageModel items here; any other data fails the
     * cast.
     */
    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, data: Any, position: Int) {
        (viewHolder as NewFriendViewHolder).bindData(data as StrangerMessageModel, position)
    }

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return NewFriendViewHolder(
            ViewAddressBookFriendBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    override fun getType(): Int = 2

    inner class NewFriendViewHolder(private val binding: ViewAddressBookFriendBinding) :
        BaseViewHolder(binding.root) {

        /**
         * Id of the user this holder last bound, written at the start of bindData so an async
         * avatar callback can detect that the holder was rebound.
         */
        private var boundUserId: String? = null

        /**
         * For the self row, ageTv is reused as a label with a 23dp minimum width; for others the
         * minimum width is reset to 0 because recycled holders keep the previous value. Example:
         * hideGender false, gender 0, birthday null gives the female icon and background with age
         * hidden, while gender 2 hides the whole block even when an age exists.
         */
        private fun bindGenderAndAge(userInfo: UserInfo) {
            if (currentUserId == userInfo.id) {
                binding.genderAndAgeLay.visibility = View.VISIBLE
                binding.genderIv.visibility = View.GONE
                binding.ageTv.visibility = View.VISIBLE
                binding.ageTv.text = LocalUserProvider.getAssistantType()
                binding.ageTv.minWidth = DensityUtils.dp2px(23)
                binding.genderAndAgeLay.setBackgroundResource(R.drawable.gender_ai_bg)
                return
            } else {
                binding.ageTv.minWidth = 0
            }

            // birthday is read as an epoch-millisecond string; a non-numeric value makes toLong
            // throw.
            val isDisplayAge = !(userInfo.hideAge || userInfo.birthday.isNullOrEmpty())
            val isDisplayGender =
                !userInfo.hideGender && (userInfo.gender == 0 || userInfo.gender == 1)
            binding.genderIv.visibility = if (isDisplayGender) {
                View.VISIBLE
            } else {
                View.GONE
            }

            binding.ageTv.visibility = if (isDisplayAge) {
                View.VISIBLE
            } else {
                View.GONE
            }
            if (isDisplayGender) {
                binding.genderAndAgeLay.visibility = View.VISIBLE
                binding.genderIv.visibility = View.VISIBLE
                if (userInfo.gender == 1) {
                    binding.genderIv.setImageResource(R.drawable.mixchat_male)
                    binding.genderAndAgeLay.setBackgroundResource(R.drawable.gender_male_age_bg)
                } else if (userInfo.gender == 0) {
                    binding.genderIv.setImageResource(R.drawable.mixchat_female)
                    binding.genderAndAgeLay.setBackgroundResource(R.drawable.gender_female_age_bg)
                } else {
                    binding.genderIv.visibility = View.GONE
                    binding.genderAndAgeLay.visibility = View.GONE
                }
                // Age is only reachable inside the gender branch, so it is never shown without a
                // visible gender.
                if (isDisplayAge) {
                    val nextBirthdayCalendar: Calendar = Calendar.getInstance()
                    nextBirthdayCalendar.setTimeInMillis(userInfo.birthday!!.toLong())
                    val age = DateUtils.getAge(nextBirthdayCalendar)
                    binding.ageTv.text = age.toString() + ""
                } else {
                    binding.ageTv.visibility = View.GONE
                }
            } else {
                binding.genderAndAgeLay.visibility = View.GONE
            }
        }

        /**
         * authLevel 1 and 2 map to different badge icons; any other value yields 0, which hides
         * the badge.
         */
        private fun bindAuthBadge(userInfo: UserInfo) {
            val authType = userInfo.authLevel
            val imageResource = when (authType) {
                1 -> R.drawable.official_certification_icon
                2 -> R.drawable.ic_auth_wran
                else -> 0
            }

            if (imageResource > 0) {
                binding.authMarkIv.setImageResource(imageResource)
                binding.authMarkIv.visibility = View.VISIBLE
            } else {
                binding.authMarkIv.visibility = View.GONE
            }
        }

        /**
         * The default avatar is set synchronously first, so if the Glide call throws and is
         * swallowed the row still shows it. The authMarkIv visibility set here is not final,
         * because bindData calls bindAuthBadge afterwards.
         */
        private fun bindSelfInfo(userInfo: UserInfo) {
            val provider = LocalUserProvider
            val selfInfo = AccountHolder.getCurrentUserInfo()
            val defaultAvatar = provider.getAvatarResId()
            val context = binding.root.context
            binding.avatarIv.setBackgroundColor(ContextCompat.getColor(context, R.color.chat_transparent))
            binding.avatarIv.setImageResource(defaultAvatar)

            try {
                if (!selfInfo?.avatar.isNullOrEmpty()) {
                    Glide.with(context)
                        .load(selfInfo!!.avatar)
                        .placeholder(defaultAvatar)
                        .error(defaultAvatar)
                        .into(binding.avatarIv)
                }
            } catch (e: Exception) {
                // ignore
            }

            binding.nameTxt.text = provider.getAssistantName()
            binding.authMarkIv.visibility = View.VISIBLE
            binding.genderAndAgeLay.visibility = View.GONE
            binding.contentText.visibility = View.GONE
            binding.reputationTv.visibility = View.GONE
            bindGenderAndAge(userInfo)
        }

        /**
         * The empty case still goes through Glide instead of setImageResource so Glide clears any
         * earlier pending request on this view before it shows the default image.
         */
        private fun loadAvatar(context: Context, url: String?, imageView: ImageView) {
            if (!url.isNullOrEmpty()) {
                Glide.with(context)
                    .load(url)
                    .placeholder(R.drawable.ic_default_head_circle)
                    .into(imageView)
            } else {
                Glide.with(context)
                    .load(R.drawable.ic_default_head_circle)
                    .into(imageView)
            }
        }

        /**
         * The popup is anchored at the touch's screen coordinates and is dismissed after any item
         * is chosen.
         */
        private fun showPopupMenu(context: Context, event: MotionEvent, userInfo: UserInfo) {
            val popupMenu = AhhPopupMenu(context, PopupMenuType.ADDRESS_BOOK)
            popupMenu.showAt(event.rawX, event.rawY) { item ->
                when (item) {
                    "删除" -> deleteListener?.invoke(userInfo)
                }
                popupMenu.dismiss()
            }
        }

        /**
         * Joins the non-empty parts with " · ". For example, a hidden area and mbti "INTJ" gives
         * "INTJ", and both empty leaves the view visible with empty text.
         */
        fun bindMessageInfo(context: Context, userInfo: UserInfo, model: MessageTransformModel?) {
            var mbti = userInfo.mbti ?: ""
            var areaStr = ""
            if (!userInfo.hideArea && !userInfo.areaCode.isNullOrEmpty()) {
                areaStr = TextHelper.nullToEmpty(context, userInfo.areaCode)
            }
            val list = listOf(areaStr, mbti)
            val filteredList = list.filter { it.isNotEmpty() }
            val result = filteredList.joinToString(separator = " · ")
            binding.newContentText.visibility = View.VISIBLE
            binding.newContentText.text = result

            // With no message, the content and time views are hidden.
            if (model == null) {
                binding.contentText.visibility = View.GONE
                binding.timeTxt.visibility = View.GONE
                return
            }
            val content = "TA：" + model.body
            val timestamp = model.timestamp
            // A null timestamp falls back to Date(0) rather than failing.
            val time = " · " + RelativeTimeUtils.timeAgo(Date(timestamp ?: 0L))
            binding.contentText.visibility = View.VISIBLE
            binding.timeTxt.visibility = View.VISIBLE
            binding.contentText.text = content
            binding.timeTxt.text = time
        }

        fun bindStrangerInfo(userInfo: UserInfo, model: MessageTransformModel?) {
            val context = binding.root.context
            val followedByCurrentUser = FollowingManager.getInstance().isHangUp(userInfo.id)
            binding.contentText.visibility = View.VISIBLE
            // authMarkIv is hidden here, but bindAuthBadge later in bindData decides its final
            // state.
            binding.authMarkIv.visibility = View.GONE
            binding.unreadTxt.visibility = if (followedByCurrentUser) View.VISIBLE else View.GONE
            binding.nameTxt.text = userInfo.displayName()
            loadAvatar(context, userInfo.avatar, binding.avatarIv)
            bindGenderAndAge(userInfo)
            bindMessageInfo(context, userInfo, model)

            // No avatar yet: fetch the user and refresh the avatar if this holder still shows them
            if (userInfo.avatar.isNullOrEmpty()) {
                // The callback may arrive after recycling or a rebind, so the avatar is only
                // applied when the holder is live, still bound to the same id, and not showing the
                // current user.
                adapter.getUserInfo(userInfo.id) { updatedUserInfo ->
                    if (!isRecycled() && userInfo.id == updatedUserInfo.id && boundUserId == updatedUserInfo.id && currentUserId != updatedUserInfo.id) {
                        loadAvatar(context, updatedUserInfo.avatar, binding.avatarIv)
                    }
                }
            }
        }

        /**
         * Every bind resets the side views and re-creates the listeners so a recycled holder keeps
         * no state from its previous row. boundUserId is set before any async work starts.
         */
        fun bindData(strangerMessage: StrangerMessageModel, position: Int) {
            val messageModel = MessageConverter.transformStranger(strangerMessage)
            val userInfo = strangerMessage.senderUser
            boundUserId = userInfo.id
            binding.rightLay.visibility = View.GONE
            binding.checkMark.visibility = View.GONE
            binding.contactMarkIv.visibility = View.GONE
            binding.notiSwitch.visibility = View.GONE
            binding.avatarIv.setOnClickListener {
                adapter.onContactOtherChangeListener?.invoke(userInfo.id)
            }
            binding.root.setOnClickListener {
                itemClickListener?.invoke(userInfo!!, position)
            }

            // Long-press is attached only outside multi-selection mode and ignores the current
            // user's own row.
            if (!adapter.isMoreSelection) {
                binding.root.setOnLongPressListener { event ->
                    if (currentUserId != userInfo.id && event != null) {
                        showPopupMenu(binding.root.context, event, userInfo)
                    }
                }
            }

            if (currentUserId == userInfo.id) {
                bindSelfInfo(userInfo)
            } else {
                bindStrangerInfo(userInfo, messageModel)
            }

            // Runs after both branches so it settles the auth badge visibility each of them set.
            bindAuthBadge(userInfo)
            adapter.bindSelectionMark(userInfo, binding.checkMark)
        }
    }
}
