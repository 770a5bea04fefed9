/*
 * Holds a label string and a value string, both empty until set, read through getLabel and
 * getValue. The static block creates the single default instance and registers it with c2_2.x, and
 * both static accessors return it. D keeps a cached flag in memoizedIsInitialized and hands out
 * new LabelInfo or LabelInfoBuilder objects on request.
 */
package app.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j3_2;

public final class LabelInfo extends c2_2 implements j3_2 {
    private static final LabelInfo DEFAULT_INSTANCE;

    static {
        LabelInfo labelInfo = new LabelInfo();
        DEFAULT_INSTANCE = labelInfo;
        c2_2.x(LabelInfo.class, labelInfo);
    }

    private byte memoizedIsInitialized = 2;
    private int bitField0;
    private String label = "";
    private String value = "";

    public static LabelInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static LabelInfo getEmptyInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object D( int i,  Object argument,  Object extra) {
        byte b = 1;
        // Code 1 returns the flag, initially 2; unmatched codes such as 2 store 0 when argument is
        // null and 1 otherwise, then return null.
        switch (i - 1) {
            default:
                if (argument == null)
                    b = 0;
                this.memoizedIsInitialized = (byte) b;
                return null;
            case 0:
                return Byte.valueOf(this.memoizedIsInitialized);
            case 2:
                return c2_2.u(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new LabelInfo();
            case 4:
                return new LabelInfoBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;

        }

    }

    public final String getLabel() {
        return this.label;
    }

    public final String getValue() {
        return this.value;
    }
}
