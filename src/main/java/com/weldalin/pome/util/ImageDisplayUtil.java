/*
 * Opens the Mojito image viewer for one image, for RecyclerView items or for a list of views, and
 * sizes ImageViews from a width and height carried in an image URL. Each show method first calls
 * isMojitoReady, which initializes Mojito once with a Glide loader and a Sketch view factory
 * behind a volatile flag and a class lock, and gives up with a log line if that fails. Each then
 * builds one ImageCoverLoader from the preview URLs and the optional original URLs and uses it as
 * listener, activity cover loader and fragment cover loader. The sizing helpers clamp the image
 * size between a provider size and a bound size and pick a scale type.
 */
package com.weldalin.pome.util;

import android.app.Application;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.weldalin.pome.R;
import com.weldalin.pome.kit.image.ImageCoverLoader;

import java.io.InputStream;
import java.util.List;

import core.AppContextHolder;
import net.lanrorel.mojito.Mojito;
import net.lanrorel.mojito.MojitoWrapper;
import net.lanrorel.mojito.impl.CircleIndexIndicator;
import net.lanrorel.mojito.impl.DefaultMojitoConfig;
import net.lanrorel.mojito.impl.DefaultPercentProgress;
import net.lanrorel.mojito.interfaces.ImageViewLoadFactory;
import net.lanrorel.mojito.loader.FragmentCoverLoader;
import net.lanrorel.mojito.loader.MultiContentLoader;
import net.lanrorel.mojito.loader.glide.GlideImageLoader;
import net.lanrorel.mojito.view.sketch.SketchImageLoadFactory;

/**
 * 图片查看显示工具，基于 Mojito 封装
 *
 * <h3>showImage</h3>
 * -> 单图查看（可带原图地址）
 * <h3>showImagesInRecycler</h3>
 * -> 以 RecyclerView 中的 item 作为起始 view 的多图查看
 * <h3>showImagesInViews</h3>
 * -> 以 view 列表作为起始 view 的多图查看
 */
public abstract class ImageDisplayUtil {
    /**
     * Written only inside initMojito's class lock but read without it; volatile lets a thread see
     * another thread's successful init, and the flag stays false after a failure so the next call
     * retries.
     */
    public static volatile boolean initialized = false;

    /**
     * A fresh loader per viewer: target loading is off for every content type, and each type gets
     * a new SketchImageLoadFactory.
     */
    public static MultiContentLoader createMultiContentLoader() {
        return new MultiContentLoader() {
            @Override
            public boolean providerEnableTargetLoad(int type) {
                return false;
            }

            @Override
            public ImageViewLoadFactory providerLoader(int type) {
                return new SketchImageLoadFactory();
            }
        };
    }

    public static void showImage(Context context, ImageView originImageView, String url, String originUrl) {
        // Defaults enableCoverLoad to true; the recycler and view-list show methods delegate the
        // same way.
        showImageWithOptions(context, originImageView, url, originUrl, true);
    }

    public static void showImageWithOptions(Context context, ImageView originImageView, String url, String originUrl, boolean enableCoverLoad) {
        // Without a working Mojito nothing is shown, and the caller gets no signal beyond the log
        // line.
        if (!isMojitoReady()) {
            android.util.Log.e("ImageDisplayUtil", "Mojito 未初始化，跳过图片显示");
            return;
        }

        MojitoWrapper wrapper = Mojito.with(context);
        // The one URL is wrapped in a list because the wrapper takes URL lists.
        List<String> urls = CollectionUtil.listOf(new String[]{url});
        List<String> originUrls = null;

        // With no original URL, originUrls stays null, so the cover loader is built without
        // originals.
        if (ValueUtil.isEmpty(originUrl)) {
            wrapper.urls(urls);
        } else {
            originUrls = CollectionUtil.listOf(new String[]{originUrl});
            wrapper.urls(urls, originUrls);
        }
        
        // This single object is the viewer's listener, its activity cover loader and, through
        // coverLoaderForSingle, its fragment cover loader, so all three share its state.
        ImageCoverLoader currentLoader = new ImageCoverLoader(urls, originUrls, enableCoverLoad);
        wrapper.views(originImageView)
            .setMultiContentLoader(createMultiContentLoader())
            .setIndicator(new CircleIndexIndicator())
            .setProgressLoader(DefaultPercentProgress::new)
            .setOnMojitoListener(currentLoader)
            .setFragmentCoverLoader(() -> coverLoaderForSingle(currentLoader))
            .setActivityCoverLoader(currentLoader)
            .autoLoadTarget(false)
            .start();
    }

