package com.selvavio.deeplink;

/**
 * Times how long the user stays away after a deeplink opened another app: startTime is set when
 * the app is left, and the time away is read when it comes back.
 */
public class Stopwatch {

    public static class Holder {
        public static final Stopwatch INSTANCE = new Stopwatch();
    }

    /** When the deeplink was opened, or 0 when it is not running. */
    public volatile long startTime;

    /** The time away in ms, or -1 when no deeplink started; the stopwatch keeps running. */
    public long getElapsedTime() {
        long start = startTime;
        return start == 0 ? -1L : System.currentTimeMillis() - start;
    }

    /** The time away in ms, or -1 when no deeplink started; the stopwatch is reset. */
    public long stop() {
        long elapsed = getElapsedTime();
        startTime = 0;
        return elapsed;
    }

    public void reset() {
        startTime = 0;
    }
}
