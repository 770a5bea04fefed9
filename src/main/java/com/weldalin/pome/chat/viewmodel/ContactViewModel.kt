/*
 * Loads and pages the contact book, club contacts, stranger searches and stranger messages from
 * the user and club APIs, and exposes each result through a LiveData that the screen observes.
 * Each paged list keeps its own cursor, loading flag and revision counter: a request captures the
 * revision when it starts, and its response is applied only if that revision is still current, so
 * resets make in-flight responses stale. The first page of a list (no cursor yet) goes to one
 * LiveData and later pages go to a second one. Unfollow and club-match removal are one-shot calls
 * that report through a LiveData or a posted message.
 */
package com.weldalin.pome.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weldalin.pome.chat.model.contact.ContactTitleData
import com.weldalin.pome.chat.usercenter.manager.FollowingManager
import com.weldalin.pome.network.ApiClient
import com.weldalin.pome.network.dto.club.ClubInfo
import com.weldalin.pome.network.dto.message.StrangerMessageModel
import com.weldalin.pome.network.dto.user.UserInfo
import dao.UserDao
import app.chat.pageswitch.NetworkChecker
import app.chat.pageswitch.UserInfoMapper
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import ui.util.Logger
import network.error.ApiResult
import app.prefs.AccountHolder
import app.prefs.ChatSettings
import app.util.MessageSender

class ContactViewModel : ViewModel() {

    /**
     * These flags keep a second page request from starting while one is in flight; the reset paths
     * of loadContacts and loadClubContacts clear them so that a fresh first page can always start.
     */
    private var contactDataLoading = false
    private var clubContactDataLoading = false
    private var searchStrangerDataLoading = false
    /**
     * Bumping a revision invalidates every response still in flight for that list, because each
     * coroutine compares the value it captured with the current one before touching state.
     */
    private var myClubsRevision = 0L
    private var contactRevision = 0L
    private var clubContactRevision = 0L
    private var searchContactRevision = 0L
    private var searchStrangerRevision = 0L
    private var strangerMessagesRevision = 0L
    private var strangerMessagesLoading = false
    /**
     * Kept so that a reset can cancel the running contact or club contact request, not just ignore
     * its response.
     */
    private var contactJob: Job? = null
    private var clubContactJob: Job? = null
    /**
     * An empty or null cursor means the next request fetches the first page. The cursor is also
     * read when a response arrives to decide which LiveData receives it.
     */
    private var clubContactCursor: String? = null
    private var contactCursor: String? = null
    private var strangerCursor: String? = null
    private var searchContactCursor: String? = null
    private var searchStrangerCursor: String? = null

    /**
     * Overwritten from the response metadata's totalCount on every successful page of loadContacts
     * or loadClubContacts.
     */
    var totalContactCount = 0
    var totalClubContactCount = 0

    val isContactDataLoading: Boolean get() = contactDataLoading
    val isClubContactDataLoading: Boolean get() = clubContactDataLoading
    val isSearchStrangerDataLoading: Boolean get() = searchStrangerDataLoading

    /**
     * True once a response has returned a non-empty after cursor.
     */
    fun hasContactCursor(): Boolean = !contactCursor.isNullOrEmpty()

    fun hasClubContactCursor(): Boolean = !clubContactCursor.isNullOrEmpty()

    fun hasStrangerCursor(): Boolean = !strangerCursor.isNullOrEmpty()

    fun hasSearchStrangerCursor(): Boolean = !searchStrangerCursor.isNullOrEmpty()

    /**
     * Checks the later-page list if it has items, otherwise the first-page list. It is true only
     * when a cursor exists and that list holds exactly 10 items, the page size searchContacts asks
     * for. For example, a last page of 7 results gives false even if a cursor was returned.
     */
    fun canLoadMoreSearchContacts(): Boolean {
        val items =
            if (!filteredContactResults.value.isNullOrEmpty()) filteredContactResults.value else searchContactResults.value
        val currentItems = items ?: emptyList()
        return !searchContactCursor.isNullOrEmpty() && currentItems.size == 10
    }

