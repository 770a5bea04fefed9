/*
 * Builds the media area and control bar of a rendered ad inside a host view, then drives playback
 * through callback methods. onAdBuild chooses video or a still image from the proxy's type, style
 * and material type. It sizes the advance container with an aspect ratio and wires either player
 * listeners or a count-down timer. Then it adds a voice, close or combined bar and an optional
 * duration label to the extend container. The callback methods later pause, bind, resume and
 * finally destroy the player and timer kept in fields, so they only act after onAdBuild has filled
 * them.
 */
package com.quaralix.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralix.sdk.base.image.ImageLoader;
import com.quaralix.sdk.base.utils.ThreadUtils;
import com.quaralix.sdk.base.utils.ViewUtil;
import com.quaralix.sdk.core.impl.view.YoDataProxy;
import com.quaralix.sdk.core.video.MediaHelper;
import com.quaralix.sdk.core.video.YoMediaPlayer;
import com.quaralix.sdk.core.view.YoAdvanceLayout;
import com.quaralix.sdk.multi.pack.R;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AdvanceUi implements AdActivityCallback {
    /**
     * Count-down created only for the image fallback of type 3 ads; null otherwise and after
     * onAdLoaded releases it.
     */
    public CountDownController timer;
    public ImageView coverImage;
    public ViewGroup videoContainer;
    public TextureView videoTexture;
    /**
     * Player taken from the proxy; cleared when no texture layout could be built, which sends
     * onAdBuild down the image path.
     */
    public YoMediaPlayer ytMediaPlayer;
    /**
     * View registered for clicks: the video mask in video mode, or the cover image in the image
     * fallback.
     */
    public View maskView;
    public ImageView voiceImage;
    public TextView durationText;
    public SplashAdCallback listener;

    public AdvanceUi(SplashAdCallback splashAdCallback) {
        listener = splashAdCallback;
    }

    /**
     * Always returns null; the work is filling viewGroup and setting the fields that the callback
     * methods read. A null viewGroup or activity skips everything.
     */
    public final View onAdBuild(Activity activity, ViewGroup viewGroup, YoDataProxy proxy) {
        if (viewGroup == null) {
            return null;
        }
        if (activity == null) {
            return null;
        }
        int adType = ProxyFieldUtil.getAdType(proxy);
        int adStyle = ProxyFieldUtil.getAdStyle(proxy);
        // Video material is played, except for the 504 bar style which shows the product icon
        boolean useVideo = !(adType == 5 && adStyle == 504) && 2 == (proxy != null ? proxy.getMaterialType() : 1);
        FrameLayout frameLayout = (FrameLayout) viewGroup.findViewById(R.id.yo_view_extend_container);
        // A null proxy gives material type 1, so useVideo is false and only the image path runs.
        if (useVideo) {
            ytMediaPlayer = proxy != null ? proxy.getMediaPlayer() : null;
            YoAdvanceLayout advanceLayout = AdvanceLayoutUtil.getAdvanceLayout(activity, viewGroup);
            View textureLayout = null;
            if (advanceLayout != null) {
                // Video ratios by type and style. 1.7777778 is 16/9 and 0.5625 is 9/16, and type 1
                // styles 103/104 and types 3/4 styles 303/304/403/404 get 0.
                float ratio;
                if (adType == 2) {
                    if (adStyle == 6 || adStyle == 7) {
                        ratio = 0.5625f;
                    } else {
                        ratio = 1.7777778f;
                    }
                } else if (adType == 1) {
                    if (adStyle == 101 || adStyle == 102) {
                        ratio = 1.7777778f;
                    } else if (adStyle == 103 || adStyle == 104) {
                        ratio = 0.0f;
                    } else {
                        ratio = 0.5625f;
                    }
                } else if (adType == 5) {
                    if (adStyle == 501) {
                        ratio = 6.0f;
                    } else if (adStyle == 502 || adStyle == 503) {
                        ratio = 1.7777778f;
                    } else if (adStyle == 504) {
                        ratio = 1.0f;
                    } else {
                        ratio = 6.4f;
                    }
                } else if (adType == 6) {
                    if ((proxy != null ? proxy.getAdNativeStyle() : -1) == 1) {
                        ratio = 1.7777778f;
                    } else {
                        ratio = 0.5625f;
                    }
                } else if (adType == 3 || adType == 4) {
                    if (adStyle == 301 || adStyle == 401) {
                        ratio = 1.7777778f;
                    } else if (adStyle == 303 || adStyle == 403 || adStyle == 304 || adStyle == 404) {
                        ratio = 0.0f;
                    } else {
                        ratio = 0.5625f;
                    }
                } else {
                    ratio = 0.5625f;
                }
                advanceLayout.setRatio(ratio);
                // Inflated with advanceLayout as parent for its layout params but not attached,
                // then added through ViewUtil.
                textureLayout = LayoutInflater.from(activity).inflate(R.layout.yo_view_texture, advanceLayout, false);
                ViewUtil.addToFrameLayout(advanceLayout, textureLayout);
            }
            YoMediaPlayer player = ytMediaPlayer;
            // Video needs both the player and the inflated texture layout; otherwise ytMediaPlayer
            // is cleared so the image fallback below takes over.
            if (player != null && textureLayout != null) {
                player.setVideoListener(new VideoListenerAdapter(this, proxy));
                ytMediaPlayer.setProgressListener(new DurationTipListener(this, proxy));
                videoContainer = (ViewGroup) viewGroup.findViewById(R.id.yo_advance_layout);
                videoTexture = (TextureView) textureLayout.findViewById(R.id.yo_texture);
                maskView = textureLayout.findViewById(R.id.yo_video_mask);
            } else {
                ytMediaPlayer = null;
            }
        }
        // Entered when video is not wanted or could not be set up, including when the advance
        // layout is missing.
        if (ytMediaPlayer == null || videoTexture == null) {
            YoAdvanceLayout advanceLayout = AdvanceLayoutUtil.getAdvanceLayout(activity, viewGroup);
            ImageView imageView = null;
            if (advanceLayout != null) {
                // Image ratios differ from the video table: type 2 is always 16/9, type 1 styles
                // other than 101/102 and unlisted types get 0, and types 3/4 styles 302/402 get
                // 9/16.
                float ratio;
                if (adType == 2) {
                    ratio = 1.7777778f;
                } else if (adType == 1) {
                    if (adStyle == 101 || adStyle == 102) {
                        ratio = 1.7777778f;
                    } else {
                        ratio = 0.0f;
                    }
                } else if (adType == 5) {
                    if (adStyle == 501) {
                        ratio = 6.0f;
                    } else if (adStyle == 502 || adStyle == 503) {
                        ratio = 1.7777778f;
                    } else if (adStyle == 504) {
                        ratio = 1.0f;
                    } else {
                        ratio = 6.4f;
                    }
                } else if (adType == 6) {
                    if ((proxy != null ? proxy.getAdNativeStyle() : -1) == 1) {
                        ratio = 1.7777778f;
                    } else {
                        ratio = 0.5625f;
                    }
                } else if (adType == 3 || adType == 4) {
                    if (adStyle == 301 || adStyle == 401) {
                        ratio = 1.7777778f;
                    } else if (adStyle == 302 || adStyle == 402) {
                        ratio = 0.5625f;
                    } else {
                        ratio = 0.0f;
                    }
                } else {
                    ratio = 0.0f;
                }
                advanceLayout.setRatio(ratio);
                ImageView newImageView = new ImageView(activity);
                newImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ViewUtil.addToFrameLayout(advanceLayout, newImageView);
                imageView = newImageView;
            }
            coverImage = imageView;
            // The image doubles as the click target because there is no video mask.
            maskView = imageView;
            // Only the type 5 style 504 layout prefers the product icon; an empty icon URL, or any
            // other layout, uses the main image URL.
            String productIconUrl = (adType != 5 || adStyle != 504 || proxy == null) ? null : proxy.getProductIconUrl();
            if (TextUtils.isEmpty(productIconUrl)) {
                if (proxy != null) {
                    productIconUrl = proxy.getImageUrl();
                } else {
                    productIconUrl = null;
                }
            }
            ImageLoader.load(productIconUrl).into(coverImage);
            if (adType == 3) {
                int playDuration;
                if (proxy != null) {
                    playDuration = proxy.getPlayDuration();
                } else {
                    playDuration = 15000;
                }
                // One second is added to the duration, e.g. a null proxy gives 15000 + 1000 =
                // 16000 ms. The timer is configured with 0, -1000 and a 1000 ms period, and the
                // listener receives that total.
                playDuration += 1000;
                timer = new CountDownController();
                timer.configure(0, -1000, 1000L, new VideoProgressListener(this, proxy, playDuration));
                timer.start();
            }
        }
        // The cast requires the callback to be an AdEventHandler; any other SplashAdCallback
        // implementation would throw ClassCastException here.
        SplashAdCallback splashAdCallback = listener;
        if (splashAdCallback != null) {
            ((AdEventHandler) splashAdCallback).registerClickView(maskView, false, true);
        }
        // No cover means video is active, which by default selects the combined close-and-voice
        // bar and a duration label; with a cover only the close button is the default.
        boolean noCover = coverImage == null;
        SplashAdCallback splashAdCallback2 = listener;
        // 1: voice button, 2: close button, 3: close and voice bar
        int barType = noCover ? 3 : 2;
        boolean showDuration = noCover;
        // Handed to the close listener; set to true only for ad types 3 and 4.
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        boolean alignRight;
        int topMargin;
        int endMargin;
        int barSize = 0;
        if (adType == 2) {
            endMargin = 8;
            if (adStyle == 6) {
                alignRight = false;
                topMargin = 4;
            } else if (adStyle == 2) {
                alignRight = true;
                topMargin = 48;
            } else {
                alignRight = true;
                topMargin = 4;
            }
            showDuration = false;
        } else if (adType == 5) {
            alignRight = true;
            topMargin = 4;
            showDuration = false;
            if (adStyle == 503 || adStyle == 504) {
                barSize = 18;
                endMargin = 4;
                barType = 2;
            } else {
                endMargin = 8;
            }
        } else if (adType == 1) {
            topMargin = 40;
            // Type 1 video shows just the voice button unless the style is 102; type 1 image ads
            // get no bar.
            barType = noCover && adStyle != 102 ? 1 : 0;
            endMargin = 8;
            alignRight = false;
            showDuration = false;
        } else if (adType == 3) {
            showDuration = true;
            if (adStyle == 304) {
                topMargin = 16;
            } else {
                topMargin = 40;
            }
            atomicBoolean.set(true);
            alignRight = true;
            endMargin = 8;
        } else if (adType == 4) {
            if (adStyle == 303 || adStyle == 304) {
                topMargin = 16;
            } else if (StatusCodes.isFullScreenStyle(adStyle)) {
                topMargin = 40;
            } else if (adStyle == 404) {
                topMargin = 16;
            } else {
                topMargin = 4;
            }
            atomicBoolean.set(true);
            alignRight = true;
            endMargin = 8;
        } else if (adType == 6 || adType == 21) {
            topMargin = 4;
            alignRight = true;
            endMargin = 8;
            showDuration = false;
            barType = 0;
        } else {
            topMargin = 4;
            alignRight = true;
            endMargin = 8;
        }
        // The proxy value is multiplied by 1000 into milliseconds, e.g. 3 becomes 3000, and delays
        // the close button's reveal.
        long skipDelay = (proxy != null ? proxy.getSkipDealy() : 0L) * 1000L;
        if (barType > 0) {
            View barView;
            View closeView;
            // Type 1 inflates a single image as a mute icon with no close. Type 2 uses the same
            // layout as a close icon. Type 3 inflates the combined layout and looks up both
            // children.
            if (barType == 1) {
                barView = LayoutInflater.from(activity).inflate(R.layout.yo_view_bar_img, frameLayout, false);
                if (barView instanceof ImageView) {
                    ImageView imageView = (ImageView) barView;
                    imageView.setImageResource(R.mipmap.yo_voice_mute);
                    voiceImage = imageView;
                    ViewUtil.showView(imageView);
                }
                closeView = null;
            } else if (barType == 2) {
                barView = LayoutInflater.from(activity).inflate(R.layout.yo_view_bar_img, frameLayout, false);
                if (barView instanceof ImageView) {
                    ImageView imageView = (ImageView) barView;
                    imageView.setImageResource(R.mipmap.yo_close_white);
                    closeView = imageView;
                } else {
                    closeView = null;
                }
            } else {
                barView = LayoutInflater.from(activity).inflate(R.layout.yo_view_close_voice, frameLayout, false);
                if (barView != null) {
                    voiceImage = (ImageView) barView.findViewById(R.id.yo_video_voice);
                    closeView = barView.findViewById(R.id.yo_close);
                } else {
                    closeView = null;
                }
            }
            View voiceView = voiceImage;
            if (voiceView != null) {
                voiceView.setOnClickListener(new VoiceToggleListener(this));
            }
            if (closeView != null) {
                // The close view and its separator start hidden and are shown by ShowViewsTask on
                // the UI thread after skipDelay; the separator lookup can find nothing in the
                // single-image layout.
                closeView.setOnClickListener(new ReadyClickListener(atomicBoolean, splashAdCallback2));
                View closeLine = barView.findViewById(R.id.yo_close_line);
                ViewUtil.hideView(closeView);
                ViewUtil.hideView(closeLine);
                ThreadUtils.runInUIThreadDelayed(new ShowViewsTask(closeView, closeLine), skipDelay);
            }
            if (barView != null) {
                if (alignRight) {
                    // Only type 5 styles 503/504 set barSize, giving an 18-unit square bar; all
                    // other right-aligned bars use the default top-right placement.
                    if (barSize > 0) {
                        ViewUtil.addToFrameLayoutCustom(frameLayout, barView, barSize, barSize, 8388661, topMargin, 0, 0, endMargin);
                    } else {
                        ViewUtil.addToFrameLayoutTopRight(frameLayout, barView, topMargin, endMargin);
                    }
                } else {
                    // Left-aligned bars ignore endMargin and use a fixed 8.
                    ViewUtil.addToFrameLayoutTopLeft(frameLayout, barView, topMargin, 8);
                }
            }
        }
        if (showDuration) {
            // The label is placed at the same top margin as the bar, on the left with a margin of
            // 16.
            View durationView = LayoutInflater.from(activity).inflate(R.layout.yo_view_bar_duration, frameLayout, false);
            if (durationView instanceof TextView) {
                durationText = (TextView) durationView;
                // Starts hidden until progress updates reveal it.
                durationText.setVisibility(View.GONE);
                ViewUtil.addToFrameLayoutTopLeft(frameLayout, durationText, topMargin, 16);
            }
        }
        return null;
    }

    @Override
    public final void onAdStart(Activity activity) {
        Logger.logInfo(new Object[]{"YoAdvanceUi.onPause"});
        // Pauses the player and stops, without releasing, the timer so onAdResume can start it
        // again.
        MediaHelper.pauseMediaPlayer(ytMediaPlayer);
        CountDownController countDownController = timer;
        if (countDownController != null) {
            countDownController.stop();
        }
    }

    @Override
    public final void onAdPause(Activity activity) {
        Logger.logInfo(new Object[]{"YoAdAdvanceUi.doViewShow mediaPlayer=", ytMediaPlayer, ", adAdvanceVideoView=", videoTexture});
        YoMediaPlayer player = ytMediaPlayer;
        if (player != null) {
            TextureView textureView = videoTexture;
            if (textureView != null) {
                // Attaches the player to the texture inside the video container; skipped in image
                // mode, where the player or texture is null.
                player.bindTextureView(textureView, videoContainer);
            }
        }
    }

    @Override
    public final void onAdResume(Activity activity) {
        MediaHelper.resumeMediaPlayer(ytMediaPlayer);
        CountDownController countDownController = timer;
        if (countDownController != null) {
            countDownController.start();
        }
    }

    @Override
    public final void onAdLoaded() {
        // Final teardown: destroys the player and releases the timer, clearing both fields so
        // later callbacks have nothing left to act on.
        MediaHelper.destroyMediaPlayer(ytMediaPlayer);
        ytMediaPlayer = null;
        CountDownController countDownController = timer;
        if (countDownController != null) {
            countDownController.release();
            timer = null;
        }
    }

    @Override
    public final void onAdTouch(View view, int i) {
    }
}
