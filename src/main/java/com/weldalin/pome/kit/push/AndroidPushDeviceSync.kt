/*
 * Keeps the server's push-device record matched to the current login and the MobPush registration
 * id. Session readiness, push toggles and registration-id callbacks each post a signal to a
 * conflated channel. A single background loop, running only in the main process, reads that
 * channel and runs sync passes. Each pass loads the saved JSON state, plans the binding it wants,
 * registers the active binding if the server has not acknowledged it, then tries one pending
 * revocation, saving state after each step. A pass that reports more work is retried after a new
 * signal or a 5-second wait, up to 12 times per signal.
 */
package com.weldalin.pome.kit.push

import android.app.Application
import android.os.Build
import android.util.Log
import app.api.PushApi
import com.google.gson.Gson
import com.mob.pushsdk.MobPush
import com.weldalin.pome.app.App
import com.weldalin.pome.chat.main.xmpp.XmppLifecycleManager
import com.weldalin.pome.config.AppPreferences
import com.weldalin.pome.mvp.model.AppLifecycle
import com.weldalin.pome.network.ApiClient
import com.weldalin.pome.network.NetworkBridge
import com.weldalin.pome.network.dto.app.PushDeviceRegistration
import com.xiaomi.mipush.sdk.MiPushClient
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import network.error.ApiResult
import account.SessionManager

object AndroidPushDeviceSync {
    /**
     * Conflated, so any number of signals sent while a pass runs collapse into a single follow-up
     * pass.
     */
    private val syncChannel = Channel<Unit>(Channel.CONFLATED)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val gson = Gson()

    @Volatile
    private var initialized = false

    @Volatile
    private var sessionReady = false

    @Volatile
    private var registrationId = ""
    /**
     * Read and cleared only inside syncOnce, which runs solely on the loop coroutine, so once per
     * process the stored active binding is marked unacknowledged and sent again.
     */
    private var needsMigration = true // the first sync re-registers the stored binding

    @Synchronized
    fun init() {
        if (initialized) {
            return
        }

        // Other processes return without setting initialized, so registerIfReady stays a no-op
        // there.
        if (Application.getProcessName() != App.context.packageName) {
            return
        }

        initialized = true
        XmppLifecycleManager.addNetworkListener(::onPushToggled)
        // The outer loop blocks until a signal arrives. The inner loop then runs passes until
        // syncOnce reports nothing left to do.
        scope.launch {
            while (isActive) {
                syncChannel.receive()
                var attempt = 0
                // If syncOnce keeps returning true, this runs 12 passes with waits of up to 5 s
                // between them, then goes back to waiting for a signal.
                while (attempt < 12) {
                    if (registrationId.isBlank()) {
                        fetchRegistrationId()
                    }
                    // Any ordinary exception counts as more work, so the pass is retried.
                    // Cancellation is rethrown so the loop can end with its scope.
                    val changed = try {
                        syncOnce()
                    } catch (e: CancellationException) {
                        throw e
                    } catch (_: Exception) {
                        true
                    }
                    if (!changed) {
                        break
                    }

                    // a new signal or the timeout starts the next attempt
                    withTimeoutOrNull(5_000) { syncChannel.receive() }
                    attempt++
                }
            }
        }

        // Covers onSessionReady arriving before init: the flag was already set, and the deferred
        // registration happens here.
        if (sessionReady) {
            registerIfReady()
        }
    }

    fun onSessionReady() {
        sessionReady = true
        registerIfReady()
    }

    fun onPushToggled(enabled: Boolean) {
        if (enabled) registerIfReady()
    }

    /**
     * Requests the id asynchronously and also signals at once, so a pass runs with the cached id.
     * The callback signals again if the id changes.
     */
    fun registerIfReady() {
        if (!initialized || !sessionReady) return
        fetchRegistrationId()
        syncChannel.trySend(Unit)
    }

    /**
     * A missing or unparseable stored value gives a default state rather than failing the pass.
     */
    private fun loadState(): PushDeviceSyncState {
        return try {
            AppPreferences.getPushDeviceBinding()
                ?.let { gson.fromJson(it, PushDeviceSyncState::class.java) }
                ?: PushDeviceSyncState()
        } catch (_: Exception) {
            PushDeviceSyncState()
        }
    }

    private fun saveState(state: PushDeviceSyncState) {
        AppPreferences.setPushDeviceBinding(gson.toJson(state))
    }

    private fun fetchRegistrationId() {
        try {
            // Errors thrown here clear the cached id, so the next pass sees a blank id and reports
            // more work while logged in.
            MobPush.getRegistrationId(::onRegistrationIdReceived)
        }catch (e : Throwable){
            //防止崩溃
            registrationId = ""
        }

    }

    private fun onRegistrationIdReceived(value: String?) {
        // Null becomes empty. A changed id that is blank is stored but does not signal.
        val next = value?.trim().orEmpty()
        val changed = next != registrationId
        registrationId = next
        if (changed && next.isNotBlank()) {
            syncChannel.trySend(Unit)
        }
    }