    /**
     * Receives the first page of loadContacts, or null on failure or no network; later pages go to
     * searchContacts.
     */
    private val contacts = MutableLiveData<List<UserInfo>?>()
    val contactsLiveData: MutableLiveData<List<UserInfo>?> get() = contacts

    private val searchContacts = MutableLiveData<List<UserInfo>?>()
    val searchContactsLiveData: MutableLiveData<List<UserInfo>?> get() = searchContacts

    /**
     * searchContactResults holds the first page of searchContacts and filteredContactResults holds
     * each later page; null means failure or no network.
     */
    private val searchContactResults = MutableLiveData<List<UserInfo>?>()
    val searchContactResultsLiveData: MutableLiveData<List<UserInfo>?> get() = searchContactResults

    private val filteredContactResults = MutableLiveData<List<UserInfo>?>()
    val filteredContactResultsLiveData: MutableLiveData<List<UserInfo>?> get() = filteredContactResults

    /**
     * searchStrangers gets the first page of searchStrangers results and filteredStrangerResults
     * gets later pages.
     */
    private val searchStrangers = MutableLiveData<List<UserInfo>?>()
    val searchStrangersLiveData: MutableLiveData<List<UserInfo>?> get() = searchStrangers

    private val filteredStrangerResults = MutableLiveData<List<UserInfo>?>()
    val filteredStrangerResultsLiveData: MutableLiveData<List<UserInfo>?> get() = filteredStrangerResults

    /**
     * strangerMessages gets the first page of loadStrangerMessages and searchStrangerMessages gets
     * later pages.
     */
    private val strangerMessages = MutableLiveData<MutableList<StrangerMessageModel>?>()
    val strangerMessagesLiveData: MutableLiveData<MutableList<StrangerMessageModel>?> get() = strangerMessages

    private val searchStrangerMessages = MutableLiveData<MutableList<StrangerMessageModel>?>()
    val searchStrangerMessagesLiveData: MutableLiveData<MutableList<StrangerMessageModel>?> get() = searchStrangerMessages

    /**
     * Null means the unfollow request failed.
     */
    private val unFollowResult = MutableLiveData<UnFollowResult?>()
    val unFollowResultLiveData: MutableLiveData<UnFollowResult?> get() = unFollowResult

    /**
     * clubContacts holds the first page of loadClubContacts and filteredClubContacts later pages.
     */
    private val clubContacts = MutableLiveData<List<UserInfo>?>()
    val clubContactsLiveData: MutableLiveData<List<UserInfo>?> get() = clubContacts

    private val filteredClubContacts = MutableLiveData<List<UserInfo>?>()
    val filteredClubContactsLiveData: MutableLiveData<List<UserInfo>?> get() = filteredClubContacts

    /**
     * Null means the request failed or the network check did not pass.
     */
    private val matchClubs = MutableLiveData<MatchClubInfo?>()
    val matchClubsLiveData: MutableLiveData<MatchClubInfo?> get() = matchClubs

    private val myClubs = MutableLiveData<ArrayList<ClubInfo>?>()
    val myClubsLiveData: MutableLiveData<ArrayList<ClubInfo>?> get() = myClubs

    /**
     * When the network check fails, observers get null at once; starting the request is then left
     * to checkNetworkThen.
     */
    fun fetchMatchClubs(userInfo: UserInfo) {
        if (!NetworkChecker.checkNetwork()) {
            matchClubs.postValue(null)
        }
        NetworkChecker.checkNetworkThen { launchMatchClubs(userInfo) }
    }

    private fun launchMatchClubs(userInfo: UserInfo) {
        viewModelScope.launch {
            // The result is paired with the userInfo it was asked for, so an observer can tell
            // whose match clubs arrived.
            when (val result = ApiClient.executeAndLog { it.clubApi.getUserMatchClubs(userInfo.id) }) {
                is ApiResult.Success -> {
                    Logger.log(TAG, "getMatchClubsByUserId success")
                    matchClubs.postValue(MatchClubInfo(userInfo, result.data))
                }
                else -> {
                    Logger.log(TAG, "getMatchClubsByUserId fail")
                    matchClubs.postValue(null)
                }
            }
        }
    }

