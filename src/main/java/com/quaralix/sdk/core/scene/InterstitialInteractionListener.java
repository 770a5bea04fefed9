package com.quaralix.sdk.core.scene;

import com.quaralix.sdk.core.scene.base.CommonInteractionListener;

public interface InterstitialInteractionListener extends CommonInteractionListener {
}
