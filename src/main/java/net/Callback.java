package net;

/**
 * Callback of a request: start and stop around it, then the data or the error text.
 */
public abstract class Callback<T> {
    public void start() {
    }

    public void stop() {
    }

    public abstract void onSuccess(T data);

    public abstract void onError(Throwable error, String info);
}
