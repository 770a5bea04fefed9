/*
 * Holds the signed-in account as one process-wide Account. It loads that account from the account
 * database by the uid stored under "master_uid", and keeps a per-user badge entitlement cache and
 * a splash-ad prewarm marker in KvStore in step with it. Login stores the token, user id and uid
 * and then reloads; clearSession removes the uid and reloads. The synchronized *IfCurrent methods
 * compare an account captured earlier with the live one by identity, so background results such as
 * ProfileCallback's are dropped once the account has been reassigned or invalidated.
 * awaitBadgeEntitlements suspends until the first loadAccount succeeds or something fails it.
 */
package account

import android.content.Context
import android.util.Log
import app.storage.KvStore
import callback.ApiCallback
import com.sellarel.fdroid.exception.ApiException
import com.weldalin.pome.chat.main.xmpp.core.XmppTokenManager
import com.weldalin.pome.config.AppPreferences
import com.weldalin.pome.data.dto.LoginDto
import com.weldalin.pome.data.dto.ProfileDto
import com.weldalin.pome.data.dto.SubscriptionConfigDto
import com.weldalin.pome.kit.api.AppApiClient
import com.weldalin.pome.kit.db.database.AccountDatabase
import com.weldalin.pome.mvp.model.AppLifecycle
import com.weldalin.pome.mvp.model.MailboxMiniProgramShares
import com.weldalin.pome.mvp.view.gate.LoginActivity
import com.weldalin.pome.util.GsonUtil
import com.weldalin.pome.util.PermissionGate
import entity.Account
import event.AppEvents
import event.EventUserUpdated
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CompletableDeferred

object SessionManager {

    /**
     * Gives Java callers both a field and a static getter, each returning this same object.
     */
    @JvmField
    val instance: SessionManager = this

    @JvmStatic
    fun getInstance(): SessionManager = this

    @Volatile
    private var self: Account = Account.createDefault()
    /**
     * Settled by the first successful loadAccount, or failed by a loadAccount exception or by
     * reportError; a CompletableDeferred settles once, so later complete calls are ignored and
     * waiters see only the first outcome.
     */
    private val scope = CompletableDeferred<Unit>()
    @Volatile
    @get:JvmStatic
    var entitlements: Set<String> = emptySet()
        private set

    fun getUserKey(): String {
        // A blank user id maps to "#guest", so every logged-out session shares one cache key, e.g.
        // "badge_entitlements:#guest".
        return if (self.userId.isBlank()) "#guest" else self.userId
    }

    @JvmStatic
    @Synchronized
    fun setVipIfCurrent(isPremium: Boolean, expectedAccount: Account): Boolean {
        // Identity, not equality: if loadAccount has swapped in another Account since the caller
        // captured expectedAccount, the change is refused.
        if (self !== expectedAccount || self.isInvalidated()) {
            return false
        }
        // An unchanged value counts as success without saving or posting an event.
        if (self.vip == isPremium) {
            return true
        }
        // Saves through saveAsync, but notify keeps its default of true, so the account-changed
        // event is still posted.
        updateAccount({ target -> target.vip = isPremium }, false)
        return true
    }

    fun resetState() {
    }

    @JvmStatic
    @Synchronized
    fun applyProfileIfCurrent(profileDto: ProfileDto, expectedAccount: Account): Boolean {
        // The profile's userId must also match the live account, so a response for another user is
        // dropped even when the reference is unchanged.
        if (self !== expectedAccount || self.userId != profileDto.userId || self.isInvalidated()) {
            return false
        }
        applyProfileAndSync(profileDto)
        return true
    }

    fun applyProfile(profile: ProfileDto) {
        // Performs no identity check of its own. The order matters: refreshSplashPrewarm reads
        // entitlements through shouldShowAds, so it has to run after setEntitlements.
        val subscriptionConfig = profile.subscription_config
        if (subscriptionConfig != null) {
            saveSubscriptionConfig(subscriptionConfig)
        }
        self.applyProfile(profile).save()
        setEntitlements(profile.badgeEntitlements)
        refreshSplashPrewarm()
    }

    suspend fun awaitBadgeEntitlements() {
        // Rethrows the exception given to completeExceptionally if loading failed before it
        // succeeded.
        scope.await()
    }

    private fun setEntitlements(list: List<String>?) {
        // Null becomes empty, blank strings are dropped and duplicates merge, e.g. ["ad_free", "",
        // "ad_free"] becomes {"ad_free"}.
        val cleaned = (list ?: emptyList()).filter { it.isNotBlank() }.toSet()
        entitlements = cleaned
        // Cached under the current user key so that reloadEntitlements can restore the set on the
        // next loadAccount, before any profile arrives.
        getBadgeCacheKey().let { KvStore.putStringSet(it, cleaned) }
    }

    @JvmStatic
    fun hasEntitlement(entitlement: String): Boolean {
        return entitlements.contains(entitlement)
    }

