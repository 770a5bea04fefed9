package cj.mobile.listener;

public interface CJRewardListener {
    void onLoad();

    void onShow();

    void onClick();

    void onVideoStart();

    void onVideoEnd();

    /** requestId: the signed token the server can check the reward against. */
    void onReward(String requestId);

    void onClose();

    void onError(String code, String message);
}
