/*
 * Reads an HttpURLConnection's reply and hands it to callbacks run on the main looper.
 * processResponse checks the status, reads the body through readFrom under a size cap, unzips it
 * when Content-Encoding names gzip, and posts either success or failure. Reading happens on the
 * thread that calls processResponse; only the callbacks move to the main thread.
 */
package com.selvavio.core.http.impl;

import android.os.Handler;
import android.os.Looper;

import com.selvavio.core.logging.Timber;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.zip.GZIPInputStream;

public abstract class ResponseHandler {

    /**
     * Cap on raw body bytes read by readFrom: 10 × 1024 × 1024 = 10,485,760.
     */
    private static final long MAX_RESPONSE_SIZE = 10 * 1024 * 1024L; // 10MB
    /**
     * Bound to the main looper, so posts made from a background thread run on the UI thread.
     */
    public final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public abstract void onFailure(Throwable error);

    public void onFinish() {
    }

    public void onProgress(long current, long total) {
    }

    public void onStart() {
    }

    public abstract void onSuccess(byte[] content);

    public void processResponse(HttpURLConnection connection) {

        InputStream stream = null;
        try {
            int statusCode = connection.getResponseCode();
            List<String> contentEncoding = connection.getHeaderFields().get("Content-Encoding");
            String encodeString = "";
            // Only the first Content-Encoding value is checked; with no header, encodeString stays
            // empty and no unzip happens.
            if (contentEncoding != null && !contentEncoding.isEmpty()) {
                encodeString = contentEncoding.get(0);
            }

            long length = connection.getContentLength();

            // Any status outside 200–299 fails without reading the body; for example, a 404 posts
            // "responseCode is 404".
            if (statusCode < 200 || statusCode >= 300) {
                sendFailureMessage(new Throwable("responseCode is " + statusCode));
            } else {
                stream = connection.getInputStream();
                byte [] result = readFrom(stream, length);
                // Decompression runs on the raw bytes that already passed the size cap.
                if(encodeString.toLowerCase().contains("gzip")){
                    InputStream inputStream = new ByteArrayInputStream(result);
                    GZIPInputStream gzipInputStream = new GZIPInputStream(inputStream);
                    ByteArrayOutputStream compressed = new ByteArrayOutputStream();
                    byte[] bytesGzip = new byte[1024];
                    int endPos;
                    while ((endPos = gzipInputStream.read(bytesGzip)) != -1) {
                        compressed.write(bytesGzip, 0, endPos);
                    }
                    result = compressed.toByteArray();
                }
                sendSuccessMessage(result);
            }

        } catch (Exception e) {
            // Network, size-limit and gzip errors all end here and reach onFailure as the thrown
            // exception.
            Timber.e(e);
            sendFailureMessage(e);
        } finally {
            // Only the success path opens the stream, so it is closed here; close errors are
            // ignored.
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {}
            }
        }
    }

    /**
     * Copies the stream in 2048-byte reads; contentLength only appears in the error text, so a
     * wrong header does not cut the read short.
     */
    public byte[] readFrom(InputStream inputStream, long contentLength) throws IOException {
        // A null stream yields an empty array rather than an error.
        if (inputStream == null) {
            return new byte[0];
        }
        try (ByteArrayOutputStream buffer = new ByteArrayOutputStream()) {
            long total = 0;

            int nRead;
            byte[] data = new byte[2048];
            while ((nRead = inputStream.read(data, 0, data.length)) != -1) {
                total += nRead;
                // The running total is checked before writing, so exactly 10,485,760 bytes pass
                // but 10,485,761 throw.
                if (total > MAX_RESPONSE_SIZE) {
                    throw new IOException("Response too large: " + total + " bytes (limit " + MAX_RESPONSE_SIZE + ", contentLength " + contentLength + ")");
                }
                buffer.write(data, 0, nRead);
            }
            return buffer.toByteArray();
        }
    }


    public final void sendFailureMessage(Throwable error) {
        try {
            // A failed post is only logged, and the error then never reaches onFailure.
            mMainHandler.post(() -> onFailure(error));
        } catch (Throwable ex) {
            Timber.e(ex);
        }
    }

    public final void sendFinishMessage() {
        try {
            mMainHandler.post(this::onFinish);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public void sendProgressMessage(long bytesWritten, long totalSize) {
        try {
            mMainHandler.post(() -> onProgress(bytesWritten, totalSize));
        } catch (Throwable ex) {
            Timber.e(ex);
        }
    }

    public final void sendStartMessage() {
        try {
            mMainHandler.post(this::onStart);
        } catch (Exception e) {
            Timber.e(e);
        }

    }

    public void sendSuccessMessage(byte[] content) {
        try {
            mMainHandler.post(() -> onSuccess(content));
        } catch (Throwable ex) {
            Timber.e(ex);
        }
    }
}
