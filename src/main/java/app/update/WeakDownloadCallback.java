/*
 * Adapts the XUpdate OnFileDownloadListener to a DownloadCallback held only through a
 * WeakReference, so this listener does not keep the callback reachable. Each event is forwarded
 * while the callback is still alive and dropped once it has been collected.
 */
package app.update;

import com.xuexiang.xupdate.service.OnFileDownloadListener;

import java.io.File;
import java.lang.ref.WeakReference;

public class WeakDownloadCallback implements OnFileDownloadListener {
    public WeakReference<DownloadCallback> callbackRef;

    public WeakDownloadCallback(DownloadCallback callback) {
        this.callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void onProgress(float progress, long total) {
        if (getCallback() != null) {
            getCallback().handleProgress(progress);
        }
    }

    @Override
    public boolean onCompleted(File file) {
        if (getCallback() != null) {
            return getCallback().handleCompleted(file);
        } else {
            // With the callback gone, completion reports true.
            return true;
        }
    }

    @Override
    public void onError(Throwable throwable) {
        if (getCallback() != null) {
            getCallback().handleError(throwable);
        }
    }

    @Override
    public void onStart() {
        if (getCallback() != null) {
            getCallback().handleStart();
        }
    }

    /**
     * Returns null when the reference field itself was set to null or when its target has been
     * collected.
     */
    public final DownloadCallback getCallback() {
        return callbackRef != null
                ? callbackRef.get() : null;
    }
}
