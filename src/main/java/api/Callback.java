package api;

import com.sellarel.fdroid.exception.ApiException;

/**
 * Callback of a request: start and stop around it, then the data or the error text. onApiError
 * answers whether a refusal of the server still goes on to onError.
 */
public interface Callback<T> {
    default void start() {
    }

    default void stop() {
    }

    void onNext(T data);

    void onError(Throwable error, String message);

    default boolean onApiError(ApiException exception) {
        return true;
    }
}
