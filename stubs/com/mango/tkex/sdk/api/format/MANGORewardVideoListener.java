/*
 * Stand-in for the Mango tkex ad SDK (com.mango.tkex), which no registry serves; the ky channel bid
 * sources of com.elrinor call it. Ad service: it is not rebuilt. It asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the code listens for. Only the members the code calls.
 */
package com.mango.tkex.sdk.api.format;

/** Hears a reward video's load, play, click, reward and close. */
public interface MANGORewardVideoListener {
    /** What a loaded reward video is: its id and price (RMB cents, as text). */
    class MANGOAdInfo {
        private final String id;
        private final String ecpm;

        public MANGOAdInfo(String id, String ecpm) {
            this.id = id;
            this.ecpm = ecpm;
        }

        public String getId() {
            return id;
        }

        public String getEcpm() {
            return ecpm;
        }
    }

    /** Why a load or play failed. */
    class MANGOUnityke {
        private final int errorNum;
        private final String errorMsg;

        public MANGOUnityke(int errorNum, String errorMsg) {
            this.errorNum = errorNum;
            this.errorMsg = errorMsg;
        }

        public int getErrorNum() {
            return errorNum;
        }

        public String getErrorMsg() {
            return errorMsg;
        }
    }

    /** The reward: what the media grants the user. */
    class MANGORewardItem {
        private final String name;
        private final int num;

        public MANGORewardItem(String name, int num) {
            this.name = name;
            this.num = num;
        }

        public String getMANGO_NAME() {
            return name;
        }

        public int getMANGO_NUM() {
            return num;
        }

        public String getCONSUMER_NAME() {
            return name;
        }

        public int getCONSUMER_NUM() {
            return num;
        }
    }

    void onRewardedVideoAdReady();

    void onRewardedVideoAdLoadError(MANGOUnityke error);

    void onRewardedVideoAdStart();

    void onRewardedVideoAdPlayEnd();

    void onRewardedVideoAdPlayError(MANGOUnityke error);

    void onRewardedVideoAdClicked();

    void onReward(MANGORewardItem item);

    void onRewardedVideoAdClosed();

    void onRewardClosed();
}
