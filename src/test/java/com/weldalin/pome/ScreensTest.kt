package com.weldalin.pome

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.weldalin.pome.data.dto.badge.BadgeDefinitionDto
import com.weldalin.pome.mvi.activity.MinorsModeTimeLimitActivity
import com.weldalin.pome.mvp.view.club.SearchInterestActivity
import com.weldalin.pome.mvp.view.gate.RegisterBindPhoneActivity
import com.weldalin.pome.mvp.view.gate.SmsLogIn
import com.weldalin.pome.mvp.view.member.MemberOrderActivity
import com.weldalin.pome.mvp.view.zone.ContactUsActivity
import com.weldalin.pome.mvp.view.zone.badge.BadgeDetailActivity
import com.weldalin.pome.mvp.view.zone.profile.PomeIdActivity
import com.weldalin.pome.mvp.view.zone.setting.NoticeSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** One screen of each part that the deep-link routes don't reach, opened by the app's own start helpers, comes up on its layout and binding. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ApiServerHook::class])
class ScreensTest {

    @Test
    fun eachPartsScreenComesUp() {
        SmsLogIn.logIn("13800138001", wrongCodeFirst = false)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val starts: List<Pair<String, (Activity) -> Unit>> = listOf(
            "gate" to { a -> RegisterBindPhoneActivity.startWithBindToken(a, 1, "bind-token") },
            "settings" to { a -> NoticeSettingActivity.start(a) },
            "membership" to { a -> MemberOrderActivity.start(a) },
            "clubs" to { a -> SearchInterestActivity.start(a) },
            "minors" to { a -> MinorsModeTimeLimitActivity.start(a) },
            "profile" to { a -> PomeIdActivity.start(a) },
            "contact" to { a -> ContactUsActivity.start(a) },
            "badges" to { a -> BadgeDetailActivity.start(a, BadgeDefinitionDto(badgeId = "moon", name = "月光吧唧")) },
        )
        val failed = starts.mapNotNull { (part, start) ->
            try {
                start(host)
                val intent = shadowOf(host).nextStartedActivity
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent.component!!.className) as Class<Activity>
                val activity = Robolectric.buildActivity(type, intent).setup().get()
                shadowOf(Looper.getMainLooper()).idle()
                if (activity.findViewById<View>(android.R.id.content) == null) "$part: no content" else null
            } catch (e: Throwable) {
                "$part: $e"
            }
        }
        assertEquals(emptyList<String>(), failed)
    }
}
