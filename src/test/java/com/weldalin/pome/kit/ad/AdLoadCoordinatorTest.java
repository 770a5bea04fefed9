package com.weldalin.pome.kit.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rule the feed and banner ads rest on: one load at a time, highest priority first, paused while throttled. */
@RunWith(RobolectricTestRunner.class)
public class AdLoadCoordinatorTest {

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void loadsRunOneAtATimeHighestPriorityFirst() {
        List<String> runs = new ArrayList<>();
        Map<String, Function0<Unit>> finishes = new HashMap<>();
        AdLoadCoordinator coordinator = AdLoadCoordinator.INSTANCE;
        // While a splash is being prepared nothing loads; then the banner goes before the feeds queued earlier.
        AdLoadCoordinator.requestThrottle();
        String[] names = {"feed1", "banner", "feed2"};
        AdLoadCoordinator.Priority[] priorities = {AdLoadCoordinator.Priority.FEED_LOAD,
                AdLoadCoordinator.Priority.BANNER, AdLoadCoordinator.Priority.FEED_LOAD};
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            coordinator.submit(name, priorities[i], 0L, null, finish -> {
                runs.add(name);
                finishes.put(name, finish);
                return Unit.INSTANCE;
            });
        }
        idle(1_000);
        assertEquals(List.of(), runs);
        AdLoadCoordinator.startThrottleTimer(0L);
        idle(1_000);
        assertEquals(List.of("banner"), runs);
        // The next load waits for the running one to finish, then for the banner's cooldown (800 ms).
        finishes.get("banner").invoke();
        idle(700);
        assertEquals(List.of("banner"), runs);
        idle(200);
        assertEquals(List.of("banner", "feed1"), runs);
        // A load that never reports back is given up after 8 s, and the queue goes on after its cooldown.
        idle(8_000 + 1_300);
        assertEquals(List.of("banner", "feed1", "feed2"), runs);
    }
}
