package com.weldalin.pome.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.weldalin.pome.ApiServerHook;
import com.weldalin.pome.R;
import com.weldalin.pome.mvp.view.common.UpgradeActivity;
import com.weldalin.pome.mvp.view.gate.SmsLogIn;
import com.weldalin.pome.mvp.view.zone.setting.system.SystemSettingActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import task.Chain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The app update check: SystemSettingActivity's "check update" row asks the API replacement through AppHttp. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ApiServerHook.class)
public class UpdateCheckTest {

    @Test
    public void onlyANewerReleaseOpensTheUpgradePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The first start: agreeing starts the app's services, the update checker's screen listener among them.
        SmsLogIn.INSTANCE.agree();
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities();

        // Nothing published: the server's 5020 is told as "already the newest".
        checkForUpdate(settings);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // The installed version (2020) again: no upgrade.
        ApiServerHook.server().versions.publish("0.2.20", 2020, "http://localhost/same.apk", 0, "同一版本");
        checkForUpdate(settings);
        assertNull(shadowOf(app).getNextStartedActivity());

        ApiServerHook.server().versions.publish("0.2.21", 2021, "http://localhost/new.apk", 0, "修复问题", "新增功能");
        checkForUpdate(settings);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UpgradeActivity.class.getName(), started.getComponent().getClassName());
        UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class, started).setup().get();
        assertEquals("v0.2.21", ((TextView) upgrade.findViewById(R.id.version)).getText().toString());
        assertEquals("修复问题\n新增功能", ((TextView) upgrade.findViewById(R.id.content)).getText().toString());
        assertTrue(upgrade.findViewById(R.id.cancel).isShown());
    }

    /** Taps the settings row, then waits for the checker's background task (Chain runs its tasks in order). */
    private static void checkForUpdate(SystemSettingActivity settings) throws InterruptedException {
        SmsLogIn.INSTANCE.click(settings, R.id.checkData);
        CountDownLatch done = new CountDownLatch(1);
        Chain.start("update-check-test", 0L, TimeUnit.SECONDS, () -> {
            done.countDown();
            return Unit.INSTANCE;
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
