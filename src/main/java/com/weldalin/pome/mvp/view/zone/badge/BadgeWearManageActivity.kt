/*
 * Runs a screen where the signed-in user manages their badges: a homepage strip of badges that can
 * be reordered by dragging, a list of equip slots that open a picker and equip or unequip through
 * the badge API, and a benefits summary for the badge in the "dynamic" slot. Nearly every redraw
 * goes through bindSlots, which reads BadgeRepository.getSlotState and refreshes the adapter, the
 * count, the slot rows and the benefits section together. A drag snapshots its state in
 * onSelectedChanged, updates it in onMove and settles it in clearView, which either rebinds or
 * calls saveEquipOrder. saveEquipOrder and finish share the saving, finished and pendingBadgeId
 * flags, so a BadgeChangedEvent for a reorder is posted once, after the save returns and the
 * screen has been closed.
 */
package com.weldalin.pome.mvp.view.zone.badge

import account.SessionManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import badge2.BadgeDisplay
import badge2.BadgeEquippedSlot
import badge2.BadgeSlotState
import badgeevent.BadgeChangedEvent
import util.EventBusHelper.EventSubscriber
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseActivity
import com.weldalin.pome.data.dto.badge.BadgeBenefitDto
import com.weldalin.pome.data.dto.badge.BadgeEquipRequest
import com.weldalin.pome.kit.theme.ThemeManager
import com.weldalin.pome.mvp.presenter.zone.badge.BadgeRepository
import com.weldalin.pome.network.ApiClient
import com.weldalin.pome.util.BadgeJumpUtil
import com.weldalin.pome.util.BadgeViewUtil
import com.weldalin.pome.util.ViewUtil
import com.trello.rxlifecycle3.android.ActivityEvent
import event.ActionChangeEvent
import event.EventBus
import image.ImageLoader2
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import app.lifecycle3.AdHost
import app.lifecycle3.RxPresenter
import navigation.BadgeNavigator
import network.error.ApiResult
import app.storage.KvStore

/**
 * Implementing (View) -> Unit lets the activity act as its own click handler: the listeners set in
 * initView forward to invoke, which dispatches by view id.
 */
