package com.weldalin.pome.mvp.view.zone.setting.chat

import account.SessionManager
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Chat settings: the stored chat permission is ticked, and a saved change moves the tick. */
@RunWith(RobolectricTestRunner::class)
class ChatSettingActivityTest {

    @Test
    fun theStoredPermissionIsTickedAndASavedChangeMovesTheTick() {
        SessionManager.currentAccount().chatPermission = 2
        val activity = Robolectric.buildActivity(ChatSettingActivity::class.java).setup().get()
        assertNotNull(activity.mutualFollowView.compoundDrawablesRelative[2])
        assertNull(activity.allView.compoundDrawablesRelative[2])

        SessionManager.currentAccount().chatPermission = 3
        activity.onSaveResult(0, null)
        assertNotNull(activity.closeView.compoundDrawablesRelative[2])
        assertNull(activity.mutualFollowView.compoundDrawablesRelative[2])
    }
}
