/*
 * Countdown finish listener: when the PausableCountdown calls onFinish3, it dismisses the
 * RewardTaskDialog it was given.
 */
package com.obverex.ad;

import com.obverex.utils.PausableCountdown;

public final class DismissCallback implements PausableCountdown.OnFinishListener {
    final RewardTaskDialog dialog;

    public DismissCallback(RewardTaskDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFinish3() {
        dialog.dismiss();
    }
}
