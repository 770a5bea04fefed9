package com.quaralix.sdk.core.scene;

import com.quaralix.sdk.core.scene.base.CommonInteractionListener;

public interface BannerInteractionListener extends CommonInteractionListener {
}
