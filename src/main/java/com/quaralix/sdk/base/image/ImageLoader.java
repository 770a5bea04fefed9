package com.quaralix.sdk.base.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.quaralix.sdk.base.utils.ThreadUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 广告素材图片加载：后台线程下载解码，主线程回填
 */
public final class ImageLoader {
    public final String url;

    private ImageLoader(String url) {
        this.url = url;
    }

    public static ImageLoader load(String url) {
        return new ImageLoader(url);
    }

    public void into(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        execute(new ImageCallback() {
            @Override
            public void onSuccess(Object data) {
                imageView.setImageBitmap((Bitmap) data);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    public void execute(ImageCallback callback) {
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                ThreadUtils.runInUIThread(() -> callback.onFailure(-1, "url is empty"));
            }
            return;
        }
        ThreadUtils.runInGlobalWorkThread(() -> {
            Bitmap bitmap = null;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try (InputStream in = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } catch (Throwable ignore) {
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            final Bitmap result = bitmap;
            if (callback != null) {
                ThreadUtils.runInUIThread(() -> {
                    if (result != null) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFailure(-2, "image load failed");
                    }
                });
            }
        });
    }
}