    /**
     * Returns null on the 15-second timeout or on any non-cancellation exception; syncOnce treats
     * null as a failed attempt.
     */
    private suspend fun requestDevice(binding: PushDeviceBinding): ApiResult<PushDeviceRegistration>? {
        return try {
            withTimeoutOrNull(15_000) {
                val api = NetworkBridge.createService(PushApi::class.java) as PushApi
                val body = NetworkBridge.signJson(
                    mapOf(
                        "deviceId" to binding.deviceId,
                        "deviceKey" to binding.deviceKey,
                        "revision" to binding.revision,
                        "mobRid" to binding.mobRid,
                        "manufacturer" to binding.manufacturer,
                        "vendorToken" to binding.vendorToken
                    )
                )
                with(ApiClient) { api.executeSilently { registerPushDevice(binding.endpoint, binding.token, body) } }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Same contract as requestDevice but with a 3-second timeout. preserveUser may be null.
     */
    private suspend fun revokeDevice(
        revocation: PushDeviceRevocation,
        preserveUser: String?
    ): ApiResult<PushDeviceRegistration>? {
        return try {
            withTimeoutOrNull(3_000) {
                val api = NetworkBridge.createService(PushApi::class.java) as PushApi
                val body = NetworkBridge.signJson(
                    mapOf(
                        "deviceId" to revocation.deviceId,
                        "deviceKey" to revocation.deviceKey,
                        "revision" to revocation.revision,
                        "preserveUser" to preserveUser
                    )
                )
                with(ApiClient) { api.executeSilently { deletePushDevice(revocation.endpoint, body) } }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            null
        }
    }

    private fun getXiaomiRegId(): String {
        // Yields an empty string when the SDK returns null or throws.
        return try { MiPushClient.getRegId(App.context) ?: "" } catch (_: Throwable) { "" }
    }

    /**
     * Returns true when another pass is needed.
     */
    private suspend fun syncOnce(): Boolean {
        var state = loadState()
        if (needsMigration) {
            state = state.copy(active = state.active?.copy(acknowledged = false))
            needsMigration = false
        }
        val account = SessionManager.currentAccount()
        val userCode = account.userId.orEmpty()
        val token = account.token.orEmpty()
        val loggedIn = userCode.isNotBlank() && token.isNotBlank()
        val prefs = AppPreferences
        val deviceId = prefs.getPushDeviceId()
        val endpoint = "${AppLifecycle.getBaseUrl().trimEnd('/')}/v3/api/push/devices"
        val manufacturer = (Build.MANUFACTURER ?: "").lowercase()
        val xiaomiRegIdValue = if (manufacturer == "xiaomi") getXiaomiRegId() else ""
        // Reuses the stored vendor token only when the saved binding is for this device id. A
        // Xiaomi device whose reg id is not ready yet therefore keeps sending its last known
        // token.
        val storedVendor = state.active?.takeIf { it.deviceId == deviceId }?.vendorToken.orEmpty()
        val vendorToken = when {
            xiaomiRegIdValue.isNotBlank() -> xiaomiRegIdValue
            manufacturer == "xiaomi" -> storedVendor
            else -> ""
        }
        // No binding is wanted when logged out or when no registration id has arrived yet.
        val desired = if (loggedIn && registrationId.isNotBlank()) {
            PushDeviceBinding(deviceId, prefs.getPushDeviceSecret(), 0, userCode, token, endpoint, registrationId, manufacturer, vendorToken)
        } else {
            null
        }

        val identityChanged = state.active?.let { active->
            active.userCode != userCode || active.endpoint != endpoint
        } ?: false
        // Planning runs when a binding is wanted, after logout, or when the active binding's user
        // or endpoint differs; otherwise the saved state is left untouched.
        if (desired != null || !loggedIn || identityChanged) {
            state = state.plan(desired, prefs::nextPushDeviceRevision)
            saveState(state)
        }

        // While logged in with a missing MobPush id, or a missing Xiaomi reg id on Xiaomi, the
        // pass keeps asking to be retried.
        var changed = loggedIn && (
            registrationId.isBlank() || (manufacturer == "xiaomi" && xiaomiRegIdValue.isBlank())
        )
        state.active?.takeIf { !it.acknowledged }?.let { active ->
            val result = requestDevice(active)
            // Acknowledgement needs both registered and a matching revision. Example: local
            // revision 5, server reports 7, so the binding takes nextPushDeviceRevision(7) and is
            // retried.
            if (result is ApiResult.Success && result.data.registered && result.data.revision == active.revision) {
                state = state.confirmed(active)
                Log.i(
                    "PushDeviceSync",
                    "registered revision=${active.revision} manufacturer=${active.manufacturer} " +
                        "factoryTokenPresent=${active.vendorToken.isNotBlank()}"
                )
            } else {
                if (result is ApiResult.Success && result.data.revision >= active.revision) {
                    state = state.copy(
                        active = active.copy(revision = prefs.nextPushDeviceRevision(result.data.revision))
                    )
                }
                changed = true
            }
            saveState(state)
        }

        // At most one revocation is tried per pass.
        state.pending.firstOrNull()?.let { revocation ->
            val localUser = state.active?.takeIf {
                // preserveUser is sent only when the active binding is for the same device and
                // endpoint.
                it.deviceId == revocation.deviceId && it.endpoint == revocation.endpoint
            }?.userCode
            val result = revokeDevice(revocation, localUser)
            if (result is ApiResult.Success && result.data.revoked) {
                state = state.copy(pending = state.pending.filterNot { it == revocation })
                Log.i("PushDeviceSync", "unregistered revision=${revocation.revision}")
            } else if (result is ApiResult.Success && result.data.revision >= revocation.revision) {
                state = state.raiseRevocation(revocation, result.data.revision, prefs::nextPushDeviceRevision)
            } else {
                // Moving the failed entry to the end lets other pending revocations be tried first
                // on later passes.
                state = state.copy(pending = state.pending.filterNot { it == revocation } + revocation)
            }
            saveState(state)
        }
        // Any remaining revocation keeps the retry loop going.
        return changed || state.pending.isNotEmpty()
    }
}
