/*
 * Callable that reads a whole file through a FileInputStream and compresses the bytes with the
 * shared options. It closes the stream itself whether or not the call succeeds.
 */
package compress;

import com.zxy.tiny.Tiny;
import com.zxy.tiny.common.CompressResult;
import com.zxy.tiny.core.h;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class FileCompressTask extends CompressTask {

    public File file;

    public FileCompressTask(Tiny.b_2 options, boolean keepAlpha, File file) {
        super(options, keepAlpha);
        this.file = file;
    }

    @Override
    public CompressResult call() throws Exception {
        FileInputStream is = null;
        try {
            // Only when options is non-null and its m flag is set is k overwritten with this
            // file's absolute path, before any reading.
            if (options != null && options.m) {
                options.k = file.getAbsolutePath();
            }

            return h.b(com.zxy.tiny.core.d.f(is = new FileInputStream(file)), options, keepSource, true);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
