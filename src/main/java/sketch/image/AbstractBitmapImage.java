/*
 * Base holder that pairs a live Android Bitmap with its uri, key and image info. The constructor
 * rejects a null or recycled bitmap, and getByteCount delegates sizing to SketchUtils.
 */
package sketch.image;

import android.graphics.Bitmap;

import sketch.util.SketchUtils;

public abstract class AbstractBitmapImage {

    public me.panpf.sketch.decode.g imageInfo;
    public String uri;
    public String key;
    public Bitmap bitmap;

    public AbstractBitmapImage(Bitmap bitmap, String uri, String key, me.panpf.sketch.decode.g imageInfo) {
        // Null is tested first, so isRecycled is never called on null.
        if (bitmap == null || bitmap.isRecycled()) {
            throw new IllegalArgumentException("bitmap is null or recycled");
        }

        this.bitmap = bitmap;
        this.uri = uri;
        this.key = key;
        this.imageInfo = imageInfo;
    }

    public me.panpf.sketch.decode.g getImageInfo() {
        return imageInfo;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getByteCount() {
        return SketchUtils.getByteCount(getBitmap());
    }

    public String getUri() {
        return uri;
    }

    public String getKey() {
        return key;
    }
}
