/*
 * Empty class implementing f2, with no members of its own.
 */
package app.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f2;

public final class ScanResultOrBuilder implements f2 {}
