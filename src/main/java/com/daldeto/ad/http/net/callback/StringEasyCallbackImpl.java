/*
 * Reads an entire response body into a String and delivers it through onSuccessful, followed by
 * onCompleted, with every callback passed through safeCall. A read error, including the
 * IOException that HttpURLConnection.getInputStream throws for 4xx and 5xx statuses, goes to
 * onFailure, whose base version here only schedules onCompleted.
 */
package com.daldeto.ad.http.net.callback;

import com.daldeto.ad.http.net.EasyHttpUtil;
import com.daldeto.ad.http.net.core.EasyCall;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

public abstract class StringEasyCallbackImpl extends BaseEasyCallbackImpl {

    /**
     * 成功时回调
     *
     * @param result
     */
    public abstract void onSuccessful(String result);

    /**
     * 完成时回调
     */
    public abstract void onCompleted();

    /**
     * Subclasses that override this should call super, as HttpManager does, or failures no longer
     * schedule onCompleted.
     */
    @Override
    public void onFailure(EasyCall call, Throwable throwable) {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                onCompleted();
            }
        };
        safeCall(runnable);
    }

    @Override
    public void onResponse(final EasyCall call, HttpURLConnection connection) {
        super.onResponse(call, connection);
        ByteArrayOutputStream baos = null;
        InputStream mInputStream = null;

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                onCompleted();
            }
        };

        try {
            mInputStream = connection.getInputStream();
            baos = new ByteArrayOutputStream();
            byte[] buff = new byte[0x800];
            int len = 0;
            while ((len = mInputStream.read(buff)) != -1) {
                baos.write(buff, 0, len);
            }
            baos.flush();
            baos.close();
            // Decoded with the platform default charset, since none is given.
            final String data = new String(baos.toByteArray());
            final Runnable successRunnable = new Runnable() {
                @Override
                public void run() {
                    onSuccessful(data);
                }
            };
            safeCall(successRunnable);
        } catch (final Throwable e) {
            e.printStackTrace();
            final Runnable failRunnable = new Runnable() {
                @Override
                public void run() {
                    onFailure(call, e);
                }
            };
            safeCall(failRunnable);
        } finally {
            EasyHttpUtil.quietClose(mInputStream);
            EasyHttpUtil.quietClose(baos);
            // Runs on every path, so after a failure onCompleted is scheduled twice: once from
            // onFailure and once here.
            safeCall(runnable);
        }
    }
}
