/*
 * Holds every setting for one download in a single mutable object. The constructor takes the
 * required context and URL, chained setters fill in the rest, and the getters hand the same values
 * back to whatever reads the request. All fields are public, so they can also be read or written
 * directly. Several of them, including the client, executor, storage, policy, progress listener
 * and finished flag, can only be changed that way, because this class has no setter for them.
 * Setters do no validation or copying; each stores exactly the value or reference it is given. The
 * observer list is the only collection created up front, and it is locked whenever something is
 * added to it.
 */
package com.lorradex.download2;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.lorradex.annotation.CompatFlags;
import com.lorradex.api.DownloadClient;
import com.lorradex.api.DownloadExecutor;
import com.lorradex.api.DownloadObserver;
import com.lorradex.api.DownloadVerifier;
import com.lorradex.api.ExtraInfo;
import com.lorradex.api.IDownloadFileUriProvider;
import com.lorradex.api.IDownloadListener;
import com.lorradex.config.DownloadStorage;
import com.lorradex.config.PomeBadgeState;
import com.lorradex.config.RequestHeaders;
import com.lorradex.constant.EnqueueType;
import com.lorradex.interceptor.DownloadInterceptor;
import com.lorradex.policy.DownloadPolicy;
import com.lorradex.resolver.DownloadResolver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@CompatFlags(flags = {0, 1, 237, 109})
public class DownloadRequest {

    // Null until setInterceptors is called. After that it holds the caller's own list object.
    public List<DownloadInterceptor> interceptors;
    public IDownloadListener listener;
    // Always the application context taken in the constructor, never the context object that was
    // passed in.
    public Context appContext;
    // This class has no setter for it, so it stays null unless the public field is assigned
    // directly.
    public Activity activity;

    public String url;
    public String fileName;
    public String folder;
    public String fileNameHint;
    public String savePath;
    public String userAgent;
    public String cookie;
    public String referer;
    public String notificationTitle;
    public String checksum;
    // Starts as the Android package archive MIME type. setMimeType replaces it with any value,
    // including null.
    public String mimeType = "application/vnd.android.package-archive";
    public String extraData;
    public DownloadClient client;
    public DownloadExecutor executor;
    public DownloadStorage storage;
    public DownloadResolver resolver;
    public DownloadVerifier verifier;
    public PomeBadgeState logger;
    public ExtraInfo extraInfo;
    public DownloadPolicy policy;
    // Kept apart from listener. setListener fills only listener, and this field has no setter
    // here.
    public IDownloadListener progressListener;
    public IDownloadFileUriProvider uriProvider;
    public RequestHeaders requestHeaders;

    // Booleans without an initializer start false. The ones initialized to true (enabled,
    // showProgress, allowRoaming, queued, ordered, cacheEnabled) stay on until a caller switches
    // them off.
    public boolean autoOpen;
    public boolean verifyOnComplete;
    public boolean debug = false;
    // Neither enabled nor cacheEnabled has a setter in this class, so each keeps its default of
    // true unless the field is written directly.
    public boolean enabled = true;
    public boolean background;
    public boolean resumable;
    public boolean overwrite;
    public boolean silent;
    public boolean showProgress = true;
    public boolean notifyEnabled;
    public boolean persistent;
    public boolean allowRoaming = true;
    public boolean wifiOnly;
    public boolean queued = true;
    public boolean paused = false;
    public boolean ordered = true;
    public boolean cacheEnabled = true;
    // No setter exists for this flag, so isFinished reports false until the public field is
    // assigned.
    public boolean finished;
    public boolean ignoreSsl;

    // Starts at 5. setConcurrency stores any int unchecked, so 0 or a negative number is kept as
    // given.
    public int concurrency = 5;
    public int priority;
    public int progress;
    public int retryCount;
    public int threadCount;
    // Starts at 150. setConnectTimeout overwrites it with no range or sign check.
    public int connectTimeout = 150;

    // Null by default and has no setter. The getter returns this same array, so a caller that
    // edits it edits the request.
    public int[] statusCodes;
    // These are long rather than int because byte counts can pass Integer.MAX_VALUE. For example,
    // a 3 GB file is 3,221,225,472 bytes, which is larger than 2,147,483,647.
    public long totalBytes;
    public long byteOffset;