    /**
     * Without network this returns silently and the previous club list stays as it was.
     */
    fun loadMyClubs() {
        if (!NetworkChecker.checkNetwork()) {
            return
        }
        val account = AccountHolder.getCurrentUserId()
        // The account and revision are captured before the call so the check after it can drop a
        // response that belongs to another account or an older call.
        val revision = ++myClubsRevision
        viewModelScope.launch {
            val result = ApiClient.executeAndLog { it.clubApi.getMyClubs() }
            // Ignore responses for another account or an outdated request
            if (account != AccountHolder.getCurrentUserId() || revision != myClubsRevision) {
                return@launch
            }
            when (result) {
                is ApiResult.Success -> {
                    Logger.log(TAG, "getMyClubs success")
                    // viewModelScope runs on the main dispatcher, so setting value directly is
                    // allowed here. A failure leaves the previous list in place.
                    myClubs.value = result.data
                }
                else -> {
                    Logger.log(TAG, "getMyClubs fail")
                }
            }
        }
    }

    /**
     * An empty stranger list switches the new-friend section to collapsed before the flag is read,
     * so the title built for an empty list always has it collapsed. The notify flag is false when
     * there is no current user info.
     */
    fun buildContactTitle(strangerList: List<Any>): ContactTitleData {
        if (strangerList.isEmpty()) {
            ChatSettings.setNewFriendExpanded(false)
        }
        return ContactTitleData(
            strangerList.size,
            null,
            FollowingManager.getInstance().getNewFriendCount(),
            ChatSettings.isNewFriendExpanded(),
            AccountHolder.getCurrentUserInfo()?.newFriendNotifyState == true,
            false,
            false,
        )
    }

    /**
     * With reset the search starts from the first page and its result goes to
     * searchContactResults; otherwise it continues from the stored cursor and the result goes to
     * filteredContactResults. There is no loading flag here, so overlapping calls all run, and
     * only responses matching the current revision are applied.
     */
    fun searchContacts(
        searchKey: String,
        reset: Boolean,
    ) {
        if (!NetworkChecker.checkNetwork()) {
            if (reset) {
                searchContactResults.postValue(null)
            } else {
                filteredContactResults.postValue(null)
            }
            return
        }
        // Bumping the revision makes any earlier search response stale before the cursor is
        // cleared.
        if (reset) {
            searchContactRevision++
            searchContactCursor = null
        }
        val params = mutableMapOf<String, String>()
        // Page size 10 is what canLoadMoreSearchContacts compares against.
        params["limit"] = "10"
        if (!searchContactCursor.isNullOrEmpty()) {
            params["after"] = searchContactCursor!!
        }
        // A blank key adds no nickname filter, so the request lists contacts unfiltered.
        if (!searchKey.isNullOrBlank()) {
            params["nickname_like"] = searchKey
        }
        val revision = searchContactRevision
        viewModelScope.launch {
            val result = ApiClient.executeAndLog { it.userApi.getContacts(params) }
            // Ignore responses for an outdated search
            if (revision != searchContactRevision) {
                return@launch
            }
            when (result) {
                is ApiResult.Success -> {
                    Logger.log(TAG, "getSearchContactList success")
                    // The cursor is read when the response arrives: null or empty means this was
                    // the first page.
                    if (!searchContactCursor.isNullOrEmpty()) {
                        filteredContactResults.postValue(result.data.contacts)
                    } else {
                        searchContactResults.postValue(result.data.contacts)
                    }
                    // A missing after value leaves the cursor null, so hasSearch checks report no
                    // further pages.
                    searchContactCursor = result.data.metadata.after
                }
                else -> {
                    Logger.log(TAG, "getSearchContactList fail")
                    if (!searchContactCursor.isNullOrEmpty()) {
                        filteredContactResults.postValue(null)
                    } else {
                        searchContactResults.postValue(null)
                    }
                }
            }
        }
    }

