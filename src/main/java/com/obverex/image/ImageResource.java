package com.obverex.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 可显示到 ImageView 的已加载图片
 */
public interface ImageResource<T extends Drawable> {
    void display(ImageView imageView);

    T getDrawable();
}
