package com.quaralix.sdk;

import com.quaralix.sdk.core.InteractionStyle;
import com.quaralix.sdk.core.LossReason;

import java.util.Comparator;

public final class AdSortRules implements LossReason, InteractionStyle {
    // Higher score first, then earlier load time, then higher level
    public static final Comparator COMPARATOR = (obj, obj2) -> {
        AdCandidate adCandidate = (AdCandidate) obj;
        AdCandidate adCandidate2 = (AdCandidate) obj2;
        int compare = Float.compare(adCandidate2.getScore(), adCandidate.getScore());
        if (compare == 0) {
            compare = Long.compare(adCandidate.getLoadTime(), adCandidate2.getLoadTime());
            if (compare == 0) {
                // Level is an int widened to long; the comparison is the same.
                compare = Long.compare(adCandidate2.getLevel(), adCandidate.getLevel());
                if (compare == 0) {
                    compare = Integer.compare(System.identityHashCode(adCandidate), System.identityHashCode(adCandidate2));
                }
            }
        }
        return compare;
    };

}
