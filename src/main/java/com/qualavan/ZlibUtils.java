/*
 * Inflates zlib-compressed bytes in one call, collecting the output 1024 bytes at a time. Any
 * failure is logged and yields an empty array, which callers cannot tell apart from data that
 * decompresses to nothing.
 */
package com.qualavan;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public abstract class ZlibUtils {
    public static byte[] decompress(byte[] input) {
        Inflater inflater = new Inflater();
        inflater.setInput(input);
        byte[] buffer = new byte[1024];
        try {
            try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
                // Loops until the end of the compressed stream; the buffer is reused, so each pass
                // writes only the bytes inflated in that pass.
                while (!inflater.finished()) {
                    int inflatedBytes = inflater.inflate(buffer);
                    // truncated or empty input would otherwise loop forever
                    if (inflatedBytes == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                        throw new DataFormatException("incomplete compressed data");
                    }
                    byteArrayOutputStream.write(buffer, 0, inflatedBytes);
                }
                inflater.end();
                return byteArrayOutputStream.toByteArray();
            }
        } catch (Exception e) {
            AdgainLog.errorWithThrowable("decompress error", e);
            return new byte[0];
        }
    }

}
