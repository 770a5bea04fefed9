package ads;

/**
 * One image of an ad with its size.
 */
public class AdImage {
    public final String url;
    public final int width;
    public final int height;

    public AdImage(String url, Integer width, Integer height) {
        this.url = url;
        this.width = width == null ? 0 : width;
        this.height = height == null ? 0 : height;
    }
}
