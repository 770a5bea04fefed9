/*
 * Bridges the core SDK's init callback to AdSdkHelper.InitResultListener and records the outcome
 * in the shared SdkState that initSdk reads to skip repeat inits. Success stores appId in
 * serverUrl and sets enabled, and failure clears enabled.
 */
package com.selvavio.sa.ads;

import com.selvavio.core.api.InitCallback;
import com.selvavio.core.bean.StarsAdError;
import com.selvavio.sa.base.BaseEnsureListener;
import com.selvavio.sa.loader.SdkState;
import com.selvavio.sa.logging.SALog;

public final class InitCallbackAdapter implements InitCallback {

  public final AdSdkHelper.InitResultListener listener;
  public final String appId;

  public InitCallbackAdapter(AdSdkHelper.InitResultListener listener, String appId) {
    this.listener = listener;
    this.appId = appId;
  }

  /**
   * Failure is reported as 9918 on the calling thread, while onSuccess posts its callback to the
   * main thread.
   */
  @Override
  public void onFail(StarsAdError starsAdError) {
    try {
      if (listener != null) {
        listener.onFail("9918", starsAdError.getMsg());
      }
      SdkState stateHolder = SdkState.StateHolder.INSTANCE;
      stateHolder.enabled = false;
    } catch (Throwable e) {
      SALog.e(e);
    }
  }

  @Override
  public void onSuccess() {
    try {
      AdSdkHelper.runOnMainThread(new BaseEnsureListener() {
        @Override
        public void ensure() {
          if (listener != null) {
            listener.onSuccess();
          }
        }
      });
      SdkState stateHolder = SdkState.StateHolder.INSTANCE;
      stateHolder.serverUrl = appId;
      stateHolder.enabled = true;
    } catch (Throwable e) {
      SALog.e(e);
    }
  }
}
