/*
 * Shows the current user's badges that can be given away and, after a confirmation dialog, sends
 * the tapped one as a gift to the user named by the "userId" argument. initView reads that
 * argument, builds the list with a GiftBadgeAdapter whose row clicks open the confirm dialog, and
 * then starts loadData. loadData fetches badges with the "can_gift" query, filters them and hands
 * them to the adapter. A confirmed choice runs giftBadge, which posts a BadgeGiftRequest and, on
 * success, asks a HomepageActivity host to hide its menu. Every network result is dropped if the
 * fragment is no longer added.
 */
package com.weldalin.pome.mvp.view.zone.badge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import badge2.BadgeDisplay
import app.lifecycle3.AdHost
import app.lifecycle3.RxPresenter
import com.weldalin.pome.R
import com.weldalin.pome.app.BaseNormalFragment
import com.weldalin.pome.data.dto.badge.BadgeGiftRequest
import com.weldalin.pome.mvp.presenter.zone.badge.BadgeRepository
import com.weldalin.pome.mvp.view.dialog.ConfirmDialog
import com.weldalin.pome.mvp.view.zone.homepage.HomepageActivity
import com.weldalin.pome.network.ApiClient
import com.weldalin.pome.util.ViewUtil
import image.ImageLoader2
import kotlinx.coroutines.launch
import network.error.ApiResult

/**
 * Besides being a fragment, the class is a (View) -> Unit, and invoke passes any view handed to it
 * to ViewUtil.handleClick; createPresenter returns null, so no presenter is set up here.
 */
class GiftBadgeMenuFragment : BaseNormalFragment<AdHost, RxPresenter, Any>(), (View) -> Unit {

    companion object

    /**
     * When the argument is missing, this stays empty, and giftBadge then returns before sending
     * any request.
     */
    private var userId: String = ""
    /**
     * Assigned in initView before loadData is started, so the coroutine's submitList always finds
     * it set.
     */
    private lateinit var mAdapter: GiftBadgeAdapter

    override fun createRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_gift_badge_menu, container, false)
    }

    override fun initView(rootView: View) {
        userId = arguments?.getString("userId") ?: ""
        val rv = rootView.findViewById<RecyclerView>(R.id.rvList)
        rv.layoutManager = LinearLayoutManager(requireContext())
        rv.itemAnimator = null
        mAdapter = GiftBadgeAdapter { item -> showGiftConfirm(item) }
        rv.adapter = mAdapter
        loadData()
    }

    override fun invoke(view: View) {
        ViewUtil.handleClick(view)
    }

    override fun createPresenter(): RxPresenter? = null

    private fun loadData() {
        // The coroutine is tied to the view lifecycle, and each branch still checks isAdded before
        // touching the UI.
        viewLifecycleOwner.lifecycleScope.launch {
            val result = ApiClient.executeAndLog(ApiClient.badgeApi) { api ->
                api.getMyBadges("can_gift")
            }
            when (result) {
                is ApiResult.Success -> {
                    if (!isAdded) return@launch
                    // Keeps only entries whose user badge exists with status 1 and whose
                    // definition is giftable; a null userBadge compares unequal to 1 and is
                    // dropped.
                    val list = BadgeRepository.mapUserBadges(result.data).filter {
                        it.userBadge?.status == 1 && it.definition.giftable
                    }
                    mAdapter.submitList(list)
                }
                is ApiResult.Failure -> {
                    if (!isAdded) return@launch
                    toast(result.message.ifBlank { "" })
                }
                is ApiResult.Error -> {
                    if (!isAdded) return@launch
                    toast(result.throwable.message ?: "")
                }
            }
        }
    }

    private fun showGiftConfirm(item: BadgeDisplay) {
        if (!isAdded) return
        ConfirmDialog.newInstanceWithButtons(
            "",
            "将您拥有的吧唧赠送给对方，您将失去此吧唧，确定吗？",
            "",
            "",
            true
        ).setListener { _, ok ->
            if (ok) {
                giftBadge(item)
            }
        }.show(childFragmentManager)
    }

    private fun giftBadge(item: BadgeDisplay) {
        // A blank target ends the gift silently, with no request and no message.
        if (userId.isBlank()) return
        viewLifecycleOwner.lifecycleScope.launch {
            // The recipient is the fragment argument, and the badge is identified by its
            // definition's badgeId rather than by any user badge field.
            val req = BadgeGiftRequest(toUserCode = userId, badgeId = item.definition.badgeId)
            val result = ApiClient.executeAndLog(ApiClient.badgeApi) { api ->
                api.giftBadge(req)
            }
            when (result) {
                is ApiResult.Success -> {
                    if (!isAdded) return@launch
                    longToast("")
                    // Only a HomepageActivity host is told to hide its menu; under any other
                    // activity the safe cast yields null and nothing closes.
                    closeHomepage()
                }
                is ApiResult.Failure -> {
                    if (!isAdded) return@launch
                    toast(result.message.ifBlank { "" })
                }
                is ApiResult.Error -> {
                    if (!isAdded) return@launch
                    toast(result.throwable.message ?: "")
                }
            }
        }
    }

    private fun closeHomepage() {
        (activity as? HomepageActivity)?.hideMenu()
    }

    class GiftBadgeAdapter(
        private val onClick: (BadgeDisplay) -> Unit
    ) : RecyclerView.Adapter<GiftBadgeAdapter.VH>() {
        /**
         * The adapter keeps its own list, so later changes to the caller's list don't reach it.
         */
        private val items = mutableListOf<BadgeDisplay>()

        /**
         * Replaces all contents and redraws every row, with no diffing between old and new lists.
         */
        fun submitList(list: List<BadgeDisplay>) {
            items.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_badge_wear_manage, parent, false)
            return VH(v)
        }

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: VH, position: Int) {
            holder.bind(items[position], onClick)
        }

        class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val icon: ImageView = itemView.findViewById(R.id.icon)
            private val title: TextView = itemView.findViewById(R.id.title)
            private val desc: TextView = itemView.findViewById(R.id.desc)

            fun bind(item: BadgeDisplay, onClick: (BadgeDisplay) -> Unit) {
                // A blank icon URL falls back to the bundled default badge drawable.
                if (item.definition.iconUrl.isBlank()) {
                    ImageLoader2.displayDefault(itemView.context, icon, R.drawable.user_badge_default)
                } else {
                    ImageLoader2.displayDefault(itemView.context, icon, item.definition.iconUrl)
                }
                title.text = item.definition.name
                desc.text = item.definition.obtainedDescription
                // The listener is set again on every bind, so a recycled row reports the item it
                // currently shows.
                itemView.setOnClickListener { onClick(item) }
            }
        }
    }
}
