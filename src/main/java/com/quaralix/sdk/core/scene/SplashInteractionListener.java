package com.quaralix.sdk.core.scene;

import com.quaralix.sdk.TimeoutListener;
import com.quaralix.sdk.core.scene.base.CommonInteractionListener;

public interface SplashInteractionListener extends CommonInteractionListener, TimeoutListener {
}