class BadgeWearManageActivity : BaseActivity<AdHost, RxPresenter, Any>(), (View) -> Unit {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, BadgeWearManageActivity::class.java))
        }
    }

    private lateinit var homePageRecycler: RecyclerView
    private lateinit var homePageCount: TextView
    private lateinit var homePageExpand: View
    private lateinit var homePageExpandFade: View
    private lateinit var expandIcon: ImageView
    private lateinit var slotContainer: LinearLayout
    private lateinit var benefitsSection: View
    private lateinit var benefitsSummary: TextView
    private lateinit var benefitsAction: TextView

    /**
     * Built lazily so it can be created in the field initializer and still reach the activity;
     * tapping a badge opens its detail page by badgeId.
     */
    private val adapter: HomePageBadgeAdapter by lazy {
        HomePageBadgeAdapter(this, 5) { BadgeNavigator.openDetail(this, it.definition.badgeId) }
    }
    /**
     * Both subscriptions are null-checked in initView so that a second call does not register a
     * second subscriber.
     */
    private var badgeChangedSubscription: EventSubscriber<BadgeChangedEvent>? = null
    private var profileChangedSubscription: EventSubscriber<ActionChangeEvent>? = null
    /**
     * Set by onMove once the adapter accepts a move. clearView reads it to tell a real reorder
     * from a press that only picked an item up.
     */
    private var moved = false
    /**
     * Pinned ids captured at drag start. clearView compares its result against this to decide
     * whether anything needs saving.
     */
    private var slotBadges = emptyList<String>()
    private var draggedBadgeId: String? = null
    private var draggedEquipped = false
    /**
     * Last adapter position of the dragged item, updated on each accepted move; NO_POSITION when
     * no drag is active.
     */
    private var dragPosition = RecyclerView.NO_POSITION
    /**
     * True while a homepage order save is in flight. It blocks a second save and disables dragging
     * in getMovementFlags.
     */
    private var saving = false
    /**
     * Despite its name it holds the user id whose BadgeChangedEvent is still owed after a
     * successful reorder save; dispatchPendingEvent clears it.
     */
    private var pendingBadgeId: String? = null
    /**
     * Set in finish so that save callbacks arriving later post the pending event instead of
     * touching views.
     */
    private var finished = false
    private var expanded = false
    /**
     * The badge whose benefits were last requested, used to drop network results that arrive after
     * the dynamic slot has changed.
     */
    private var currentBadgeId = ""
    private val benefitsCache = mutableMapOf<String, List<BadgeBenefitDto>>()
    /**
     * Badge ids with a detail request in flight, so repeated binds do not start duplicate
     * requests.
     */
    private val loadingBadgeIds = mutableSetOf<String>()

    override fun name(): String = ""

    override fun initContentView(savedInstanceState: Bundle?) {
        setContentLayout(R.layout.activity_badge_wear_manage, ContextCompat.getColor(this, R.color.widgetBackground))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Night mode and status bar settings are applied before super.onCreate, so they are in
        // place when the base class builds the window; they are applied again afterwards.
        ThemeManager.setActivityNightMode(this)
        statusBarColor = ContextCompat.getColor(this, R.color.widgetBackground)
        statusBarDarkFont = true
        super.onCreate(savedInstanceState)
        applyStatusBarColor()
    }

    override fun initView() {
        findViewById<View>(R.id.backView).setOnClickListener { invoke(it) }
        homePageRecycler = findViewById(R.id.homePageRecycler)
        homePageCount = findViewById(R.id.homePageCount)
        homePageExpand = findViewById(R.id.homePageExpand)
        homePageExpandFade = findViewById(R.id.homePageExpandFade)
        expandIcon = findViewById(R.id.expandIcon)
        slotContainer = findViewById(R.id.slotContainer)
        benefitsSection = findViewById(R.id.benefitsSection)
        benefitsSummary = findViewById(R.id.benefitsSummary)
        benefitsAction = findViewById(R.id.benefitsAction)

        homePageRecycler.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        homePageRecycler.adapter = adapter
        // With no item animator, drag moves and full rebinds redraw immediately instead of
        // animating.
        homePageRecycler.itemAnimator = null
        homePageExpand.setOnClickListener { invoke(it) }
        homePageExpand.isVisible = true
        // The expanded state is restored per user from KvStore and defaults to expanded when
        // nothing is stored.
        setExpanded(
            KvStore.getBoolean(getExpandedPrefKey(), true),
        )
        // Swipe is disabled (0), and the real drag directions come from getMovementFlags below,
        // which depend on the layout mode.
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder,
            ): Boolean {
                val from = viewHolder.bindingAdapterPosition
                val to = target.bindingAdapterPosition
                // An item can lose its position during a rebind or layout pass, and the move is
                // refused in that case.
                if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) return false
                // The adapter decides whether the move is allowed; only an accepted move updates
                // the tracked position.
                val moved = adapter.moveItem(from, to)
                if (moved) {
                    this@BadgeWearManageActivity.moved = true
                    dragPosition = to
                }
                return moved
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                super.onSelectedChanged(viewHolder, actionState)
                // Only the start of a drag is handled: the pinned list, the dragged id, whether it
                // was pinned and its position are all recorded for clearView.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    moved = false
                    slotBadges = adapter.pinnedBadgeIds
                    val position = viewHolder?.bindingAdapterPosition ?: RecyclerView.NO_POSITION
                    draggedBadgeId = adapter.getBadgeIdAt(position)
                    draggedEquipped = adapter.isPinnedPosition(position)
                    dragPosition = position
                }
            }

            // Called when the drag ends, including after a drop that moved nothing.
            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                if (!moved) {
                    resetDragState()
                    return
                }
                val original = slotBadges
                // If a pinned badge ended in an unpinned position it is taken out of the pinned
                // list. For example, original [a, b, c] with b dropped outside the pinned area
                // gives [a, c], and the adapter is refreshed with that list. Any other move resets
                // the adapter and reads the pinned order it now reports.
                val preview = when {
                    draggedEquipped && dragPosition != RecyclerView.NO_POSITION && !adapter.isPinnedPosition(dragPosition) -> {
                        original.filterNot { it == draggedBadgeId }.also { adapter.refresh(it) }
                    }
                    else -> {
                        adapter.reset()
                        adapter.pinnedBadgeIds
                    }
                }
                homePageCount.text = "${preview.size}/5"
                resetDragState()
                // An unchanged order only rebinds from the repository, so nothing is sent to the
                // server.
                if (preview == original) {
                    bindSlots(BadgeRepository.getSlotState(SessionManager.currentUserId()))
                } else {
                    saveEquipOrder(preview)
                }
            }

            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                // While a save runs, or over a position with no item, the holder cannot be dragged
                // at all.
                if (saving || !adapter.hasItemAt(viewHolder.bindingAdapterPosition)) return makeMovementFlags(0, 0)
                // The expanded grid wraps onto several rows, so vertical drags are allowed there
                // as well; the collapsed strip moves only sideways.
                return makeMovementFlags(if (expanded) ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or
                    ItemTouchHelper.RIGHT else ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)
            }

            // Auto-scroll speed grows with how far the item is dragged out and how long the drag lasts
            override fun interpolateOutOfBoundsScroll(
                recyclerView: RecyclerView,
                viewSize: Int,
                viewSizeOutOfBounds: Int,
                totalSize: Int,
                msSinceStartScroll: Long,
            ): Int {
                // No overflow means no auto-scroll.
                if (viewSizeOutOfBounds == 0) return 0
                val distanceRatio = (abs(viewSizeOutOfBounds.toFloat()) / (viewSize.coerceAtLeast(1) * 0.5f))
                    .coerceIn(0f, 1f)
                val timeRatio = (msSinceStartScroll / 600f).coerceIn(0f, 1f)
                // Example: viewSize 100 with 30 px out of bounds gives distanceRatio 30/50 = 0.6,
                // and 300 ms gives timeRatio 0.5, so speed = 2 + 0.6 × 10 × (0.4 + 0.3) = 6.2 dp.
                // At density 2 that is 12 px per frame. The result is always at least 1 px, and
                // its sign follows the direction of overflow.
                val speedDp = 2f + distanceRatio * 10f * (0.4f + timeRatio * 0.6f)
                val speedPx = (speedDp * recyclerView.resources.displayMetrics.density).roundToInt().coerceAtLeast(1)
                return if (viewSizeOutOfBounds > 0) speedPx else -speedPx
            }
        }).attachToRecyclerView(homePageRecycler)

        if (badgeChangedSubscription == null) {
            // The subscription is delivered on the main thread and ends when the activity reaches
            // DESTROY. This activity's own equip calls post this event too, which triggers one
            // more rebind.
            badgeChangedSubscription = object : EventSubscriber<BadgeChangedEvent>(BadgeChangedEvent::class.java, bindUntilEvent(ActivityEvent.DESTROY), AndroidSchedulers.mainThread()) {
                override fun accept(event: BadgeChangedEvent) {
                    // Events for other users, and events arriving while the activity is closing,
                    // are ignored.
                    if (isFinishing || isDestroyed || event.userId != SessionManager.currentUserId()) return
                    bindSlots(BadgeRepository.getSlotState(SessionManager.currentUserId()))
                }
            }.subscribe()
        }
        if (profileChangedSubscription == null) {
            profileChangedSubscription = object : EventSubscriber<ActionChangeEvent>(ActionChangeEvent::class.java, bindUntilEvent(ActivityEvent.DESTROY), AndroidSchedulers.mainThread()) {
                override fun accept(event: ActionChangeEvent) {
                    bindSlots(BadgeRepository.getSlotState(SessionManager.currentUserId()))
                }
            }.subscribe()
        }
        // The slots and the homepage badges are drawn once the signed-in user's badges have loaded.
        BadgeRepository.ensureRemotePool(SessionManager.currentUserId(), true, { bindSlots(BadgeRepository.getSlotState(SessionManager.currentUserId())) })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyStatusBarColor()
        // A configuration change can arrive before initView has assigned the views; the guard
        // skips rebinding in that case.
        if (this::homePageRecycler.isInitialized) {
            bindSlots(BadgeRepository.getSlotState(SessionManager.currentUserId()))
        }
    }

    override fun onThemeChanged(isDarkNightMode: Boolean) {
        super.onThemeChanged(isDarkNightMode)
        applyStatusBarColor()
    }

    private fun applyStatusBarColor() {
        val color = ContextCompat.getColor(this, R.color.widgetBackground)
        setSystemBarColors(true, color, navigationBarColor = color)
    }

    private fun bindSlots(state: BadgeSlotState) {
        // The homepage strip shows only badges whose userBadge status is 1. A badge with no
        // userBadge is left out.
        val homeIds = state.badges.asSequence()
            .filter { it.userBadge?.status == 1 }
            .map { it.definition.badgeId }
            .toList()
        // Badges in boxBadges are passed to the adapter as the pinned set, and its size drives the
        // count shown against 5.
        val equippedIds = state.boxBadges.map { it.definition.badgeId }
        adapter.submit(state.badges.filter { it.definition.badgeId in homeIds }, equippedIds)
        updateExpandLayout()
        homePageCount.text = "${adapter.pinnedBadgeIds.size}/5"
        renderSlotList(state.slots)
        // The benefits section follows the badge in the "dynamic" slot. A missing slot or an empty
        // one gives a blank id, which hides the section.
        renderEnjoyedBenefits(state.slots.firstOrNull { it.slotType == "dynamic" }?.badgeId.orEmpty())
    }

    /**
     * The key includes the user id, so each account on the device keeps its own expanded state.
     */
    private fun getExpandedPrefKey(): String = "badge_homepage_expanded:${SessionManager.currentUserId()}"

    /**
     * Expanded uses a 4-column grid with wrap-content height and no nested scrolling. Collapsed
     * uses a one-row horizontal list fixed at 76 dp, which scrolls on its own.
     */
    private fun setExpanded(isExpanded: Boolean) {
        expanded = isExpanded
        adapter.setFullWidth(isExpanded)
        homePageRecycler.layoutManager = if (isExpanded) {
            GridLayoutManager(this, 4)
        } else {
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        }
        homePageRecycler.layoutParams = homePageRecycler.layoutParams.apply {
            height = if (isExpanded) ViewGroup.LayoutParams.WRAP_CONTENT else (resources.displayMetrics.density * 76f).toInt()
        }
        homePageRecycler.isNestedScrollingEnabled = !isExpanded
        updateExpandLayout()
        expandIcon.rotation = if (isExpanded) -90f else 0f
        // The content description tells accessibility services which action the button will take
        // next.
        homePageExpand.contentDescription = if (isExpanded) "收起全部吧啦" else "展开全部吧啦"
    }

    private fun updateExpandLayout() {
        // When collapsed, the fade view is shown and 48 dp of end padding is added, so the last
        // badge can scroll clear of the end-aligned expand control.
        val inset = (resources.displayMetrics.density * 48f).roundToInt()
        val fade = expanded
        homePageExpandFade.isVisible = !fade
        homePageRecycler.setPaddingRelative(0, 0, if (fade) 0 else inset, 0)
        (homePageRecycler.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.bottomMargin = 0
            homePageRecycler.layoutParams = it
        }
        (homePageExpand.layoutParams as? FrameLayout.LayoutParams)?.let {
            // The control sits at the bottom end under the expanded grid and is centred vertically
            // at the end of the collapsed row.
            it.gravity = (if (expanded) Gravity.BOTTOM else Gravity.CENTER_VERTICAL) or Gravity.END
            it.bottomMargin = 0
            homePageExpand.layoutParams = it
        }
    }

    /**
     * Brings every drag field back to its idle value so that a later drag starts from a clean
     * snapshot.
     */
    private fun resetDragState() {
        moved = false
        slotBadges = emptyList()
        draggedBadgeId = null
        draggedEquipped = false
        dragPosition = RecyclerView.NO_POSITION
    }

    private fun renderSlotList(slots: List<BadgeEquippedSlot>) {
        // Every row is rebuilt from scratch on each bind, so no state on a slot view outlives a
        // rebind.
        slotContainer.removeAllViews()
        slots.forEach { slot ->
            val item = LayoutInflater.from(this).inflate(R.layout.layout_badge_equip_slot_item, slotContainer, false)
            val dynamicSlot = slot.slotType == "dynamic"
            // A blank badgeId marks an empty slot: the icon is hidden and the description asks the
            // user to choose a badge.
            val empty = slot.badgeId.isBlank()
            item.findViewById<TextView>(R.id.slotName).text = if (dynamicSlot) "" else slot.slotName
            item.findViewById<TextView>(R.id.slotScene).text = if (dynamicSlot) "显示在动态昵称旁" else "选择在此场景展示的吧啦"
            item.findViewById<TextView>(R.id.slotAction).apply {
                text = if (!empty) "" else ""
                contentDescription = "${slot.slotName}$text"
                // Every slot row, empty or filled, opens the selection flow for that slot.
                setOnClickListener { confirmSlotSelection(slot) }
            }
            item.findViewById<ImageView>(R.id.badgeIcon).apply {
                isVisible = !empty
                if (!empty) {
                    // A blank icon URL falls back to the default badge drawable.
                    ImageLoader2.loadImage(this@BadgeWearManageActivity, this, slot.badgeIcon.takeUnless { it.isBlank() } ?: R.drawable.image_badge_default)
                }
            }
            item.findViewById<TextView>(R.id.badgeName).text = if (empty) "" else slot.badgeName
            item.findViewById<TextView>(R.id.badgeDesc).text = if (empty) "选择一枚展示在这里" else ""
            // With a font scale above 1.3 or a screen narrower than 340 dp, the row stacks
            // vertically and the action moves to the end under the text, 8 dp lower.
            if (resources.configuration.fontScale > 1.3f || resources.configuration.screenWidthDp < 340) {
                item.findViewById<LinearLayout>(R.id.slotInfo).orientation = LinearLayout.VERTICAL
                item.findViewById<View>(R.id.slotSpace).layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
                (item.findViewById<TextView>(R.id.slotAction).layoutParams as LinearLayout.LayoutParams).apply {
                    gravity = Gravity.END
                    topMargin = (8 * resources.displayMetrics.density).toInt()
                }
            }
            bindUserInfo(item, dynamicSlot)
            slotContainer.addView(item)
        }
    }

    /**
     * Only the dynamic slot shows a preview of the user's avatar, nickname and badges as they
     * appear next to the nickname.
     */
    private fun bindUserInfo(item: View, visible: Boolean) {
        item.findViewById<View>(R.id.userInfoContainer).isVisible = visible
        if (!visible) return
        val account = SessionManager.currentAccount()
        ImageLoader2.loadAvatar(this, item.findViewById(R.id.userAvatar), account.avatar)
        item.findViewById<TextView>(R.id.userName).apply {
            text = account.nickname
            // The name is capped at the screen width minus 132 dp, with at least 48 dp. For
            // example, 360 dp gives 228 dp, which is 684 px at density 3.
            maxWidth = ((resources.configuration.screenWidthDp - 132).coerceAtLeast(48) * resources.displayMetrics.density).toInt()
        }
        BadgeViewUtil.populateBadges(item.findViewById(R.id.userBadges), account.userId, BadgeJumpUtil.Scene.DYNAMIC, account.badgeBoxConfig)
    }

    /**
     * Benefits are read from a per-badge cache; on a miss the detail is fetched once and the
     * section stays hidden until the result arrives.
     */
    private fun renderEnjoyedBenefits(badgeId: String) {
        currentBadgeId = badgeId
        if (badgeId.isBlank()) {
            benefitsSection.isVisible = false
            return
        }
        benefitsCache[badgeId]?.let {
            renderBenefitList(it)
            return
        }
        benefitsSection.isVisible = false
        // The add call returns false when the badge is already loading, so a second bind does not
        // start a second request.
        if (!loadingBadgeIds.add(badgeId)) return
        lifecycleScope.launch {
            val benefits = when (
                val result = ApiClient.safeCall(ApiClient.badgeApi) {
                    it.getBadgeDetail(badgeId)
                }
            ) {
                is ApiResult.Success -> result.data.benefits.filter { it.name.isNotBlank() }
                else -> null
            }
            // Only successful results are cached, so a failed load is retried the next time this
            // badge is bound.
            loadingBadgeIds.remove(badgeId)
            if (benefits != null) {
                benefitsCache[badgeId] = benefits
            }
            // The result is drawn only if the activity is still alive and the dynamic slot still
            // holds this badge. A failure renders as an empty list, which hides the section.
            if (!isFinishing && !isDestroyed && currentBadgeId == badgeId) {
                renderBenefitList(benefits.orEmpty())
            }
        }
    }

    private fun renderBenefitList(benefits: List<BadgeBenefitDto>) {
        if (benefits.isEmpty()) {
            benefitsSection.isVisible = false
            return
        }
        // Names are trimmed, blank and duplicate names are dropped, and the rest are joined with
        // no separator.
        benefitsSummary.text = benefits.map { it.name.trim() }.filter { it.isNotEmpty() }.distinct().joinToString("")
        benefitsAction.text = "${benefits.size}"
        benefitsAction.contentDescription = "${benefits.size}"
        benefitsAction.setOnClickListener { showBenefitDetailsDialog(benefits) }
        benefitsSection.isVisible = true
    }

    private fun showBenefitDetailsDialog(benefits: List<BadgeBenefitDto>) {
        // The dialog is not shown after state has been saved, and not shown a second time while
        // one with the same tag is open.
        if (supportFragmentManager.isStateSaved || supportFragmentManager.findFragmentByTag("BadgeBenefitDetailsDialog") != null) return
        BadgeBenefitDetailsDialog.create().setBenefits(benefits).show(supportFragmentManager, "BadgeBenefitDetailsDialog")
    }

    /**
     * The owned-badge pool is refreshed before the picker opens, and a loading indicator covers
     * the wait. A failure only closes the loading indicator and shows the error.
     */
    private fun confirmSlotSelection(slot: BadgeEquippedSlot) {
        showLoading()
        BadgeRepository.ensureRemotePool(
            userId = SessionManager.currentUserId(),
            onUpdated = {
                if (isFinishing || isDestroyed) return@ensureRemotePool
                closeLoading()
                if (!supportFragmentManager.isStateSaved && supportFragmentManager.findFragmentByTag("BadgeEquipSelectDialog") == null) {
                    showEquipSelectDialog(slot)
                }
            },
            onFailed = {
                if (isFinishing || isDestroyed) return@ensureRemotePool
                closeLoading()
                showToastIfNotNull(it)
            },
        )
    }

    private fun showEquipSelectDialog(slot: BadgeEquippedSlot) {
        val badges = BadgeRepository.getOwnedBadges(SessionManager.currentUserId())
        // With no owned badges and an empty slot there is nothing to pick or remove, so no picker
        // is shown.
        if (badges.isEmpty() && slot.badgeId.isBlank()) {
            showToastIfNotNull("暂无可佩戴吧啦")
            return
        }
        BadgeEquipSelectDialog.newInstance(slot.slotName, slot.badgeId)
            .setBadges(badges)
            .setOnSelected { selected ->
                when {
                    // A null selection on an empty slot does nothing, and on a filled slot it
                    // unequips. Choosing the badge already in the slot matches no branch, so
                    // nothing is sent.
                    selected == null && slot.badgeId.isBlank() -> Unit
                    selected == null -> unequipBadge(slot)
                    selected.definition.badgeId != slot.badgeId -> equipBadge(slot, selected)
                }
            }
            .show(supportFragmentManager, "BadgeEquipSelectDialog")
    }

    private fun equipBadge(slot: BadgeEquippedSlot, badge: BadgeDisplay) {
        // A slot with no slotType cannot be addressed by the API, so the request is not sent.
        if (slot.slotType.isBlank()) {
            showToastIfNotNull("")
            return
        }
        lifecycleScope.launch {
            showLoading()
            try {
                val request = BadgeEquipRequest(slot.slotType, badge.definition.badgeId)
                when (
                    val result = ApiClient.safeCall(ApiClient.badgeApi) {
                        it.equipBadgeSlots(request)
                    }
                ) {
                    is ApiResult.Success -> {
                        // Only after the server accepts does the local repository change. The
                        // screen is then rebound, other listeners are told through
                        // BadgeChangedEvent, and the profile is refetched.
                        BadgeRepository.setSlotBadge(slot.slotType, badge.definition)
                        bindSlots(BadgeRepository.getSlotState(SessionManager.currentUserId()))
                        EventBus.post(BadgeChangedEvent(SessionManager.currentUserId()))
                        SessionManager.instance.fetchProfileInBackground()
                        showToast("")
                    }
                    is ApiResult.Failure -> showToastIfNotNull(result.message.ifBlank { "" })
                    is ApiResult.Error -> showToastIfNotNull(result.throwable.message ?: "")
                }
            } finally {
                // The finally block closes the loading indicator after failure or cancellation as
                // well, unless the activity is already closing.
                if (!isFinishing && !isDestroyed) closeLoading()
            }
        }
    }

    private fun unequipBadge(slot: BadgeEquippedSlot) {
        if (slot.slotType.isBlank()) {
            showToastIfNotNull("")
            return
        }
        lifecycleScope.launch {
            showLoading()
            try {
                // Same flow as equipBadge, but it clears the slot on the server by slotType and
                // then in the repository.
                when (val result = ApiClient.safeCall(ApiClient.badgeApi) { it.deleteBadgeSlot(slot.slotType) }) {
                    is ApiResult.Success -> {
                        BadgeRepository.clearSlot(slot.slotType)
                        bindSlots(BadgeRepository.getSlotState(SessionManager.currentUserId()))
                        EventBus.post(BadgeChangedEvent(SessionManager.currentUserId()))
                        SessionManager.instance.fetchProfileInBackground()
                        showToast("")
                    }
                    is ApiResult.Failure -> showToastIfNotNull(result.message.ifBlank { "" })
                    is ApiResult.Error -> showToastIfNotNull(result.throwable.message ?: "")
                }
            } finally {
                if (!isFinishing && !isDestroyed) closeLoading()
            }
        }
    }

    private fun saveEquipOrder(preview: List<String>) {
        // Only one save runs at a time; a second call while one is running is dropped.
        if (saving) return
        saving = true
        val userId = SessionManager.currentUserId()
        BadgeRepository.updateHomepageDisplays(userId, preview, onUpdated = {
            saving = false
            pendingBadgeId = userId
            if (finished) {
                dispatchPendingEvent()
            } else if (!isFinishing && !isDestroyed) {
                bindSlots(BadgeRepository.getSlotState(SessionManager.currentUserId()))
            }
        }, onFailed = {
            saving = false
            if (finished) {
                // A failure posts only an event owed from an earlier save. While the screen is
                // open, it rebinds from the repository, so the strip returns to the stored order.
                dispatchPendingEvent()
            } else if (!isFinishing && !isDestroyed) {
                showToastIfNotNull(it)
                bindSlots(BadgeRepository.getSlotState(SessionManager.currentUserId()))
            }
        })
    }

    /**
     * If a save is still running, its callback will see finished and post the event, so finish
     * posts now only when nothing is in flight.
     */
    override fun finish() {
        finished = true
        super.finish()
        if (!saving) dispatchPendingEvent()
    }

    private fun dispatchPendingEvent() {
        // The pending id is cleared before posting, so the event goes out at most once per
        // successful save.
        val userId = pendingBadgeId ?: return
        pendingBadgeId = null
        EventBus.post(BadgeChangedEvent(userId))
    }

    private fun loadBadges(force: Boolean) {
        // Repository data is drawn at once, then the remote pool is refreshed and drawn again if
        // the activity is still alive.
        bindSlots(BadgeRepository.getSlotState(SessionManager.currentUserId()))
        BadgeRepository.ensureRemotePool(SessionManager.currentUserId(), force, onUpdated = {
            if (!isFinishing && !isDestroyed) {
                bindSlots(BadgeRepository.getSlotState(SessionManager.currentUserId()))
            }
        }, onFailed = {
            if (!isFinishing && !isDestroyed) {
                showToastIfNotNull(it)
            }
        })
    }

    override fun onRequestFailed(tag: Any?, error: Throwable?) {
        super.onRequestFailed(tag, error)
        // Any failed request handled by the base class triggers a forced reload of the badge data.
        loadBadges(true)
    }

    override fun invoke(v: View) {
        // Rapid repeated taps on the same view are dropped.
        if (ViewUtil.isDoubleClick(v)) return
        when (v.id) {
            R.id.backView -> onBackPressed()
            R.id.homePageExpand -> {
                setExpanded(!expanded)
                // The new state is stored after setExpanded so that the next visit opens in the
                // same layout.
                KvStore.putBoolean(
                    getExpandedPrefKey(),
                    expanded,
                )
            }
        }
    }
}
