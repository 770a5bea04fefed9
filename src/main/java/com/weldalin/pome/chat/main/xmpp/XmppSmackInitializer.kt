/*
 * Runs Smack's Android setup synchronously once, then prewarms Smack core once on an IO coroutine.
 * awaitInitialization blocks until that prewarm ends and rethrows its failure, so initialize must
 * run before anyone awaits.
 */
package com.weldalin.pome.chat.main.xmpp

import android.content.Context
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.jivesoftware.smack.Smack
import org.jivesoftware.smack.SmackConfiguration
import org.jivesoftware.smack.android.AndroidSmackInitializer

object XmppSmackInitializer {

    /**
     * The coroutine runs off the caller's thread so initialize returns before the core prewarm
     * ends.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Counted down in the finally block, so waiters are released after a successful prewarm and
     * after a failed one.
     */
    private val coreLatch = CountDownLatch(1)

    @Volatile
    private var androidInitialized = false

    @Volatile
    private var smackStarted = false

    @Volatile
    private var coreError: Throwable? = null

    private fun elapsedMillis(startNanos: Long): Long = (System.nanoTime() - startNanos) / 1_000_000

    @Synchronized
    internal fun initialize(context: Context) {
        if (!androidInitialized) {
            AndroidSmackInitializer.initialize(context.applicationContext)
            androidInitialized = true
            XmppTrace.logDebug("INIT", "smack_android_initialized")
        }

        if (smackStarted) {
            return
        }
        SmackConfiguration.DEBUG = false
        // Set under the lock before launching, so repeated or concurrent calls start only one
        // prewarm.
        smackStarted = true
        scope.launch {
            val startTime = System.nanoTime()
            XmppTrace.logInfo("INIT", "smack_core_prewarm start")

            try {
                // Ensure Smack core class hierarchy initializes off the UI thread.
                Smack.ensureInitialized()
                XmppTrace.logInfo("INIT", "smack_core_prewarm success elapsedMillis=${elapsedMillis(startTime)}")
            } catch (error: Throwable) {
                coreError = error
                XmppTrace.logError(
                    "INIT",
                    "smack_core_prewarm failed elapsedMillis=${elapsedMillis(startTime)} message=${error.message}",
                    error
                )
            } finally {
                coreLatch.countDown()
            }
        }
    }

    @Throws(InterruptedException::class)
    fun awaitInitialization() {
        // Fails fast if initialize has not run, because otherwise nothing would ever count the
        // latch down.
        check(smackStarted) { "Smack initialization has not started" }

        // Skips the wait and its timing logs when the prewarm has already finished.
        if (coreLatch.count > 0) {
            val startTime = System.nanoTime()
            XmppTrace.logDebug("TRANSPORT", "smack_core_wait start")
            coreLatch.await()
            XmppTrace.logDebug("TRANSPORT", "smack_core_wait finished elapsedMillis=${elapsedMillis(startTime)}")
        }
        // coreError is written before countDown, and await orders the two, so a failure recorded
        // by the prewarm is visible here.
        coreError?.let { error ->
            throw IllegalStateException("Smack core initialization failed", error)
        }
    }
}
