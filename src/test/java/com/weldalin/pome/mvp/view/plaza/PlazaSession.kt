package com.weldalin.pome.mvp.view.plaza

import com.weldalin.pome.ApiServerHook
import com.weldalin.pome.kit.db.database.AccountDatabase
import com.weldalin.pome.mvp.view.gate.SmsLogIn
import org.robolectric.RuntimeEnvironment

/** Test helper for the plaza's tests (on SmsLogIn's): the first start, a log-in through the calls LoginModel makes, and waiting. */
object PlazaSession {

    /** Runs the main looper, its clock moving on, until [done], while the app's requests are answered on other threads. */
    fun await(done: () -> Boolean) = SmsLogIn.await(step = 100, done = done)

    /** Lets a second pass, so the app's click guards take the next click. */
    fun pause() = SmsLogIn.pause()

    /** The first start (agreeing starts the app's services), then a log-in; returns the user id. */
    fun signIn(phone: String): String {
        SmsLogIn.start()
        AccountDatabase.init(RuntimeEnvironment.getApplication())
        return SmsLogIn.signIn(phone)
    }

    /** Another user, who writes the posts the signed-in user reads; returns the user id. */
    fun author(phone: String): String = ApiServerHook.server().signIn("86", phone).get("userId").asString
}
