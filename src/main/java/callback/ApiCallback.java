package callback;

/**
 * Callback of a request: start and stop around it, then the data or the error text. onSuccess hands
 * on to onNext by default, so a subclass overrides whichever one it uses.
 */
public abstract class ApiCallback<T> {
    public void start() {
    }

    public void stop() {
    }

    public void onSuccess(T data) {
        onNext(data);
    }

    public void onNext(T data) {
    }

    public void onError(Throwable error, String info) {
    }
}
