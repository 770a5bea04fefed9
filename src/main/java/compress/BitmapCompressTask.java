/*
 * Callable that compresses an in-memory Bitmap using the options and keepSource flag held by
 * CompressTask.
 */
package compress;

import android.graphics.Bitmap;

import com.zxy.tiny.Tiny;
import com.zxy.tiny.common.CompressResult;
import com.zxy.tiny.core.h;

public final class BitmapCompressTask extends CompressTask {

    public Bitmap bitmap;

    public BitmapCompressTask(Tiny.b_2 options, boolean keepSource, Bitmap bitmap) {
        super(options, keepSource);
        this.bitmap = bitmap;
    }

    @Override
    public CompressResult call() throws Exception {
        // This is the only task that passes false as the final argument; every other task passes
        // true.
        return h.a(h.e(bitmap, options), options, keepSource, false);
    }
}
