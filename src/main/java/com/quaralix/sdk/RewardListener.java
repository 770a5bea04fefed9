package com.quaralix.sdk;

import android.os.Bundle;

public interface RewardListener {
    void onRewardVerify(boolean isRewardValid, Bundle bundle);
}
