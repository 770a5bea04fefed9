/*
 * Holds an int width and height, written through static helpers that also record presence bits in
 * bitField0. The SizeBuilder setters shown call those helpers on their held instance after calling
 * o(). newBuilder returns DEFAULT_INSTANCE.g() cast to SizeBuilder, and D also creates a
 * SizeBuilder for code 5.
 */
package app.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j3_2;

public final class Size extends c2_2 implements j3_2 {
    private static final Size DEFAULT_INSTANCE;

    static {
        Size size = new Size();
        DEFAULT_INSTANCE = size;
        c2_2.x(Size.class, size);
    }

    private byte memoizedIsInitialized = 2;
    private int bitField0;
    private int width;
    private int height;

    public static SizeBuilder newBuilder() {
        return (SizeBuilder) DEFAULT_INSTANCE.g();
    }

    public static Size getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Bit 0x1 marks width as set even when the value is 0; the OR keeps any height bit, so after
     * both helpers bitField0 is 0x3.
     */
    public static void setWidth( Size size,  int i) {
        size.bitField0 |= 0x1;
        size.width = i;
    }

    /**
     * Bit 0x2 marks height; calling either helper twice leaves the bits unchanged and only
     * overwrites the value.
     */
    public static void setHeight( Size size,  int i) {
        size.bitField0 |= 0x2;
        size.height = i;
    }

    @Override
    public final Object D( int i,  Object argument,  Object extra) {
        byte b = 1;
        switch (i - 1) {
            default:
                if (argument == null)
                    b = 0;
                this.memoizedIsInitialized = (byte) b;
                return null;
            case 0:
                return Byte.valueOf(this.memoizedIsInitialized);
            case 2:
                return c2_2.u(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new Size();
            case 4:
                return new SizeBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;

        }
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }
}
