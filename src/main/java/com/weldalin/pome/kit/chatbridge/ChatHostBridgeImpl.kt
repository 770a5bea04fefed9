/*
 * Connects the chat module's ChatNavigator callbacks to the host app's session, notice counters,
 * sidebar store, screens, dialogs and network clients. Many overrides only forward to one host
 * singleton. The others read the signed-in user through getSelectedChatId, which also lets delayed
 * work drop its result if the user changed in the meantime. Scanned text handed to isMuted goes
 * through a fixed order of link checks and ends in a deep link, a club page, a web page or the
 * clipboard. Most failures in navigation and network calls are caught and logged, and the override
 * then returns false or null instead of throwing.
 */
package com.weldalin.pome.kit.chatbridge

import account.SessionManager
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Patterns
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import net.Callback
import app.chat.sidebar.ChatNavigator
import app.chat.sidebar.ChatSidebarEntry
import com.weldalin.pome.chat.main.ui.activity.MixChatActivity
import com.weldalin.pome.chat.usercenter.manager.ClubInfoCallback
import com.weldalin.pome.chat.usercenter.manager.ClubInfoManager
import com.weldalin.pome.data.dto.TagPreferenceStateDto
import com.weldalin.pome.data.event.EventTagPreferenceChange
import com.weldalin.pome.data.type.MessageSidebarEntry
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.kit.stat.ChatAnalytics
import com.weldalin.pome.kit.stat.PageAnalytics
import com.weldalin.pome.mvp.model.ApiRoutes
import com.weldalin.pome.mvp.model.ChatActivityReporter
import com.weldalin.pome.mvp.model.MessageSidebarActions
import com.weldalin.pome.mvp.model.MessageSidebarStore
import com.weldalin.pome.mvp.model.NoticeCounter
import com.weldalin.pome.mvp.model.StreamNoticeReadQueue
import com.weldalin.pome.mvp.model.ToastUtil
import com.weldalin.pome.mvp.view.club.ShareClubActivity
import com.weldalin.pome.mvp.view.common.WebActivity
import com.weldalin.pome.mvp.view.dialog.ConfirmDialog
import com.weldalin.pome.mvp.view.dialog.PromptDialog
import com.weldalin.pome.mvp.view.home.HomeActivity
import com.weldalin.pome.mvp.view.launcher.RouteLinkActivity
import com.weldalin.pome.mvp.view.zone.homepage.HomepageActivity
import com.weldalin.pome.mvp.view.zone.profile.MyQRCodeActivity
import com.weldalin.pome.network.ApiClient
import com.weldalin.pome.network.dto.club.ClubInfo
import com.weldalin.pome.network.dto.user.UserInfo
import com.weldalin.pome.util.ImageDisplayUtil
import com.weldalin.pome.util.PomeLinkUtils
import com.weldalin.pome.R
import event.EventBus
import event.EventClubJoined
import app.minors.MinorsGuard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.util.Logger
import network.error.ApiResult
import retrofit2.Retrofit
import app.route.DeepLinkRouter
import app.prefs.LocalUserProvider
import java.io.File
import okhttp3.RequestBody

/**
 * Declares no fields of its own, so every call reads current state from singletons such as
 * SessionManager, NoticeCounter and MessageSidebarStore.
 */
class ChatHostBridgeImpl : ChatNavigator {

    /**
     * Null when logged out or when the id is blank. Later code compares against this value to tell
     * whether the user switched while work was pending.
     */
    override fun getSelectedChatId(): String? {
        val session = SessionManager.instance
        if (!session.isLoggedIn) return null
        return SessionManager.currentUserId().takeIf { it.isNotBlank() }
    }

    /**
     * Empty when there is no user or minors mode is on. Otherwise it keeps each
     * MessageSidebarEntry value for which consumeEntry returns true, in the order values() gives
     * them.
     */
    override fun getSidebarEntries(): List<ChatSidebarEntry>
        {
            val localUserCode = getSelectedChatId() ?: return emptyList()
            if (MinorsGuard.isMinorsMode()) return emptyList()
            // The counts are read once, so every entry's unread flag is judged against the same
            // snapshot.
            val noticeCounts = NoticeCounter.instance.count
            return MessageSidebarEntry.values()
                .filter { entry -> MessageSidebarStore.instance.consumeEntry(localUserCode, entry) }
                .map { entry ->
                    ChatSidebarEntry(
                        entry.id,
                        localUserCode,
                        entry.title,
                        entry.iconRes,
                        entry.hasUnread(noticeCounts),
                        MessageSidebarStore.instance.getEntryRevision(localUserCode, entry)
                    )
                }
        }

