package api;

/**
 * Callback of a request: the result, or the failure with its text.
 */
public abstract class ApiCallback<T> {
    public void start() {
    }

    public void stop() {
    }

    public abstract void onResult(T data);

    public abstract void onFailure(Throwable error, String info);
}
