package j3;

/**
 * Callback of a request: start and stop around it, then the data or the failure text.
 */
public interface Callback<T> {
    void start();

    void stop();

    void onSuccess(T data);

    void onFailure(Throwable error, String info);
}
