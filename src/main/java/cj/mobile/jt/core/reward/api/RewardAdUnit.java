package cj.mobile.jt.core.reward.api;

import cj.mobile.jt.core.JuTuiAdSlot;
import cj.mobile.jt.core.controller.AdUnit;
import cj.mobile.jt.core.modle.AdData;

/** A rewarded ad of an answer; the bundled code loads it but has no reward format that shows it. */
public final class RewardAdUnit extends AdUnit {
    public RewardAdUnit(AdData data, int index, JuTuiAdSlot slot) {
        super(data, index, slot);
    }
}
