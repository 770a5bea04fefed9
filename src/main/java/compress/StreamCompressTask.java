/*
 * Callable that reads all bytes from the supplied InputStream and compresses them with the shared
 * options. This task never closes the stream, so the caller that opened it must close it.
 */
package compress;

import com.zxy.tiny.Tiny;
import com.zxy.tiny.common.CompressResult;
import com.zxy.tiny.core.h;

import java.io.InputStream;

public final class StreamCompressTask extends CompressTask {

    public InputStream stream;

    public StreamCompressTask(Tiny.b_2 options, boolean keepAlpha, InputStream is) {
        super(options, keepAlpha);
        stream = is;
    }

    @Override
    public CompressResult call() throws Exception {
        return h.b(com.zxy.tiny.core.d.f(stream), options, keepSource, true);
    }
}
