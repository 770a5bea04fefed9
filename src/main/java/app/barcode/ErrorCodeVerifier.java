/*
 * Accepts an int only when ErrorCode.forNumber returns nonzero for it, through one shared constant
 * instance.
 */
package app.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.g2_2;

public final class ErrorCodeVerifier implements g2_2 {

    public static final g2_2 ERROR_CODE_VERIFIER = new ErrorCodeVerifier();

    @Override
    public final boolean a(int i) {
        return ErrorCode.forNumber(i) != 0;
    }
}
