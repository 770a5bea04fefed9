package cj.mobile.common;

/**
 * How a network loader tells the placement that runs it whether it filled, and at what price;
 * onLoad is the other name loaders use for onSuccess.
 */
public interface AdCallback {
    void onSuccess(String platform, String posId, int ecpm);

    void onError(String platform, String posId);

    default void onLoad(String platform, String posId, int ecpm) {
        onSuccess(platform, posId, ecpm);
    }
}