    public List<String> excludedPaths;
    public JSONObject extras;
    // The only collection built eagerly, so getObservers returns a non-null list unless the field
    // is reassigned.
    public List<DownloadObserver> observers = new ArrayList<DownloadObserver>();
    // Starts as ENQUEUE_NONE. setEnqueueType stores whatever it receives, null included.
    public EnqueueType enqueueType = EnqueueType.ENQUEUE_NONE;

    public List<DownloadInterceptor> getInterceptors() { return interceptors; }

    public IDownloadListener getListener() { return listener; }

    public IDownloadListener getProgressListener() { return progressListener; }

    public Activity getActivity() { return activity; }

    public Context getContext() { return appContext; }

    public String getUrl() { return url; }

    public String getFileName() { return fileName; }

    public String getFolder() { return folder; }

    public String getFileNameHint() { return fileNameHint; }

    public String getSavePath() { return savePath; }

    public String getUserAgent() { return userAgent; }

    public String getCookie() { return cookie; }

    public String getReferer() { return referer; }

    public String getNotificationTitle() { return notificationTitle; }

    public String getChecksum() { return checksum; }

    public String getMimeType() { return mimeType; }

    public String getExtraData() { return extraData; }

    public DownloadClient getClient() { return client; }

    public DownloadExecutor getExecutor() { return executor; }

    public DownloadStorage getStorage() { return storage; }

    public DownloadResolver getResolver() { return resolver; }

    public DownloadVerifier getVerifier() { return verifier; }

    public PomeBadgeState getLogger() { return logger; }

    public ExtraInfo getExtraInfo() { return extraInfo; }

    public DownloadPolicy getPolicy() { return policy; }

    public IDownloadFileUriProvider getUriProvider() { return uriProvider; }

    public RequestHeaders getRequestHeaders() { return requestHeaders; }

    public boolean isAutoOpen() { return autoOpen; }

    public boolean isVerifyOnComplete() { return verifyOnComplete; }

    public boolean isDebug() { return debug; }

    public boolean isEnabled() { return enabled; }

    public boolean isBackground() { return background; }

    public boolean isResumable() { return resumable; }

    public boolean isOverwrite() { return overwrite; }

    public boolean isSilent() { return silent; }

    public boolean isShowProgress() { return showProgress; }

    public boolean isNotifyEnabled() { return notifyEnabled; }

    public boolean isPersistent() { return persistent; }

    public boolean isAllowRoaming() { return allowRoaming; }

    public boolean isWifiOnly() { return wifiOnly; }

    public boolean isQueued() { return queued; }

    public boolean isPaused() { return paused; }

    public boolean isOrdered() { return ordered; }

    public boolean isCacheEnabled() { return cacheEnabled; }

    public boolean isIgnoreSsl() { return ignoreSsl; }

    public int getConcurrency() { return concurrency; }

    public int getPriority() { return priority; }

    public int getProgress() { return progress; }

    public int getRetryCount() { return retryCount; }

    public int getThreadCount() { return threadCount; }

    public int getConnectTimeout() { return connectTimeout; }

    // Returns the stored array itself, not a copy.
    public int[] getStatusCodes() { return statusCodes; }

    public long getTotalBytes() { return totalBytes; }

    public long getByteOffset() { return byteOffset; }

    public List<String> getExcludedPaths() { return excludedPaths; }

    public JSONObject getExtras() { return extras; }

    // Returns the live list without locking. Code that iterates it alongside addObserver would
    // need to synchronize on this same list object to see consistent contents.
    public List<DownloadObserver> getObservers() { return observers; }

    public EnqueueType getEnqueueType() { return enqueueType; }

    public boolean isFinished() { return finished; }

    // Unlike the other setters it returns void, so it cannot be chained. It does no clamping:
    // passing 150 or -1 stores exactly that value.
    public void setProgress(int progress) { this.progress = progress; }

    // Only the context and URL are required. Every other field keeps its declared default until a
    // setter or a direct assignment changes it.
    public DownloadRequest(@NonNull Context context, @NonNull String url) {
        // A null context throws NullPointerException here, because getApplicationContext is called
        // on it. @NonNull does not add any check at runtime.
        this.appContext = context.getApplicationContext();
        // The URL is stored without any parsing or null check.
        this.url = url;
    }

    // Each setter from here on returns this, so calls chain. For example, new DownloadRequest(ctx,
    // url).setFileName(name).setWifiOnly(true) leaves both values set on the same object.
    public DownloadRequest setEnqueueType(EnqueueType type) {
        this.enqueueType = type;
        return this;
    }

    public DownloadRequest setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public DownloadRequest setSilent(boolean silent) {
        this.silent = silent;
        return this;
    }

