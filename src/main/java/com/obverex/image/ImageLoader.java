/*
 * Loads images from a URL into an ImageView through three tiers: an in-memory LruCache of
 * Drawables, a disk cache file keyed by URL, and a network download. loadImage and loadIcon share
 * one pattern: a memory hit is displayed directly on the main thread; otherwise a File callback is
 * fed either by the disk cache or by a download, and it posts a Glide load whose onResourceReady
 * stores the decoded Drawable back into the matching memory cache. Icons and content images use
 * separate memory and disk pools, and loadBitmap uses only the disk and network tiers before
 * decoding through GlideBitmapLoader. Download failures reach no caller of the load methods.
 */
package com.obverex.image;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obverex.bitmap.BitmapLoader;
import com.obverex.bitmap.GlideBitmapLoader;
import com.obverex.callback.DownloadCallback2;
import com.obverex.callback.ResultCallback;
import com.obverex.common.ContextValidator;
import com.obverex.core.internal.SDKApplicationUtils;
import com.obverex.core.internal.SDKThreadDispatcher;
import com.obverex.filecache.FileCacheClearManager;
import com.obverex.network.HttpRequester;
import com.obverex.utils.AdLog;

import java.io.File;

/**
 * 图片加载器：基于内存缓存 + 磁盘缓存的两级缓存图片加载框架。
 *
 * <p>加载流程：</p>
 * <ol>
 *   <li>优先从{@link MemoryCache 内存缓存}中查找图片，命中则直接显示</li>
 *   <li>内存缓存未命中时，从{@link DiskCacheFile 磁盘缓存}中查找，
 *       命中则用 Glide 加载显示，加载成功后放入内存缓存</li>
 *   <li>两级缓存均未命中时，通过网络下载图片文件，
 *       下载完成后同样加载显示并放入内存缓存</li>
 * </ol>
 *
 * <p>普通图片和图标使用两套独立的缓存池。</p>
 */
public final class ImageLoader {

    /**
     * Created eagerly when the class loads; the constructor is still public, so any extra instance
     * gets its own empty memory caches.
     */
    private static ImageLoader instance = new ImageLoader();
    /**
     * 图标内存缓存池，独立于普通图片内存缓存
     */
    private final MemoryCache iconMemoryCache;

    /**
     * 图标磁盘缓存
     */
    private final DiskCacheFile iconDiskCache;

    public ImageLoader(){
        // Each instance builds fresh memory caches, while both disk caches are taken from
        // FileCacheClearManager.getInstance().
        this.memoryCache = new MemoryCache();
        this.diskCache = FileCacheClearManager.getInstance().imageCache;
        this.iconMemoryCache = new MemoryCache();
        this.iconDiskCache = FileCacheClearManager.getInstance().iconCache;

    }

    /**
     * 获取图标内存缓存实例。
     *
     * @param imageLoader 图片加载器实例
     * @return 图标内存缓存对象
     */
    public static MemoryCache getIconMemoryCache(ImageLoader imageLoader) {
        // Static accessor taking the loader as an argument instead of an instance method; it
        // returns the live cache, not a copy.
        return imageLoader.iconMemoryCache;
    }

    /**
     * 从图标内存缓存中获取图片并显示到 ImageView。
     *
     * @param url 图片 URL，作为缓存 key
     * @param iv  目标 ImageView
     */
    private void displayIconFromMemory(String url, ImageView iv) {
        // Each get call does its own LruCache lookup and wraps the Drawable in a new
        // DrawableResult.
        AdLog.logDebug((Object)"ImageLoader", "Icon命中内存缓存: " + String.valueOf(iconMemoryCache.get(url).getDrawable()));
        AdLog.logDebug((Object)"ImageLoader", "Icon命中内存缓存: " + String.valueOf(iconMemoryCache.get(url).getDrawable()));
        // DrawableResult.display binds the Glide request to the ImageView, so this load follows
        // the view's lifecycle.
        iconMemoryCache.get(url).display(iv);
    }

    /**
     * 普通图片内存缓存池
     */
    public final MemoryCache memoryCache;
    /**
     * 普通图片磁盘缓存
     */
    public final DiskCacheFile diskCache;

    /**
     * 获取内存缓存实例。
     *
     * @param imageLoader 图片加载器实例
     * @return 内存缓存对象
     */
    public static MemoryCache getMemoryCache(ImageLoader imageLoader) {
        return imageLoader.memoryCache;
    }