    public static void showImagesInRecycler(Context context, RecyclerView recycler, int originStartPosition, List<String> urls, List<String> originUrls, int position) {
        showImagesInRecyclerWithOptions(context, recycler, originStartPosition, urls, originUrls, position, true);
    }

    public static void showImagesInRecyclerWithOptions(Context context, RecyclerView recycler, int originStartPosition, List<String> urls, List<String> originUrls, int position, boolean enableCoverLoad) {
        if (!isMojitoReady()) {
            android.util.Log.e("ImageDisplayUtil", "Mojito 未初始化，跳过图片显示");
            return;
        }

        MojitoWrapper wrapper = Mojito.with(context);
        
        ImageCoverLoader currentLoader;
        
        // Both branches build the loader with the same preview URLs; originals reach it only when
        // the list is non-empty, otherwise it gets null.
        if (CollectionUtil.isEmpty(originUrls)) {
            // Case: 无原图列表（不进入原图模式）
            wrapper.urls(urls);
            currentLoader = new ImageCoverLoader(urls, null, enableCoverLoad); 
        } else {
            // Case: 含原图列表
            wrapper.urls(urls, originUrls);
            currentLoader = new ImageCoverLoader(urls, originUrls, enableCoverLoad);
        }
        final ImageCoverLoader finalLoader = currentLoader;

        wrapper.position(position, 0) // start position
            .views(recycler, originStartPosition)  // recycler view param
            .setMultiContentLoader(createMultiContentLoader())
            .setIndicator(new CircleIndexIndicator())
            .setProgressLoader(DefaultPercentProgress::new)
            .setOnMojitoListener(finalLoader)
            .setFragmentCoverLoader(() -> coverLoaderForRecycler(finalLoader))
            .setActivityCoverLoader(finalLoader)
            .autoLoadTarget(false)
            .start();
    }

    public static void showImagesInViews(Context context, List<View> originViews, List<String> urls, List<String> originUrls, int position) {
        showImagesInViewsWithOptions(context, originViews, urls, originUrls, position, true);
    }

    public static void showImagesInViewsWithOptions(Context context, List<View> originViews, List<String> urls, List<String> originUrls, int position, boolean enableCoverLoad) {
        if (!isMojitoReady()) {
            android.util.Log.e("ImageDisplayUtil", "Mojito 未初始化，跳过图片显示");
            return;
        }
        // Unlike the recycler variant, an empty view list or URL list returns quietly here, before
        // Mojito.with is called.
        if (CollectionUtil.isEmpty(originViews) ||
                CollectionUtil.isEmpty(urls)) return;

        MojitoWrapper wrapper = Mojito.with(context);
        
        ImageCoverLoader currentLoader;

        if (CollectionUtil.isEmpty(originUrls)) {
            // Case: 无原图列表（不进入原图模式）
            wrapper.urls(urls);
            currentLoader = new ImageCoverLoader(urls, null, enableCoverLoad);
        } else {
            // Case: 含原图列表
            wrapper.urls(urls, originUrls);
            currentLoader = new ImageCoverLoader(urls, originUrls, enableCoverLoad);
        }
        final ImageCoverLoader finalLoader = currentLoader;

        wrapper.position(position, 0) // start position
            .views(originViews.toArray(new View[0]))  // view list param
            .setMultiContentLoader(createMultiContentLoader())
            .setIndicator(new CircleIndexIndicator())
            .setProgressLoader(DefaultPercentProgress::new)
            .setOnMojitoListener(finalLoader)
            .setFragmentCoverLoader(() -> coverLoaderForViews(finalLoader))
            .setActivityCoverLoader(finalLoader)
            .autoLoadTarget(false)
            .start();
    }

