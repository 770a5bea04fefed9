/*
 * Shared g2_2 check that answers true for 0, 1 and 2 and false for anything else, for example 3 or
 * -1.
 */
package app.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.g2_2;

public final  class FormatValidator implements g2_2 {

    public static final g2_2 INSTANCE = new FormatValidator();

    @Override
    public final  boolean a( int i) {
        return (i == 0 || i == 1) ? true : (i == 2);
    }
}
