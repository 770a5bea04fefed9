/*
 * Accepts an int only when ResultKind.forNumber returns nonzero for it, through one shared
 * constant instance.
 */
package app.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.g2_2;

public final class ResultKindVerifier implements g2_2 {

    public static final g2_2 RESULT_KIND_VERIFIER = new ResultKindVerifier();

    @Override
    public final boolean a(int i) {
        return ResultKind.forNumber(i) != 0;
    }
}