    /**
     * Guests get true without a refresh. For other users, success only means that refreshProfile
     * returned without throwing.
     */
    override fun handleRelogin(context: Context, code: Long, title: String?, message: String?): Boolean {
        if (SessionManager.instance.isGuest) return true
        return try {
            SessionManager.refreshProfile()
            true
        } catch (throwable: Throwable) {
            Logger.error(
                "ChatHostBridgeImpl handleRelogin failed code=$code title=$title message=$message",
                throwable
            )
            false
        }
    }

    /**
     * Keeps the interface's default behaviour.
     */
    override fun isQRHost(host: String?): Boolean {
        return super.isQRHost(host)
    }

    override fun removeChat(owner: String) {
        NoticeCounter.instance.clearOwnerState(owner)
    }

    /**
     * Both URL lists are trimmed and blank items are dropped before the preview. It returns false
     * when there are no anchors or no usable thumbnails.
     */
    override fun checkInviteLimit(context: Context, anchorViews: List<*>, imageThumbs: List<String>, images: List<String>?, index: Int): Boolean {
        val thumbs = imageThumbs.mapNotNull { it.trim().takeIf { trimmed -> trimmed.isNotBlank() } }
        val original = images?.mapNotNull { it.trim().takeIf { trimmed -> trimmed.isNotBlank() } }
        if (anchorViews.isEmpty() || thumbs.isEmpty()) {
            return false
        }
        return try {
            ImageDisplayUtil.showImagesInViews(
                context,
                anchorViews.filterIsInstance<android.view.View>(),
                thumbs,
                original,
                index.coerceIn(0, thumbs.lastIndex)
            )
            true
        } catch (throwable: Throwable) {
            Logger.error(
                "ChatHostBridgeImpl showImagePreview failed imageThumbs=$imageThumbs images=$images index=$index",
                throwable
            )
            false
        }
    }

    /**
     * Opens HomepageActivity for the user code and passes along whether the caller is a mix-chat
     * screen.
     */
    override fun openChat(context: Context?, localUserCode: String?, forceNewTask: Boolean, closeSidebarAnim: Boolean): Boolean {
        if (context == null || localUserCode.isNullOrBlank()) {
            return false
        }
        return try {
            val intent = HomepageActivity.Launcher.createIntent(
                context,
                localUserCode,
                fromMixChat = isMixChatContext(context)
            )
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
            // otherwise startActivity throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            // A transition can only be overridden on an Activity. closeSidebarAnim picks which
            // enter and exit animation pair is used.
            if (context is Activity) {
                if (closeSidebarAnim) {
                    context.overridePendingTransition(R.anim.slide_right_in, 2130772088)
                } else {
                    context.overridePendingTransition(2130772087, 2130772092)
                }
            }
            true
        } catch (throwable: Throwable) {
            // Any exception, for example an unresolvable intent, is logged here and reported to
            // the caller as false.
            Logger.error("ChatHostBridgeImpl reorderProfileToFront failed userCode=$localUserCode", throwable)
            false
        }
    }

    override fun renameChat(entrySource: String, navigationId: String) {
        ChatAnalytics.instance.trackViewOpened(entrySource, navigationId)
    }

    /**
     * Both this method and canEditMember return false if no FragmentActivity is found or the id
     * maps to no MessageSidebarEntry. Otherwise they return what MessageSidebarActions reports.
     */
    override fun canSendMessage(context: Context, id: String, ownerId: String): Boolean {
        val activity = context.findFragmentActivity() ?: return false
        val entry = MessageSidebarEntry.fromId(id) ?: return false
        return MessageSidebarActions.removeEntry(activity, entry, ownerId)
    }

    override fun canEditMember(context: Context, id: String, ownerId: String): Boolean {
        val activity = context.findFragmentActivity() ?: return false
        val entry = MessageSidebarEntry.fromId(id) ?: return false
        return MessageSidebarActions.openEntry(activity, entry, ownerId)
    }

