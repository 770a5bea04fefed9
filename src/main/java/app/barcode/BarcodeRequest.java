/*
 * Holds a request made of a formats list, a text string, a zzdb payload starting as zzdb.zzb and
 * an int Version. parseFrom turns raw bytes into an instance by passing the shared default
 * instance, the bytes and the registry to c2_2.n and casting the result. The schema array handed
 * to c2_2.u names ScanResult and the FormatValidator instance, whose check accepts only 0, 1 and
 * 2.
 */
package app.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.o1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;

import java.util.List;

public final class BarcodeRequest extends c2_2 implements j3_2 {
    private static final BarcodeRequest DEFAULT_INSTANCE;

    static {
        BarcodeRequest dataRequest = new BarcodeRequest();
        DEFAULT_INSTANCE = dataRequest;
        c2_2.x(BarcodeRequest.class, dataRequest);
    }

    /**
     * Starts at 2; D's default branch overwrites it with 1 for a non-null argument or 0 for null,
     * and code 1 reads it back.
     */
    private byte memoizedIsInitialized = 2;
    private int bitField0;
    private k2_2 formats = c2_2.r();
    private String text = "";
    private zzdb payload = zzdb.zzb;
    private int Version;
    public final List getFormats() {
        return this.formats;
    }

    public static BarcodeRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The registry is forwarded unchanged and the result is cast, so c2_2.n must return a
     * BarcodeRequest for this default instance.
     */
    public static BarcodeRequest parseFrom(byte[] bytes, o1_2 registry)  {
        return (BarcodeRequest) c2_2.n(DEFAULT_INSTANCE, bytes, registry);
    }

    @Override
    public final Object D(int i,  Object argument,  Object extra) {
        byte b = 1;

        // Code 5 returns an AnalysisBuilder; codes 3, 4 and 6 give schema, new BarcodeRequest and
        // default instance.
        switch (i - 1) {

            default:
                if (argument == null)
                    b = 0;
                this.memoizedIsInitialized = (byte) b;
                return null;
            case 0:
                return Byte.valueOf(this.memoizedIsInitialized);
            case 2:
                return c2_2.u(DEFAULT_INSTANCE, "", new Object[]{"", "", ScanResult.class, "", FormatValidator.INSTANCE, "", ""});
            case 3:
                return new BarcodeRequest();
            case 4:
                return new AnalysisBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;

        }
    }

}
