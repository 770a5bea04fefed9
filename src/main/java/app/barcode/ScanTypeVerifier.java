/*
 * Accepts an int only when ScanType.forNumber returns nonzero for it, through one shared constant
 * instance.
 */
package app.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.g2_2;

public final class ScanTypeVerifier implements g2_2 {

    public static final g2_2 SCAN_TYPE_VERIFIER = new ScanTypeVerifier();

    @Override
    public final boolean a(int i) {
        return ScanType.forNumber(i) != 0;
    }
}
