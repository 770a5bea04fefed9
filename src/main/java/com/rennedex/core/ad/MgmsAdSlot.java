package com.rennedex.core.ad;

/**
 * 广告位请求参数
 */
public class MgmsAdSlot {
    private String pid;
    private int fetchCount = 1;
    private boolean isHideSkipBtn;
    private boolean autoRender;
    private boolean isMute = true;
    private boolean isVideoAutoPlay = true;
    private boolean isShowDetail;
    private long splashShowTime = 5000;

    public String getPid() {
        return pid;
    }

    public int getFetchCount() {
        return fetchCount;
    }

    public boolean getIsHideSkipBtn() {
        return isHideSkipBtn;
    }

    public boolean isAutoRender() {
        return autoRender;
    }

    public boolean getIsMute() {
        return isMute;
    }

    public boolean getIsVideoAutoPlay() {
        return isVideoAutoPlay;
    }

    public boolean getIsShowDetail() {
        return isShowDetail;
    }

    public long getSplashShowTime() {
        return splashShowTime;
    }

    public static class Builder {
        private final MgmsAdSlot slot = new MgmsAdSlot();

        public Builder setPid(String pid) {
            slot.pid = pid;
            return this;
        }

        public Builder setFetchCount(int fetchCount) {
            slot.fetchCount = fetchCount;
            return this;
        }

        public Builder setIsHideSkipBtn(boolean isHideSkipBtn) {
            slot.isHideSkipBtn = isHideSkipBtn;
            return this;
        }

        public Builder setAutoRender(boolean autoRender) {
            slot.autoRender = autoRender;
            return this;
        }

        public MgmsAdSlot build() {
            return slot;
        }
    }
}
