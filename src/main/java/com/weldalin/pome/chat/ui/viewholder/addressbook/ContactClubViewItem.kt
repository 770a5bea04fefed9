/*
 * Shows the user's clubs as one row of the contact list, either as a collapsed horizontal strip or
 * as an expanded, wrapping tag layout, and tracks at most one selected club. The expanded flag and
 * the selected club are fields of the delegate, so every view holder it creates and every
 * ClubFlowAdapter read and write the same state. A tap that changes the selection is reported
 * through onClubSelect. In the strip the list is then redrawn in place, while tag taps and the
 * expand arrow ask the outer ContactAdapter to rebind the row, which runs bindClubs again. Long
 * presses pass the club to onClubLongClick.
 */
package com.weldalin.pome.chat.ui.viewholder.addressbook

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldalin.pome.chat.R
import com.weldalin.pome.chat.base.multi_adapter.BaseViewHolder
import com.weldalin.pome.chat.baselib.widgets.GradualHiddenItemDecoration
import com.weldalin.pome.chat.databinding.SearchUserInterestItemLayBinding
import com.weldalin.pome.chat.databinding.ViewAddressBookClubBinding
import com.weldalin.pome.chat.ui.adapter.ContactAdapter
import com.weldalin.pome.chat.usercenter.ui.adapter.SearchUserInterestAdapter
import com.weldalin.pome.network.dto.club.ClubInfo
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import dimens.dp
import adapter.ItemViewDelegate

