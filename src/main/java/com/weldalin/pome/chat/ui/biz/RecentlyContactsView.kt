/*
 * Shows a horizontal strip of recent conversation and club cards inside a FrameLayout. updateView
 * filters incoming data through the adapter's isDisplayable check and
 * RecentConversationStore.isRemoved. Tapping a card reports it through onSelectContactsCallback
 * and takes it out of the shared adapter.items list; removedItem remembers it so the next tap or
 * restoreItem can put it back. A long press opens a single-entry popup whose action calls
 * onRemoveContactsCallback. The view changes adapter.items directly and then sends the matching
 * notify calls itself.
 */
package com.weldalin.pome.chat.ui.biz

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.pageswitch.PageTransition
import app.recycler.ShadowDrawable
import util.MathUtils
import com.bumptech.glide.Glide
import com.weldalin.pome.base.ext.setOnDebouncedClickListener
import com.weldalin.pome.base.ext.setOnLongPressListener
import com.weldalin.pome.chat.R
import com.weldalin.pome.chat.baselib.widgets.AhhPopupMenu
import com.weldalin.pome.chat.baselib.widgets.GradualHiddenItemDecoration
import com.weldalin.pome.chat.databinding.ItemSuggestContactsBinding
import com.weldalin.pome.chat.databinding.ViewSuggestContactsBinding
import com.weldalin.pome.chat.main.utils.RecentConversationStore
import com.weldalin.pome.chat.model.RecentConversationItem
import com.weldalin.pome.network.dto.club.ClubInfo
import com.weldalin.pome.network.dto.user.UserInfo
import ui.util.Logger as HLogger
import density.DensityUtils
import app.prefs.AccountHolder
import app.prefs.LocalUserProvider

class RecentlyContactsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Inflated straight into this FrameLayout with attachToRoot true; init reads it early so the
     * hierarchy exists before initView wires the RecyclerView.
     */
    private val viewBinding: ViewSuggestContactsBinding by lazy { ViewSuggestContactsBinding.inflate(LayoutInflater.from(context), this, true) }

    private var visible = true
    /**
     * Position and data of the card most recently taken out by a tap; cleared by restoreItem and
     * updateView.
     */
    private var removedItem: Pair<Int, Any>? = null
    private val adapter = RecentlyContactsAdapter(context)
    private var popupMenu: AhhPopupMenu? = null

    var onSelectContactsCallback: (pos: Int, data: Any) -> Unit = { _, _ -> }

    var onRemoveContactsCallback: (data: Any, accountId: String) -> Unit = { _, _ -> }

    init {
        clipChildren = false
        clipToPadding = false
        // 提前创建布局
        viewBinding
        // An empty listener makes the container clickable, so taps on its blank area are consumed
        // here instead of reaching views behind it.
        setOnClickListener { }
        initView()
    }

    /**
     * The shared swipe helper is reset so no holder listener keeps reacting after the view leaves
     * the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        popupMenu?.dismiss()
        popupMenu = null
        adapter.releaseSwipeState()
    }

    /**
     * Does nothing if the store now marks the item as removed. The position is clamped, so pos 5
     * with 3 items inserts at index 3, the end.
     */
    fun restoreItem(pos: Int, data: Any) {
        HLogger.log(TAG, "restoreItem pos: $pos, data: $data")
        removedItem = null
        if (RecentConversationStore.isRemoved(data)) return
        val insertPos = MathUtils.clamp(pos, 0, adapter.items.size)
        adapter.items.add(insertPos, data)
        adapter.notifyItemInserted(insertPos)
        // Margins depend on whether an item is first or last, so every item from the insert point
        // onward is rebound, not just the new one.
        adapter.notifyItemRangeChanged(insertPos, adapter.items.size - insertPos)
        viewBinding.recyclerView.post { resetScrollPosition() }
    }

    /**
     * changed is computed before visible is overwritten. Only a hidden-to-shown switch with a
     * positive duration fades in; hiding is immediate, and onChange runs in every case.
     */
    fun setVisibleAnimated(show: Boolean, duration: Long, onChange: (Boolean) -> Unit) {
        HLogger.log(TAG, "setVisible, show: $show")
        val changed = (visible != show)
        visible = show
        animate().cancel()
        viewBinding.recyclerView.animate().cancel()
        viewBinding.recyclerView.translationY = 0F
        visibility = if (show) VISIBLE else GONE
        importantForAccessibility = if (show) IMPORTANT_FOR_ACCESSIBILITY_AUTO else IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        alpha = 1F
        if (show && changed && duration > 0L) {
            alpha = 0F
            animate().alpha(1F).setDuration(duration).start()
        }
        onChange(show)
    }

    /**
     * Clubs, a blank account id, data without a conversation id, or a detached anchor all skip the
     * menu.
     */
    fun showPopupMenu(anchor: View, data: Any, x: Float, y: Float) {
        // 俱乐部会话不弹出移除菜单
        if (data is ClubInfo) return
        // The account is captured here so the removal callback only fires if the same account is
        // still current when the menu item is clicked.
        val accountId = AccountHolder.getCurrentUserId()
        if (accountId.isBlank()) return
        if (RecentConversationStore.conversationIdOf(data) == null) return
        if (!anchor.isAttachedToWindow) return

        // Only one popup exists at a time; an earlier one is dismissed before the new one replaces
        // it.
        popupMenu?.dismiss()
        val menu = AhhPopupMenu(context, itemList = mutableListOf("从列表中移除"))
        popupMenu = menu
        menu.showAt(x, y) { action ->
            menu.dismiss()
            if (action == "从列表中移除" && AccountHolder.getCurrentUserId() == accountId) {
                onRemoveContactsCallback(data, accountId)
            }
        }
    }

    /**
     * A full reset: any pending removedItem is dropped rather than restored, and the strip scrolls
     * back to the start after layout.
     */
    fun updateView(data: List<Any>) {
        HLogger.log(TAG, "updateView, size: ${data.size}")
        removedItem = null
        val contacts = data.filter { adapter.isDisplayable(it) && !RecentConversationStore.isRemoved(it) }
        adapter.items = contacts.toMutableList()
        adapter.notifyDataSetChanged()
        viewBinding.recyclerView.post { scrollToStart() }
    }

    fun initView() {
        HLogger.log(TAG, "initRecentlyView")
        adapter.onLongPressCallback = { anchor, item, touchX, touchY -> showPopupMenu(anchor, item, touchX, touchY) }
        // index comes from the list as shown, which lacks the previously tapped card. If that card
        // sits at or before index and will really be reinserted, the tapped card moves one slot
        // right. Example: removed card at 2, tap at 3, restore pushes it to 4, so 4 is reported
        // and removed.
        adapter.onSelectCallback = { index, data ->
            var removeIndex = index
            removedItem?.let {
                if (it.first <= removeIndex && !RecentConversationStore.isRemoved(it.second)) {
                    removeIndex++
                }
                restoreItem(it.first, it.second)
            }
            removedItem = Pair(removeIndex, data)
            onSelectContactsCallback(removeIndex, data)
            // 移除选中的
            adapter.items.removeAt(removeIndex)
            adapter.notifyItemRemoved(removeIndex)
            adapter.notifyItemRangeChanged(removeIndex, adapter.items.size - removeIndex)
        }
        viewBinding.recyclerView.apply {
            val currentLayoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            layoutManager = currentLayoutManager
            // Without an animator, inserts and removals appear instantly.
            itemAnimator = null
            adapter = this@RecentlyContactsView.adapter
            addItemDecoration(
                GradualHiddenItemDecoration(
                    context,
                    GradualHiddenItemDecoration.Edge.RIGHT,
                    35F,
                    5F,
                )
            )
        }
    }

    /**
     * Posted from restoreItem so the scroll runs after the insertion has been laid out.
     */
    private fun resetScrollPosition() {
        viewBinding.recyclerView.layoutManager?.scrollToPosition(0)
    }

    private fun scrollToStart() {
        viewBinding.recyclerView.scrollToPosition(0)
    }

    class RecentlyContactsAdapter(val context: Context) : RecyclerView.Adapter<RecentlyContactsAdapter.ContactsViewHolder>() {

        /**
         * Pixel sizes are computed once per adapter: a 5dp gap after each card and 20dp padding at
         * both ends of the strip.
         */
        private val gapPx = DensityUtils.dpToPx(5f)
        private val edgePaddingPx = DensityUtils.dpToPx(20f)
        /**
         * A single PageTransition is shared by the whole adapter; each holder registers its own
         * listener on it at creation.
         */
        private val swipeHelper = PageTransition()

        var items: MutableList<Any> = mutableListOf()
        var onSelectCallback: (index: Int, data: Any) -> Unit = { _, _ -> }
        var onLongPressCallback: (anchor: View, data: Any, touchX: Float, touchY: Float) -> Unit = { _, _, _, _ -> }

        /**
         * A club needs a non-blank interest name or id. A conversation needs at least one preview
         * user. Any other type is rejected.
         */
        fun isDisplayable(item: Any): Boolean = when (item) {
            is ClubInfo -> !item.interestName.isBlank() || !item.id.isBlank()
            is UserInfo -> !item.displayName().isBlank() || !item.id.isBlank()
            is RecentConversationItem -> getPreviewUsers(item).isNotEmpty()
            else -> false
        }

        /**
         * Invoked from the view's onDetachedFromWindow.
         */
        fun releaseSwipeState() = swipeHelper.reset()

        override fun getItemCount() = items.size

        /**
         * Listeners are set again on every bind. They read bindingAdapterPosition at event time,
         * so later inserts and removals are respected, and getOrNull drops a NO_POSITION of -1.
         */
        override fun onBindViewHolder(holder: ContactsViewHolder, position: Int) {
            holder.itemView.setOnDebouncedClickListener {
                val index = holder.bindingAdapterPosition
                val item = items.getOrNull(index) ?: return@setOnDebouncedClickListener
                // Taps are forwarded only for conversations and clubs; other item types ignore
                // them.
                if (item !is RecentConversationItem && item !is ClubInfo) return@setOnDebouncedClickListener
                onSelectCallback(index, item)
            }
            holder.itemView.setOnLongPressListener {
                val index = holder.bindingAdapterPosition
                val item = items.getOrNull(index) ?: return@setOnLongPressListener
                val location = IntArray(2)
                holder.itemView.getLocationOnScreen(location)
                // Raw touch coordinates are used when the event is present; otherwise the item's
                // on-screen center is used.
                onLongPressCallback(
                    holder.itemView,
                    item,
                    it?.rawX ?: (location[0] + holder.itemView.width / 2f),
                    it?.rawY ?: (location[1] + holder.itemView.height / 2f)
                )
            }
            applyItemMargins(holder, position)
            holder.bind(position, items[position])
        }

        /**
         * Each card gets a 5dp end gap. The first card also gets a 20dp start margin, and the last
         * card gets a 25dp end margin. A single card gets both.
         */
        fun applyItemMargins(holder: ContactsViewHolder, position: Int) {
            val layoutParams = holder.itemView.layoutParams as? RecyclerView.LayoutParams ?: return
            layoutParams.marginStart = 0
            layoutParams.marginEnd = gapPx
            if (position == 0) layoutParams.marginStart = edgePaddingPx
            if (position == itemCount - 1) layoutParams.marginEnd = gapPx + edgePaddingPx
            holder.binding.root.layoutParams = layoutParams
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactsViewHolder {
            val binding = ItemSuggestContactsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ContactsViewHolder(binding)
        }

        override fun onViewRecycled(holder: ContactsViewHolder) {
            super.onViewRecycled(holder)
        }

        inner class ContactsViewHolder(val binding: ItemSuggestContactsBinding) : RecyclerView.ViewHolder(binding.root) {

            /**
             * The type value is written straight into the mask's visibility and progress into its
             * alpha. At either end of the transition the mask is resized again.
             */
            private val swipeListener = object : PageTransition.StateListener {
                override fun onStateChanged(type: Int, progress: Float) {
                    binding.suggestMask.visibility = type
                    binding.suggestMask.alpha = progress
                    if (progress == 0F || progress == 1F) {
                        refreshMask()
                    }
                }
            }

            init {
                swipeHelper.addStateListener(swipeListener)
            }

            /**
             * The surface color follows the night-mode bit of uiMode. The same color fills both
             * the content view and the shadow drawable's rounded top.
             */
            fun bind(pos: Int, item: Any) {
                val density = context.resources.displayMetrics.density
                val isDark = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                val contentColor = ContextCompat.getColor(context, if (isDark) R.color.chat_surface_secondary else R.color.chat_surface)
                binding.contentView.setBackgroundColor(contentColor)
                binding.root.background = ShadowDrawable(
                    cornerRadius = 14F * density,
                    shadowRadius = 2F * density,
                    shadowColor = Color.argb(26, 0, 0, 0),
                    fillColor = contentColor,
                    shadowDy = 1F * density,
                    roundTopOnly = true
                )
                // Visibility is reset here because a recycled holder may have been hidden by an
                // earlier bind.
                binding.root.visibility = View.VISIBLE
                // 字段都固定赋值, 避免 RecyclerView 复用内存造成错误显示
                when (item) {
                    is ClubInfo -> bindClub(item)
                    is RecentConversationItem -> bindConversation(item)
                    else -> binding.root.visibility = View.GONE
                }
                refreshMask()
            }

            /**
             * Posted so the content view has been measured before its size is copied onto the
             * mask.
             */
            private fun refreshMask() {
                binding.contentView.post { syncMaskSize() }
            }

            private fun syncMaskSize() {
                binding.suggestMask.apply {
                    val lp = layoutParams
                    lp.width = binding.contentView.width
                    lp.height = binding.contentView.height
                    layoutParams = lp
                }
            }

            /**
             * The assistant id uses a local drawable and name; any other user loads its avatar
             * through Glide with a default head placeholder.
             */
            fun bindUser(item: UserInfo) {
                binding.suggestIconLayout.visibility = View.VISIBLE
                binding.suggestIcon.visibility = View.VISIBLE
                binding.groupIcon.visibility = View.GONE
                if (LocalUserProvider.isAssistantId(item.id)) {
                    val icon = ContextCompat.getDrawable(context, LocalUserProvider.getAvatarResId())
                    binding.suggestIcon.setImageDrawable(icon)
                    binding.suggestText.text = LocalUserProvider.getAssistantName()
                } else {
                    binding.suggestText.text = item.displayName()
                    Glide
                        .with(binding.suggestIcon.context)
                        .load(item.avatar)
                        .placeholder(R.drawable.ic_default_head_circle)
                        .into(binding.suggestIcon)
                }
            }

            fun bindClub(item: ClubInfo) {
                binding.suggestIconLayout.visibility = View.GONE
                binding.groupIcon.visibility = View.GONE
                binding.suggestIcon.visibility = View.GONE
                binding.suggestText.text = item.interestName
            }

            fun bindConversation(item: RecentConversationItem) {
                // Corner radii are set before the empty check, so they apply even when the card
                // ends up hidden.
                binding.suggestIcon.setCornerRadii(28F, 28F, 28F, 28F)
                val users = getPreviewUsers(item)
                if (users.isEmpty()) {
                    binding.root.visibility = View.GONE
                    return
                }
                // A "multicast" conversation shows the group icon and a count of preview users, at
                // most 11. Otherwise the first user is bound as a one-to-one card.
                if (item.conversation.type == "multicast") {
                    binding.suggestIconLayout.visibility = View.VISIBLE
                    binding.suggestIcon.visibility = View.GONE
                    binding.groupIcon.visibility = View.VISIBLE
                    binding.suggestText.text = "${users.size}人群聊"
                    binding.groupIcon.setData(users)
                } else {
                    users.firstOrNull()?.let { bindUser(it) }
                }
            }
        }
    }

    companion object {
        private const val TAG = "RecentlyContactsView"

        /**
         * Caps the list at 11 users. isDisplayable and bindConversation both rely on this same
         * capped list.
         */
        fun getPreviewUsers(item: RecentConversationItem): List<UserInfo> {
            return item.userInfos.take(11)
        }
    }
}
