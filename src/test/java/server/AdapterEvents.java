package server;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomBaseLoader;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test harness for the GroMore custom adapters: hears an adapter's call* reports the way the GroMore
 * host does (MediationCustomBaseLoader.Callback), in order, with the arguments of each.
 */
public class AdapterEvents implements MediationCustomBaseLoader.Callback {
    public final List<String> names = Collections.synchronizedList(new ArrayList<>());
    public final Map<String, Object[]> args = Collections.synchronizedMap(new HashMap<>());

    @Override
    public void onEvent(String event, Object... arguments) {
        names.add(event);
        args.put(event, arguments);
    }

    /** Runs the main looper until the event was heard (about 8 s at most). */
    public Object[] await(String event) {
        for (int i = 0; !names.contains(event); i++) {
            assertTrue("timed out waiting for " + event + "; heard " + names, i < 400);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
        }
        return args.get(event);
    }
}
