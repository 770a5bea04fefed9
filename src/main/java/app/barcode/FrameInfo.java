/*
 * Holds a title, a summary, an enabled flag and a kind number that is read back through ErrorCode.
 * One shared default instance is built and registered with c2_2 when the class loads. The runtime
 * drives the class through D, which reports or records the initialization byte, supplies field
 * data and creates instances and FrameInfoBuilder objects.
 */
package app.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j3_2;

public final class FrameInfo extends c2_2 implements j3_2 {
    private static final FrameInfo DEFAULT_INSTANCE;
    private int bits;
    private int kind;
    private boolean enabled;
    /**
     * Starts at 2, meaning not yet known; D later overwrites it with 0 or 1 and reports the
     * current byte when asked.
     */
    private byte memoizedIsInitialized = 2;
    private String title = "";
    private String summary = "";

    static {
        FrameInfo frameInfo = new FrameInfo();
        DEFAULT_INSTANCE = frameInfo;
        c2_2.x(FrameInfo.class, frameInfo);
    }

    public static FrameInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static FrameInfo getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    // Runtime hook, by method - 1: 0 initialization state, 2 message schema,
    // 3 new message, 4 new builder, 5 default instance, else store initialization state.
    @Override
    public final Object D(int method, Object input, Object extra) {
        int operation = method - 1;
        if (operation == 0) {
            return Byte.valueOf(this.memoizedIsInitialized);
        }
        if (operation == 2) {
            // ErrorCodeVerifier is the only non-string entry, supplying the accept test that
            // matches the enum getKind reads through.
            Object[] fieldData = {"", "", "", ErrorCodeVerifier.ERROR_CODE_VERIFIER, "", ""};
            return c2_2.u(DEFAULT_INSTANCE, "", fieldData);
        }
        if (operation == 3) {
            return new FrameInfo();
        }
        if (operation == 4) {
            return new FrameInfoBuilder(null);
        }
        if (operation != 5) {
            this.memoizedIsInitialized = input == null ? (byte) 0 : (byte) 1;
            return null;
        }
        return DEFAULT_INSTANCE;
    }

    public final String getSummary() {
        return this.summary;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getKind() {
        // forNumber gives 0 for a number it does not recognize, and that case reads back as 1
        // rather than 0.
        int number = ErrorCode.forNumber(this.kind);
        return number == 0 ? 1 : number;
    }
}
