/*
 * Accepts an int only when BarcodeFormat.forNumber returns nonzero for it, through one shared
 * instance held in the constant.
 */
package app.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.g2_2;

public final class BarcodeFormatVerifier implements g2_2 {

    public static final g2_2 BARCODE_FORMAT_VERIFIER = new BarcodeFormatVerifier();

    @Override
    public final boolean a(int i) {
        return BarcodeFormat.forNumber(i) != 0;
    }
}
