package cj.mobile.jt.core.nativead;

/** Hears the video of a native ad: its progress and its end. */
public interface NativeVideoListener {
    void onVideoProgressUpdate(long position, long duration);

    void onVideoComplete();
}
