/*
 * Renders one contact row in the contact list, turning a UserInfo into an avatar, a name, badges,
 * a gender/age tag, an area/MBTI line and a notification switch. bindViewHolder casts the item and
 * calls bindUser. bindUser wires the click, long-press and switch listeners, then fills the row in
 * a fixed order: switch state, then the self or other-user branch, then the auth badge, then the
 * adapter's selection mark. Later steps overwrite views touched by earlier ones, so the order
 * matters. The row reads shared state from the ContactAdapter passed in (isMoreSelection,
 * callbacks, user lookups) and reports taps through onItemClick and onDeleteListener.
 */
package com.weldalin.pome.chat.ui.viewholder.addressbook

import app.prefs.AccountHolder
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.weldalin.pome.base.ext.expandTouchArea
import com.weldalin.pome.base.ext.setOnLongPressListener
import com.weldalin.pome.chat.R
import com.weldalin.pome.chat.base.multi_adapter.BaseViewHolder
import com.weldalin.pome.chat.baselib.utils.DateUtils
import com.weldalin.pome.chat.baselib.widgets.AhhPopupMenu
import com.weldalin.pome.chat.databinding.ViewAddressBookFriendBinding
import com.weldalin.pome.chat.model.constant.PopupMenuType
import com.weldalin.pome.chat.ui.adapter.ContactAdapter
import com.weldalin.pome.chat.usercenter.manager.FollowingManager
import com.weldalin.pome.network.dto.user.NotifyResponse
import com.weldalin.pome.network.dto.user.UserInfo
import density.DensityUtils
import adapter.ItemViewDelegate
import app.lifecycle.VibratorHelper
import app.prefs.LocalUserProvider
import app.chat.pageswitch.TextHelper
import java.util.Calendar

class ContactFocusViewItem(val adapter: ContactAdapter) : ItemViewDelegate {
    /**
     * Read once when the delegate is built. Every row compares it with the bound user's id to
     * choose the self branch and to skip the long-press menu on the current user's own row.
     */
    private val currentUserId: String = AccountHolder.getCurrentUserId()

    /**
     * Invoked on a row tap with the user and the holder's adapter position, read at click time
     * rather than at bind time.
     */
    var onItemClick: ((UserInfo, Int) -> Unit)? = null

    /**
     * Invoked when the delete entry is chosen from the long-press popup.
     */
    var onDeleteListener: ((UserInfo) -> Unit)? = null

