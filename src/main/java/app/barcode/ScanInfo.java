/*
 * Holds a name string, a value string and a presence bit field, with one shared default instance
 * registered with c2_2 at class load. D serves the runtime: it reports or records the
 * initialization byte, supplies field data, and creates new instances and ScanInfoBuilder objects.
 * The getters return the strings exactly as stored.
 */
package app.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j3_2;

public final class ScanInfo extends c2_2 implements j3_2 {
    private static final ScanInfo DEFAULT_INSTANCE;
    private int bits;
    /**
     * 2 means not yet known; the fallthrough branch of D replaces it with 0 for null input or 1
     * otherwise.
     */
    private byte memoizedIsInitialized = 2;
    private String name = "";
    private String value = "";

    static {
        ScanInfo scanInfo = new ScanInfo();
        DEFAULT_INSTANCE = scanInfo;
        c2_2.x(ScanInfo.class, scanInfo);
    }

    public static ScanInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ScanInfo getDefaultInstanceForType() {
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
            // No verifier appears here, because no field of this class is read through an enum
            // lookup.
            Object[] fieldData = {"", "", ""};
            return c2_2.u(DEFAULT_INSTANCE, "", fieldData);
        }
        if (operation == 3) {
            return new ScanInfo();
        }
        if (operation == 4) {
            return new ScanInfoBuilder(null);
        }
        if (operation != 5) {
            this.memoizedIsInitialized = input == null ? (byte) 0 : (byte) 1;
            return null;
        }
        return DEFAULT_INSTANCE;
    }

    public final String getName() {
        return this.name;
    }

    public final String getValue() {
        return this.value;
    }
}
