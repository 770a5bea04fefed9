package cj.mobile.jt.core.modle;

/** An error of a load or a show: its code and message. */
public final class AdError {
    private final int code;
    private final String message;

    private AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return String.valueOf(code);
    }

    public String getMessage() {
        return message;
    }

    public static final class Builder {
        private int code;
        private String message;

        public Builder fromAdErrorCode(AdErrorCode errorCode) {
            code = errorCode.code;
            message = errorCode.message;
            return this;
        }

        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public AdError build() {
            return new AdError(code, message);
        }
    }
}