    /**
     * View type key for this delegate. The delegates shown use 1, 3, 5 and 7, so this value must
     * stay distinct from the others registered on the adapter.
     */
    override fun getType(): Int = 5

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ViewAddressBookFriendBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AddressBookFocusViewHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, bean: Any, position: Int) {
        val vh = holder as AddressBookFocusViewHolder
        vh.bindUser(bean as UserInfo)
    }

    inner class AddressBookFocusViewHolder(viewBinding: ViewAddressBookFriendBinding) : BaseViewHolder(viewBinding.root) {
        val binding = viewBinding
        /**
         * Id of the user last bound. The async avatar lookup in bindOther checks it so that a
         * reused holder never paints another user's avatar.
         */
        private var boundUserId: String? = null

        fun bindUser(userInfo: UserInfo) {
            val adapter = this@ContactFocusViewItem.adapter
            boundUserId = userInfo.id

            // The follow mark shows if either the user's own following state or the
            // isFromFollowing flag says so.
            val isFollowing = userInfo.isFollowing() || userInfo.isFromFollowing

            binding.rightLay.isVisible = true
            binding.checkMark.isVisible = false
            binding.unreadTxt.isVisible = false
            binding.contactMarkIv.isVisible = isFollowing

            // Multi-select mode hides the switch; bindNotifySwitch sets the same visibility again
            // later in this method.
            binding.notiSwitch.isVisible = !adapter.isMoreSelection

            binding.avatarIv.setOnClickListener {
                adapter.onContactOtherChangeListener?.invoke(userInfo.id)
            }
            binding.root.setOnClickListener {
                onItemClick?.invoke(userInfo, bindingAdapterPosition)
            }

            // Enlarges the switch's tap area by the given dp amounts so the small control is
            // easier to hit.
            binding.notiSwitch.expandTouchArea(DensityUtils.dp(20), DensityUtils.dp(20), DensityUtils.dp(30), DensityUtils.dp(30))
            binding.notiSwitch.setOnClickListener {

                VibratorHelper.vibrate(binding.notiSwitch.context, 100)
                // The switch state comes from the response rather than being flipped locally, and
                // a missing or non-NotifyResponse payload yields false. Writing userInfo.notify
                // keeps later rebinds through bindNotifySwitch consistent with what was shown.
                FollowingManager.getInstance().toggleNotification(userInfo) {
                    val notify = (it.data as? NotifyResponse)?.isNotify == true
                    binding.notiSwitch.isChecked = notify

                    userInfo.notify = notify
                }
            }

            // The long-press menu is attached only outside multi-select mode, and on the current
            // user's own row it returns early without opening.
            if (adapter.isMoreSelection.not()) {
                binding.root.setOnLongPressListener {
                    if (currentUserId == userInfo.id) {
                        return@setOnLongPressListener
                    }

                    if (it != null) {
                        val context = binding.root.context
                        showPopupMenu(context, it, userInfo)
                    }
                }
            }

            // Order matters here. bindSelf makes authMarkIv visible, but bindAuthBadge runs
            // afterwards and sets its final visibility from authLevel. The selection mark is
            // applied last.
            bindNotifySwitch(userInfo)
            if (currentUserId == userInfo.id) {
                bindSelf(userInfo)
            } else {
                bindOther(userInfo)
            }
            bindAuthBadge(userInfo)

            adapter.bindSelectionMark(userInfo, binding.checkMark)
        }

        fun showPopupMenu(context: Context, event: MotionEvent, userInfo: UserInfo) {

            val popupMenu = AhhPopupMenu(context, PopupMenuType.ADDRESS_BOOK)

            // Raw screen coordinates of the press, so the popup opens under the finger wherever
            // the row sits.
            val x = event.rawX
            val y = event.rawY

            popupMenu.showAt(x, y) { title ->
                if (title == "删除") {
                    onDeleteListener?.invoke(userInfo)
                }
                popupMenu.dismiss()
            }
        }

        fun bindNotifySwitch(userInfo: UserInfo) {
            binding.notiSwitch.isVisible = adapter.isMoreSelection.not()
            binding.notiSwitch.isChecked = userInfo.notify
        }

        fun bindSelf(userInfo: UserInfo) {

            // The self row uses the account's own avatar and the assistant name from
            // LocalUserProvider instead of the bound UserInfo's fields.
            val self = AccountHolder.getCurrentUserInfo()
            val defaultAvatarRes = LocalUserProvider.getAvatarResId()
            val context = binding.root.context
            binding.avatarIv.setBackgroundColor(ContextCompat.getColor(context, R.color.chat_transparent))
            // The default resource is set first, so the view has an image even if the Glide load
            // is skipped or throws; any exception from it is swallowed.
            binding.avatarIv.setImageResource(defaultAvatarRes)
            try {
                if (self?.avatar.isNullOrEmpty().not()) {
                    Glide.with(context)
                        .load(self!!.avatar)
                        .placeholder(defaultAvatarRes)
                        .error(defaultAvatarRes)
                        .into(binding.avatarIv)
                }
            } catch (e: Exception) {
            }

            binding.nameTxt.text = LocalUserProvider.getAssistantName()
            binding.authMarkIv.isVisible = true
            // Hidden here, but the bindGenderAge call at the end takes its self branch and shows
            // the layout again with the assistant type.
            binding.genderAndAgeLay.isVisible = false
            binding.contentText.isVisible = false

            binding.reputationTv.isVisible = false

            bindGenderAge(userInfo)
        }

        fun bindOther(userInfo: UserInfo) {
            val context = binding.root.context

            // Resets views that the self branch may have changed, since holders are reused across
            // rows.
            binding.newContentText.isVisible = false
            binding.timeTxt.isVisible = false
            binding.contentText.isVisible = true
            binding.authMarkIv.isVisible = false

            val displayName = userInfo.displayName()
            binding.nameTxt.text = displayName
            val avatarUrl = userInfo.avatar
            loadAvatar(context, avatarUrl, binding.avatarIv)

            bindGenderAge(userInfo)

            bindAreaAndMbti(context, userInfo)

            // With no avatar in the row data, the adapter is asked for the user. The callback
            // loads the avatar only if the holder isn't recycled, the result matches both this
            // user and the currently bound id, and it isn't the current user.
            if (userInfo.avatar.isNullOrEmpty()) {
                adapter.getUserInfo(userInfo.id) {
                    if (isRecycled().not() &&
                        userInfo.id == it.id && boundUserId == it.id && currentUserId != it.id) {
                        loadAvatar(context, it.avatar, binding.avatarIv)
                    }
                }
            }
        }

        fun bindAreaAndMbti(context: Context, it: UserInfo) {
            // Builds the subtitle from the area text (only when the area isn't hidden and a code
            // exists) and the MBTI, drops empty parts and joins the rest with " · ". With mbti
            // "INTJ" and no area the result is "INTJ". With neither, contentText is hidden,
            // overriding bindOther's earlier visible=true.
            val mbti = it.mbti ?: ""

            var country = if (it.hideArea.not() && it.areaCode.isNullOrEmpty().not()) {
                TextHelper.nullToEmpty(context, it.areaCode)
            } else {
                ""
            }

            val contentList = mutableListOf(country, mbti).apply {
                removeAll { item -> item.isEmpty() }
            }

            val content = TextUtils.join(" · ", contentList)

            if (content.isEmpty()) {
                binding.contentText.isVisible = false
            } else {
                binding.contentText.isVisible = true
                binding.contentText.text = content
            }
        }

        fun bindAuthBadge(userInfo: UserInfo) {
            // authLevel 1 and 2 map to two badge drawables; any other value yields 0, which hides
            // authMarkIv.
            val badgeRes = when (userInfo.authLevel) {
                1 -> R.drawable.official_certification_icon
                2 -> R.drawable.ic_auth_wran
                else -> 0
            }
            badgeRes.takeIf { it > 0 }?.let { res ->
                binding.authMarkIv.setImageResource(res)
                binding.authMarkIv.isVisible = true
            } ?: run {
                binding.authMarkIv.isVisible = false
            }
        }

        fun loadAvatar(context: Context, avatarUrl: String?, imageView: ImageView) {
            // A null or empty URL loads the default head drawable directly; otherwise that
            // drawable is only the placeholder while the URL loads.
            if (avatarUrl.isNullOrEmpty().not()) {
                Glide.with(context)
                    .load(avatarUrl)
                    .placeholder(R.drawable.ic_default_head_circle)
                    .into(imageView)
            } else {
                Glide.with(context)
                    .load(R.drawable.ic_default_head_circle)
                    .into(imageView)
            }
        }

        /**
         * 绑定性别和年龄
         */
        fun bindGenderAge(userInfo: UserInfo) {
            // The current user's row shows the assistant type in ageTv on the AI background, with
            // no gender icon, and returns early.
            if (currentUserId == userInfo.id) {
                binding.genderAndAgeLay.isVisible = true
                binding.genderIv.isVisible = false
                binding.ageTv.isVisible = true
                binding.ageTv.text = LocalUserProvider.getAssistantType()
                binding.ageTv.minWidth = DensityUtils.dp(23)
                binding.genderAndAgeLay.setBackgroundResource(R.drawable.gender_ai_bg)
                return
            }
            // Reset because the self branch sets a 23dp minimum width and holders are reused.
            binding.ageTv.minWidth = 0

            // gender: 1 = male, 0 = female
            val hasAge = userInfo.hideAge.not() && userInfo.birthday.isNullOrEmpty().not()
            // Gender counts only when it is 0 or 1 and not hidden. Age needs a non-empty birthday
            // that is not hidden.
            val hasGender = userInfo.hideGender.not() && (userInfo.gender == 0 || userInfo.gender == 1)

            binding.genderIv.isVisible = hasGender
            binding.ageTv.isVisible = hasAge
            // Age is shown only inside the gender branch, so a user with an age but no gender gets
            // the whole layout hidden. For example, gender 1 with a birthday shows the male icon,
            // the male background and the computed age.
            if (hasGender) {

                binding.genderAndAgeLay.isVisible = true
                binding.genderIv.isVisible = true

                if (userInfo.gender == 1) {
                    binding.genderIv.setImageResource(R.drawable.mixchat_male)
                    binding.genderAndAgeLay.setBackgroundResource(R.drawable.gender_male_age_bg)
                } else if (userInfo.gender == 0) {
                    binding.genderIv.setImageResource(R.drawable.mixchat_female)
                    binding.genderAndAgeLay.setBackgroundResource(R.drawable.gender_female_age_bg)
                } else {
                    binding.genderIv.isVisible = false
                    binding.genderAndAgeLay.isVisible = false
                }

                if (hasAge) {
                    val calendar = Calendar.getInstance()
                    // birthday is read as epoch milliseconds and handed to DateUtils.calculateAge.
                    calendar.timeInMillis = userInfo.birthday!!.toLong()
                    val age = DateUtils.calculateAge(calendar)
                    binding.ageTv.text = "" + age
                } else {
                    binding.ageTv.isVisible = false
                }
            } else {
                binding.genderAndAgeLay.isVisible = false
            }
        }
    }
}