    fun searchStrangers(
        searchKey: String,
        reset: Boolean,
    ) {
        Logger.log(TAG, "getClubContactList start, searchStrangerDataLoading: $searchStrangerDataLoading")
        if (!NetworkChecker.checkNetwork()) {
            if (reset) {
                searchStrangers.postValue(null)
            } else {
                filteredStrangerResults.postValue(null)
            }
            return
        }
        // Only one stranger search runs at a time. A call made while one is in flight is dropped,
        // unless reset is set, which replaces the running search.
        if (searchStrangerDataLoading && !reset) {
            return
        }
        // Set before launching so a second non-reset call made before the response arrives is
        // dropped.
        searchStrangerDataLoading = true
        if (reset) {
            searchStrangerRevision++
            searchStrangerCursor = null
        }
        val revision = searchStrangerRevision
        val params = mutableMapOf<String, String>()
        // Stranger search pages are 20 items, unlike the 10 used for contact search.
        params["limit"] = "20"
        if (!searchStrangerCursor.isNullOrEmpty()) {
            params["after"] = searchStrangerCursor!!
        }
        if (!searchKey.isNullOrBlank()) {
            params["nickname_like"] = searchKey
        }
        viewModelScope.launch {
            val result = ApiClient.executeAndLog { it.userApi.searchContacts(params) }
            // Ignore responses for an outdated search
            if (revision != searchStrangerRevision) {
                return@launch
            }
            when (result) {
                is ApiResult.Success -> {
                    Logger.log(TAG, "getSearchContactList success")
                    if (!searchStrangerCursor.isNullOrEmpty()) {
                        filteredStrangerResults.postValue(result.data.contacts)
                    } else {
                        searchStrangers.postValue(result.data.contacts)
                    }
                    searchStrangerCursor = result.data.metadata.after
                }
                else -> {
                    Logger.log(TAG, "getSearchContactList fail")
                    if (!searchStrangerCursor.isNullOrEmpty()) {
                        filteredStrangerResults.postValue(null)
                    } else {
                        searchStrangers.postValue(null)
                    }
                }
            }
            // Reached only by a response matching the current revision; a stale response returns
            // above without clearing the flag.
            searchStrangerDataLoading = false
            Logger.log(TAG, "getClubContactList start, searchStrangerDataLoading: $searchStrangerDataLoading")
        }
    }

    /**
     * Without network, a reset call posts null to the first-page list and a paging call posts null
     * to the later-page list.
     */
    fun loadStrangerMessages(reset: Boolean) {
        if (!NetworkChecker.checkNetwork()) {
            if (reset) {
                strangerMessages.postValue(null)
            } else {
                searchStrangerMessages.postValue(null)
            }
            return
        }
        // Reset clears the loading flag so the new first-page request is never blocked by one
        // still in flight; the bumped revision makes that older response stale.
        if (reset) {
            strangerMessagesRevision++
            strangerMessagesLoading = false
            strangerCursor = null
        }
        if (strangerMessagesLoading) {
            return
        }
        strangerMessagesLoading = true
        val revision = strangerMessagesRevision
        val params = mutableMapOf<String, String>()
        params["limit"] = "10"
        if (!strangerCursor.isNullOrEmpty()) {
            params["after"] = strangerCursor!!
        }
        viewModelScope.launch {
            val result = ApiClient.executeAndLog { it.userApi.getStrangerContacts(params) }
            // Ignore responses for an outdated request
            if (revision != strangerMessagesRevision) {
                return@launch
            }
            // Cleared only for a current response, so a stale one cannot unblock paging for the
            // newer request.
            strangerMessagesLoading = false
            when (result) {
                is ApiResult.Success -> {
                    Logger.log(TAG, "getStrangerMessages success")
                    // Stranger messages also page by 10, but have no helper comparing the list
                    // size with the limit.
                    if (!strangerCursor.isNullOrEmpty()) {
                        searchStrangerMessages.postValue(result.data.strangerMessage)
                    } else {
                        strangerMessages.postValue(result.data.strangerMessage)
                    }
                    strangerCursor = result.data.metadata.after
                }
                else -> {
                    Logger.log(TAG, "getStrangerMessages fail")
                    if (!strangerCursor.isNullOrEmpty()) {
                        searchStrangerMessages.postValue(null)
                    } else {
                        strangerMessages.postValue(null)
                    }
                }
            }
        }
    }

