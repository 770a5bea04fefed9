/*
 * Holds one barcode's detail record: two text fields, four list fields, an optional location and a
 * summary, all read through getters. The static block builds the single DEFAULT_INSTANCE and hands
 * it with the class to c2_2.x before any accessor can return it, and getDefaultInstance and
 * getEmptyInstance both return that same object. D is the one dispatch point: by its int code it
 * reads or records a cached flag, or returns a schema, a new BarcodeDetail, a BarcodeDetailBuilder
 * or the default instance.
 */
package app.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k2_2;

import java.util.List;

public final class BarcodeDetail extends c2_2 implements j3_2 {
    private static final BarcodeDetail DEFAULT_INSTANCE;

    static {
        BarcodeDetail barcodeDetail = new BarcodeDetail();
        DEFAULT_INSTANCE = barcodeDetail;
        c2_2.x(BarcodeDetail.class, barcodeDetail);
    }

    /**
     * Starts at 2, a value D never writes, so reading 2 back at code 1 means D's default branch
     * has not yet run on this object.
     */
    private byte memoizedIsInitialized = 2;
    private int bitField0;
    private String rawText = "";
    private String displayText = "";
    private k2_2 emails = c2_2.r();
    private k2_2 urls = c2_2.r();
    private k2_2 contacts = c2_2.r();
    private k2_2 phones = c2_2.r();
    private com.google.android.gms.internal.mlkit_vision_barcode_bundled.k0_2 location;
    private String summary = "";

    public static BarcodeDetail getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static BarcodeDetail getEmptyInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object D(int i,  Object argument,  Object extra) {
        byte b = 1;
        // Codes are shifted by one, so i of 1 reads the flag and i of 3 to 6 give schema, new
        // object, builder and default instance; any other i, such as 2, stores the flag: D(2,
        // null, x) stores 0 and D(2, obj, x) stores 1, both returning null.
        switch (i - 1) {
            default:
                if (argument == null)
                    b = 0;
                this.memoizedIsInitialized = (byte) b;
                return null;
            case 0:
                return Byte.valueOf(this.memoizedIsInitialized);
            case 2:
                return c2_2.u(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", com.google.android.gms.internal.mlkit_vision_barcode_bundled.p0_2.class, "", ScanOptions.class, "", "", com.google.android.gms.internal.mlkit_vision_barcode_bundled.i0_2.class, ""});
            case 3:
                return new BarcodeDetail();
            case 4:
                return new BarcodeDetailBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;

        }

    }

    /**
     * An unset location yields k0_2.F() instead of the null field; the list getters return the
     * stored list objects themselves, with no copy made here.
     */
    public final com.google.android.gms.internal.mlkit_vision_barcode_bundled.k0_2 getLocation() {
        return this.location == null ? com.google.android.gms.internal.mlkit_vision_barcode_bundled.k0_2.F() : this.location;
    }

    public final String getRawText() {
        return this.rawText;
    }

    public final String getDisplayText() {
        return this.displayText;
    }

    public final List getEmails() {
        return this.emails;
    }

    public final List getUrls() {
        return this.urls;
    }

    public final List getContacts() {
        return this.contacts;
    }

    public final List getPhones() {
        return this.phones;
    }
}