class ContactClubViewItem(val adapter: ContactAdapter) :
    ItemViewDelegate {
    /**
     * Starts collapsed and is reset to false whenever an empty list is bound.
     */
    private var expanded = false

    /**
     * Compared by clubId, so a refreshed list keeps the highlight on a club with the same id.
     */
    private var selectedClub: ClubInfo? = null
    var onClubSelect: ((selectedClub: ClubInfo?) -> Unit)? = null
    var onClubLongClick:((clubInfo:ClubInfo)->Unit)?=null

    /**
     * The row's item is the whole club list, not a single club.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, bean: Any, position: Int) {
        (holder as ContactClubViewHolder).bindClubs(bean as MutableList<ClubInfo>)
    }

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ViewAddressBookClubBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ContactClubViewHolder(binding)
    }

    override fun getType(): Int = 4

    inner class ContactClubViewHolder(
        val binding: ViewAddressBookClubBinding
    ) : BaseViewHolder(binding.root) {

        /**
         * Receives the selection as it stands when the holder is created. The click handler and
         * bindClubs keep it current through clubInfo.
         */
        val interestAdapter = SearchUserInterestAdapter(selectedClub)

        init {

            binding.recyclerView.apply {
                itemAnimator = null
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = interestAdapter
                addItemDecoration(
                    GradualHiddenItemDecoration(
                        context,
                        GradualHiddenItemDecoration.Edge.RIGHT
                    )
                )
            }


            val context = binding.root.context
            val view = View(context)
            // Blank view, 53dp wide and 10px high, appended after the last club as trailing space
            // in the horizontal strip.
            val footerWidth = 53f.dp
            view.layoutParams = ViewGroup.LayoutParams(
                footerWidth,
                10
            )
            interestAdapter.addFooterView(view, -1, LinearLayout.HORIZONTAL)

            // Tapping the selected club again clears the selection, and tapping another club
            // selects it. For example, with A selected, tapping A gives null and tapping B gives
            // B. The result is reported before the strip is redrawn with the new highlight.
            interestAdapter.setOnItemClickListener { adapter, view, position ->
                val list = interestAdapter.data
                val clickClub = list.getOrNull(position)
                if (clickClub != null) {
                    if (selectedClub?.clubId == clickClub.clubId) {
                        selectedClub = null
                    } else {
                        selectedClub = clickClub
                    }
                    onClubSelect?.invoke(selectedClub)

                    interestAdapter.clubInfo = selectedClub
                    interestAdapter.notifyDataSetChanged()
                }

            }
            interestAdapter.setOnItemLongClickListener { adapter, view, position ->
                val list = interestAdapter.data
                val clickClub = list.getOrNull(position)
                if (clickClub != null) {
                    onClubLongClick?.invoke(clickClub)
                }
                // Returns true, which consumes the press, only when the position maps to a club.
                clickClub != null
            }
        }

        /**
         * Flips the shared flag and has the outer adapter rebind this row, so bindClubs switches
         * between the strip and the tag layout.
         */
        private fun toggleExpanded(v: View) {
            expanded = !expanded
            adapter.notifyItemChanged(bindingAdapterPosition)
        }

        fun bindClubs(clubList: List<ClubInfo>) {
            // An empty list hides the whole row and clears both the expanded and selected state.
            // The next non-empty list therefore starts collapsed with nothing selected.
            val isEmpty = clubList.isNullOrEmpty()

            if (isEmpty) {
                expanded = false
                selectedClub = null
            }

            binding.root.isVisible = !isEmpty
            binding.interestExpandIv.isVisible = !isEmpty
            if (isEmpty) {
                binding.recyclerView.isVisible = false
                binding.interestFlowLayout.isVisible = false
                binding.interestExpandIv.setOnClickListener(null)
                return
            }
            // The arrow sits at 0 degrees when expanded and at 270 when collapsed.
            binding.interestExpandIv.rotation = if (expanded) 0f else 270f
            binding.interestExpandIv.setOnClickListener(::toggleExpanded)
            if (expanded) {
                binding.recyclerView.isVisible = false
                binding.interestFlowLayout.isVisible = true

                // A new flow adapter is built on every bind, so its tags read the current
                // selection.
                val adapter = ClubFlowAdapter(clubList) {
                    handleClubClick(it)
                }

                binding.interestFlowLayout.apply {
                    this.adapter = adapter
                }
            } else {
                binding.interestFlowLayout.isVisible = false
                binding.recyclerView.isVisible = true


                interestAdapter.clubInfo = selectedClub

                interestAdapter.setList(clubList)

            }
        }

        /**
         * Uses the same toggle rule as the strip, but redraws by rebinding the whole row, which
         * rebuilds every tag.
         */
        private fun handleClubClick(clickClub: ClubInfo) {
            selectedClub = if (selectedClub?.clubId == clickClub.clubId) {
                null
            } else {
                clickClub
            }
            onClubSelect?.invoke(selectedClub)

            adapter.notifyItemChanged(bindingAdapterPosition)
        }

    }

    inner class ClubFlowAdapter(
        data: List<ClubInfo>,
        val onClubClick: (club: ClubInfo) -> Unit
    ) : TagAdapter<ClubInfo>(data) {

        override fun getView(parent: FlowLayout, position: Int, data: ClubInfo): View {
            return createView(parent, position, data)
        }

        fun createView(parent: FlowLayout, position: Int, clubInfo: ClubInfo): View {
            val context = parent.context
            // False when nothing is selected.
            val isClubSelect = selectedClub?.let {
                clubInfo.clubId == it.clubId
            } ?: false

            val tagBinding =
                SearchUserInterestItemLayBinding.inflate(
                    LayoutInflater.from(context)
                )
            tagBinding.apply {
                tagTv.text = clubInfo.interestName
                tagLay.isSelected = isClubSelect
                root.setOnClickListener { onClubClick(clubInfo) }
                root.setOnLongClickListener {
                    onClubLongClick?.invoke(clubInfo)
                    true
                }

                if (clubInfo.interestType != null) {
                    // "3" is an official club, "4" any other tagged club
                    val drawable = when (clubInfo.interestType) {
                        "3" -> {
                            R.drawable.interest_type_offical_grey
                        }

                        "4" -> {
                            R.drawable.search_user_tag_other
                        }

                        else -> {
                            null
                        }
                    }?.let {
                        ContextCompat.getDrawable(context, it)
                    }?.apply {
                        // setCompoundDrawables draws nothing without bounds, so they are set to
                        // the drawable's minimum size. A type other than "3" or "4" yields null,
                        // and the tag then shows no icon.
                        setBounds(0, 0, minimumWidth, minimumHeight)
                    }
                    tagTv.setCompoundDrawables(drawable, null, null, null)
                }


            }
            // Gives each tag a 5dp margin above and below.
            val layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = 5f.dp
                bottomMargin = 5f.dp
            }
            tagBinding.root.layoutParams = layoutParams

            return tagBinding.root
        }
    }

}