    /**
     * The request runs only through checkNetworkThen; nothing is posted here when it does not run.
     */
    fun unFollow(
        userInfo: UserInfo,
        hasClubRelation: Boolean,
    ) {
        NetworkChecker.checkNetworkThen {
            launchUnFollow(userInfo, hasClubRelation)
        }
    }

    private fun launchUnFollow(
        userInfo: UserInfo,
        hasClubRelation: Boolean,
    ) {
        viewModelScope.launch {
            when (ApiClient.executeAndLog { it.userApi.removeFromFollowing(userInfo.id) }) {
                is ApiResult.Success -> {
                    Logger.log(TAG, "unFollow success")
                    // hasClubRelation is passed back unchanged so the observer can act on it
                    // alongside the removed user.
                    unFollowResult.postValue(UnFollowResult(userInfo, hasClubRelation))
                }
                else -> {
                    Logger.log(TAG, "unFollow fail")
                    unFollowResult.postValue(null)
                }
            }
        }
    }

    /**
     * Reports the outcome only as a message through MessageSender, not through LiveData.
     */
    fun deleteMatchClub(
        clubId: String,
        userId: String,
    ) {
        NetworkChecker.checkNetworkThen {
            launchDeleteMatchClub(clubId, userId)
        }
    }

    private fun launchDeleteMatchClub(
        clubId: String,
        userId: String,
    ) {
        viewModelScope.launch {
            when (ApiClient.executeAndLog { it.clubApi.removeClubMatch(clubId, userId) }) {
                is ApiResult.Success -> {
                    Logger.log(TAG, "deleteMatchClubByUserId success")
                    // One fixed text is sent on success and another on any non-success result.
                    MessageSender.sendMessage("解除成功")
                }
                else -> {
                    Logger.log(TAG, "deleteMatchClubByUserId fail")
                    MessageSender.sendMessage("解除失败")
                }
            }
        }
    }

    /**
     * With reset, the previous request is cancelled, its revision retired and the loading flag
     * cleared before anything else, so the reset always starts a new first-page load when the
     * network check passes. Without reset, the call is dropped while a load is running.
     */
    fun loadClubContacts(
        clubId: String,
        reset: Boolean,
    ) {
        // Reset bumps the revision here and again at launch below. For example, a running load
        // holds revision 3; reset makes it 4 and the new launch takes 5.
        if (reset) {
            clubContactRevision++
            clubContactJob?.cancel()
            clubContactDataLoading = false
        }
        Logger.log(TAG, "getClubContactList start, clubContactDataLoading: $clubContactDataLoading")
        if (!NetworkChecker.checkNetwork()) {
            if (reset) {
                clubContacts.postValue(null)
            } else {
                filteredClubContacts.postValue(null)
            }
            return
        }
        if (clubContactDataLoading) {
            return
        }
        clubContactDataLoading = true
        if (reset) {
            clubContactCursor = null
        }
        val params = mutableMapOf<String, String>()
        params["limit"] = "20"
        // An empty clubId sends no club filter, so the same endpoint as loadContacts is used
        // unscoped.
        if (clubId.isNotEmpty()) {
            params["club_id"] = clubId
        }
        if (!clubContactCursor.isNullOrEmpty()) {
            params["after"] = clubContactCursor!!
        }
        val account = AccountHolder.getCurrentUserId()
        val revision = ++clubContactRevision
        val job =
            viewModelScope.launch {
                try {
                    val result = ApiClient.executeAndLog { it.userApi.getContacts(params) }
                    // Throws if the job was cancelled by a reset while the call ran, so a
                    // cancelled response is never applied; the finally block still runs.
                    ensureActive()
                    // Ignore responses for another account or an outdated request
                    if (account != AccountHolder.getCurrentUserId() || revision != clubContactRevision) {
                        return@launch
                    }
                    when (result) {
                        is ApiResult.Success -> {
                            Logger.log(TAG, "getClubContactList success")
                            // The total is taken from every successful page, so the last page read
                            // decides it.
                            totalClubContactCount = result.data.metadata.totalCount
                            if (!clubContactCursor.isNullOrEmpty()) {
                                // The page target is chosen by the cursor before it is advanced: a
                                // null cursor puts the result in clubContacts, then the next call
                                // sends after and fills filteredClubContacts.
                                filteredClubContacts.value = result.data.contacts
                            } else {
                                clubContacts.value = result.data.contacts
                            }
                            clubContactCursor = result.data.metadata.after
                        }
                        else -> {
                            Logger.log(TAG, "getClubContactList fail")
                            if (!clubContactCursor.isNullOrEmpty()) {
                                filteredClubContacts.postValue(null)
                            } else {
                                clubContacts.postValue(null)
                            }
                        }
                    }
                } finally {
                    if (revision == clubContactRevision) {
                        clubContactDataLoading = false
                    }
                }
                // Runs only when the response was applied; stale, cancelled and other-account
                // paths leave earlier.
                Logger.log(TAG, "getClubContactList end, clubContactDataLoading: false")
            }
        // Stored so the next reset can cancel this job.
        clubContactJob = job
    }