    /**
     * Reads only the image header: inJustDecodeBounds makes decodeStream fill outWidth and
     * outHeight without building a bitmap. Returns {width, height}; the stream is read but neither
     * closed nor reset, so the caller still owns it.
     */
    public static int[] getImageSize(InputStream inputStream) {
        int[] size = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(inputStream, null, options);
        size[0] = options.outWidth;
        size[1] = options.outHeight;
        return size;
    }

    /**
     * 检查 Mojito 是否已初始化。
     * <p>
     * 若未初始化则尝试初始化 Mojito 并返回是否完成
     *
     * @return true 已初始化
     */
    public static boolean isMojitoReady() {
        // Initializes on first use with the application from AppContextHolder; once the flag is
        // true this is a single volatile read.
        return initMojito(AppContextHolder.getApplication());
    }

    /**
     * 初始化 Mojito 库（可重复调用）
     * <p>
     * 用于实现懒加载式初始化，确保在任何使用前 Mojito 都已初始化
     *
     * @param application Application 实例
     * @return true 初始化成功或已初始化，false 初始化失败
     */
    public static boolean initMojito(Application application) {
        // Double-checked: the outer test skips the lock once initialized, and the inner one stops
        // a thread that waited on the lock from initializing a second time.
        if (!initialized) {
            synchronized (ImageDisplayUtil.class) {
                if (!initialized) {
                    try {
                        // Returns false without touching the flag, so a later call with an
                        // application can still succeed.
                        if (application == null) {
                            android.util.Log.e("ImageDisplayUtil", "Mojito 初始化失败: Application 为 null");
                            return false;
                        }

                        // 直接使用 GlideImageLoader.with(application) 初始化
                        GlideImageLoader loader = GlideImageLoader.Companion.with(application);
                        if (loader == null) {
                            android.util.Log.e("ImageDisplayUtil", "Mojito 初始化失败: GlideImageLoader 为 null");
                            initialized = false;
                            return false;
                        }

                        SketchImageLoadFactory factory = new SketchImageLoadFactory();
                        // Failed image loads in the viewer show the pic_placeholder_image
                        // drawable.
                        Mojito.initialize(loader, factory, new DefaultMojitoConfig() {
                            @Override
                            public int errorDrawableResId() {
                                return R.drawable.pic_placeholder_image;
                            }
                        });

                        // 验证初始化是否成功
                        if (Mojito.imageLoader() == null || Mojito.imageViewFactory() == null) {
                            android.util.Log.e("ImageDisplayUtil", "Mojito 初始化验证失败: imageLoader 或 imageViewFactory 为 null");
                            initialized = false;
                            return false;
                        }

                        // The factory must also yield a content loader before the flag is set.
                        if (factory.newContentLoader() == null) {
                            android.util.Log.e("ImageDisplayUtil", "Mojito 初始化验证失败: ContentLoader 为 null");
                            initialized = false;
                            return false;
                        }

                        // Set only after every check above passes; any earlier return or exception
                        // leaves it false for a retry.
                        initialized = true;
                        android.util.Log.i("ImageDisplayUtil", "Mojito 初始化成功");
                    } catch (Exception e) {
                        // An exception during Glide or Mojito setup is logged and swallowed, and
                        // the method then returns the false flag.
                        initialized = false;
                        android.util.Log.e("ImageDisplayUtil", "Mojito 初始化失败", e);
                    }
                }
            }
        }
        return initialized;
    }

    /**
     * Returns the argument unchanged, typed as FragmentCoverLoader; it and the Recycler and Views
     * versions below make the fragment cover loader the same object as the activity cover loader.
     */
    public static FragmentCoverLoader coverLoaderForSingle(ImageCoverLoader coverLoader) {
        return coverLoader;
    }

