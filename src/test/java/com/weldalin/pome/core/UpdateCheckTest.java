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
import com.weldalin.pome.app.App;
import com.weldalin.pome.data.dto.NewVersionDto;
import com.weldalin.pome.mvp.view.common.UpgradeActivity;
import com.weldalin.pome.mvp.view.zone.setting.system.SystemSettingActivity;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.storage.KvStore;
import kotlin.Unit;
import task.Chain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app update check: SystemSettingActivity's "check update" asks the API replacement through AppHttp. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ApiServerHook.class)
public class UpdateCheckTest {

    @Test
    public void aNewerReleaseOpensTheUpgradePageAndAnEqualOneDoesNot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // After the agreement App starts the SDKs, and with them the update checker's screen listener.
        KvStore.putBoolean("agreement", true);
        ((App) app).onCreate();
        ApiServerHook.server().versions.publish("2.0.20", 2020, "http://localhost/none.apk", 0);
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities();

        checkForUpdate(settings);
        assertNull(shadowOf(app).getNextStartedActivity());

        ApiServerHook.server().versions.publish("2.0.21", 2021, "http://localhost/new.apk", 0);
        checkForUpdate(settings);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UpgradeActivity.class.getName(), started.getComponent().getClassName());
        UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class, started).setup().get();
        assertEquals("v2.0.21", ((TextView) upgrade.findViewById(R.id.version)).getText().toString());
        assertTrue(upgrade.findViewById(R.id.cancel).isShown());
    }

    /** Taps the settings row, then waits for the checker's background task (Chain runs its tasks in order). */
    private static void checkForUpdate(SystemSettingActivity settings) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settings.findViewById(R.id.checkData).performClick();
        CountDownLatch done = new CountDownLatch(1);
        Chain.start("update-check-test", 0L, TimeUnit.SECONDS, () -> {
            done.countDown();
            return Unit.INSTANCE;
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
