/*
 * Static helpers that fill views found by id under a given view: text, an image loaded through
 * ImageLoader, and an ad type check that is true only for types 1 and 3.
 */
package com.quaralix.sdk;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralix.sdk.base.image.ImageLoader;

public final class AdViewBinder {

    public static void setText(final String text,
                        final View view,
                        final int resId
    ) {
        // Null or empty text leaves the target view untouched, including its visibility; otherwise
        // the view is made visible before the text is set.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        final TextView textView = view.findViewById(resId);
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    public static void loadImage(final String url,
                          final View view,
                          final int resId
    ) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        final ImageView imageView = view.findViewById(resId);
        if (imageView != null) {
            //按视图轮廓裁剪图片
            imageView.setClipToOutline(true);
            ImageLoader.load(url).into(imageView);
        }
    }

    public static boolean isValidType(final int adType) {
        return adType == 3 || adType == 1;
    }

}
