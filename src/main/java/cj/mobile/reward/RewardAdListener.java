package cj.mobile.reward;

/** What RewardVideoLoader and its player report about the SDK's own rewarded video. */
public interface RewardAdListener {
    void onLoad();

    void onShow(int type, String res);

    void onClick(int type, String res);

    void onVideoStart();

    void onVideoEnd();

    void onReward();

    void onClose();
}
