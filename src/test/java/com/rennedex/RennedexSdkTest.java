package com.rennedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.rennedex.core.router.ServiceRouter;
import com.rennedex.core.router.service.AppStateService;
import com.rennedex.core.safe.SafeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The MeiShu SDK's process hooks, as its manifest-registered lifecycle provider installs them. */
@RunWith(RobolectricTestRunner.class)
public class RennedexSdkTest {

    /** An ad page whose set-up fails. */
    public static class BrokenAdActivity extends SafeActivity {
        @Override
        public void safeOnCreate(Bundle se) {
            super.safeOnCreate(se);
            throw new IllegalStateException("broken ad page");
        }
    }

    /** Android creates the manifest's providers at process start; Robolectric creates them on first use. */
    @Before
    public void startLifecycleProvider() {
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.weldalin.pome.MgmsLifeCycleContent");
    }

    @Test
    public void lifecycleProviderTellsListenersWhenTheAppComesAndGoes() {
        List<Boolean> heard = new ArrayList<>();
        ServiceRouter.getService(AppStateService.class).addListener(heard::add);
        Robolectric.buildActivity(SafeActivity.class).setup().pause().stop();
        assertEquals(List.of(true, false), heard);
    }

    @Test
    public void safeActivityFinishesAndReportsWhenItsSetUpFails() {
        // The provider's idle handler registers the SDK's exception reporter once the main thread idles.
        shadowOf(Looper.getMainLooper()).idle();
        Activity page = Robolectric.buildActivity(BrokenAdActivity.class).create().get();
        assertTrue(page.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("MgmsCrash").get(0).msg.contains("broken ad page"));
    }
}
