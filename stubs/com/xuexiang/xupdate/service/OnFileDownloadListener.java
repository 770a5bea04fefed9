/* Stand-in for XUpdate's OnFileDownloadListener (com.github.xuexiangjys:XUpdate, JitPack only, not served). */
package com.xuexiang.xupdate.service;

import java.io.File;

public interface OnFileDownloadListener {
    void onStart();

    void onProgress(float progress, long total);

    /** @return whether the downloaded apk is installed right away */
    boolean onCompleted(File file);

    void onError(Throwable throwable);
}
