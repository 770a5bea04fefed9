/*
 * Converts an optional boxed rotation to an int; the null test runs first because unboxing null
 * throws NullPointerException.
 */
package exif;

/**
 * 仅 3 和 180 原样返回，其余取值（包括 null）返回 0。
 */
public abstract class RotationUtil {

    public static int normalizeRotation(Integer rotation) {
        if (rotation != null && (rotation == 3 || rotation == 180)) {
            return rotation;
        }
        return 0;
    }
}
