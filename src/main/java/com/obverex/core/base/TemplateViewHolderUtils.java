/*
 * Binds an ad's material into the views of a BaseAdViewHolder and then drives those views through
 * later display and download events. bindAd fills the text parts: the six-elements panel, title,
 * description, call-to-action label and app icon, and it starts the interaction animation.
 * bindMainMedia loads images, the blur background and a cached video, and returns to the UI thread
 * through SDKThreadDispatcher before it touches views. Later calls relabel the call-to-action as a
 * download moves through its states, pause or resume video, hide or reset the interaction view,
 * blur a video frame on a pool thread, and destroy the holder. Every method is static and keeps no
 * state of its own, so call order matters only through the views they share.
 */
package com.obverex.core.base;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.gameley.templatesdk.ad.api.BaseAdViewHolder;
import com.gameley.templatesdk.ad.api.content.ProgressContent;
import com.gameley.templatesdk.ad.api.content.SixElements;
import com.gameley.templatesdk.ad.api.content.TextContent;
import com.gameley.templatesdk.re.element.InteractionView;
import com.gameley.templatesdk.re.element.SixElementsView;
import com.gameley.templatesdk.re.element.VideoView;
import com.obverex.common.ContextValidator;
import com.obverex.common.BitmapBlurrer;
import com.obverex.bean.Material;
import com.obverex.bean.SAAllianceAdData;
import com.obverex.core.base.type.AdLdpType;
import com.obverex.core.base.type.AdStatus;
import com.obverex.core.base.type.AdType;
import com.obverex.core.base.type.DownloadStatus;
import com.obverex.core.internal.SDKThreadDispatcher;
import com.obverex.core.log.LogEntry;
import com.obverex.core.log.LogManager;
import com.obverex.core.template.TemplateManager;
import com.obverex.filecache.VideoLoader;
import com.obverex.image.ImageLoader;
import com.obverex.network.DownloadManager;
import com.obverex.filecache.FileOpener;
import com.obverex.callback.DownloadCallback2;
import com.obverex.utils.CollectionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 模板View Holder工具类
 * 提供统一的组件绑定、资源加载等方法
 */
public final class TemplateViewHolderUtils {

