/*
 * Holds a scan result: status and type numbers read through enums, several nested messages, a
 * repeated list of Size items, a code list, byte payloads, strings, a confidence value and
 * presence bits. A shared default instance is registered with c2_2 at class load, and the runtime
 * reaches the class through D. Nested-message getters never return null; they substitute a default
 * object, and the enum getters map unknown numbers to 1. setItemAt replaces one item in place and
 * is called from ScanResultBuilder.setItem.
 */
package app.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.i2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;

import java.util.List;

public final class ScanResult extends c2_2 implements j3_2 {
    private static final ScanResult DEFAULT_INSTANCE;
    /**
     * Presence flags, each tested by one has method; for example, 16 is tested by hasTimeout and
     * 2048 by hasLimit.
     */
    private int bits;
    private int status;
    private int type;
    private BarcodeDetail header;
    private ScanOptions options;
    private p0_2 request;
    private LabelInfo stats;
    private FrameInfo frame;
    private ScanInfo info;
    private Point extra;
    private BarcodeInfo settings;
    private BarcodeFooter footer;
    private BarcodeList trailer;
    private double confidence;
    private byte memoizedIsInitialized = 2;
    private zzdb rawPayload = zzdb.zzb;
    private String label = "";
    /**
     * Starts as the list from c2_2.r(); setItemAt swaps in a mutable copy before the first write.
     */
    private k2_2 items = c2_2.r();
    private i2_2 codes = c2_2.q();
    private String name = "";
    private k2_2 entries = c2_2.r();
    /**
     * Defaults to true, unlike the other scalar fields, which start at zero or empty.
     */
    private boolean enabled = true;
    /**
     * Takes the value rawPayload already holds, zzdb.zzb, because field initializers run in
     * declaration order.
     */
    private zzdb extraPayload = rawPayload;

    static {
        ScanResult scanResult = new ScanResult();
        DEFAULT_INSTANCE = scanResult;
        c2_2.x(ScanResult.class, scanResult);
    }

    public static ScanResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Overwrites position i of the item list of the given result; size must be non-null, and i
     * must index an existing element because set replaces rather than appends.
     */
    public static void setItemAt(ScanResult scanResult, int i, Size size) {
        // Throws NullPointerException for a null size before the list is touched.
        size.getClass();
        k2_2 itemList = scanResult.items;
        // Replace the list with a mutable copy before writing to it.
        if (!itemList.zzc()) {
            scanResult.items = c2_2.s(itemList);
        }
        // Reads the field again because the copy step may have replaced the list that the local
        // variable still points to.
        scanResult.items.set(i, size);
    }

    // Runtime hook, by method - 1: 0 initialization state, 2 message schema,
    // 3 new message, 4 new builder, 5 default instance, else store initialization state.
    @Override
    public final Object D(int method, Object input, Object extraArg) {
        int operation = method - 1;
        if (operation == 0) {
            return Byte.valueOf(this.memoizedIsInitialized);
        }
        if (operation == 2) {
            // Carries two enum verifiers, matching the ResultKind and BarcodeFormat lookups used
            // by getStatus and getType, plus two Size.class references among the placeholder
            // strings.
            Object[] fieldData = {"", "", ResultKindVerifier.RESULT_KIND_VERIFIER, "", "", "", BarcodeFormatVerifier.BARCODE_FORMAT_VERIFIER, "", "", "", "", "", "", "", Size.class, "", "", Size.class, "", "", "", "", "", "", "", ""};
            return c2_2.u(DEFAULT_INSTANCE, "", fieldData);
        }
        if (operation == 3) {
            return new ScanResult();
        }
        if (operation == 4) {
            return new ScanResultBuilder(null);
        }
        if (operation != 5) {
            this.memoizedIsInitialized = input == null ? (byte) 0 : (byte) 1;
            return null;
        }
        return DEFAULT_INSTANCE;
    }

    public final int getType() {
        int number = BarcodeFormat.forNumber(this.type);
        return number == 0 ? 1 : number;
    }

    public final int getItemsCount() {
        return this.items.size();
    }

    /**
     * When request is unset, the getter returns the object from p0_2.F() instead of null; the
     * nested-message getters below apply the same rule with each type's default instance.
     */
    public final p0_2 getRequest() {
        p0_2 request = this.request;
        return request == null ? p0_2.F() : request;
    }

    public final BarcodeInfo getSettings() {
        BarcodeInfo barcodeInfo = this.settings;
        return barcodeInfo == null ? BarcodeInfo.getDefaultInstanceAlt() : barcodeInfo;
    }

    public final BarcodeDetail getHeader() {
        BarcodeDetail barcodeDetail = this.header;
        return barcodeDetail == null ? BarcodeDetail.getDefaultInstanceAlt() : barcodeDetail;
    }

    public final BarcodeFooter getFooter() {
        BarcodeFooter barcodeFooter = this.footer;
        return barcodeFooter == null ? BarcodeFooter.getDefaultInstanceForType() : barcodeFooter;
    }

    public final ScanOptions getOptions() {
        ScanOptions scanOptions = this.options;
        return scanOptions == null ? ScanOptions.getDefaultInstanceForType() : scanOptions;
    }

    public final Point getExtra() {
        Point point = this.extra;
        return point == null ? Point.getDefaultInstanceAlt() : point;
    }

    public final LabelInfo getStats() {
        LabelInfo labelInfo = this.stats;
        return labelInfo == null ? LabelInfo.getDefaultInstanceAlt() : labelInfo;
    }

    public final ScanInfo getInfo() {
        ScanInfo scanInfo = this.info;
        return scanInfo == null ? ScanInfo.getDefaultInstanceForType() : scanInfo;
    }

    public final FrameInfo getFrame() {
        FrameInfo frameInfo = this.frame;
        return frameInfo == null ? FrameInfo.getDefaultInstanceForType() : frameInfo;
    }

    public final zzdb getRawPayload() {
        return this.rawPayload;
    }

    public final String getLabel() {
        return this.label;
    }

    /**
     * Returns the field itself, not a copy, so a list fetched before setItemAt swaps in its copy
     * will not see later writes.
     */
    public final List getItemList() {
        return this.items;
    }

    /**
     * Example: bits equal to 2064 (2048 + 16) make hasLimit and hasTimeout true and every other
     * has method false.
     */
    public final boolean hasLimit() {
        return (this.bits & 2048) != 0;
    }

    public final boolean hasTimeout() {
        return (this.bits & 16) != 0;
    }

    public final boolean hasRetry() {
        return (this.bits & 4096) != 0;
    }

    public final boolean hasMode() {
        return (this.bits & 32) != 0;
    }

    public final boolean hasScale() {
        return (this.bits & 1024) != 0;
    }

    public final boolean hasSource() {
        return (this.bits & 64) != 0;
    }

    public final boolean hasSize() {
        return (this.bits & 128) != 0;
    }

    public final boolean hasFocus() {
        return (this.bits & 512) != 0;
    }

    public final boolean hasZoom() {
        return (this.bits & 256) != 0;
    }

    /**
     * ResultKind.forNumber yields 0 for unknown numbers, which then read back as 1.
     */
    public final int getStatus() {
        int number = ResultKind.forNumber(this.status);
        return number == 0 ? 1 : number;
    }
}
