/*
 * Shows search results for a key: matching contacts first and then strangers, in one list that
 * pages through the refresh layout's load-more footer and through a preload check run when the
 * user starts dragging. searchContacts stores the key, resets the list and asks ContactViewModel
 * for the first contact page; results arrive through LiveData observers and go to handleContacts
 * or handleStrangers. An empty first contact page, or load-more after contacts run out, switches
 * to the stranger search, reusing currentSearchKey. Selected users flow out through scrollEvents
 * and are re-applied from refreshEvents whenever rows are added.
 */
package com.weldalin.pome.chat.ui.addressbook

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldalin.pome.base.ext.isContextAlive
import com.weldalin.pome.chat.R
import com.weldalin.pome.chat.base.multi_adapter.BaseMultiData
import com.weldalin.pome.chat.baselib.common.ProgressDialogFragment
import com.weldalin.pome.chat.baselib.ui.fragment.BaseFragment
import com.weldalin.pome.chat.databinding.FragmentContactBinding
import com.weldalin.pome.chat.main.host.ChatHostLocator
import com.weldalin.pome.chat.model.contact.ContactTitleData
import com.weldalin.pome.chat.ui.adapter.ContactAdapter
import com.weldalin.pome.chat.viewmodel.ContactViewModel
import com.weldalin.pome.chat.viewmodel.chat.MixChatEventViewModel
import com.weldalin.pome.network.dto.user.UserInfo
import com.scwang.smart.refresh.footer.ClassicsFooter
import ui.util.Logger
import app.chat.support.MainPageJumpManager
import app.recycler.RecyclerRefresher

class SearchContactFragment : BaseFragment() {

    companion object

    /**
     * Set by toggleProgress(true) and cleared only when the dialog is dismissed while still added.
     */
    private var progressDialog: ProgressDialogFragment? = null
    /**
     * Inflated once per fragment instance, so each onCreateView returns the same root view.
     */
    private val binding: FragmentContactBinding by lazy {
        FragmentContactBinding.inflate(layoutInflater)
    }

    /**
     * Used in both directions: the adapter's selection goes out through scrollEvents, and
     * refreshEvents pushes the selection back into the adapter.
     */
    private val chatEventViewModel: MixChatEventViewModel by ChatHostLocator.lazyEventViewModel(this)
    /**
     * Set by searchContacts and reused by every later page request, both contact and stranger.
     */
    private var currentSearchKey = ""

    private val contactViewModel: ContactViewModel by lazy {
        ViewModelProvider(this).get(ContactViewModel::class.java)
    }

