package com.quaralix.sdk.core.scene;

import com.quaralix.sdk.core.scene.base.CommonLoadListener;

public abstract class FeedLoadListener implements CommonLoadListener<FeedAd> {
}
