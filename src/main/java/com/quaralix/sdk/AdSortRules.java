/*
 * Supplies one comparator that orders ad candidates so the preferred one sorts first.
 */
package com.quaralix.sdk;

import com.quaralix.sdk.core.InteractionStyle;
import com.quaralix.sdk.core.LossReason;

import java.util.Comparator;

public final class AdSortRules implements LossReason, InteractionStyle {
    // Higher score first, then earlier load time, then higher level
    public static final Comparator COMPARATOR = (firstObj, secondObj) -> {
        AdCandidate first = (AdCandidate) firstObj;
        AdCandidate second = (AdCandidate) secondObj;
        // Score compares second against first, so larger wins: with first at 2.0 and second at
        // 1.5, Float.compare(1.5, 2.0) is -1 and first sorts ahead.
        int compare = Float.compare(second.getScore(), first.getScore());
        if (compare == 0) {
            compare = Long.compare(first.getLoadTime(), second.getLoadTime());
            if (compare == 0) {
                compare = Long.compare(second.getLevel(), first.getLevel());
                if (compare == 0) {
                    // Identity hash breaks the last tie so distinct candidates with equal keys
                    // rarely compare as 0, which sorted sets would treat as duplicates.
                    compare = Integer.compare(System.identityHashCode(first), System.identityHashCode(second));
                }
            }
        }
        return compare;
    };

}
