/*
 * Receives a task's start, progress text, success result, stop, and error.
 */
package app.events;

public interface TaskCallback {

    void start();

    void onProgress(String msg);

    void onSuccess(Object result);

    void stop();

    void onError(Throwable t, String msg);

}
