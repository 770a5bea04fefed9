/*
 * Builder whose constructor discards its marker and starts from BarcodeInfo's default instance;
 * BarcodeInfo.D returns it for code 5.
 */
package app.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w1_2;

public final class BoundingBoxBuilder extends w1_2 implements j3_2 {
    public BoundingBoxBuilder(BuilderMarker marker) {
        super(BarcodeInfo.getDefaultInstance());
    }

}