    /**
     * Always opens MyQRCodeActivity and returns true, whatever the connectivity.
     */
    override fun isNetworkAvailable(context: Context): Boolean {
        MyQRCodeActivity.start(context)
        return true
    }

    /**
     * Acts only for the signed-in user. It posts EventClubJoined and then updates the tag
     * preference from actionName if one is given, or otherwise from the club's interestName.
     */
    override fun saveDraft(userCode: String, clubId: String, actionName: String?) {
        if (userCode != getSelectedChatId()) {
            return
        }
        EventBus.post(EventClubJoined(userCode, clubId))
        if (!actionName.isNullOrBlank()) {
            updateInterestNameRemote(userCode, actionName)
            return
        }
        ClubInfoManager.getInstance().requestClubInfo(clubId, object : ClubInfoCallback {
            override fun onResult(result: ClubInfoManager.ClubResult) {
                if (result is ClubInfoManager.ClubResult.Success<*>) {
                    // The club lookup is asynchronous, so the user is checked again before its
                    // result is used.
                    if (getSelectedChatId() == userCode) {
                        updateInterestNameRemote(userCode, (result.data as ClubInfo).interestName)
                    }
                }
            }
        })
    }

    /**
     * Handles scanned QR text and returns true in every path, including failure, where the raw
     * text is copied to the clipboard instead.
     */
    override fun isMuted(context: Context, content: String): Boolean {
        val content = content.trim()
        if (content.isBlank()) {
            ToastUtil.showToast(context, "未识别到二维码")
            return true
        }
        return try {
            val link = if (isHttpUrl(content)) content.ensureHttps() else content
            val utils = PomeLinkUtils
            val questionCode = utils.getDetailQuestionCode(link)
            val otherArgs = utils.parseHomepageLink(link)
            // The order matters. A question code and homepage arguments are tried first on the
            // normalised link. A question link without a parsable code gets an error toast. The
            // remaining checks use the raw trimmed text.
            when {
                questionCode != null -> {
                    DeepLinkRouter.startActivity(
                        context,
                        RouteLinkActivity.buildQuestionIntent(context, questionCode)
                    )
                }
                otherArgs != null -> {
                    DeepLinkRouter.startActivity(
                        context,
                        RouteLinkActivity.buildHomeIntent(context, otherArgs)
                    )
                }
                utils.isQuestionLink(link) -> {
                    ToastUtil.showToast(context, "二维码链接无效，请对方重新生成")
                }
                isPomeScheme(content) -> {
                    context.openPomeRoute(content)
                }
                isClubLink(content) -> {
                    context.openClubLink(content)
                }
                isHttpUrl(content) -> {
                    // ensureHttps is applied again here because this branch works on the raw text,
                    // not on the normalised link.
                    WebActivity.startUrl(context, content.ensureHttps(), "扫码结果")
                }
                else -> {
                    context.copyQrResult(content)
                }
            }
            true
        } catch (throwable: Throwable) {
            Logger.error("ChatHostBridgeImpl handle qr code failed content=$content", throwable)
            // Copying the text is the fallback when a parser or a route throws.
            context.copyQrResult(content)
            true
        }
    }

    /**
     * Hands the owner's receipt ids to StreamNoticeReadQueue.
     */
    override fun setMutedMembers(owner: String, receipts: Set<String>) {
        StreamNoticeReadQueue.enqueue(owner, receipts)
    }

    /**
     * Marks one message as read for the owner in NoticeCounter.
     */
    override fun syncClubName(owner: String, messageId: String) {
        NoticeCounter.instance.markMessageRead(owner, messageId)
    }

    /**
     * Passes the visible and removed sidebar ids to NoticeCounter for reconciliation.
     */
    override fun updateMembers(owner: String, visibleIds: Set<String>, removedSidebarIds: Set<String>) {
        NoticeCounter.instance.syncVisibleChats(owner, visibleIds, removedSidebarIds)
    }

    override fun setPinned(isPinned: Boolean, source: String) {
        ChatActivityReporter.trackEntry(isPinned, source)
    }

    /**
     * Returns the resolved color int of R.color.pome_accent.
     */
    override fun getUnreadCount(context: Context): Int? {
        return context.getColor(R.color.pome_accent)
    }