    /**
     * The selection listener posts a fresh ArrayList copy of the selected users, and the
     * other-change listener needs an attached context because requireContext throws otherwise.
     */
    private val adapter = ContactAdapter(true).also { adapter ->
        adapter.onSelectedUserListener = { chatEventViewModel.scrollEvents.value = ArrayList(it) }
        adapter.onContactOtherChangeListener = {
            MainPageJumpManager.handleByPlugin(requireContext(), it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = binding.root

    /**
     * initViews runs first, so the adapter and title row are in place before the observers below
     * can deliver any LiveData value.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initEmptyState()
        observeChatEvents()
    }

    private fun observeChatEvents() {
        // Observed per view, as a recreated view has a new viewLifecycleOwner.
        contactViewModel.searchContactResultsLiveData.observe(viewLifecycleOwner, ::onContactsLoaded)
        contactViewModel.filteredContactResultsLiveData.observe(viewLifecycleOwner, ::onContactsAppended)

        contactViewModel.searchStrangersLiveData.observe(viewLifecycleOwner, ::onStrangersLoaded)
        contactViewModel.filteredStrangerResultsLiveData.observe(viewLifecycleOwner, ::onStrangersAppended)
        // The !! throws if refreshEvents ever holds null.
        chatEventViewModel.refreshEvents.observe(viewLifecycleOwner) {
            adapter.syncSelectedUsers(it!!)
        }
    }

    private fun initViews() {
        binding.refreshLayout.apply {
            // Pull-to-refresh is off; only the load-more footer is used, and it calls
            // loadSearchResults.
            setEnableRefresh(false)
            setEnableAutoLoadMore(true)
            setOnLoadMoreListener { loadSearchResults() }
            val footer = ClassicsFooter(requireContext())
            footer.setAccentColorId(R.color.chat_text_tertiary)
            setRefreshFooter(footer)
        }

        binding.recyclerView.apply {
            adapter = this@SearchContactFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
            // With no item animator, the inserts and removals done by the handlers below appear
            // without animation.
            itemAnimator = null
            addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        checkPreloadData(newState)
                    }
                }
            )
        }
        resetListWithTitle()
    }

    /**
     * Runs only when a drag starts, and only while a stranger cursor exists and no stranger load
     * is running. For example, with 50 items and the last visible position at 31, 31 > 30 triggers
     * a preload; with fewer than 20 items any visible position qualifies.
     */
    private fun checkPreloadData(newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            Logger.e(
                "SearchContactFragment",
                "checkPreloadData, hasMoreSearchStranger: ${contactViewModel.hasSearchStrangerCursor()}, searchStrangerDataLoading: ${contactViewModel.isSearchStrangerDataLoading}"
            )
            if (contactViewModel.hasSearchStrangerCursor() && !contactViewModel.isSearchStrangerDataLoading) {
                val lastVisibleItemPosition =
                    (binding.recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                // 距列表末尾不足20个item时预加载
                val size = contactViewModel.searchStrangersLiveData.value

                val listNeedPreload =
                    (lastVisibleItemPosition > adapter.itemCount - 20)
                val hasSearchStrangerData = !(size.isNullOrEmpty())

                Logger.e(
                    "SearchContactFragment",
                    "checkPreloadData, listNeedPreload: $listNeedPreload, hasSearchStrangerData: $hasSearchStrangerData"
                )

                if (listNeedPreload && hasSearchStrangerData) {
                    contactViewModel.searchStrangers(currentSearchKey, false)
                }
            }
        }
    }

    /**
     * Replaces all adapter data with a single type 8 title row; used at view setup and at the
     * start of every search.
     */
    fun resetListWithTitle() {
        val dataList = mutableListOf<BaseMultiData>()
        dataList.add(
            BaseMultiData(
                8,
                ContactTitleData(0, null, 0, false, false, true, false)
            )
        )
        adapter.replaceData(dataList)
    }

    /**
     * Contacts are paged until the view model reports none left; then strangers are requested,
     * with true when none have loaded yet so the first stranger page is fetched, and false to
     * continue from the cursor.
     */
    fun loadSearchResults() {
        val canLoadMoreSearchContacts = contactViewModel.canLoadMoreSearchContacts()
        if (canLoadMoreSearchContacts) {
            contactViewModel.searchContacts(currentSearchKey, false)
        } else {
            val size = contactViewModel.searchStrangersLiveData.value
            contactViewModel.searchStrangers(
                currentSearchKey, size.isNullOrEmpty()
            )
        }
    }


    private fun onContactsLoaded(contacts: List<UserInfo>?) {
        handleContacts(contacts, false)
    }

    private fun onContactsAppended(contacts: List<UserInfo>?) {
        handleContacts(contacts, true)
    }

    /**
     * An empty first contact page goes straight to the stranger search and returns, leaving the
     * progress dialog up until handleStrangers hides it; an empty later page only finishes the
     * footer.
     */
    fun handleContacts(contacts: List<UserInfo>?, isLoadMore: Boolean) {
        if (!isLoadMore && contacts.isNullOrEmpty()) {
            // try other stranger search
            //and we know that list size empty
            contactViewModel.searchStrangers(currentSearchKey, true)
            return
        }

        if (!contacts.isNullOrEmpty()) {
            toggleProgress(false)
            binding.emptyView.visibility = View.GONE

            val focusDataList = mutableListOf<BaseMultiData>()
            contacts.forEach {
                focusDataList.add(BaseMultiData(5, it))
            }
            // The first page replaces the focus items; later pages go through appendStrangers.
            if (!isLoadMore) {
                adapter.replaceFocusItems(focusDataList)
            } else {
                adapter.appendStrangers(focusDataList)
            }

            // The type 7 entry is added at the end once contacts are exhausted and removed
            // otherwise, so its presence follows canLoadMoreSearchContacts.
            if (!contactViewModel.canLoadMoreSearchContacts()) {
                // 已经加载完毕
                adapter.dataList.add(
                    BaseMultiData(
                        7,
                        true
                    )
                )
                adapter.notifyItemInserted(adapter.dataList.size - 1)
            } else {
                adapter.removeByType(7)
            }
            // The footer is re-enabled and finished so the next load-more can continue into
            // strangers.
            binding.refreshLayout.setEnableLoadMore(true)
            binding.refreshLayout.finishLoadMore(0)
            // Rows just added get the current selection; with no refreshEvents value, an empty
            // list is applied.
            val refreshList = chatEventViewModel.refreshEvents.value ?: arrayListOf()
            adapter.syncSelectedUsers(refreshList)
        } else {
            binding.refreshLayout.finishLoadMore(0)
        }
    }

    private fun onStrangersLoaded(strangers: List<UserInfo>?) {
        handleStrangers(strangers, false)
    }

    private fun onStrangersAppended(strangers: List<UserInfo>?) {
        handleStrangers(strangers, true)
    }

    /**
     * The progress dialog is hidden on every stranger result, empty or not.
     */
    fun handleStrangers(strangers: List<UserInfo>?, isLoadMore: Boolean) {
        toggleProgress(false)
        if (!strangers.isNullOrEmpty()) {
            binding.emptyView.visibility = View.GONE
            // On the first non-empty page the type 7 entry is removed and a type 8 title row with
            // different flags is appended before the stranger rows.
            if (!isLoadMore) {
                // remove loading over
                adapter.removeByType(7)
                adapter.dataList.add(
                    BaseMultiData(
                        8,
                        ContactTitleData(
                            0, null, 0, false, false, false, true
                        )
                    )
                )
                adapter.notifyItemInserted(adapter.dataList.size - 1)
            }
            val focusDataList = mutableListOf<BaseMultiData>()
            strangers.forEach {
                focusDataList.add(BaseMultiData(5, it))
            }
            // The first page goes through replaceClubInvites and later pages through
            // appendMoreItems.
            if (!isLoadMore) {
                adapter.replaceClubInvites(focusDataList)
            } else {
                adapter.appendMoreItems(focusDataList)
            }

            // The footer stays open while a stranger cursor exists; otherwise it switches to its
            // no-more-data state, which searchContacts clears.
            if (contactViewModel.hasSearchStrangerCursor()) {
                binding.refreshLayout.finishLoadMore(0)
            } else {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            }
        } else {
            // The empty view appears only when both the first stranger page and the contact
            // results are empty.
            if (!isLoadMore && contactViewModel.searchContactResultsLiveData.value.isNullOrEmpty()) {
                // stranger list empty -view show
                binding.emptyView.visibility = View.VISIBLE
            }
            if (contactViewModel.hasSearchStrangerCursor()) {
                binding.refreshLayout.finishLoadMore(0)
            } else {
                binding.refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    /**
     * Returns without effect when the fragment has no view; otherwise it sets the list background,
     * the empty-view image and the footer accent, then hands the list to RecyclerRefresher.
     */
    fun initEmptyState() {
        if (view == null) {
            return
        }
        binding.recyclerView.setBackgroundColor(requireContext().getColor(R.color.chat_surface))
        binding.emptyView.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(), R.drawable.empty_logo
            )
        )
        (binding.refreshLayout.refreshFooter as? ClassicsFooter)?.setAccentColorId(R.color.chat_text_tertiary)
        RecyclerRefresher.resetAdaptersIn(binding.recyclerView)
    }

    fun scrollToTop() {
        val recyclerView = binding.recyclerView
        // Posted so it runs after pending layout. A first visible position above 40 (for example
        // 41) jumps straight to the top; 40 or less scrolls smoothly.
        recyclerView.post {
            val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
            val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
            if (firstVisibleItemPosition > 40) {
                recyclerView.scrollToPosition(0)
            } else {
                recyclerView.smoothScrollToPosition(0)
            }
        }
    }

    fun searchContacts(searchKey: String) {
        toggleProgress(true)
        this.currentSearchKey = searchKey

        // The order matters: the list is cleared and the title row restored before the stranger
        // LiveData is set to null, so later checks treat strangers as not loaded, the preload
        // check stays idle and loadSearchResults asks for the first stranger page.
        adapter.clearItems()
        resetListWithTitle()
        // While the view is active, setting null also runs handleStrangers with an empty first
        // page, which can show the empty view; the line below hides it again.
        contactViewModel.searchStrangersLiveData.value = null
        // Load-more is switched back on and its no-more-data state cleared in case the previous
        // search had turned it off.
        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.setNoMoreData(false)
        binding.emptyView.visibility = View.GONE
        contactViewModel.searchContacts(searchKey, true)
    }

    //show or close
    fun toggleProgress(state: Boolean) {
        // Does nothing once the activity is no longer alive; requireActivity still throws if the
        // fragment is detached. Each show creates a new non-cancelable dialog, and dismissal
        // happens only when the current one is added, otherwise the reference is kept.
        if (!isContextAlive(requireActivity())) return
        if (state) {
            progressDialog = ProgressDialogFragment.newInstance()
            progressDialog?.isCancelable = false
            progressDialog?.show(childFragmentManager, "ProgressDialog")
        } else {
            if (progressDialog?.isAdded == true) {
                progressDialog?.dismissAllowingStateLoss()
                progressDialog = null
            }
        }
    }
}
