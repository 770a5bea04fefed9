/*
 * Holds an x and a y coordinate as doubles, both 0.0 until set, with one shared default instance
 * built in the static block and returned by both static accessors. D follows the same codes as
 * LabelInfo: it reads the cached flag at code 1, writes it for unmatched codes, and for codes 3 to
 * 6 returns a schema, a new Point, a PointBuilder or the default instance.
 */
package app.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.c2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.j3_2;

public final class Point extends c2_2 implements j3_2 {
    private static final Point DEFAULT_INSTANCE;

    static {
        Point point = new Point();
        DEFAULT_INSTANCE = point;
        c2_2.x(Point.class, point);
    }

    private byte memoizedIsInitialized = 2;
    private int bitField0;
    private double x;
    private double y;


    public static Point getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Point getEmptyInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object D(int i,  Object argument,  Object extra) {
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
                return new Point();
            case 4:
                return new PointBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;

        }

    }

    /**
     * Coordinates come back exactly as stored, with no scaling or clamping, so the default
     * instance reports (0.0, 0.0).
     */
    public final double getX() {
        return this.x;
    }

    public final double getY() {
        return this.y;
    }
}