    /**
     * Returns false if no FragmentActivity is found or the activity is finishing, destroyed or has
     * saved its state. Showing a fragment after state is saved would throw.
     */
    override fun showConfirmDialog(context: Context, tag: String, title: String?, message: String?, cancelText: String?, positiveButton: String, cancelable: Boolean, cancelAction: Runnable?, confirmAction: Runnable?): Boolean {
        val activity = context.findFragmentActivity() ?: return false
        val fragmentManager = activity.supportFragmentManager
        if (activity.isFinishing || activity.isDestroyed || fragmentManager.isStateSaved) {
            return false
        }
        // A fragment already showing under this tag counts as success, so repeated calls never
        // stack duplicate dialogs.
        if (fragmentManager.findFragmentByTag(tag) != null) {
            return true
        }
        return try {
            // A null cancelText means a single-button PromptDialog. Otherwise a two-button
            // ConfirmDialog runs either the confirm or the cancel action. Null title or message
            // become empty strings.
            if (cancelText == null) {
                PromptDialog.newInstanceWithButton(title ?: "", message ?: "", positiveButton, cancelable)
                    .setListener { confirmAction?.run() }
                    .show(fragmentManager, tag)
            } else {
                ConfirmDialog.newInstanceWithButtons(title ?: "", message ?: "", cancelText, positiveButton, cancelable)
                    .setListener { _, isConfirm ->
                        if (isConfirm) {
                            confirmAction?.run()
                        } else {
                            cancelAction?.run()
                        }
                    }
                    .show(fragmentManager, tag)
            }
            true
        } catch (throwable: Throwable) {
            Logger.error("ChatHostBridgeImpl show alert dialog failed tag=$tag", throwable)
            false
        }
    }

    /**
     * Null when logged out; otherwise the current account mapped to UserInfo.
     */
    override fun getCurrentUser(): UserInfo? {
        if (!SessionManager.instance.isLoggedIn) return null
        return UserInfoMapper.fromChatUser(SessionManager.currentAccount())
    }

    /**
     * Makes a synchronous network call, so it blocks the calling thread until the profile arrives
     * or fails.
     */
    override fun findUser(userCode: String): UserInfo? {
        if (userCode.isBlank()) return null
        return try {
            UserInfoMapper.fromUserProfileDto(
                AppApiClient.getAppHttp().getUserProfileSync(userCode),
                userCode
            )
        } catch (throwable: Throwable) {
            // A 404 for someone other than the current user yields a deleted-user placeholder. Any
            // other failure is logged and returns null.
            if (!SessionManager.isCurrentUser(userCode) &&
                AppApiClient.hasErrorCode(throwable, 404)
            ) {
                UserInfoMapper.deletedUserInfo(userCode)
            } else {
                Logger.error("ChatHostBridgeImpl getUserInfo failed userCode=$userCode", throwable)
                null
            }
        }
    }

    override fun showInputDialog(activity: FragmentActivity, userCode: String, actionName: String?, onResult: (Boolean) -> Unit): Boolean {
        if (userCode.isBlank()) {
            return false
        }
        // The user id and token are captured now, so the request made later from the popup can be
        // dropped if the session changed.
        val owner = getSelectedChatId()
        val sessionToken = SessionManager.currentAccount().token
        // The popup shows actionName when it is non-blank and falls back to userCode.
        AhhChatNoInterestPopup(activity, actionName?.takeIf { it.isNotBlank() } ?: userCode) { finish ->
            launchNoInterestDialog(activity, owner, sessionToken, onResult, userCode, finish)
        }.showPopup()
        return true
    }

    /**
     * Records a CHAT page view.
     */
    override fun dismissDialogs() {
        PageAnalytics.track(PageAnalytics.Page.CHAT)
    }

