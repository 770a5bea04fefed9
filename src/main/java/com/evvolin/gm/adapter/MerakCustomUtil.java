package com.evvolin.gm.adapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns the mediation layer's bid result into the loss notice the SSP takes.
 */
public class MerakCustomUtil {
    public static Map<String, Object> getLossInfo(double winnerPrice, int lossReason, Map<String, Object> options) {
        Map<String, Object> info = new HashMap<>();
        if (options != null) {
            info.putAll(options);
        }
        info.put("winnerPrice", (long) winnerPrice);
        info.put("lossReason", lossReason);
        return info;
    }
}
