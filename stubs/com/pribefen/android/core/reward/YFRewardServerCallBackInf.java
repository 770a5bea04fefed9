/*
 * Stand-in for the YF ad SDK (com.pribefen.android) that the GroMore adapters of
 * com.pribefen.android.gm.adapter bridge to; the SDK itself is not in the tree. Ad network SDKs are
 * not rebuilt: it asks its ad server (stubs/server/PlaceholderAdServer in tests) for one placeholder ad
 * and shows it as one solid view, reporting the callbacks the adapters listen for.
 */
package com.pribefen.android.core.reward;

/** What the reward server says about a finished reward video. */
public class YFRewardServerCallBackInf {
    public Object rewardInf;

    public static class CsjRewardInf {
        public boolean rewardVerify;

        public CsjRewardInf(boolean rewardVerify) {
            this.rewardVerify = rewardVerify;
        }
    }
}
