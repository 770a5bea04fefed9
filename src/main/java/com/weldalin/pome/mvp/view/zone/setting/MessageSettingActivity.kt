/*
 * Opens nothing of its own: onCreate runs openMessageHome and finishes right away. openMessageHome
 * stops if requireLogin fails or MinorsGuard rejects, and otherwise starts HomeActivity with
 * "message".
 */
package com.weldalin.pome.mvp.view.zone.setting

import account.SessionManager
import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.weldalin.pome.mvp.view.home.HomeActivity
import app.minors.MinorsGuard

class MessageSettingActivity : Activity() {

    companion object {
        fun openMessageHome(context: Context) {
            if (!SessionManager.requireLogin(context)) return
            if (MinorsGuard.rejectIfMinor(context)) return
            context.startActivity(HomeActivity.createIntent(context, "message"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openMessageHome(this)
        finish()
    }
}
