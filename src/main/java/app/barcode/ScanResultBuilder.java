/*
 * Builder seeded with the shared ScanResult default instance. setItem calls o() first, then casts
 * the held b to ScanResult, passes it to ScanResult.setItemAt and returns this for chaining.
 */
package app.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w1_2;

public final class ScanResultBuilder extends w1_2 implements j3_2 {

    public ScanResultBuilder(BuilderMarker marker) {
        super(ScanResult.getDefaultInstance());
    }

    public final ScanResultBuilder setItem(int i, Size size) {
        o();
        ScanResult.setItemAt((ScanResult) this.b, i, size);
        return this;
    }
}
