/*
 * Holds text, hint and description strings and a format number that is read back through ScanType,
 * with a shared default instance registered at class load. Its D hook keeps no initialization
 * byte: it always answers 1 and ignores store requests, while still supplying field data, new
 * instances and ScanOptionsBuilder objects.
 */
package app.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j3_2;

public final class ScanOptions extends c2_2 implements j3_2 {
    private static final ScanOptions DEFAULT_INSTANCE;
    private int bits;
    private int format;
    private String text = "";
    private String hint = "";
    private String description = "";

    static {
        ScanOptions scanOptions = new ScanOptions();
        DEFAULT_INSTANCE = scanOptions;
        c2_2.x(ScanOptions.class, scanOptions);
    }

    public static ScanOptions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ScanOptions getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    // Runtime hook, by method - 1: 0 initialization state, 2 message schema,
    // 3 new message, 4 new builder, 5 default instance.
    @Override
    public final Object D(int method, Object input, Object extra) {
        int operation = method - 1;
        if (operation == 0) {
            return (byte) 1;
        }
        if (operation == 2) {
            // ScanTypeVerifier supplies the accept test for the format value, which getFormat also
            // reads through ScanType.
            Object[] fieldData = {"", "", ScanTypeVerifier.SCAN_TYPE_VERIFIER, "", "", ""};
            return c2_2.u(DEFAULT_INSTANCE, "", fieldData);
        }
        if (operation == 3) {
            return new ScanOptions();
        }
        if (operation == 4) {
            return new ScanOptionsBuilder(null);
        }
        // Any other operation, including the store request that the sibling messages handle,
        // returns null and changes nothing.
        if (operation != 5) {
            return null;
        }
        return DEFAULT_INSTANCE;
    }

    public final String getText() {
        return this.text;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getHint() {
        return this.hint;
    }

    public final int getFormat() {
        // forNumber gives 0 for a number it does not know, and that case reads back as 1.
        int number = ScanType.forNumber(this.format);
        return number == 0 ? 1 : number;
    }
}
