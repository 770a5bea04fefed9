/*
 * Callable that hands a raw byte array straight to h.b with the shared options. The constructor's
 * keepAlpha argument is stored as keepSource.
 */
package compress;

import com.zxy.tiny.Tiny;
import com.zxy.tiny.common.CompressResult;
import com.zxy.tiny.core.h;

public final class ByteArrayCompressTask extends CompressTask {

    public byte[] bytes;

    public ByteArrayCompressTask(Tiny.b_2 options, boolean keepAlpha, byte[] data) {
        super(options, keepAlpha);
        bytes = data;
    }

    @Override
    public CompressResult call() throws Exception {
        return h.b(bytes, options, keepSource, true);
    }
}
