/*
 * Creates GIF animated images from a uri, asset, resource, file or byte array. Each factory first
 * calls requireGifLibrary, so no image is built when the library check fails.
 * isGifLibraryAvailable probes for two library classes by reflection and caches the outcome in
 * libraryStatus, which every caller in the process shares.
 */
package sketch.image;

import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.Uri;

import java.io.File;

import me.panpf.sketch.decode.NotFoundGifLibraryException;
import me.panpf.sketch.request.ImageFrom;

import sketch.decode.DrawableDecodeResult;

public abstract class GifImageFactory {

    /**
     * Set only by isGifLibraryAvailable; a failed probe stores -1 and is not retried. Because the
     * field is public, writing 0 makes the next call probe again.
     */
    public static int libraryStatus = 0;   // GIF 库状态：0 未检测，1 可用，-1 不可用

    /**
     * 判断 GIF 库是否可用，如果不可用抛出异常
     */
    public static void requireGifLibrary() throws NotFoundGifLibraryException {
        // Delegates to the cached probe, so after the first check a repeated check costs only a
        // field read.
        if (!GifImageFactory.isGifLibraryAvailable()) {
            throw new NotFoundGifLibraryException();
        }
    }

    public static AnimatedImage createFromUri(String uri, String requestKey,
            me.panpf.sketch.decode.g imageInfo, ImageFrom imageFrom, DrawableDecodeResult drawableDecodeResult,
            ContentResolver cr, Uri imageUri) throws NotFoundGifLibraryException {
        // The check runs before construction, so no GifAnimatedImage is created when the library
        // is absent; the other four factories keep the same order.
        GifImageFactory.requireGifLibrary();
        return new GifAnimatedImage(uri, requestKey, imageInfo, imageFrom, drawableDecodeResult,
                cr, imageUri);
    }

    public static AnimatedImage createFromAsset(String uri, String requestKey,
            me.panpf.sketch.decode.g imageInfo, ImageFrom imageFrom, DrawableDecodeResult drawableDecodeResult,
            AssetManager am, String assetName) throws NotFoundGifLibraryException {
        GifImageFactory.requireGifLibrary();
        return new GifAnimatedImage(uri, requestKey, imageInfo, imageFrom, drawableDecodeResult,
                am, assetName);
    }

    public static AnimatedImage createFromResource(String uri, String requestKey,
            me.panpf.sketch.decode.g imageInfo, ImageFrom imageFrom, DrawableDecodeResult drawableDecodeResult,
            Resources resources, int resId) throws NotFoundGifLibraryException {
        GifImageFactory.requireGifLibrary();
        return new GifAnimatedImage(uri, requestKey, imageInfo, imageFrom, drawableDecodeResult,
                resources, resId);
    }

    public static AnimatedImage createFromFile(String uri, String requestKey,
            me.panpf.sketch.decode.g imageInfo, ImageFrom imageFrom, DrawableDecodeResult drawableDecodeResult,
            File file) throws NotFoundGifLibraryException {
        GifImageFactory.requireGifLibrary();
        return new GifAnimatedImage(uri, requestKey, imageInfo, imageFrom, drawableDecodeResult, file);
    }

    public static AnimatedImage createFromBytes(String uri, String requestKey,
            me.panpf.sketch.decode.g imageInfo, ImageFrom imageFrom, DrawableDecodeResult drawableDecodeResult,
            byte[] imageData) throws NotFoundGifLibraryException {
        GifImageFactory.requireGifLibrary();
        return new GifAnimatedImage(uri, requestKey, imageInfo, imageFrom, drawableDecodeResult, imageData);
    }

    /**
     * 判断是否具备加载 gif 图片的能力，你可以根据此标志决定是否要让用户继续加载 gif 图片。
     *
     * @return 具备加载GIF图片的能力
     */
    public static boolean isGifLibraryAvailable() {
        // Unlocked fast path: once the status is 1 or -1, no lock is taken.
        if (GifImageFactory.libraryStatus == 0) {
            // Locks on the class so that concurrent first callers run the probe one at a time.
            synchronized (GifImageFactory.class) {
                // Rechecked under the lock because another thread may have finished the probe
                // while this one waited.
                if (GifImageFactory.libraryStatus == 0) {
                    try {
                        // Both classes must load; if the first is missing, the second is not tried
                        // and the status becomes -1.
                        Class.forName("me.panpf.sketch.gif.BuildConfig");
                        Class.forName("pl.droidsonroids.gif.GifDrawable");
                        GifImageFactory.libraryStatus = 1;
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                        GifImageFactory.libraryStatus = -1;
                    }
                }
            }
        }

        // Only status 1 counts as available; -1 yields false.
        return GifImageFactory.libraryStatus == 1;
    }
}
