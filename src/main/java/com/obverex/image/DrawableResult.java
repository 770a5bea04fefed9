package com.obverex.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * 图片结果封装类，封装 {@link Drawable} 资源并提供 ImageView 直接显示能力。
 *
 * <p>在构造时检测 GifDrawable 并请求重绘。
 * 显示时使用 Glide load + into 加载到 ImageView。</p>
 *
 * @see ImageResource
 */
public final class DrawableResult implements ImageResource<Drawable> {
    /**
     * 底层图片资源 Drawable 对象
     */
    private final Drawable drawable;

    /**
     * 将此 Drawable 显示到指定的 ImageView 中。
     *
     * <p>使用 Glide 加载 Drawable 到 ImageView。</p>
     *
     * @param imageView 目标 ImageView，不能为 null
     */
    @Override
    public void display(ImageView imageView) {
        // Glide is bound to the view, so the request is cleared with the view's lifecycle, unlike
        // the file loads in ImageLoader.
        Glide.with(imageView).load(drawable).into(imageView);
    }

    /**
     * 获取底层图片资源 Drawable 对象。
     *
     * @return 本地 Drawable 实例
     */
    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * 构造图片结果对象，并初始化底层 Drawable。
     *
     * <p>如果 Drawable 为 GifDrawable，会调用 invalidateSelf() 请求重绘。</p>
     *
     * @param drawable 底层图片 Drawable 对象
     */
    public DrawableResult(Drawable drawable) {
        // Cached GIFs are refused by MemoryCache.put, so this branch only affects wrappers built
        // directly from a Glide result.
        this.drawable = drawable;
        // GIF 动画：初始化时请求重绘
        if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).invalidateSelf();
        }
    }
}
