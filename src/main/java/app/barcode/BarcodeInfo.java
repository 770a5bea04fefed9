/*
 * Holds two Frame points and five text fields, exposed only through getters, with one shared
 * default instance created and registered with c2_2.x in the static block. Unlike the flagged
 * classes, it keeps no cached flag: D answers 1 for code 1 and returns null for unmatched codes
 * without touching any state. Its builder code yields a BoundingBoxBuilder, which starts from this
 * class's default instance.
 */
package app.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j3_2;

public final class BarcodeInfo extends c2_2 implements j3_2 {
    private static final BarcodeInfo DEFAULT_INSTANCE;

    static {
        BarcodeInfo barcodeInfo = new BarcodeInfo();
        DEFAULT_INSTANCE = barcodeInfo;
        c2_2.x(BarcodeInfo.class, barcodeInfo);
    }

    private int bitField0;
    private Frame primaryPoint;
    private Frame secondaryPoint;
    private String displayValue = "";
    private String rawValue = "";
    private String title = "";
    private String subtitle = "";
    private String formatName = "";

    public static BarcodeInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static BarcodeInfo getEmptyInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object D(int i,  Object argument,  Object extra) {
        // i of 3 to 6 give the schema, a new BarcodeInfo, a builder and the default instance; i of
        // 2 or any out-of-range code returns null.
        switch (i - 1) {
            default:
                return null;
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                return c2_2.u(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", ""});
            case 3:
                return new BarcodeInfo();
            case 4:
                return new BoundingBoxBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
    /**
     * Both point getters return Frame.getEmptyInstance() when their field was never set, rather
     * than the null field.
     */
    public final Frame getSecondaryPoint() {
        return this.secondaryPoint == null ? Frame.getEmptyInstance() : this.secondaryPoint;
    }

    public final Frame getPrimaryPoint() {
        return this.primaryPoint == null ? Frame.getEmptyInstance() : this.primaryPoint;
    }
    public final String getDisplayValue() {
        return this.displayValue;
    }
    public final String getRawValue() {
        return this.rawValue;
    }
    public final String getTitle() {
        return this.title;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }
    public final String getFormatName() {
        return this.formatName;
    }
}
