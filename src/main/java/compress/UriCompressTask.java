/*
 * Callable that loads a Bitmap from a Uri and compresses it with the shared options. For content
 * and file Uris it can also record the resolved path in the options first.
 */
package compress;

import android.graphics.Bitmap;
import android.net.Uri;

import com.zxy.tiny.Tiny;
import com.zxy.tiny.common.CompressResult;
import com.zxy.tiny.core.h;

import uriutil.UriUtil;

public final class UriCompressTask extends CompressTask {

    public Uri uri;

    public UriCompressTask(Tiny.b_2 options, boolean keepAlpha, Uri uri) {
        super(options, keepAlpha);
        this.uri = uri;
    }

    @Override
    public CompressResult call() throws Exception {
        Bitmap bitmap = h.f(this.uri, this.options);

        // k is set only when options exist, the m flag is on and the Uri is content or file; other
        // schemes leave k unchanged.
        if (this.options != null && this.options.m &&
                (UriUtil.isContentUri(this.uri) || UriUtil.isFileUri(this.uri))) {
            this.options.k = UriUtil.getPath(this.uri);
        }

        return h.a(bitmap, this.options, this.keepSource, true);
    }
}