    private fun getBadgeCacheKey(): String {
        return "badge_entitlements:" + getUserKey()
    }

    @JvmStatic
    @Synchronized
    fun setAccountLevelIfCurrent(level: Int, expectedAccount: Account): Boolean {
        // Unlike setVipIfCurrent, a matching call saves synchronously and notifies even when the
        // level is unchanged.
        if (self === expectedAccount && !self.isInvalidated()) {
            self.level = level
            self.save()
            syncAccount()
            return true
        }
        return false
    }

    @JvmStatic
    @Synchronized
    fun loadAccount() {
        try {
            val stored = AccountDatabase.instance.accountDao().getAccount(KvStore.getString("master_uid"))
            // When no row exists for the stored uid, a new default Account becomes current and is
            // inserted into the database.
            if (stored == null) {
                self = Account.createDefault()
                AccountDatabase.instance.accountDao().insert(self)
            } else {
                self = stored
            }
            // Entitlements for the new user key must be loaded before the prewarm marker is
            // recomputed, because shouldShowAds reads them.
            reloadEntitlements()
            refreshSplashPrewarm()
            // Only the first call takes effect; later loads from login or clearSession neither
            // re-suspend nor re-signal waiters.
            scope.complete(Unit)
        } catch (e : Throwable) {
            // Waiters see the failure, and the caller still gets the exception.
            scope.completeExceptionally(e)
            throw e
        }
    }

    @JvmStatic
    fun isLoggedIn(): Boolean {
        return self.isLoggedIn()
    }

    @JvmStatic
    fun currentAccount(): Account {
        return self
    }

    val currentAccount: Account
        @JvmName("currentAccountValue") get() = self

    @JvmStatic
    fun getCurrentAccount(): Account = self

    fun updateAccount(runnable: (Account) -> Unit, save: Boolean = true, notify: Boolean = true) {
        // The lambda mutates the live Account in place, so its identity is kept and pending
        // *IfCurrent checks still pass.
        val value = self
        runnable.invoke(value)
        // Recomputed after the mutation because a change to subscriptionStatus or trial can flip
        // shouldShowAds.
        refreshSplashPrewarm()
        if (save) {
            currentAccount().save()
        } else {
            currentAccount().saveAsync()
        }
        if (notify) {
            syncAccount()
        }
    }

    /** updateAccount with a trailing lambda: saves and notifies. */
    fun updateAccount(runnable: (Account) -> Unit) = updateAccount(runnable, true, true)

    /** The name ZoneHomeFragment gives currentAccount(). */
    fun currentProfile(): Account = self

    /** The name ZoneHomeFragment gives requireLogin. */
    fun ensureLoggedIn(context: Context): Boolean = requireLogin(context)

    @JvmStatic
    fun requireLogin(context: Context): Boolean {
        if (isLoggedIn()) return true
        // A guest is sent to LoginActivity, and the false result tells the caller to stop the
        // guarded action.
        LoginActivity.start(context)
        return false
    }

    @JvmStatic
    fun isCurrentUser(userId: String?): Boolean {
        return self.userId == userId
    }

    /** Whether a fetched profile belongs to the given account. */
    fun isSameProfile(profile: ProfileDto, account: Account): Boolean = profile.userId == account.userId

    /**
     * 是否展示广告：
     *
     * - 没有激活订阅 → 展示广告；
     * - 处于试用期（[Account.trial] = true）→ 也展示广告；
     * - 激活订阅且过了试用期 → 不展示广告；
     * - 拥有 badge entitlement `ad_free` 时一律不展示广告。
     */
    @JvmStatic
    fun shouldShowAds(): Boolean {
        // Worked cases: subscriptionStatus 1 with trial false and no ad_free gives false;
        // subscriptionStatus 0 gives true unless ad_free is held.
        return (!isMember() || hasTrial()) && !hasEntitlement("ad_free")
    }

    val isGuest: Boolean
        get() = !self.isLoggedIn()

    @JvmName("isGuestNow")
    fun isGuest(): Boolean = isGuest

    val isLoggedIn: Boolean
        @JvmName("loggedInValue") get() = isLoggedIn()

    val isMember: Boolean
        @JvmName("memberValue") get() = isMember()

    val currentUserId: String
        @JvmName("currentUserIdValue") get() = self.userId

    fun isMember(): Boolean {
        // Any status of 1 or above counts as a member; 0 and negative values do not.
        return self.subscriptionStatus >= 1
    }

    fun hasTrial(): Boolean {
        // Only a trial value of exactly true counts.
        return self.trial == true
    }

    @JvmStatic
    fun currentUserId(): String {
        return self.userId
    }

    @JvmStatic
    fun logout(context: Context) {
        // The token is read before clearSession reassigns self through loadAccount.
        val oldToken = self.token
        clearSession(context)
        // Local state is cleared first, and logoutOnServer catches every Throwable, so a failed
        // server call does not undo the local logout.
        logoutOnServer(oldToken)
    }

