package callback;

import com.sellarel.fdroid.exception.ApiException;

/**
 * Callback of a request that shows progress: start and stop around it, then the data or the error.
 * Each result method hands on to the next name by default, so a subclass overrides whichever one it
 * uses: onSuccess → onNext → showContent, onError → onFailure. onApiError answers whether a refusal
 * of the server still goes on to onError.
 */
public abstract class ProgressCallback<T> {
    public void start() {
    }

    public void stop() {
    }

    public void onSuccess(T data) {
        onNext(data);
    }

    public void onNext(T data) {
        showContent(data);
    }

    public void showContent(T data) {
    }

    public boolean onApiError(ApiException exception) {
        return true;
    }

    public void onError(Throwable error, String info) {
        onFailure(error, info);
    }

    public void onFailure(Throwable error, String info) {
    }
}
