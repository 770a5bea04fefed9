/*
 * Base for splash ad layouts, created through a subclass of the nested Builder. The builder
 * collects the config, creative id, media URLs and tray height, and the constructor copies them
 * into fields before calling the subclass's initView. Subclasses place full-size image or video
 * content with addImageView and addVideoView. startCountdown and stopCountdown pass through to
 * countdownView once a subclass has set it. The layout serves as both its own ad view and its own
 * root.
 */
package cj.mobile.jt.core.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cj.mobile.jt.common.video.VideoConfig;
import cj.mobile.jt.common.video.VideoPlayer;
import cj.mobile.jt.common.video.VideoPlayerFactory;
import cj.mobile.jt.core.modle.AdConfig2;
import cj.mobile.jt.core.ui.gif.GifImageView;

public abstract class BaseSplashLayout extends FrameLayout implements AbsExpressContainer {
    protected static final int SKIP_WIDTH_DP = 75;
    protected static final int SKIP_HEIGHT_DP = 31;
    protected static final int SKIP_TEXT_SP = 14;
    protected AdConfig2 adConfig;
    protected String creativeId;
    protected boolean withAnimation;
    protected String videoCoverUrl;
    protected String mainImgUrl;
    protected String videoUrl;
    protected float trayHeight;
    protected ImageView imageView;
    protected VideoPlayer videoPlayer;
    protected CountdownView countdownView;

    public BaseSplashLayout(Context context) {
        super(context);
    }

    public BaseSplashLayout(Context context, Builder builder) {
        this(context);
        this.creativeId = builder.creativeId;
        this.withAnimation = builder.withAnimation;
        this.videoCoverUrl = builder.videoCoverUrl;
        this.mainImgUrl = builder.mainImgUrl;
        this.videoUrl = builder.videoUrl;
        this.trayHeight = builder.trayHeight;
        this.adConfig = builder.adConfig;
        // initView runs after the builder fields are copied but still inside the superclass
        // constructor, before subclass field initializers run. Overrides can therefore read these
        // fields but not the subclass's own fields.
        initView();
    }

    public abstract void initView();

    /**
     * 添加图片区域
     */
    public void addImageView() {
        // A null or empty URL skips the image and leaves imageView null.
        if (TextUtils.isEmpty(mainImgUrl)) {
            return;
        }
        GifImageView imageView = new GifImageView(getContext());
        // -1 is MATCH_PARENT, so the image fills the layout, and FIT_XY stretches it to that size
        // regardless of aspect ratio.
        LayoutParams imageParams = new LayoutParams(-1, -1);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(imageParams);
        addView(imageView);
        this.imageView = imageView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public View getAdView() {
        return this;
    }

    @Override
    public ViewGroup getRoot() {
        return this;
    }

    @Override
    public VideoPlayer getVideoView() {
        return videoPlayer;
    }

    /**
     * 添加视频区域
     */
    public void addVideoView() {
        // A player is added only when videoType is 2; any other value leaves videoPlayer null.
        if (adConfig.videoType != 2) {
            return;
        }
        VideoPlayer videoPlayer = VideoPlayerFactory.create(getContext(), this.adConfig.playerUrl);
        LayoutParams videoParams = new LayoutParams(-1, -1);
        videoPlayer.setLayoutParams(videoParams);
        // The player's config is read, changed and set back, so the loop and autoplay flags from
        // the ad config are in place before the data source is set.
        VideoConfig videoConfig = videoPlayer.getConfig();
        videoConfig.loop = adConfig.videoLoop;
        videoConfig.autoPlay = adConfig.videoAutoPlay;
        videoPlayer.setConfig(videoConfig);
        addView(videoPlayer);
        this.videoPlayer = videoPlayer;
        // Unlike the stretched image, the cover uses FIT_CENTER and keeps its aspect ratio.
        videoPlayer.setCover(videoCoverUrl, ImageView.ScaleType.FIT_CENTER);

        videoPlayer.setDataSource(videoUrl);
    }

    public void startCountdown() {
        if (countdownView != null) {
            countdownView.start();
        }
    }

    public void stopCountdown() {
        if (countdownView != null) {
            countdownView.stop();
        }
    }

    /**
     * Subclasses supply build. Each setter returns the builder for chaining, and any field left
     * unset keeps its Java default of null, false or 0.
     */
    public static abstract class Builder {
        protected AdConfig2 adConfig;
        protected String creativeId;
        protected boolean withAnimation;
        protected String videoCoverUrl;
        protected String mainImgUrl;
        protected String videoUrl;
        protected float trayHeight;

        public Builder setConfig(AdConfig2 adConfig) {
            this.adConfig = adConfig;
            return this;
        }

        public Builder setCreativeId(String creativeId) {
            this.creativeId = creativeId;
            return this;
        }

        public Builder withAnimation(boolean withAnimation) {
            this.withAnimation = withAnimation;
            return this;
        }

        public Builder setVideoCoverUrl(String videoCoverUrl) {
            this.videoCoverUrl = videoCoverUrl;
            return this;
        }

        public Builder setMainImgUrl(String mainImgUrl) {
            this.mainImgUrl = mainImgUrl;
            return this;
        }

        public Builder setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
            return this;
        }

        /**
         * The value is stored as given, with no dp-to-pixel conversion, so trayHeight holds dp
         * units.
         */
        public Builder setTrayHeightDp(float trayHeightDp) {
            this.trayHeight = trayHeightDp;
            return this;
        }

        public abstract BaseSplashLayout build(Context context);
    }
}