    /**
     * 从内存缓存中获取图片并显示到 ImageView。
     *
     * @param url 图片 URL，作为缓存 key
     * @param iv  目标 ImageView
     */
    private void displayFromMemory(String url, ImageView iv) {
        memoryCache.get(url).display(iv);
    }

    /**
     * 加载并显示图标，使用图标专用的内存缓存和磁盘缓存。
     *
     * @param url      图标的 URL 地址
     * @param iconView 显示图标的 ImageView
     */
    public final void loadIcon(String url, ImageView iconView) {
        // A null or empty URL ends the call silently, before any cache lookup or callback.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // 0. 容错：Activity 已销毁时不执行加载，避免空引用
        if (ContextValidator.isDestroyed(iconView.getContext())) {
            // A destroyed host ends the call with nothing shown and nothing reported.
            return;
        }

        // 1. 尝试从 Icon 内存缓存中获取图标（key 使用 URL）
        if (iconMemoryCache.contains(url)) {
            // contains only checks for a non-null entry; the Drawable is fetched again here before
            // the display is queued.
            if (iconMemoryCache.get(url).getDrawable() != null) {
                // 切换到主线程将图标显示到 ImageView
                SDKThreadDispatcher.getInstance().runOnUiThread(() -> {
                    displayIconFromMemory(url, iconView);
                });
                return;
            }
        }
        // 定义拿到图标文件后的回调，负责将图标显示到 ImageView
        ResultCallback<File> callback = (ResultCallback<File>) file -> {
            displayIconOnUiThread(iconView, url, file);
        };

        // 2. 查找 Icon 磁盘缓存
        if (iconDiskCache.fileExists(url)) {
            AdLog.logDebug((Object) "ImageLoader", "Icon命中磁盘缓存: " + String.valueOf(url));
            // Runs synchronously on the calling thread; only the Glide load inside
            // displayIconOnUiThread is moved to the main thread.
            callback.accept(iconDiskCache.getFile(url));
            return;
        }
        // 3. 从网络下载图标图片
        downloadIcon(url, new DownloadCallback2<File>() {
            // An empty onFailure leaves the ImageView unchanged, and the caller learns nothing of
            // the error.
            @Override
            public void onFailure(int errorCode, String errorMessage) {}
            @Override
            public void onSuccess(File file) { callback.accept(file); }
        });
    }

    /**
     * 获取 ImageLoader 单例实例。
     *
     * @return ImageLoader 实例
     */
    public static ImageLoader getInstance() {
        // Returns the eagerly created shared instance; repeated calls give the same object and
        // therefore the same caches.
        return instance;
    }

    /**
     * 在UI线程上显示图标图片。
     * @param itemIcon 图标ImageView
     * @param url 图片URL，作为内存缓存key
     * @param file 图片文件
     */
    private void displayIconOnUiThread(ImageView itemIcon, String url, File file) {
        // The file can arrive on whatever thread the disk check or HttpRequester used, so the
        // Glide into() call is moved to the main thread.
        SDKThreadDispatcher.getInstance().runOnUiThread(
                () -> {
                    displayIcon(itemIcon, file, url);
                });
    }

