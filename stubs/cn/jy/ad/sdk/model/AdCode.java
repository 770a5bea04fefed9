/*
 * Stand-in for the JY ad SDK (cn.jy.ad), which no registry serves. Ad service: it is not rebuilt. A
 * splash request with a code id loads one plain placeholder ad (a solid view) once the SDK is
 * started, and reports the callbacks that the code listens for. Only the members the code calls.
 */
package cn.jy.ad.sdk.model;

/** What an ad request asks for: the code id of the slot, and the image size it takes. */
public class AdCode {
    private final String codeId;
    private final int width;
    private final int height;

    private AdCode(Builder builder) {
        codeId = builder.codeId;
        width = builder.width;
        height = builder.height;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static class Builder {
        private String codeId;
        private int width;
        private int height;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setImgAcceptedSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public AdCode build() {
            return new AdCode(this);
        }
    }
}
