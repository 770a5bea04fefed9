package com.selvavio.lifecycle;

/** Told when the host activity's headless fragment pauses, resumes or is destroyed. */
public interface FragmentCallback {
    void onPause();

    void onResume();

    void onDestroy();
}
