package image;

/** R of this package: the drawables that ImageLoader2 names. */
public final class R {
    public static final class drawable {
        public static final int app_image = 0x7f082800;
        public static final int placehold_gray_circle = 0x7f082801;
    }
}