    /**
     * 显示图标图片
     *
     * @param itemIcon 图标ImageView
     * @param file 图标图片文件
     * @param url 图片URL，作为内存缓存key
     */
    private void displayIcon(ImageView itemIcon, File file, String url) {
        // 0. 容错：Activity 已销毁时不执行 Glide 加载，避免空引用 / 内存泄漏
        if (ContextValidator.isDestroyed(itemIcon.getContext())) return;

        // Glide uses the application context, so the request is not cancelled when the Activity
        // ends; the destroyed check just above is the only guard.
        Glide.with(SDKApplicationUtils.getInstance().getContext())
                .load(file)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide continue its normal failure handling on the
                        // target; nothing is cached on failure.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // 图标加载成功后放入 Icon 内存缓存
                        iconMemoryCache.put(url, new DrawableResult(resource));
                        // Returning false lets Glide still set the Drawable into the ImageView
                        // after it has been cached.
                        return false;
                    }
                })
                .into(itemIcon);
    }

    /**
     * 加载并显示普通图片（内容图片）。
     *
     * <p>加载流程：</p>
     * <ol>
     *   <li>查看内存缓存中是否存在该 URL 的图片，命中则直接显示并返回</li>
     *   <li>内存缓存未命中时，查询磁盘缓存，命中则直接加载显示并返回</li>
     *   <li>两级缓存均未命中时，从网络下载图片文件，下载完成后显示到 ImageView</li>
     * </ol>
     *
     * @param url       图片的 URL 地址（同时作为内存和磁盘缓存的 key）
     * @param imageView 显示图片的 ImageView
     */
    public final void loadImage(String url, ImageView imageView) {
        // 0. 容错：Activity 已销毁时不执行加载，避免空引用
        if (ContextValidator.isDestroyed(imageView.getContext())) {
            // Unlike loadIcon there is no empty-URL check here; MemoryCache returns false for
            // empty keys, so such a URL goes on to the disk and network steps.
            return;
        }
        // 1. 尝试从内存缓存中获取图片（key 使用 URL）
        if (memoryCache.contains(url)) {
            // The entry is looked up twice, once in contains and once here, before the display is
            // posted.
            if (memoryCache.get(url).getDrawable() != null) {
                // Logs only the URL key, not the Drawable.
                AdLog.logDebug((Object) "ImageLoader", "命中内存缓存: " + String.valueOf(url));
                // 切换到主线程将图片显示到 ImageView
                SDKThreadDispatcher.getInstance().runOnUiThread(() -> {
                    // displayFromMemory looks the URL up again when the posted runnable runs, not
                    // at the time of this check.
                    displayFromMemory(url, imageView);
                });
                return;
            }
        }
        // 定义拿到图片文件后的回调，负责将图片显示到 ImageView
        ResultCallback<File> callback = (ResultCallback<File>) file -> {
            // The callback captures url so the Drawable decoded later is cached under the same key
            // that was looked up.
            displayImageOnUiThread(imageView, url, file);
        };

        // 2. 查找磁盘缓存
        if (diskCache.fileExists(url)) {
            AdLog.logDebug((Object) "ImageLoader", "命中磁盘缓存: " + String.valueOf(url));
            // getFile is called only after fileExists succeeded for the same URL.
            callback.accept(diskCache.getFile(url));
            return;
        }
        // 3. 从网络下载图片
        downloadImage(url, new DownloadCallback2<File>() {
            // Errors are already logged inside downloadImage; here they are dropped.
            @Override
            public void onFailure(int errorCode, String errorMessage) {}
            @Override
            public void onSuccess(File file) { callback.accept(file); }
        });
    }

    /**
     * 从磁盘缓存或网络取得图片文件，经 {@link BitmapLoader} 处理后显示到 ImageView。
     *
     * @param url 图片URL
     * @param imageView 目标ImageView
     */
    public final void loadBitmap(String url, ImageView imageView) {
        // The destroyed check runs once, before any disk or network work; later steps do not
        // repeat it.
        if (ContextValidator.isDestroyed(imageView.getContext())) {
            return;
        }
        // A new loader is made per call; GlideBitmapLoader keeps no fields, so nothing is shared
        // between calls.
        BitmapLoader bitmapLoader = new GlideBitmapLoader();
        // Memory caching is skipped on this path: the file goes straight to bitmap decoding.
        ResultCallback<File> callback = file -> loadBitmapOnUiThread(bitmapLoader, imageView, file);

        // 1. 查找磁盘缓存
        if (diskCache.fileExists(url)) {
            // Uses the content-image disk cache, the same pool as loadImage.
            AdLog.logDebug((Object) "ImageLoader", "命中磁盘缓存: " + String.valueOf(url));
            callback.accept(diskCache.getFile(url));
            return;
        }
        // 2. 从网络下载图片
        downloadImage(url, new DownloadCallback2<File>() {
            // A failed download leaves the ImageView as it was.
            @Override
            public void onFailure(int errorCode, String errorMessage) {}
            @Override
            public void onSuccess(File file) { callback.accept(file); }
        });
    }

    /**
     * Moves to the main thread before the Glide call in GlideBitmapLoader, which then blurs on the
     * dispatcher pool and returns to the main thread for delivery.
     */
    private static void loadBitmapOnUiThread(BitmapLoader bitmapLoader, ImageView imageView, File file) {
        SDKThreadDispatcher.getInstance().runOnUiThread(
                () -> decodeBitmap(bitmapLoader, file, imageView));
    }

    private static void decodeBitmap(BitmapLoader bitmapLoader, File file, ImageView imageView) {
        // setImageBitmap serves as the ResultCallback, so the blurred Bitmap is set on the view
        // and kept in no cache.
        bitmapLoader.load(SDKApplicationUtils.getInstance().getContext(), file, imageView::setImageBitmap);
    }

    /**
     * 下载图片文件到磁盘。
     *
     * <p>下载目标为磁盘缓存路径加 .tmp 后缀的文件。</p>
     *
     * @param url      图片 URL
     * @param callback 下载结果回调，onSuccess 返回下载的文件，onFailure 返回错误
     */
    public final void downloadImage(String url, final DownloadCallback2<File> callback) {
        // The download target is the disk cache path for the URL plus ".tmp"; onSuccess passes on
        // whatever File HttpRequester reports.
        HttpRequester.getInstance().downloadFile(url, new File(diskCache.getPath(url) + ".tmp"), new DownloadCallback2<File>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                AdLog.logError("ImageLoader", "loadImageFromNet onFailure: " + errorCode + ", " + errorMessage);
                // A null callback is allowed: the download still runs and only logging happens.
                if (callback != null) {
                    callback.onFailure(errorCode, errorMessage);
                }
            }

            @Override
            public void onSuccess(File file) {
                AdLog.logDebug((Object) "ImageLoader", "loadImageFromNet onSuccess: " + file.getAbsolutePath());
                if (callback != null) {
                    callback.onSuccess(file);
                }
            }
        });
    }

    /**
     * 下载图标图片文件到图标磁盘缓存。
     * <p>磁盘缓存中已存在时只记录日志并返回，不回调。</p>
     *
     * @param url      图标 URL
     * @param callback 下载结果回调
     */
    public final void downloadIcon(String url, final DownloadCallback2<File> callback) {
        // If the icon is already on disk the method returns without calling callback.onSuccess or
        // onFailure; from loadIcon this is reached only if the file appeared after loadIcon's own
        // disk check.
        if (iconDiskCache.fileExists(url)) {
            AdLog.logInfo("ImageLoader", " loadIconFromNet:  from disk " + iconDiskCache.getFile(url));
            return;
        }
        // The temporary name is built from the icon cache path, so icon and content downloads land
        // in separate pools.
        File tempFile = new File(iconDiskCache.getPath(url) + ".tmp");
        AdLog.logDebug((Object) "ImageLoader", "loadIconFromNet start: " + String.valueOf(url));
        HttpRequester.getInstance().downloadFile(url, tempFile, new DownloadCallback2<File>() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                AdLog.logError("ImageLoader", "loadIconFromNet onFailure: " + errorCode + ", " + errorMessage);
                if (callback != null) {
                    callback.onFailure(errorCode, errorMessage);
                }
            }

            // Logs the absolute path of the File that HttpRequester reports, which can differ from
            // the ".tmp" target built above.
            @Override
            public void onSuccess(File file) {
                AdLog.logDebug((Object) "ImageLoader", "loadIconFromNet onSuccess: " + file.getAbsolutePath());
                if (callback != null) {
                    callback.onSuccess(file);
                }
            }
        });
    }

    /**
     * 在主线程上显示图片。
     * <p>使用 Glide 将文件解码为 Drawable 并显示到 ImageView，
     * 同时将解码后的 Drawable 存入内存缓存。</p>
     * @param imageView 图片ImageView
     * @param url 图片URL，作为内存缓存key
     * @param file 图片文件
     */
    private void displayImageOnUiThread(ImageView imageView, String url, File file) {
        // Same main-thread hop as for icons, so displayImage can call Glide into() on the main
        // thread.
        SDKThreadDispatcher.getInstance().runOnUiThread(
                () -> {
                    displayImage(imageView, file, url);
                });
    }

    /**
     * 显示图片
     *
     * @param imageView 图片ImageView
     * @param file 图片文件
     * @param url 图片URL，作为内存缓存key
     */
    private void displayImage(ImageView imageView, File file, String url) {
        // 0. 容错：Activity 已销毁时不执行 Glide 加载，避免空引用 / 内存泄漏
        if (ContextValidator.isDestroyed(imageView.getContext())) {
            return;
        }

        // Application-context request: it outlives the view's Activity, so the destroyed check
        // runs first and is skipped only for destroyed hosts.
        Glide.with(SDKApplicationUtils.getInstance().getContext())
                .load(file)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // 图片加载成功后放入内存缓存
                        getMemoryCache(ImageLoader.this).put(url, new DrawableResult(resource));
                        // The Drawable is cached under the URL before being shown; MemoryCache.put
                        // ignores GifDrawable, so animated results are never cached and are
                        // decoded again next time.
                        return false;
                    }
                })
                .into(imageView);
    }
}