    fun reportError(error: Throwable) {
        // Affects awaitBadgeEntitlements waiters only if scope has not settled yet.
        scope.completeExceptionally(error)
    }

    fun syncAccount() {
        AppEvents.notifyAccountChanged()
    }

    fun applyProfileAndSync(profileDto: ProfileDto) {
        applyProfile(profileDto)
        syncAccount()
    }

    fun logoutOnServer(oldToken: String) {
        // A blank token, as a guest account has, leaves nothing to revoke.
        if (oldToken.isBlank()) {
            return
        }
        try {
            AppApiClient.getAppHttp().checkToken(oldToken)
        } catch (e: ApiException) {
            // A 401 means the server already rejects the token, so it is logged at info level
            // rather than as a failure.
            if (e.getCode() == 401) {
                Log.i("Master", "Ignore unauthorized logout for expired token")
            } else {
                Log.w("Master", "Server logout failed: " + e.message, e)
            }
        } catch (t: Throwable) {
            Log.w("Master", "Server logout failed", t)
        }
    }

    fun login(context: Context, loginDto: LoginDto) {
        MailboxMiniProgramShares.resetSession()

        // Switching to a different user clears the old session first; logging in again as the same
        // user keeps the current account object.
        if (isLoggedIn() && !isCurrentUser(loginDto.userId)) {
            clearSession(context)
        }
        self.withToken(loginDto.token).withUserId(loginDto.userId)
        XmppTokenManager.saveToken(loginDto.xmpp)
        // master_uid has to be written before loadAccount, which looks the account up by it.
        KvStore.putString("master_uid", loginDto.userId)
        loadAccount()
    }

    fun loginWithProfile(context: Context, profileDto: ProfileDto) {
        // Applies the profile without any identity check, then updates the lifecycle login state
        // and posts EventUserUpdated.
        applyProfile(profileDto)
        AppLifecycle.updateLoginState(context, true)
        AppEvents.post(EventUserUpdated())
    }

    fun clearSession(context: Context) {
        MailboxMiniProgramShares.resetSession()
        // The uid is removed before loadAccount, so the lookup no longer uses the previous user's
        // key; self is reassigned, and callbacks holding the old account then fail their identity
        // checks.
        KvStore.remove("master_uid")
        loadAccount()
        XmppTokenManager.clearToken()
        resetState()
        AppLifecycle.updateLoginState(context, false)
        AppEvents.post(EventUserUpdated())
    }

    fun fetchProfileInBackground() {
        // Returns at once until PermissionGate reports ready; nothing is queued for a later
        // attempt.
        if (!PermissionGate.isReady()) {
            return
        }
        // ProfileCallback captures the current account when it is constructed here, before the
        // request starts on a new thread, so a logout or user switch during the request causes the
        // result to be dropped.
        AppApiClient.getAppHttp().getProfile().subscribeOn(Schedulers.newThread())
            .subscribe(AppApiClient.getInstance().createObserver(ProfileCallback()))
    }

    fun refreshProfile() {
        // getMyProfile returns the DTO directly, so this runs on the caller's thread and applies
        // the profile without an identity check.
        applyProfileAndSync(AppApiClient.getAppHttp().getMyProfile())
    }

    private fun reloadEntitlements() {
        // Reads the set that setEntitlements cached for the current user key, so switching users
        // brings in that user's entitlements.
        entitlements = KvStore.getStringSet(getBadgeCacheKey()).toSet()
    }

    fun loadSubscriptionConfig(): SubscriptionConfigDto? {
        val config = AppPreferences.getUserSubscriptionConfig()
        // Parses JSON written by saveSubscriptionConfig with the same Gson instance; Gson returns
        // null for null input.
        return GsonUtil.gson.fromJson(config, SubscriptionConfigDto::class.java)
    }

    private fun refreshSplashPrewarm() {
        if (shouldShowAds()) {
            // Stores the current user key when ads apply, e.g. "#guest" for a logged-out user, and
            // removes it otherwise.
            KvStore.putString("splash_ad_prewarm_uid", getUserKey())
        } else {
            KvStore.remove("splash_ad_prewarm_uid")
        }
    }

    fun saveSubscriptionConfig(config: SubscriptionConfigDto) {
        val json = GsonUtil.gson.toJson(config)
        AppPreferences.setUserSubscriptionConfig(json)
    }

    class ProfileCallback : ApiCallback<ProfileDto>() {
        /**
         * Captured once, when the callback is constructed, and used for every response it
         * receives.
         */
        private val expectedAccount: Account = currentAccount()

        override fun onNext(profile: ProfileDto) {
            onProfileLoaded(profile)
        }

        fun onProfileLoaded(profileDto: ProfileDto) {
            // The result is ignored, so a profile for a reassigned account or for another user is
            // silently discarded.
            applyProfileIfCurrent(profileDto, expectedAccount)
        }
    }
}