    /**
     * 绑定多图组：三个图片容器，每个包含一张图片和一张高斯模糊底图
     */
    private static void bindImageGroup(Material material, BaseAdViewHolder holder) {
        // Only bindMainMedia calls this, and only after it has checked that material is non-null
        // and its image list is non-empty, so material is used without a null check.
        if (holder == null) return;
        
        // 按三个固定容器ID收集组件
        List<View> containers = new ArrayList<>();
        // The three lists run in parallel: index i in each refers to the same slot, and null holds
        // the place of a missing or non-ImageView child so the indexes stay aligned.
        List<ImageView> groupImages = new ArrayList<>();
        List<ImageView> blurBackgrounds = new ArrayList<>();
        
        // 按容器ID顺序收集组件
        View container0 = holder.getViewById("group_image_container_0");
        // An absent container drops its whole slot, so the later slots move down: with container 0
        // absent, containers 1 and 2 take list indexes 0 and 1 and show image URLs 0 and 1.
        if (null != container0) {
            containers.add(container0);
            View imageView = holder.getViewById("group_image_0");
            if (imageView instanceof ImageView) {
                groupImages.add((ImageView) imageView);
            } else {
                groupImages.add(null);
            }
            
            View blurView = holder.getViewById("blur_background_0");
            if (blurView instanceof ImageView) {
                blurBackgrounds.add((ImageView) blurView);
            } else {
                blurBackgrounds.add(null);
            }
        }
        
        View container1 = holder.getViewById("group_image_container_1");
        if (null != container1) {
            containers.add(container1);
            View imageView = holder.getViewById("group_image_1");
            if (imageView instanceof ImageView) {
                groupImages.add((ImageView) imageView);
            } else {
                groupImages.add(null);
            }
            
            View blurView = holder.getViewById("blur_background_1");
            if (blurView instanceof ImageView) {
                blurBackgrounds.add((ImageView) blurView);
            } else {
                blurBackgrounds.add(null);
            }
        }
        
        View container2 = holder.getViewById("group_image_container_2");
        if (null != container2) {
            containers.add(container2);
            View imageView = holder.getViewById("group_image_2");
            if (imageView instanceof ImageView) {
                groupImages.add((ImageView) imageView);
            } else {
                groupImages.add(null);
            }
            
            View blurView = holder.getViewById("blur_background_2");
            if (blurView instanceof ImageView) {
                blurBackgrounds.add((ImageView) blurView);
            } else {
                blurBackgrounds.add(null);
            }
        }
        
        // 根据实际的imgurl数量来显示或隐藏容器
        int imageCount = containers.size();
        // Example: with three containers found and two image URLs, slots 0 and 1 load URLs 0 and
        // 1, and slot 2 is hidden because index 2 is not below the list size of 2; a null URL or a
        // missing image view also hides its slot.
        for (int i = 0; i < imageCount; i++) {
            View container = containers.get(i);
            ImageView imageView = groupImages.get(i);
            ImageView blurBackground = blurBackgrounds.get(i);
            
            if (null != imageView && material.getImgurl().size() > i && material.getImgurl().get(i) != null) {
                container.setVisibility(View.VISIBLE);
                // 设置主图片
                ImageLoader.getInstance().loadImage(material.getImgurl().get(i), imageView);
                
                // 设置模糊背景
                if (blurBackground != null) {
                    // The blur view is given the same URL through loadBitmap rather than
                    // loadImage; how that bitmap is drawn is left to ImageLoader.
                    ImageLoader.getInstance().loadBitmap(material.getImgurl().get(i), blurBackground);
                }
            } else {
                container.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 绑定应用图标
     * 优先使用iconurl，如果为空则使用IconTextView显示文本图标
     */
    public static void bindAppIcon(BaseAdViewHolder holder, BaseAd ad) {
        // Returns before any view changes when holder, ad or its adData is null; a null material
        // is still handled below.
        if (null == holder || null == ad || null == ad.adData) {
            return;
        }

        Material material = ad.adData.getMaterial();
        ImageView appIconView = holder.getAppIconImageView();
        View iconTextView = holder.getViewById("ad_text_icon_view");
        
        // Everything, the text icon included, depends on the holder having an app icon ImageView;
        // without one the text icon view is left untouched.
        if (appIconView != null) {
            // 首先尝试使用iconurl
            if (material != null && !TextUtils.isEmpty(material.getIconurl())) {
                // 有图标URL，使用图片并隐藏文本图标
                ImageLoader.getInstance().loadImage(material.getIconurl(), appIconView);
                
                // 隐藏文本图标
                if (iconTextView != null) {
                    iconTextView.setVisibility(View.GONE);
                }
            } else {
                // 没有图标URL，绑定文本图标到外部IconTextView
                bindIconText(appIconView, iconTextView, material, ad);
            }
        }
    }

    /**
     * 绑定文本图标到IconTextView
     */
    private static void bindIconText(ImageView appIconView, View iconTextView, Material material, BaseAd ad) {
        // With no usable text view the method returns, and appIconView keeps its visibility
        // without any image loaded into it.
        if (!(iconTextView instanceof TextView)) {
            // IconTextView不存在或不是TextView类型
            return;
        }
        
        TextView textView = (TextView) iconTextView;
        
        String displayText = "今日\n推荐"; // 默认值
        
        if (material != null && !TextUtils.isEmpty(material.getApkname())) {
            String title = material.getApkname();
            // 根据标题长度决定显示内容
            if (title.length() <= 4) {
                displayText = title;
            } else {
                // 取前4个字，每行2个字，用换行符分隔
                displayText = title.substring(0, 2) + "\n" + title.substring(2, 4);
            }
        }
        
        // 如果文本超过3个字符，确保多行显示
        if (displayText.length() >= 4) {
            textView.setSingleLine(false);
        }
        textView.setText(displayText);
        textView.setVisibility(View.VISIBLE);
        
        // 对于draw模板，隐藏appIconView
        if (ad != null && ad.adType == AdType.DRAW) {
            appIconView.setVisibility(View.GONE);
        }
        
        // 使用ViewTreeObserver异步设置TextView的大小
        appIconView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 移除监听器，避免重复调用
                appIconView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                
                // 获取appIconView的实际尺寸
                int width = appIconView.getWidth();
                int height = appIconView.getHeight();

                // When the icon has no size on that single pass, the text view keeps its own
                // layout params and the icon keeps the visibility set above.
                if (width > 0 && height > 0) {
                    // 设置TextView的布局参数
                    ViewGroup.LayoutParams params = textView.getLayoutParams();
                    if (params == null) {
                        // Gives the text view its own params when it has none yet; its width and
                        // height are overwritten right after.
                        params = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, 
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                    }
                    
                    params.width = width;
                    params.height = height;
                    
                    // 使用支持库兼容方法设置自动调整文字大小
                    TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                    textView.setLayoutParams(params);
                    
                    // 设置TextView的padding，避免文字边缘被裁剪
                    textView.setPadding(4, 4, 4, 4);
                    textView.requestLayout();
                    
                    // 绑定完成后隐藏appIconView
                    appIconView.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * Binds only text and controls, in this order: six elements, title, description, interaction
     * animation, call-to-action and icon; images and video are bound separately through
     * bindMainMedia.
     */
    public static void bindAd(BaseAdViewHolder holder, BaseAd ad) {
        if (holder == null || null == ad || null == ad.adData) {
            return;
        }

        Material material = ad.adData.getMaterial();
        
        // 绑定SixElementView - 基础信息
        bindSixElements(material, holder);
        
        // 绑定标题
        bindTitle(holder, ad);
        
        // 绑定描述
        bindDescription(holder, ad, true);
        
        // 启动InteractionView动画
        InteractionView interactionView = holder.getInteractionView();
        if (null != interactionView) {
            interactionView.start();
        }
        
        // 绑定CallToAction按钮文字
        bindCallToAction(holder, ad);
        
        // 绑定应用图标
        bindAppIcon(holder, ad);
    }


    /**
     * 绑定主媒体资源：主图、多图组和视频，非激励视频广告同时加载模糊背景
     */
    public static void bindMainMedia(BaseAdViewHolder holder, BaseAd ad) {
        // Returns before loading anything when holder, ad or adData is null; material itself may
        // still be null and is checked at each step.
        if (holder == null || null == ad || null == ad.adData) {
            return;
        }

        Material material = ad.adData.getMaterial();
        // 绑定主图
        if (material != null && !CollectionUtils.isEmpty(material.getImgurl())) {
            ImageView mainImage = holder.getMainImageView();
            if (mainImage != null) {
                ImageLoader.getInstance().loadImage(material.getImgurl().get(0), mainImage);
            }
            
            // 非激励视频广告加载模糊背景
            if (AdType.REWARD != ad.adType) {
                loadBlurImage(holder, ad);
            }
        }
        // 绑定多图组
        if (material != null && !CollectionUtils.isEmpty(material.getImgurl())) {
            bindImageGroup(material, holder);
        }

        VideoView videoView = holder.getVideoView();
        // Only a null video URL is skipped; any other string, empty included, is passed to
        // VideoLoader.
        if (videoView != null && material != null && null != material.getVideourl()) {
            VideoLoader.getInstance().loadVideo(material.getVideourl(), new DownloadCallback2() {
                // Draw ads start playing only if their status is SHOWING at the moment the file is
                // ready; otherwise the URL is set but starting playback is left to later calls.
                // Other types start at once, and any exception from setup or start is reported to
                // LogManager rather than thrown.
                private static void playVideoFile(VideoView videoView, File file, BaseAd ad) {
                    try {
                        videoView.setupVideoUrl(file.getAbsolutePath());
                        // 根据广告类型决定是否自动播放
                        if (ad.adType == AdType.DRAW) {
                            if (ad.status == AdStatus.SHOWING) {
                                videoView.getVideoController().start();
                            }
                        } else {
                            videoView.getVideoController().start();
                        }
                    } catch (Exception e) {
                        LogEntry logEntry = LogEntry.create(e, "004", "TemplateViewHolderUtils: load video");
                        LogManager.getInstance().report(logEntry);
                    }
                }

                @Override
                public void onSuccess(Object result) {
                    // The result is expected to be the local File that VideoLoader produced for
                    // the video URL.
                    File file = (File) result;
                    // 切换到主线程播放
                    SDKThreadDispatcher.getInstance().runOnUiThread(() -> playVideoFile(videoView, file, ad));
                }
                
                @Override
                public void onFailure(int error, String message) {
                }
            });
        }
    }


    /**
     * Called on a pool thread by loadBlurBackgroundAsync, so both the frame capture and the blur
     * run off the UI thread.
     */
    private static void loadVideoFrame(VideoView videoView, ImageView backgroundImageView) {
        // 取视频首帧，高斯模糊后设置为背景图
        Bitmap bitmap = videoView.getVideoController().getFrameBitmap(0);
        // When no frame at position 0 is returned, or ContextValidator rejects the view's context,
        // the background is left unchanged.
        if (null != bitmap && ContextValidator.isValid(videoView.getContext())) {
            // 转换比特图ARGB_8888
            final Bitmap finBitmap = bitmap.getConfig() == Bitmap.Config.ARGB_8888 ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
            // 执行高斯模糊效果
            Bitmap output = BitmapBlurrer.blur(videoView.getContext(), finBitmap);
            // 在主线程更新背景图
            SDKThreadDispatcher.getInstance().runOnUiThread(()-> showBitmap(backgroundImageView, output));
        }
    }

    private static void showBitmap(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    /**
     * The label is written only when the call-to-action view implements TextContent. Example: an
     * app-download draw ad whose app is not installed and whose file is not cached shows "点击下载";
     * with the file cached it shows "安装"; with the app installed it shows "打开". Landing types
     * other than deep link and app download keep the default "查看详情" or "查看".
     */
    public static void bindCallToAction(BaseAdViewHolder holder, BaseAd ad) {
        if (holder == null || null == ad || null == ad.adData) {
            return;
        }

        Material material = ad.adData.getMaterial();
        View callToActionView = holder.getCallToActionView();
        if (callToActionView instanceof TextContent) {
            TextContent textContent = (TextContent) callToActionView;

            String callToAction = AdType.DRAW == ad.adType ? "查看详情" : "查看";
            
            if (material != null) {
                // Deep links check installation through DownloadManager with the deeplink URL,
                // while app downloads ask FileOpener with the package name and deeplink URL.
                if (ad.ldpType == AdLdpType.DEEP_LINK) {
                    // 检查应用是否已安装
                    boolean appInstalled = DownloadManager.getInstance().isAppInstalled(ad.getDeeplinkUrl());
                    if (appInstalled) {
                        // draw模板显示"去下载"，其他模板显示"查看"
                        callToAction = ad.adType == AdType.DRAW ? "去下载" : "查看";
                    }
                } else if (ad.ldpType == AdLdpType.APP_DOWNLOAD) {
                    // 检查应用是否已安装
                    boolean appInstalled = FileOpener.getInstance().isAppInstalled(material.getPackagename(), ad.getDeeplinkUrl());
                    if (appInstalled) {
                        // 应用已安装，显示"打开"
                        callToAction = "打开";
                    } else {
                        // 检查文件是否已下载到本地
                        boolean fileCached = DownloadManager.getInstance().isFileCached(ad.getDownloadUrl());
                        if (fileCached) {
                            // 文件已下载，显示"安装"
                            callToAction = "安装";
                        } else {
                            // draw模板显示"点击下载"，其他模板显示"下载"
                            callToAction = ad.adType == AdType.DRAW ? "点击下载" : "下载";
                        }
                    }
                }
            }
            textContent.update(callToAction);
        }
    }

    /**
     * isContentRotation matters only to ad types other than native and banner, and only when the
     * material has no description.
     */
    public static void bindDescription(BaseAdViewHolder holder, BaseAd ad, boolean isContentRotation) {
        if (holder == null || null == ad || null == ad.adData) {
            return;
        }

        Material material = ad.adData.getMaterial();
        TextView descTextView = holder.getDescTextView();
        if (descTextView != null) {
            // Long text is cut off at the end with an ellipsis rather than wrapping past the view.
            descTextView.setEllipsize(TextUtils.TruncateAt.END);
            String description = null;
            
            // 对于native和banner类型，仅下载类广告显示应用名，否则隐藏
            if (ad.adType == AdType.NATIVE || ad.adType == AdType.BANNER) {
                // Native and banner descriptions show only the app name of an app-download ad;
                // deep-link and other landing types hide the view.
                if (ad.ldpType != AdLdpType.APP_DOWNLOAD || material == null || TextUtils.isEmpty(material.getApkname())) {
                    descTextView.setVisibility(View.GONE);
                    return;
                }
                description = material.getApkname();
            } else {
                // 其他类型优先显示描述，没有描述时按参数决定是否显示默认文案
                if (material != null && !TextUtils.isEmpty(material.getDesc())) {
                    description = material.getDesc();
                } else if (isContentRotation) {
                    description = "点击查看详情";
                }
            }
            
            // Neither branch sets the view back to VISIBLE, so this method only ever lowers
            // visibility; a view hidden by an earlier bind stays hidden.
            if (description != null) {
                descTextView.setText(description);
            } else {
                descTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Native and banner ads fall back from title to description to app name; other types go from
     * title to app name; each chain ends in a fixed default text.
     */
    private static void bindTitle(BaseAdViewHolder holder, BaseAd ad) {
        if (holder == null || null == ad || null == ad.adData) {
            return;
        }

        Material material = ad.adData.getMaterial();
        TextView titleTextView = holder.getTitleTextView();
        if (titleTextView != null) {
            titleTextView.setEllipsize(TextUtils.TruncateAt.END);
            String title = null;
            
            // 对于native和banner类型，依次使用标题、描述、应用名，都没有时使用默认文案
            if (ad.adType == AdType.NATIVE || ad.adType == AdType.BANNER) {
                if (material != null && !TextUtils.isEmpty(material.getTitle())) {
                    title = material.getTitle();
                } else if (material != null && !TextUtils.isEmpty(material.getDesc())) {
                    // Example: a native ad with an empty title and the description "X" shows "X"
                    // as its title, and for that ad bindDescription still shows only the app name.
                    title = material.getDesc();
                } else if (material != null && !TextUtils.isEmpty(material.getApkname())) {
                    title = material.getApkname();
                } else {
                    title = "还在犹豫吗？快来试试吧！";
                }
            } else {
                // 其他类型依次使用标题、应用名，都没有时使用默认文案
                if (material != null && !TextUtils.isEmpty(material.getTitle())) {
                    title = material.getTitle();
                } else if (material != null && !TextUtils.isEmpty(material.getApkname())) {
                    title = material.getApkname();
                } else {
                    title = "今日推荐";
                }
            }
            
            if (title != null) {
                titleTextView.setText(title);
            } else {
                titleTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * holder is not null-checked here; bindAd, the only caller shown, returns earlier when holder
     * is null.
     */
    private static void bindSixElements(Material material, BaseAdViewHolder holder) {
        SixElementsView sixElementsView = holder.getSixElementView();
        if (sixElementsView == null) {
            return;
        }

        // The panel appears only when all six fields are non-empty; one empty field hides the
        // whole panel instead of showing a partial one.
        if (hasCompleteAppInfo(material)) {
            // 配置SixElements内容
            sixElementsView.configContent(new SixElements() {

                // Each getter reads material when the panel calls it, so the panel sees the
                // material's values at that time.
                @Override
                public String getAppName() {
                    return material.getApkname();
                }

                @Override
                public String getAuthorName() {
                    return material.getAppPublisher();
                }

                @Override
                public String getAppVersionName() {
                    return material.getVersionName();
                }

                @Override
                public String getPrivacyUrl() {
                    return material.getPrivacyUrl();
                }

                @Override
                public String getAppPermissionUrl() {
                    return material.getPermissionUrl();
                }

                @Override
                public String getAppFunctionUrl() {
                    // The app-function entry is fed by the material's app intro field.
                    return material.getAppIntro();
                }
            });

            ((View) sixElementsView).setVisibility(View.VISIBLE);
        } else {
            // 如果没有完整的应用信息，隐藏SixElementView
            ((View) sixElementsView).setVisibility(View.GONE);
        }
    }

    /**
     * 检查是否有完整的应用信息
     */
    public static boolean hasCompleteAppInfo(Material material) {
        // Returns false for a null material, so callers can pass material unchecked.
        return material != null 
                && !TextUtils.isEmpty(material.getApkname()) 
                && !TextUtils.isEmpty(material.getAppPublisher())
                && !TextUtils.isEmpty(material.getVersionName())
                && !TextUtils.isEmpty(material.getPrivacyUrl())
                && !TextUtils.isEmpty(material.getPermissionUrl())
                && !TextUtils.isEmpty(material.getAppIntro());
    }

    /**
     * 更新下载进度
     *
     * @param holder     ViewHolder
     * @param status     下载状态
     * @param progress   进度
     * @param total      总大小
     */
    public static void updateDownloadProgress(BaseAdViewHolder holder,
                                              DownloadStatus status, long progress, long total) {
        // Each status maps to one change on the call-to-action view; statuses other than these
        // four leave it as it is.
        if (holder == null) {
            return;
        }

        View callToActionView = holder.getCallToActionView();
        if (callToActionView == null) {
            return;
        }

        // 如果下载成功，立刻更新text为“安装”
        if (status == DownloadStatus.FINISH) {
            // FINISH shows the same "安装" label that bindCallToAction picks when the download file
            // is already cached.
            if (callToActionView instanceof TextContent) {
                TextContent textContent = (TextContent) callToActionView;
                textContent.update("安装");
            }
        } else if (status == DownloadStatus.DOING) {
            // 进行中，更新进度条
            if (callToActionView instanceof ProgressContent) {
                ProgressContent progressContent = (ProgressContent) callToActionView;
                progressContent.update(progress, total);
            }
        } else if (status == DownloadStatus.PAUSE) {
            // 暂停中，更新text为“继续”
            if (callToActionView instanceof TextContent) {
                TextContent textContent = (TextContent) callToActionView;
                textContent.update("继续");
            }
        } else if (status == DownloadStatus.CANCEL) {
            // 取消，更新text为“下载”
            if (callToActionView instanceof TextContent) {
                TextContent textContent = (TextContent) callToActionView;
                textContent.update("下载");
            }
        }
    }

    /**
     * 销毁ViewHolder，释放资源
     */
    public static void destroyHolder(BaseAdViewHolder holder) {
        if (holder == null) {
            return;
        }
        
        // Exceptions from destroy are reported to LogManager and swallowed, so teardown code after
        // this call still runs.
        try {
            holder.destroy();
        } catch (Exception e) {
            LogEntry logEntry = LogEntry.create(e, "004", "TemplateViewHolderUtils: destroyViewHolder");
            LogManager.getInstance().report(logEntry);
        }
    }

    /**
     * 重置InteractionView状态
     */
    public static void resetInteractionView(BaseAdViewHolder holder) {
        if (holder == null) {
            return;
        }

        // b_b_s_101 is shown again only when an interaction view exists, while hideInteractionView
        // hides b_b_s_101 whether or not there is one.
        InteractionView interactionView = holder.getInteractionView();
        if (null != interactionView) {
            interactionView.end();
            interactionView.setVisibility(View.GONE);
            // 恢复b_b_s_101可见性
            View viewById = holder.getViewById("b_b_s_101");
            if (null != viewById) {
                viewById.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 隐藏InteractionView
     */
    public static void hideInteractionView(BaseAdViewHolder holder) {
        if (holder == null) {
            return;
        }

        InteractionView interactionView = holder.getInteractionView();
        if (null != interactionView) {
            interactionView.end();
            interactionView.setVisibility(View.GONE);
        }
        // 隐藏b_b_s_101
        View viewById = holder.getViewById("b_b_s_101");
        if (null != viewById) {
            viewById.setVisibility(View.GONE);
        }
    }

    /**
     * 恢复视频组件
     */
    public static void resumeVideo(BaseAdViewHolder holder) {
        if (holder == null) {
            return;
        }

        VideoView videoView = holder.getVideoView();
        // Missing video view or controller makes this a no-op, for example before a video has been
        // bound.
        if (null != videoView && null != videoView.getVideoController()) {
            videoView.getVideoController().resume();
        }
    }

    /**
     * 暂停视频组件
     */
    public static void pauseVideo(BaseAdViewHolder holder) {
        if (holder == null) {
            return;
        }

        VideoView videoView = holder.getVideoView();
        // Like resumeVideo, this does nothing when no video or controller is present.
        if (videoView != null && videoView.getVideoController() != null) {
            videoView.getVideoController().pause();
        }
    }

    /**
     * 加载背景图片
     */
    private static void loadBlurImage(BaseAdViewHolder holder, BaseAd ad) {
        if (holder == null || null == ad || null == ad.adData) {
            return;
        }

        // The first image URL is read without checks; bindMainMedia calls this only after checking
        // that material and its image list are present.
        SAAllianceAdData saAllianceAdData = ad.adData;

        // Targets the single blur_background view, not the per-slot blur views of the image group.
        View view = holder.getViewById("blur_background");
        if (view instanceof ImageView) {
            ImageView blurBackgroundView = (ImageView) view;
            // 设置主图作为背景
            ImageLoader.getInstance().loadBitmap(saAllianceAdData.getMaterial().getImgurl().get(0), blurBackgroundView);
        }
    }


    /**
     * 异步加载模糊背景
     */
    public static void loadBlurBackgroundAsync(BaseAdViewHolder holder) {
        if (null == holder) {
            return;
        }

        VideoView videoView = holder.getVideoView();
        View view = holder.getViewById("blur_background");
        // Writes to the same blur_background view that loadBlurImage fills, so the video frame can
        // replace the blurred main image.
        if (videoView != null && view instanceof ImageView) {
            ImageView backgroundImageView = (ImageView) view;
            // 在线程池中截取视频帧并模糊
            SDKThreadDispatcher.getInstance().getPool().execute(() -> {
                loadVideoFrame(videoView, backgroundImageView);
            });
        }
    }


    /**
     * 确定实际使用的模板名称
     * 在模板名称后拼接边框后缀，若对应的模板文件存在则使用拼接后的名称，否则使用原名称
     * （拼接后的名称不含template_前缀时，按带template_前缀的文件名检查）
     *
     * @param templateName 模板名称
     * @param materialLogo 材料Logo边框
     * @return 实际使用的模板名称
     */
    public static String resolveTemplateName(String templateName, String materialLogo) {
        // Example: "template_card" with logo "red" checks "template_card_red.json"; "card" with
        // logo "red" checks "template_card_red.json" too but returns "card_red" without the
        // prefix; a null or empty logo returns the name unchanged.
        if (TextUtils.isEmpty(materialLogo)) {
            return templateName;
        }

        String finalTemplateName = templateName + "_" + materialLogo;
        // contains matches "template_" anywhere in the joined name, the logo part included, not
        // only at its start.
        if (finalTemplateName.contains("template_")) {
            if (TemplateManager.getInstance().exists(finalTemplateName + ".json")) {
                return finalTemplateName;
            } else {
                return templateName;
            }
        } else {
            if (TemplateManager.getInstance().exists("template_" + finalTemplateName + ".json")) {
                return finalTemplateName;
            } else {
                return templateName;
            }
        }
    }
}
