package com.quaralix.sdk;

import com.quaralix.sdk.core.scene.base.BaseLoadListener;

/**
 * Carries the load listener that hears when an ad's assets are ready.
 */
public class AdLoadCallback<T> {
    public BaseLoadListener<T> listener;
}
