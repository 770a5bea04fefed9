/*
 * Stand-in for the Tiny image compression library (com.zxy.tiny), which no registry serves.
 * Only the members that image/ImageCompressor calls, under the names it calls them by: a file
 * source is decoded with Android's BitmapFactory (sampled down by the given factor), written as
 * JPEG at the given quality into the given folder, and reported as a FileResult.
 */
package com.zxy.tiny;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zxy.tiny.common.FileResult;

import java.io.File;
import java.io.FileOutputStream;

public class Tiny {

    private static final Tiny INSTANCE = new Tiny();

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public Source source(File file) {
        return new Source(file);
    }

    /** File compression options. */
    public static class b_2 {
        /** JPEG quality, 0..100 */
        public int e = 76;
        /** overwrite the source file */
        public boolean f = false;
        /** largest size wanted, in KB (a hint; quality decides the size) */
        public int h = 0;
        /** output file name prefix */
        public String i = "tiny";
        /** sample size: the image is scaled down by this factor */
        public int j = 1;
        /** output folder */
        public String l;
    }

    public static class Source {
        private final File file;

        Source(File file) {
            this.file = file;
        }

        /** as a file */
        public FileRequest a() {
            return new FileRequest(file);
        }
    }

    public static class FileRequest {
        private final File file;
        private b_2 options = new b_2();

        FileRequest(File file) {
            this.file = file;
        }

        /** with options */
        public FileRequest n(b_2 options) {
            this.options = options;
            return this;
        }

        /** compress now, on the calling thread */
        public FileResult l() {
            FileResult result = new FileResult();
            try {
                BitmapFactory.Options decode = new BitmapFactory.Options();
                decode.inSampleSize = Math.max(1, options.j);
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), decode);
                if (bitmap == null) {
                    throw new IllegalArgumentException("not an image: " + file);
                }
                File out;
                if (options.f) {
                    out = file;
                } else {
                    File dir = options.l != null ? new File(options.l) : file.getParentFile();
                    dir.mkdirs();
                    out = new File(dir, options.i + "_" + System.nanoTime() + ".jpg");
                }
                try (FileOutputStream stream = new FileOutputStream(out)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, Math.max(0, Math.min(100, options.e)), stream);
                }
                bitmap.recycle();
                result.success = true;
                result.outfile = out.getAbsolutePath();
            } catch (Throwable t) {
                result.success = false;
                result.throwable = t;
            }
            return result;
        }
    }
}
