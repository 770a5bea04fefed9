package com.quaralix.sdk.core;

import com.quaralix.sdk.CountDownFinishListener;
import com.quaralix.sdk.FailureCallback;

/**
 * {@link YoMoreAd#start(YMStartCallback)}的回调
 */
public interface YMStartCallback extends CountDownFinishListener, FailureCallback {
}
