package com.qualavan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads ad images (icons, posters) into views or as bitmaps, through Glide.
 */
public final class ImageLoader {
    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public Request load(String url) {
        return new Request(context, url);
    }

    public void loadBitmap(String url, final ImageLoadCallback callback) {
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                callback.onLoaded(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                callback.onFailed(new Exception("image load failed"));
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    public static final class Request {
        private final Context context;
        private final String url;

        Request(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        public void into(ImageView view) {
            Glide.with(context).load(url).into(view);
        }
    }

    public interface ImageLoadCallback {
        void onLoaded(Bitmap bitmap);

        void onFailed(Exception e);
    }
}
