package com.selvavio.sa.base;

/** A step that is run on the main thread (see AdSdkHelper.runOnMainThread). */
public interface BaseEnsureListener {
    void ensure();
}
