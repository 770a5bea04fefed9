/*
 * A frame layout that renders one ad unit as a video or image content view, with an optional close
 * button and a call-to-action button whose clicks go to the registered listeners.
 * createContentView chooses the content. Video units get an AdView whose playback is reported to
 * the unit's session manager at start, at each quarter mark and at the end. Other units, a null
 * unit or any failed video setup get a center-cropped image. Images come from getPreviewUrl, which
 * prefers the image URL and falls back to the video thumbnail; setup runs at the end of
 * construction and is empty here.
 */
package com.qualavan;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.sdk.R;
import com.qualavan.api.AdError;
import com.qualavan.base.models.AdgainAdUnit;

public class BannerAdView extends FrameLayout {

    public final boolean showCloseButton;
    public final AdgainAdUnit adUnit;

    public ImageView closeButton;
    public CloseListener closeListener;
    public ClickListener clickListener;
    /**
     * Video length read from the AdView when playback starts; it stays 0 until then, which keeps
     * progress updates from reporting.
     */
    public int duration;

    public interface CloseListener {
        void onCloseClick();
    }

    public interface ClickListener {
        void onButtonClick();
    }

    public BannerAdView(Context context, AdgainAdUnit adgainAdUnit, boolean showClose, AdListener adListener2) {
        super(context);

        this.adUnit = adgainAdUnit;
        this.showCloseButton = showClose;
        if (adListener2 == null) {
            adListener2 = AdListener.SIZE_320_50;
        }
        // setup runs after the fields are set, so an override can read adUnit and showCloseButton.
        setup();
    }