    public static FragmentCoverLoader coverLoaderForRecycler(ImageCoverLoader coverLoader) {
        return coverLoader;
    }

    public static FragmentCoverLoader coverLoaderForViews(ImageCoverLoader coverLoader) {
        return coverLoader;
    }

    /**
     * Null or any text Integer.parseInt rejects gives 0: "640" gives 640, while "abc" or "12.5"
     * gives 0.
     */
    public static int parseIntOrZero(String value) {
        if (value == null) {
            return 0;
        } else {
            try {
                return Integer.parseInt(value);
            } catch (Exception e) {
                return 0;
            }
        }
    }

    /**
     * Sets the scale type and the width and height on the view's existing LayoutParams and returns
     * the same view, so the params must already be present.
     */
    public static ImageView fitImageToSize(ImageView view, int imgWidth, int imgHeight, int providerWidth, int providerHeight, int boundWidth, int boundHeight, int cornerSize) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        
        // 1:1 centered square crop - must check before other logic
        if (imgWidth == imgHeight && cornerSize > 0) {
            // Example: a 500x500 image with cornerSize 120 becomes a 120x120 center-cropped
            // square, whatever the provider and bound sizes.
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            layoutParams.width = cornerSize;
            layoutParams.height = cornerSize;
        } else {
            int imgW, imgH;
            
            // Determine if we need to crop and what dimensions to use
            boolean needCrop = false;
            int targetW = imgWidth, targetH = imgHeight;
            
            // Width is clamped on its own: below providerWidth it is raised to it, above
            // boundWidth lowered to it, otherwise kept.
            if (imgWidth < providerWidth) {
                needCrop = true;
                targetW = providerWidth;
            } else if (imgWidth > boundWidth) {
                needCrop = true;
                targetW = boundWidth;
            }
            
            // Height follows the same rule with providerHeight and boundHeight. With provider
            // 200x150 and bound 400x300, an 800x600 image becomes 400x300 cropped, 300x200 stays
            // 300x200 with FIT_XY, and 100x500 becomes 200x300 cropped, so the aspect ratio can
            // change.
            if (imgHeight >= providerHeight) {
                if (imgHeight > boundHeight) {
                    needCrop = true;
                    targetH = boundHeight;
                } else {
                    targetH = imgHeight;
                }
            } else {
                needCrop = true;
                targetH = providerHeight;
            }
            
            // Apply scale type based on crop necessity
            if (needCrop) {
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                view.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            
            imgW = targetW;
            imgH = targetH;
            
            if (imgWidth > imgHeight) {
                imgW = targetW;
                imgH = targetH;
            } else if (imgWidth < imgHeight) {
                imgW = targetW;
                imgH = targetH;
            } else {
                imgW = targetW;
                imgH = targetH;
            }
            
            layoutParams.width = imgW;
            layoutParams.height = imgH;
        }
        
        return view;
    }

    public static ImageView loadSizedImage(ImageView view, String url, int providerWidth, int providerHeight, int boundWidth, int boundHeight) {
        // Same as applyUriSize with cornerSize 0, so the square case never applies.
        return applyUriSize(view, url, providerWidth, providerHeight, boundWidth, boundHeight, 0);
    }

    public static ImageView applyUriSize(ImageView view, String url, int providerWidth, int providerHeight, int boundWidth, int boundHeight, int cornerSize) {
        // Expects w and h query parameters: a URL ending in ?w=800&h=600 gives 800x600, which goes
        // on to fitImageToSize.
        Uri uri = Uri.parse(url);
        int imgWidth = parseIntOrZero(uri.getQueryParameter("w"));
        int imgHeight = parseIntOrZero(uri.getQueryParameter("h"));
        
        // A missing, unparsable or zero w or h falls back to the provider size with CENTER_CROP.
        if (imgWidth != 0 && imgHeight != 0) {
            return fitImageToSize(view, imgWidth, imgHeight, providerWidth, providerHeight, boundWidth, boundHeight, cornerSize);
        } else {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = providerWidth;
            layoutParams.height = providerHeight;
            return view;
        }
    }
}
