/*
 * Stand-in for the JY ad SDK (cn.jy.ad), which no registry serves. Ad service: it is not rebuilt. A
 * request with a code id loads one plain placeholder ad (a solid view) once the SDK is started, and
 * reports the callbacks that the code listens for. Only the members the code calls.
 */
package cn.jy.ad.sdk.jycfg;

/** What an ad request asks for in the newer API: the code id, sizes and sound. */
public class AdCode {
    private final String codeId;
    private final boolean mute;

    private AdCode(Builder builder) {
        codeId = builder.codeId;
        mute = builder.mute;
    }

    public String getCodeId() {
        return codeId;
    }

    public boolean isMute() {
        return mute;
    }

    public static class Builder {
        private String codeId;
        private boolean mute;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setImgAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            return this;
        }

        public Builder setMute(boolean mute) {
            this.mute = mute;
            return this;
        }

        public AdCode build() {
            return new AdCode(this);
        }
    }
}
