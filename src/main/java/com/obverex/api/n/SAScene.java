package com.obverex.api.n;

/** What an ad request asks for: the code position and the size and sound the app wants. */
public class SAScene {
    private final String posId;
    private final int expressViewWidth;
    private final int expressViewHeight;
    private final boolean videoMuted;
    private final boolean enableShake;

    public SAScene(String posId, int expressViewWidth, int expressViewHeight, boolean videoMuted, boolean enableShake) {
        this.posId = posId;
        this.expressViewWidth = expressViewWidth;
        this.expressViewHeight = expressViewHeight;
        this.videoMuted = videoMuted;
        this.enableShake = enableShake;
    }

    public String getPosId() {
        return posId;
    }

    public int getExpressViewWidth() {
        return expressViewWidth;
    }

    public int getExpressViewHeight() {
        return expressViewHeight;
    }

    public boolean isVideoMuted() {
        return videoMuted;
    }

    public boolean isEnableShake() {
        return enableShake;
    }

    @Override
    public String toString() {
        return "SAScene{posId=" + posId + ", " + expressViewWidth + "x" + expressViewHeight + "}";
    }
}