    /**
     * Same result as createImageView: a center-cropped view that loads the preview asynchronously
     * when a URL exists; width and height are not used.
     */
    public ImageView createPosterView(int width, int height) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String previewUrl = getPreviewUrl();
        if (!TextUtils.isEmpty(previewUrl)) {
            ImageLoader.with(getContext()).load(previewUrl).into(imageView);
        }
        return imageView;
    }

    public void addCloseButton() {
        // Nothing is added when the view was built without a close button, so closeButton stays
        // null.
        if (this.showCloseButton) {
            ImageView imageView = new ImageView(getContext());
            this.closeButton = imageView;
            imageView.setImageResource(R.drawable.qualavan_image_ad_close);
            this.closeButton.setScaleType(ImageView.ScaleType.CENTER);
            this.closeButton.setBackgroundColor(0x80000000);
            this.closeButton.setPadding(DensityUtils.dpToPx(2.0f), DensityUtils.dpToPx(2.0f), DensityUtils.dpToPx(2.0f), DensityUtils.dpToPx(2.0f));

            int size = DensityUtils.dpToPx(18.0f);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
            layoutParams.gravity = 51;
            layoutParams.setMargins(DensityUtils.dpToPx(4.0f), DensityUtils.dpToPx(4.0f), 0, 0);

            addView(this.closeButton, layoutParams);
            // The listener is read at click time, so setCloseListener may be called after the
            // button is added.
            this.closeButton.setOnClickListener(new OnClickListener(){

                @Override
                public void onClick(View view) {
                    CloseListener closeListener = BannerAdView.this.closeListener;
                    if (closeListener != null) {
                        closeListener.onCloseClick();
                    }
                }
            });
        }
    }

    /**
     * Only the button's clicks are wired; the view argument is not used, and each click goes to
     * whatever ClickListener is set at that moment.
     */
    public void bindButton(View view, Button button) {
        button.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View view) {
                ClickListener clickListener = BannerAdView.this.clickListener;
                if (clickListener != null) {
                    clickListener.onButtonClick();
                }
            }
        });
    }

    public void decorateButton(Button button) {
    }

    /**
     * Loads the preview bitmap and shows a blurred copy at 60% opacity as a backdrop. If blurring
     * throws, the plain bitmap is shown at the same opacity; a failed load, a missing URL or a
     * null view leaves the image untouched.
     */
    public void loadBlurredBackground(final ImageView imageView) {
        try {
            String previewUrl = getPreviewUrl();
            if (TextUtils.isEmpty(previewUrl) || imageView == null) {
                return;
            }
            ImageLoader.with(getContext()).loadBitmap(previewUrl, new ImageLoader.ImageLoadCallback(){

                @Override
                public void onLoaded(Bitmap bitmap) {
                    try {
                        Bitmap blurBitmap = BitmapBlurUtils.blurBitmap(BannerAdView.this.getContext(), bitmap, 20.0f);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setImageBitmap(blurBitmap);
                        imageView.setAlpha(0.6f);
                    } catch (Throwable th) {
                        // fall back to the unblurred bitmap
                        imageView.setImageBitmap(bitmap);
                        imageView.setAlpha(0.6f);
                    }
                }

                @Override
                public void onFailed(Exception exc) {
                }
            });
        } catch (Throwable th) {
        }
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Reports playback milestones to the unit's session manager; the three flags live in this
     * listener, so each quarter mark is sent at most once per attached AdView.
     */
    public final void attachVideoListener(final AdView adView) {
        adView.setVideoListener(new VideoProgressListener(){
            public boolean threeQuartersReported = false;
            public boolean halfReported = false;
            public boolean quarterReported = false;

            @Override
            public void onProgressUpdate(long position, long total) {
                if (BannerAdView.this.duration > 0 && BannerAdView.this.adUnit != null) {
                    // Progress as a fraction of the stored duration: position 10000 of duration
                    // 20000 gives 0.5 and sends play_two_quarters.
                    double d = (float)position / (float)BannerAdView.this.duration;
                    // Only one mark is sent per update, highest first. If playback jumps past
                    // 0.75, the lower marks follow on later updates, because the higher branch is
                    // skipped once its flag is set. A missing session manager returns before the
                    // flag is set, so that mark is tried again on the next update.
                    if (d >= 0.75 && !this.threeQuartersReported) {
                        if (BannerAdView.this.adUnit.getSessionManager() == null) {
                            return;
                        }
                        this.threeQuartersReported = true;
                        BannerAdView.this.adUnit.getSessionManager().dispatch(BannerAdView.this.adUnit, "play_three_quarters");
                    } else if (d >= 0.5 && !this.halfReported) {
                        if (BannerAdView.this.adUnit.getSessionManager() == null) {
                            return;
                        }
                        this.halfReported = true;
                        BannerAdView.this.adUnit.getSessionManager().dispatch(BannerAdView.this.adUnit, "play_two_quarters");
                    } else {
                        if (!(d >= 0.25) || this.quarterReported || BannerAdView.this.adUnit.getSessionManager() == null) {
                            return;
                        }
                        this.quarterReported = true;
                        BannerAdView.this.adUnit.getSessionManager().dispatch(BannerAdView.this.adUnit, "play_one_quarters");
                    }
                }
            }

            @Override
            public void onVideoCompleted() {
                if (BannerAdView.this.adUnit.getSessionManager() != null) {
                    BannerAdView.this.adUnit.getSessionManager().dispatch(BannerAdView.this.adUnit, "video_play_end");
                }
            }

            @Override
            public void onVideoError(AdError adError) {
            }

            @Override
            public void onVideoLoad() {
            }

            @Override
            public void onVideoPause() {
            }

            @Override
            public void onVideoRestart() {
            }

            @Override
            public void onVideoResume() {
            }

            @Override
            public void onVideoStart() {
                // The duration is cast to int and captured here; progress updates that arrive
                // before this call are ignored because duration is still 0.
                BannerAdView.this.duration = (int)adView.getDuration();
                if (BannerAdView.this.adUnit.getSessionManager() != null) {
                    BannerAdView.this.adUnit.getSessionManager().dispatch(BannerAdView.this.adUnit, "video_play_start");
                }
            }
        });
    }

    public final ImageView createImageView(int width, int height) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String previewUrl = getPreviewUrl();
        if (!TextUtils.isEmpty(previewUrl)) {
            ImageLoader.with(getContext()).load(previewUrl).into(imageView);
        }
        return imageView;
    }

    /**
     * Always true, so createVideoView passes true for both playback options.
     */
    public final boolean canPlayVideo() {
        return true;
    }

    /**
     * Any unit that is not a video ad, including a null unit, gets the image view.
     */
    public View createContentView(int width, int height) {
        if (this.adUnit == null) {
            return createImageView(width, height);
        }
        if (this.adUnit.isVideoAd()) {
            return createVideoView(width, height);
        }
        if (this.adUnit.isImageAd()) {
            return createImageView(width, height);
        }
        return createImageView(width, height);
    }

    public void setup() {
    }

    /**
     * Falls back to the image view when the video URL is empty or any exception occurs while
     * building the player; a failure while loading the cover image alone is ignored and the video
     * is still set.
     */
    public final View createVideoView(int width, int height) {
        try {
            final AdView adView = new AdView(getContext());
            adView.setPlaybackOptions(true, canPlayVideo());
            String video_url = this.adUnit.getVideo_url();
            String title = this.adUnit.getTitle();
            if (TextUtils.isEmpty(video_url)) {
                AdgainLog.warn("BannerView Video URL is empty, fallback to image");
                return createImageView(width, height);
            }
            try {
                String previewUrl = getPreviewUrl();
                if (!TextUtils.isEmpty(previewUrl) && adView.getCoverView() != null) {
                    ImageLoader.with(getContext()).load(previewUrl).into(adView.getCoverView());
                }
            } catch (Throwable th) {
            }

            attachVideoListener(adView);
            adView.setVideo(video_url, title);
            adView.setAutoPlay(true);
            return adView;
        } catch (Exception e) {
            AdgainLog.warnWithThrowable("BannerView Failed to create video view, fallback to image", e);
            return createImageView(width, height);
        }
    }

    public Button createButton() {
        return new Button(getContext());
    }

    public AdgainAdUnit getAdUnit() {
        return this.adUnit;
    }

    /**
     * Prefers the image URL, then the video thumbnail; returns null when the unit is missing or
     * both are empty, and callers then skip loading.
     */
    public String getPreviewUrl() {
        AdgainAdUnit adgainAdUnit = this.adUnit;
        if (adgainAdUnit == null) {
            return null;
        }

        String imageUrl = adgainAdUnit.getImage_url();
        if (!TextUtils.isEmpty(imageUrl)) {
            return imageUrl;
        }

        String videoThumbUrl = this.adUnit.getVideoThumbUrl();
        if (!TextUtils.isEmpty(videoThumbUrl)) {
            return videoThumbUrl;
        }

        return null;
    }

    /**
     * Returns the empty string alike for a null unit, a download unit and any other unit.
     */
    public String getCallToAction() {
        AdgainAdUnit adgainAdUnit = this.adUnit;
        if (adgainAdUnit == null) {
            return "";
        }
        if (adgainAdUnit.downloadInteractionType()) {
            return "";
        }
        return "";
    }
}
