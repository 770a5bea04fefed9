/*
 * Streams a response body into a file, reporting progress after each chunk and then the finished
 * file, with each of these callbacks handed to EasyHttpUtil.postToMain. A non-200 status is turned
 * into an IOException, so it reaches onFailure by the same catch path as read and write errors.
 * Both streams are closed in finally on every path.
 */
package com.daldeto.ad.http.net.callback;

import com.daldeto.ad.http.net.EasyHttpUtil;
import com.daldeto.ad.http.net.core.EasyCall;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public abstract class FileEasyCallbackImpl extends BaseEasyCallbackImpl {

    public String mPath;

    public FileEasyCallbackImpl(String path,String fileName) {
        // Plain concatenation with no separator added, so "/data/" plus "a.apk" gives
        // "/data/a.apk", but "/data" plus "a.apk" gives "/dataa.apk".
        this.mPath = path + fileName;
    }

    /**
     * 请求进度更新
     *
     * @param current
     * @param total
     * @param progress
     */
    public abstract void onProgressUpdated(int current, int total, int progress);

    /**
     * 请求成功回调
     *
     * @param file
     */
    public abstract void onSuccessful(File file);

    @Override
    public void onResponse(final EasyCall call, HttpURLConnection connection) {
        InputStream mInputStream = null;
        FileOutputStream mFileOutputStream = null;
        try {
            // Any status other than 200 is reported through onFailure.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {

                mInputStream = connection.getInputStream();
                final File resultFile = new File(mPath);
                mFileOutputStream = new FileOutputStream(resultFile);

                // Returns -1 when the server sends no length, in which case progress below stays
                // 0.
                final int length = connection.getContentLength();
                byte[] buff = new byte[0x800];
                int len = 0;
                int total = 0;
                while ((len = mInputStream.read(buff)) != -1) {
                    checkIsCancelled();
                    mFileOutputStream.write(buff, 0, len);
                    total += len;
                    // The 100L keeps the multiply in long so large downloads do not overflow int;
                    // e.g. 1024 of 4096 bytes gives 25.
                    final int progress = length > 0 ? (int) (total * 100L / length) : 0;
                    // Copied into a final local because the anonymous Runnable below can only
                    // capture final values.
                    final int current = total;
                    // update ui
                    EasyHttpUtil.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            onProgressUpdated(current, length, progress);
                        }
                    });
                }
                // Closed before success is posted, so the file is fully written by the time
                // onSuccessful sees it.
                mInputStream.close();
                mFileOutputStream.flush();
                mFileOutputStream.close();
                // update ui
                EasyHttpUtil.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        onSuccessful(new File(mPath));
                    }
                });
            } else {
                throw new IOException("HTTP response code " + connection.getResponseCode());
            }

        } catch (final Throwable e) {
            e.printStackTrace();
            // update onFailure
            EasyHttpUtil.postToMain(new Runnable() {
                @Override
                public void run() {
                    onFailure(call, e);
                }
            });
        } finally {
            // Covers the error paths that skip the explicit closes above.
            EasyHttpUtil.quietClose(mFileOutputStream);
            EasyHttpUtil.quietClose(mInputStream);
        }
    }
}
