package com.obverex.image;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.LruCache;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.obverex.utils.AdLog;

/**
 * 内存缓存：基于 LruCache 的 Drawable 内存缓存。
 *
 * <p>支持存入和读取 {@link Drawable} 资源，自动排除 GIF 动画。
 * 线程安全（LruCache 内部同步）。</p>
 *
 * @see DrawableResult
 * @see LruCache
 */
public final class MemoryCache {

    /**
     * LRU 缓存容器，最大容量 20 * 1024 * 1024（按 sizeOf 估算的字节数计），缓存 key 为图片 URL，value 为 Drawable
     */
    private final LruCache<String, Drawable> cache;

    /**
     * 构造内存缓存，并初始化 LruCache。
     */
    public MemoryCache() {
        // Entries are sized by their estimated pixel bytes, so the limit is about 20 MB of images.
        this.cache = new LruCache<String, Drawable>(20 * 1024 * 1024) {
            @Override
            protected int sizeOf(String key, Drawable value) {
                if (value instanceof BitmapDrawable && ((BitmapDrawable) value).getBitmap() != null) {
                    return Math.max(1, ((BitmapDrawable) value).getBitmap().getByteCount());
                }
                return Math.max(1, value.getIntrinsicWidth() * value.getIntrinsicHeight() * 4);
            }
        };
    }

    /**
     * 将图片结果放入内存缓存。
     *
     * <p>如果 Drawable 为 GifDrawable 类型，则跳过不缓存。</p>
     *
     * @param key   缓存 key（通常为图片 URL），为 null 时不缓存
     * @param value 图片结果对象，不能为 null
     */
    public final void put(String key, ImageResource<? extends Drawable> value) {
        AdLog.logDebug((Object) "ImageMemoryCache", "put: " + key + ", " + String.valueOf(value));
        // A null value throws here instead of being skipped; only a null key or a null drawable is
        // ignored.
        if (key != null && value.getDrawable() != null) {
            // GIF drawables are never cached, so animated images are always reloaded from disk or
            // network.
            if (value.getDrawable() instanceof GifDrawable) return;
            AdLog.logDebug((Object) "ImageMemoryCache", "put: " + String.valueOf(value.getDrawable()));
            this.cache.put(key, value.getDrawable());
        }
    }

    /**
     * 从内存缓存中获取图片结果。
     *
     * @param key 缓存 key
     * @return 匹配的 ImageResource，未命中时返回 null
     */
    public final ImageResource<? extends Drawable> get(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        Drawable drawable = this.cache.get(key);
        AdLog.logDebug((Object) "ImageMemoryCache", "get: " + String.valueOf(drawable));
        // Each hit wraps the stored drawable in a new DrawableResult, so callers never share the
        // wrapper.
        return drawable != null ? new DrawableResult(drawable) : null;
    }

    /**
     * 检查内存缓存中是否存在指定 key 的资源。
     *
     * @param key 缓存 key
     * @return 存在返回 true，否则返回 false
     */
    public final boolean contains(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        AdLog.logDebug((Object) "ImageMemoryCache", "isExists: " + (this.cache.get(key) != null));
        // A second lookup also refreshes the entry's LRU position.
        return this.cache.get(key) != null;
    }
}
