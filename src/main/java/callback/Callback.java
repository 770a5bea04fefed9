package callback;

/**
 * Callback of a request: start and stop around it, then the data or the error text.
 */
public abstract class Callback<T> {
    public void start() {
    }

    public void stop() {
    }

    public abstract void onNext(T data);

    public abstract void onError(Throwable error, String message);
}