    public DownloadRequest setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        return this;
    }

    public DownloadRequest setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
        return this;
    }

    public DownloadRequest setResumable(boolean resumable) {
        this.resumable = resumable;
        return this;
    }

    public DownloadRequest setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
        return this;
    }

    public DownloadRequest setAutoOpen(boolean autoOpen) {
        this.autoOpen = autoOpen;
        return this;
    }

    public DownloadRequest setVerifyOnComplete(boolean verifyOnComplete) {
        this.verifyOnComplete = verifyOnComplete;
        return this;
    }

    public DownloadRequest setBackground(boolean background) {
        this.background = background;
        return this;
    }

    public DownloadRequest setPersistent(boolean persistent) {
        this.persistent = persistent;
        return this;
    }

    public DownloadRequest setAllowRoaming(boolean allowRoaming) {
        this.allowRoaming = allowRoaming;
        return this;
    }

    public DownloadRequest setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        return this;
    }

    public DownloadRequest setOrdered(boolean ordered) {
        this.ordered = ordered;
        return this;
    }

    public DownloadRequest setQueued(boolean queued) {
        this.queued = queued;
        return this;
    }

    public DownloadRequest setPaused(boolean paused) {
        this.paused = paused;
        return this;
    }

    public DownloadRequest setIgnoreSsl(boolean ignoreSsl) {
        this.ignoreSsl = ignoreSsl;
        return this;
    }

    // @NonNull is only an annotation for tooling. At runtime a null name is stored just like any
    // other value.
    public DownloadRequest setFileName(@NonNull String fileName) {
        this.fileName = fileName;
        return this;
    }

    public DownloadRequest setFileNameHint(String hint) {
        this.fileNameHint = hint;
        return this;
    }

    public DownloadRequest setFolder(String folder) {
        this.folder = folder;
        return this;
    }

    public DownloadRequest setSavePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public DownloadRequest setMimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public DownloadRequest setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public DownloadRequest setCookie(String cookie) {
        this.cookie = cookie;
        return this;
    }

    public DownloadRequest setReferer(String referer) {
        this.referer = referer;
        return this;
    }

    public DownloadRequest setNotificationTitle(String title) {
        this.notificationTitle = title;
        return this;
    }

    public DownloadRequest setChecksum(String checksum) {
        this.checksum = checksum;
        return this;
    }

    public DownloadRequest setExtraData(String extraData) {
        this.extraData = extraData;
        return this;
    }

    public DownloadRequest setConcurrency(int concurrency) {
        this.concurrency = concurrency;
        return this;
    }

    public DownloadRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public DownloadRequest setConnectTimeout(int timeout) {
        this.connectTimeout = timeout;
        return this;
    }

    public DownloadRequest setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public DownloadRequest setThreadCount(int threadCount) {
        this.threadCount = threadCount;
        return this;
    }

    // Stores the caller's list by reference, so items the caller adds or removes later are seen by
    // anything reading the request.
    public DownloadRequest setExcludedPaths(List<String> paths) {
        this.excludedPaths = paths;
        return this;
    }

    // The JSONObject is kept as given, not copied, so later puts made by the caller show up
    // through getExtras.
    public DownloadRequest setExtras(JSONObject extras) {
        this.extras = extras;
        return this;
    }

    public DownloadRequest setInterceptors(List<DownloadInterceptor> interceptors) {
        this.interceptors = interceptors;
        return this;
    }

    public DownloadRequest setListener(IDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public DownloadRequest setUriProvider(IDownloadFileUriProvider provider) {
        this.uriProvider = provider;
        return this;
    }

    public DownloadRequest setVerifier(DownloadVerifier verifier) {
        this.verifier = verifier;
        return this;
    }

    // The offset is not compared with totalBytes, so a value past the end or below zero is stored
    // as given.
    public DownloadRequest setByteOffset(long offset) {
        this.byteOffset = offset;
        return this;
    }

    // Adds the observer once; null and duplicates are ignored.
    public DownloadRequest addObserver(DownloadObserver observer) {
        // The lock is the list object itself, so any other code that synchronizes on the same list
        // is serialized with this add.
        synchronized (this.observers) {
            if (observer != null) {
                // contains compares with equals, so an observer that equals one already in the
                // list counts as a duplicate. Adding the same observer twice leaves only one
                // entry.
                if (!this.observers.contains(observer)) {
                    this.observers.add(observer);
                }
            }
        }
        return this;
    }
}