    /**
     * Follows the same reset, cancel, revision and cursor rules as loadClubContacts, with the
     * first page going to contacts and later pages to searchContacts.
     */
    fun loadContacts(reset: Boolean) {
        if (reset) {
            contactRevision++
            contactJob?.cancel()
            contactDataLoading = false
        }
        Logger.log(TAG, "getContactList start, contactDataLoading: $contactDataLoading")
        if (!NetworkChecker.checkNetwork()) {
            if (reset) {
                contacts.postValue(null)
            } else {
                searchContacts.postValue(null)
            }
            return
        }
        if (contactDataLoading) {
            return
        }
        contactDataLoading = true
        if (reset) {
            contactCursor = null
        }
        val params = mutableMapOf<String, String>()
        // Contact pages are 20 items.
        params["limit"] = "20"
        if (!contactCursor.isNullOrEmpty()) {
            params["after"] = contactCursor!!
        }
        val account = AccountHolder.getCurrentUserId()
        // Captured together with the account so a response that returns after an account switch or
        // a newer request is dropped.
        val revision = ++contactRevision
        val job =
            viewModelScope.launch {
                try {
                    val result = ApiClient.executeAndLog { it.userApi.getContacts(params) }
                    ensureActive()
                    // Ignore responses for another account or an outdated request
                    if (account != AccountHolder.getCurrentUserId() || revision != contactRevision) {
                        return@launch
                    }
                    when (result) {
                        is ApiResult.Success -> {
                            Logger.log(TAG, "getContactList success")
                            totalContactCount = result.data.metadata.totalCount
                            if (!contactCursor.isNullOrEmpty()) {
                                searchContacts.value = result.data.contacts
                            } else {
                                contacts.value = result.data.contacts
                            }
                            contactCursor = result.data.metadata.after
                            // Each applied page is mapped with UserInfoMapper and passed to
                            // UserDao.insertAll after the LiveData and cursor are updated.
                            UserDao.insertAll(UserInfoMapper.toEntityList(result.data.contacts))
                        }
                        else -> {
                            Logger.log(TAG, "getContactList fail")
                            if (!contactCursor.isNullOrEmpty()) {
                                searchContacts.postValue(null)
                            } else {
                                contacts.postValue(null)
                            }
                        }
                    }
                } finally {
                    // Guards against a cancelled older job clearing the flag of the request that
                    // replaced it.
                    if (revision == contactRevision) {
                        contactDataLoading = false
                    }
                }
                Logger.log(TAG, "getContactList end, contactDataLoading: false")
            }
        contactJob = job
    }

    /**
     * Pairs a user with the clubs returned for them, as posted by launchMatchClubs.
     */
    data class MatchClubInfo(
        val userInfo: UserInfo,
        val clubList: ArrayList<ClubInfo>,
    )

    /**
     * Carries the unfollowed user and the caller's hasClubRelation flag back to the observer.
     */
    data class UnFollowResult(
        val userInfo: UserInfo,
        val hasClubRelation: Boolean,
    )

    companion object {
        /**
         * Tag passed to every Logger call in this class.
         */
        private const val TAG = "AddressBookViewModel"
    }
}
