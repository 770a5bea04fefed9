/*
 * Builds Size values: each setter calls o() and then writes one field of the held instance b
 * through Size's static helpers, returning this for chaining.
 */
package app.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w1_2;

public final class SizeBuilder extends w1_2 implements j3_2 {
    public SizeBuilder(BuilderMarker marker) {
        super(Size.getDefaultInstance());
    }

    /**
     * Example: newBuilder().setWidth(640).setHeight(480) leaves b with width 640, height 480 and
     * bitField0 0x3.
     */
    public final SizeBuilder setWidth( int i) {
        o();
        Size.setWidth((Size) this.b, i);
        return this;
    }

    public final SizeBuilder setHeight( int i) {
        o();
        Size.setHeight((Size) this.b, i);
        return this;
    }

}
