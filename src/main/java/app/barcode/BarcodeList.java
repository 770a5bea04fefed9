/*
 * Holds a name and a list of items whose field starts as c2_2.r(), with BarcodeItem named in the
 * schema array passed to c2_2.u. It declares no getters; the shared default instance is built and
 * registered in the static block, and D returns a BarcodeListBuilder for code 5.
 */
package app.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k2_2;

public final class BarcodeList extends c2_2 implements j3_2 {
    private static final BarcodeList DEFAULT_INSTANCE;

    static {
        BarcodeList barcodeList = new BarcodeList();
        DEFAULT_INSTANCE = barcodeList;
        c2_2.x(BarcodeList.class, barcodeList);
    }

    private int bitField0;
    private String name = "";
    private k2_2 items = c2_2.r();

    public static BarcodeList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }


    @Override
    public final Object D(int i,  Object argument,  Object extra) {
        // Fixed answers only: code 1 always yields 1 because no cached flag is kept, and codes 2
        // or outside 1 to 6 return null.
        switch (i - 1) {
            default:
                return null;
            case 0:
                return Byte.valueOf((byte) 1);
            case 2:
                return c2_2.u(DEFAULT_INSTANCE, "", new Object[]{"", "", "", BarcodeItem.class});
            case 3:
                return new BarcodeList();
            case 4:
                return new BarcodeListBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;

        }
    }
}
