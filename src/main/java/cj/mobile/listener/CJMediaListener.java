package cj.mobile.listener;

public interface CJMediaListener {
    void onVideoInit();

    void onVideoLoading();

    void onVideoReady();

    void onVideoLoaded(int videoDuration);

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoStop();

    void onVideoCompleted();

    void onVideoClicked();

    void onVideoError(String code, String message);
}
