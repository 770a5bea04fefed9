/*
 * Loads an image URL into an ImageView at the bitmap's original size, then resizes the view to fit
 * its container. Glide delivers the bitmap to a CustomTarget. autoFullWidthHeight then compares
 * the orientation of container and image and picks vertical (height fills the container) or
 * horizontal (width fills it). Both set the view's layout params and report the computed size
 * through MaterialCallback.image. The container must already be laid out when the bitmap arrives,
 * since its current width and height drive every calculation. Only success is handled: a failed
 * load triggers no callback.
 */
package org.telrarix.ad.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import org.telrarix.ad.sdk.callback.MaterialCallback;

public class ImageViewUtils {

    private static final String TAG = "ImageViewUtils";

    // 加载图片到 ImageView（全屏适配）
    public static void imageFullGlide(Context mContext, RelativeLayout mediaContainer,
                                      ImageView readView, String imageUrl,
                                      final MaterialCallback materialCallback) {
        // 创建加载请求
        Glide.with(mContext)
                .asBitmap() // 确保加载为 Bitmap
                .load(imageUrl) // 设置图片 URL
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) // 使用原始尺寸加载，高清
                .into(new CustomTarget<Bitmap>() {
                    // Sizing runs before the bitmap is set, so the view gets its new layout params
                    // and the callback fires before the image shows.
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // 成功加载后，进行自动宽高调整
                        autoFullWidthHeight(mediaContainer, readView, resource, materialCallback);
                        // 设置图片到 ImageView
                        readView.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
    }

    // 自动调整图片宽高
    private static void autoFullWidthHeight(RelativeLayout mediaContainer, ImageView readView,
                                            Bitmap resource, MaterialCallback materialCallback) {
        // Sizes are read when the bitmap arrives, not when the load started, so a container
        // resized in between is measured at its newer size.
        int layoutWidthContainer = mediaContainer.getWidth();
        int layoutHeightContainer = mediaContainer.getHeight();
        int widthImage = resource.getWidth();
        int heightImage = resource.getHeight();

        // 判断图片和容器的长宽，执行不同的调整方法
        // A square container takes the portrait-container paths, so the image is fitted inside
        // it; one not yet laid out (0x0) takes none and keeps its layout size.
        if (layoutWidthContainer <= layoutHeightContainer && 0 < layoutHeightContainer && widthImage < heightImage) {
            LogUtils.d(TAG, "显示状态:竖画 VS 竖图");
            vertical(mediaContainer, readView, resource, materialCallback);
        }
        // The four conditions are mutually exclusive, so at most one resize runs; horizontal is
        // chosen only for a portrait or square container with an image at least as wide as it is
        // tall.
        if (layoutWidthContainer <= layoutHeightContainer && 0 < layoutHeightContainer && widthImage >= heightImage) {
            LogUtils.d(TAG, "显示状态:竖画 VS 横图");
            horizontal(mediaContainer, readView, resource, materialCallback);
        }
        // A landscape container takes vertical whatever the image shape, so height always fills
        // it. For example, a 1600x800 image in a 1920x1080 container becomes 2160x1080, wider than
        // the container.
        if (layoutWidthContainer > layoutHeightContainer && widthImage < heightImage) {
            LogUtils.d(TAG, "显示状态:横画 VS 竖图");
            vertical(mediaContainer, readView, resource, materialCallback);
        }
        if (layoutWidthContainer > layoutHeightContainer && widthImage >= heightImage) {
            LogUtils.d(TAG, "显示状态:横画 VS 横图");
            vertical(mediaContainer, readView, resource, materialCallback);
        }
    }


    // 竖屏显示图片，高度填满容器，宽度按比例调整
    private static void vertical(RelativeLayout mediaContainer, ImageView readView,
                                 Bitmap resource, MaterialCallback materialCallback) {
        LogUtils.d(TAG, "显示模式:vertical");
        int layoutWidthContainer = mediaContainer.getWidth();
        int layoutHeightContainer = mediaContainer.getHeight();
        int heightSublet = layoutHeightContainer;
        // Integer division truncates. For example, a 720x1280 image in a 1080x1920 container gives
        // height 1920 and width 720*1920/1280 = 1080.
        int widthSublet = (resource.getWidth() * heightSublet) / resource.getHeight();

        // 打印长宽信息
        LogUtils.d(TAG, "打印长宽:布");
        LogUtils.d(TAG, "Width:" + layoutWidthContainer);
        LogUtils.d(TAG, "Height:" + layoutHeightContainer);
        LogUtils.d(TAG, "打印长宽:图");
        LogUtils.d(TAG, "Width:" + resource.getWidth());
        LogUtils.d(TAG, "Height:" + resource.getHeight());
        LogUtils.d(TAG, "打印长宽:像");
        LogUtils.d(TAG, "Width:" + widthSublet);
        LogUtils.d(TAG, "Height:" + heightSublet);

        // 更新 ImageView 布局
        ViewGroup.LayoutParams layoutParams = readView.getLayoutParams();
        // getLayoutParams must return non-null here, otherwise these writes throw.
        layoutParams.width = widthSublet;
        layoutParams.height = heightSublet;
        readView.setLayoutParams(layoutParams);

        // 通知加载成功回调
        MaterialCallback.MaterialBean materialBean = new MaterialCallback.MaterialBean();
        materialBean.width = widthSublet;
        materialBean.height = heightSublet;
        // The callback gets the computed view size, not the bitmap's own pixel size;
        // materialCallback must be non-null.
        materialCallback.image(materialBean);
    }

    // 横图显示，宽度填满容器，高度按图片比例计算
    private static void horizontal(RelativeLayout mediaContainer, ImageView readView,
                                   Bitmap resource, MaterialCallback materialCallback) {
        LogUtils.d(TAG, "显示模式:horizontal");
        int layoutWidthContainer = mediaContainer.getWidth();
        int layoutHeightContainer = mediaContainer.getHeight();
        // Container height is only logged; it does not bound the result, so the computed height
        // may exceed it.
        int widthSublet = layoutWidthContainer;
        // Width fills the container and height keeps the aspect ratio. For example, a 1600x800
        // image in a 1080-wide container gives 1080x540.
        int heightSublet = (resource.getHeight() * layoutWidthContainer) / resource.getWidth();

        // 打印长宽信息
        LogUtils.d(TAG, "打印长宽:布");
        LogUtils.d(TAG, "Width:" + layoutWidthContainer);
        LogUtils.d(TAG, "Height:" + layoutHeightContainer);
        LogUtils.d(TAG, "打印长宽:图");
        LogUtils.d(TAG, "Width:" + resource.getWidth());
        LogUtils.d(TAG, "Height:" + resource.getHeight());
        LogUtils.d(TAG, "打印长宽:像");
        LogUtils.d(TAG, "Width:" + widthSublet);
        LogUtils.d(TAG, "Height:" + heightSublet);

        // 更新 ImageView 布局
        ViewGroup.LayoutParams layoutParams = readView.getLayoutParams();
        layoutParams.width = widthSublet;
        layoutParams.height = heightSublet;
        readView.setLayoutParams(layoutParams);

        // 通知加载成功回调
        MaterialCallback.MaterialBean materialBean = new MaterialCallback.MaterialBean();
        materialBean.width = widthSublet;
        materialBean.height = heightSublet;
        // As in vertical, the reported size is the one just applied to the view.
        materialCallback.image(materialBean);
    }
}
