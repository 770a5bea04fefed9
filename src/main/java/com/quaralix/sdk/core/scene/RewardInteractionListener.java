package com.quaralix.sdk.core.scene;

import com.quaralix.sdk.RewardListener;
import com.quaralix.sdk.core.scene.base.CommonInteractionListener;

public interface RewardInteractionListener extends CommonInteractionListener, RewardListener {
}