    /**
     * Calls onChanged on every sidebar revision, every count change and every ON_RESUME, all bound
     * to the owner's lifecycle. Because LiveData also sends its latest value to an observer when
     * it becomes active, several calls can arrive close together.
     */
    override fun observeState(owner: LifecycleOwner, onChanged: () -> Unit) {
        MessageSidebarStore.instance.revisionLiveData.observe(owner) { onChanged() }
        NoticeCounter.instance.countsLiveData.observe(owner) { onChanged() }
        // Also refresh whenever the owner comes back to the foreground.
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                onChanged()
            }
        })
    }

    /**
     * Opens the club share screen and always returns true.
     */
    override fun joinClub(activity: FragmentActivity, club: ClubInfo): Boolean {
        ShareClubActivity.startClub(activity, club)
        return true
    }

    /**
     * True only when the context is a HomepageActivity.
     */
    override fun canCreateClub(context: Context?): Boolean {
        return context is HomepageActivity
    }

    /**
     * Forwards unread ids and the club-to-sender map to NoticeCounter.
     */
    override fun updateMemberRoles(owner: String, unreadIds: Set<String>, clubSenders: MutableMap<String?, String?>) {
        NoticeCounter.instance.syncUnread(owner, unreadIds, clubSenders)
    }

    /**
     * Opens the club by id or hash and always returns true.
     */
    override fun canOpenChat(context: Context, clubIdOrHash: String): Boolean {
        ShareClubActivity.startClubById(context, clubIdOrHash)
        return true
    }

    /**
     * Like openChat, but without the reorder flag or a custom transition. The mix-chat marker is
     * only passed from Activity contexts.
     */
    override fun navigateToChat(context: Context?, localUserCode: String?, allowGuest: Boolean): Boolean {
        if (context == null || localUserCode.isNullOrBlank()) {
            return false
        }
        return try {
            if (context is Activity) {
                context.startActivity(
                    HomepageActivity.Launcher.createIntent(
                        context,
                        localUserCode,
                        fromMixChat = isMixChatContext(context)
                    )
                )
            } else {
                context.startActivity(
                    HomepageActivity.Launcher.createIntent(
                        context,
                        localUserCode
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
            true
        } catch (throwable: Throwable) {
            Logger.error("ChatHostBridgeImpl showProfile failed userCode=$localUserCode", throwable)
            false
        }
    }

    override fun getTopActivity(): Activity? {
        return super.getTopActivity()
    }

    /**
     * Sends chat navigation into HomeActivity's "message" tab, carrying all extras from the
     * incoming intent. It returns false for a null context, for the show_private_chat type and for
     * a standalone MixChatActivity.
     */
    override fun startActivityIfSafe(context: Context?, navigation: Intent): Boolean {
        if (context == null) return false
        if (navigation.getStringExtra("type_key") == "show_private_chat") return false
        if (context is MixChatActivity && context.isStandalone()) return false
        return try {
            val intent = HomeActivity.createIntent(context, "message")
            intent.putExtras(navigation)
            intent.putExtra("root_chat_navigation", true)
            // CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity instead of creating a
            // second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Inside HomeActivity, the intent is handed over directly rather than started again.
            if (context is HomeActivity) {
                context.onNavigationIntent(intent)
            } else {
                context.startActivity(intent)
                // A MixChatActivity closes itself after handing off, so it does not remain under
                // HomeActivity.
                if (context is MixChatActivity) {
                    context.finish()
                }
            }
            true
        } catch (throwable: Throwable) {
            false
        }
    }

    /**
     * Shows the toast on the main thread, posting it there when called from another thread. Always
     * returns true.
     */
    override fun canShare(context: Context, message: String): Boolean {
        val action = Runnable { ToastUtil.showToast(context, message) }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run()
        } else {
            Handler(Looper.getMainLooper()).post(action)
        }
        return true
    }

    /**
     * Returns false for a blank message id. Otherwise the report popup collects a reason, and
     * launchReportDialog submits it.
     */
    override fun confirmLeave(activity: FragmentActivity, messageOriginId: String, onResult: (Boolean) -> Unit): Boolean {
        if (messageOriginId.isBlank()) {
            return false
        }
        AhhChatReportPopup(activity) { reason ->
            launchReportDialog(activity, onResult, messageOriginId, reason)
        }.showPopup()
        return true
    }

    /**
     * Builds the chat Retrofit for the current base URL, or returns null after logging on failure.
     */
    override fun getChatRetrofit(): Retrofit? {
        return try {
            AppApiClient.getInstance().chatRetrofit(ApiRoutes.getBaseUrl())
        } catch (throwable: Throwable) {
            Logger.error("ChatHostBridgeImpl chatRetrofit failed", throwable)
            null
        }
    }

    override fun checkPermission(context: Context, url: String): Boolean {
        if (url.isBlank()) {
            return false
        }
        val scheme = Uri.parse(url).scheme
        if (scheme.equals("pome", ignoreCase = true)) {
            // A pome link that cannot be resolved returns false instead of falling through to the
            // web view.
            val intent = DeepLinkRouter.resolveLinkIntent(context, url) ?: return false
            intent.putExtra("fromMixChat", isMixChatContext(context))
            DeepLinkRouter.startActivity(context, intent)
            return true
        }
        if (ClubLinkHelper.isClubLink(url)) {
            context.openClubLink(url)
            return true
        }
        // Everything that is neither a pome route nor a club link opens in WebActivity.
        return try {
            WebActivity.startUrl(context, url)
            true
        } catch (throwable: Throwable) {
            Logger.error("ChatHostBridgeImpl urlRouter failed url=$url", throwable)
            false
        }
    }

    /**
     * Flattens the map into alternating keys and values for the varargs json call. For example,
     * {"a":1,"b":null} becomes ["a",1,"b",null]. The order follows the map's iteration order.
     */
    override fun buildSignedBody(params: Map<String, Any?>): RequestBody? {
        return try {
            val keyArgs = params.flatMap { listOf(it.key, it.value) }.toTypedArray()
            AppApiClient.getInstance().json(*keyArgs)
        } catch (throwable: Throwable) {
            Logger.error("ChatHostBridgeImpl signedJson failed keys=${params.keys}", throwable)
            null
        }
    }

    /**
     * Returns the string from reportFile, or null after logging any exception.
     */
    override fun uploadFile(type: Int, modifier: Int, file: File): String? {
        return try {
            AppApiClient.getAppHttp().reportFile(type, modifier, file)
        } catch (throwable: Throwable) {
            Logger.error("ChatHostBridgeImpl uploadFile failed type=$type action=$modifier file=${file.name}", throwable)
            null
        }
    }

    /**
     * If the clipboard service is not available as a ClipboardManager, the copy is skipped but the
     * toast still shows.
     */
    private fun Context.copyQrResult(content: String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        clipboard?.setPrimaryClip(ClipData.newPlainText("扫码结果", content))
        ToastUtil.showToast(this, "已复制扫码结果：${content.truncate(220)}")
    }

    /**
     * Unparsable club links produce a toast showing at most the first 220 characters of the link.
     */
    private fun Context.openClubLink(content: String) {
        val params = ClubLinkHelper.parseClubShareParams(content)
        if (params == null) {
            ToastUtil.showToast(this, "俱乐部链接无效：${content.truncate(220)}")
            return
        }
        ShareClubActivity.startClubFromHash(
            this,
            params.clubIdOrHash,
            params.userCode,
            params.userIdOrHash,
            params.hashEncoded
        )
    }

    /**
     * The link is resolved first, so unsupported routes show a toast instead of being opened.
     */
    private fun Context.openPomeRoute(content: String) {
        val router = DeepLinkRouter
        if (router.resolveLinkIntent(this, content) != null) {
            router.openLink(this, content)
        } else {
            ToastUtil.showToast(this, "暂不支持该 POME 路由：${content.truncate(220)}")
        }
    }

    fun isPomeScheme(url: String): Boolean =
        Uri.parse(url).scheme.equals("pome", ignoreCase = true)

    fun isClubLink(url: String): Boolean =
        ClubLinkHelper.isClubLink(url)

    /**
     * Accepts an http or https prefix in any case, or text that fully matches Patterns.WEB_URL.
     */
    fun isHttpUrl(url: String): Boolean =
        url.startsWith("http://", true) || url.startsWith("https://", true) || Patterns.WEB_URL.matcher(url).matches()

    fun String.ensureHttps(): String {
        return if (startsWith("http://", true) || startsWith("https://", true)) this else "https://$this"
    }

    /**
     * True for any MixChatActivity, or for a HomeActivity whose message tab is selected.
     */
    fun isMixChatContext(context: Context?): Boolean {
        return context is MixChatActivity || (context is HomeActivity && context.isMessageTabSelected)
    }

    /**
     * Walks the baseContext chain of wrappers until it finds a FragmentActivity. A null context,
     * or a chain that ends without one, gives null.
     */
    fun Context?.findFragmentActivity(): FragmentActivity? {
        var current = this
        while (current is ContextWrapper) {
            if (current is FragmentActivity) {
                return current
            }
            current = current.baseContext
        }
        return current as? FragmentActivity
    }

    /**
     * A 300-character string with maxLength 220 becomes its first 220 characters plus "...", 223
     * in total. A string of exactly 220 characters is returned unchanged.
     */
    fun String.truncate(maxLength: Int): String {
        return if (length > maxLength) substring(0, maxLength) + "..." else this
    }

    /**
     * Does nothing for a blank name or when the user has changed. On success, the returned state
     * goes to syncTagPreference. Errors are only logged as warnings.
     */
    private fun updateInterestNameRemote(localUserCode: String, actionName: String?) {
        if (actionName.isNullOrBlank()) return
        if (getSelectedChatId() != localUserCode) return
        AppApiClient.getAppHttp()
            .watchTagPreference(actionName)
            .subscribe(
                AppApiClient.getInstance().wrapCallback(object : Callback<TagPreferenceStateDto>() {
                    override fun onError(error: Throwable, info: String) {
                        Logger.warn("入会标签状态同步失败：$info")
                    }

                    override fun onSuccess(state: TagPreferenceStateDto) {
                        syncTagPreference(state, localUserCode)
                    }
                })
            )
    }

    /**
     * The response arrives asynchronously, so the user is checked once more before the
     * FOLLOW-sourced change event is posted.
     */
    private fun syncTagPreference(data: TagPreferenceStateDto, localUserCode: String?) {
        if (getSelectedChatId() != localUserCode) return
        EventBus.post(
            EventTagPreferenceChange(
                data.tagName,
                data.follow,
                data.isShielding,
                EventTagPreferenceChange.Source.FOLLOW
            )
        )
    }

    companion object {
        @JvmField
        val instance = ChatHostBridgeImpl()

        /**
         * Checks the session before launching, before the request and after it. If the session
         * changes during the request, the coroutine returns without calling finish, showing a
         * toast or calling onResult.
         */
        private fun launchNoInterestDialog(activity: FragmentActivity, owner: String?, sessionToken: String?, onResult: (Boolean) -> Unit, userCode: String, finish: (Boolean) -> Unit) {
            if (!isSameSessionUser(owner, sessionToken)) {
                finish(false)
                return
            }
            activity.lifecycleScope.launch {
                val success = if (!isSameSessionUser(owner, sessionToken)) {
                    false
                } else {
                    ApiClient.executeAndLog { client -> client.userApi.addDisinterest(userCode) } is ApiResult.Success
                }
                if (!isSameSessionUser(owner, sessionToken)) {
                    return@launch
                }
                // On success, the sender's notices are marked read (only when an owner id exists),
                // and a counter refresh is scheduled.
                if (success) {
                    if (owner != null) {
                        NoticeCounter.instance.markSenderRead(owner, userCode, true)
                    }
                    NoticeCounter.instance.scheduleRefresh()
                }
                finish(success)
                ToastUtil.showToast(activity, if (success) "已设为不感兴趣" else "操作失败，请稍后重试")
                onResult(success)
            }
        }

        private fun launchReportDialog(activity: FragmentActivity, onResult: (Boolean) -> Unit, messageOriginId: String, reason: String) {
            // The coroutine is bound to the activity's lifecycle, so if the activity is destroyed
            // first, it is cancelled and onResult may never run.
            activity.lifecycleScope.launch {
                // The blocking report call runs on the IO dispatcher. Any exception becomes false,
                // and the toast and callback then run back in lifecycleScope.
                val success = withContext(Dispatchers.IO) {
                    try {
                        AppApiClient.getAppHttp().reportChatMessage(messageOriginId, reason)
                    } catch (throwable: Throwable) {
                        Logger.error("ChatHostBridgeImpl report message failed messageOriginId=$messageOriginId", throwable)
                        false
                    }
                }
                ToastUtil.showToast(activity, if (success) "举报已提交" else "举报失败，请稍后重试")
                onResult(success)
            }
        }

        // True while the signed-in user and session are still the ones captured when the action started.
        private fun isSameSessionUser(selectedChatId: String?, expectedToken: String?): Boolean {
            // Both values must match: signing in again as the same user with a new token counts as
            // a different session.
            return instance.getSelectedChatId() == selectedChatId && SessionManager.currentAccount().token == expectedToken
        }
    }
}
