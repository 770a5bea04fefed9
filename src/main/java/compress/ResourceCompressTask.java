/*
 * Callable that compresses a resource identified by its int id, using the shared options and
 * keepSource flag.
 */
package compress;

import com.zxy.tiny.Tiny;
import com.zxy.tiny.common.CompressResult;
import com.zxy.tiny.core.h;

public final class ResourceCompressTask extends CompressTask {

    public int resId;

    public ResourceCompressTask(Tiny.b_2 options, boolean keepAlpha, int resId) {
        super(options, keepAlpha);
        this.resId = resId;
    }

    @Override
    public CompressResult call() throws Exception {
        return h.a(h.d(resId, options), options, keepSource, true);
    }
}
