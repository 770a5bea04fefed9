/*
 * Shows one ad inside a fragment, either as a full-size image with a close button or as a video
 * view, with an owner card pinned to the bottom. onCreate takes the ad's data proxy and listener
 * from YoChannelDataManager under the "key_data" argument and then removes that entry.
 * onViewCreated builds the views from that data and registers the root view with dataProxy for
 * interaction. showState is shared by view setup and the video callbacks, and each changes it only
 * while it is 0, so at most one of onAdShowed or onAdShowFail reaches the listener. The close
 * button, a skipped video and missing data all end in baseAdClose, each with a code whose last
 * digit marks the source.
 */
package com.quaralix.sdk.core.view;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quaralix.sdk.DialogViewProvider;
import com.quaralix.sdk.Logger;
import com.quaralix.sdk.base.image.ImageLoader;
import com.quaralix.sdk.base.utils.ActivityUtil;
import com.quaralix.sdk.base.utils.ViewUtil;
import com.quaralix.sdk.core.impl.AdVideoInteractionListenerSimple;
import com.quaralix.sdk.core.impl.YoChannelData;
import com.quaralix.sdk.core.impl.YoChannelDataManager;
import com.quaralix.sdk.core.impl.view.YoDataProxy;
import com.quaralix.sdk.core.scene.base.CommonInteractionListener;
import com.quaralix.sdk.core.video.MediaHelper;
import com.quaralix.sdk.core.video.YoMediaPlayer;
import com.quaralix.sdk.multi.pack.R;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class BaseAdFragment extends Fragment {
    // 0：默认 2：失败 3：成功。防止重复回调
    public final AtomicInteger showState = new AtomicInteger(0);
    /**
     * Set in onCreateView. onViewCreated searches it for yo_container and yo_card_container.
     */
    public View rootView;
    /**
     * Stays null when the arguments or the stored data are missing, so every use in this class
     * checks for null first.
     */
    public CommonInteractionListener interactionListener;
    /**
     * When null, onViewCreated returns at once and addOwnerCard does nothing.
     */
    public YoDataProxy dataProxy;
    /**
     * Taken from dataProxy only for video ads. It is passed to MediaHelper in pause, resume and
     * destroy even while still null.
     */
    public YoMediaPlayer mediaPlayer;
    /**
     * Assigned at the end of addVideoView and null for image ads, which onConfigurationChanged
     * treats as nothing to do.
     */
    public YoVideoView videoView;
    /**
     * Read by onVideoStart: a video that first starts while the fragment is paused is reported as
     * failure 864 instead of a show.
     */
    public boolean paused = false;
    /**
     * Once true, later video errors are ignored, so no fallback image is drawn after closing.
     */
    public boolean closed = false;

    // 可点击的视图
    public final ArrayList<View> clickableViews = new ArrayList<>();
    public final ArrayList<View> closeViews = new ArrayList<>();

    /**
     * Subclasses may return another layout. It needs a yo_container FrameLayout, or onViewCreated
     * reports failure 863, and yo_card_container receives the owner card.
     */
    public int getLayoutResId() {
        return R.layout.yo_style_container;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("YoBaseFragment-onCreate");
        Bundle bundle = getArguments();
        // The entry is removed after lookup whether it was found or not, so the data is handed
        // over once and a second fragment with the same key finds nothing and closes.
        if (bundle != null) {
            // 获取数据的唯一标识
            String dataKey = bundle.getString("key_data");
            // 从数据管理中获取
            YoChannelData channelData = YoChannelDataManager.getInstance().getData(dataKey);
            // Null means the key has no stored data, so the fragment closes with source code 1,
            // which baseAdClose does not treat as a skip.
            if (channelData != null) {
                // 获取额外的上层回调
                interactionListener = channelData.getExtraInteractionListener();
                // 数据处理类（各种业务拓展）
                dataProxy = channelData.getData();
            } else {
                // 数据对象已经不存在
                baseAdClose(1);
            }
            // 移除数据
            YoChannelDataManager.getInstance().removeData(dataKey);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (videoView == null) {
            return;
        }
        // Posting defers the player update to a later pass of the UI thread, after the new
        // configuration has reached the view.
        videoView.post(() -> {
            Logger.log("BaseFragment: onConfigurationChanged -- ",
                    videoView.getMeasuredWidth(), "/",
                    videoView.getMeasuredHeight());
            if (mediaPlayer != null) {
                mediaPlayer.onConfigurationChanged(newConfig);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(getLayoutResId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without data nothing is built and no show result is reported.
        if (dataProxy == null) {
            return;
        }
        if (rootView != null) {
            FrameLayout container = rootView.findViewById(R.id.yo_container);
            // A layout without yo_container is show failure 863, sent only if no show result went
            // out before.
            if (container == null) {
                if (interactionListener != null && showState.get() == 0) {
                    showState.set(2);
                    interactionListener.onAdShowFail(863, "广告展示视图异常");
                }
            } else {
                // dataProxy is set here and below; the method returns early when the arguments
                // were missing or their data was gone.
                if (TextUtils.isEmpty(dataProxy.getVideoUrl())) {
                    // An empty video URL means an image ad: the image fills the container and a
                    // close button sits top-right.
                    loadBackground(container, dataProxy.getImageUrl());
                    // 添加关闭按钮
                    addCloseButton(container);
                } else {
                    // 获取视频播放
                    mediaPlayer = dataProxy.getMediaPlayer();
                    // 添加视频播放
                    addVideoView(container);
                }

                // 底边拥有者
                addOwnerCard(rootView.findViewById(R.id.yo_card_container));

                // 设置点击效果
                clickableViews.add(rootView);
                // video特殊处理
                // 点击事件移交
                clickableViews.add(videoView != null ? videoView.getVideoView() : videoView);

                // 渠道处理广告交互
                dataProxy.registerViewForInteraction((ViewGroup) rootView, new DialogViewProvider(this));
            }
        }

        // Runs after setup for video ads. A missing player, or one that failed to prepare, reports
        // failure 866 only while showState is 0, so when 863 was already sent this second failure
        // is skipped.
        if (!TextUtils.isEmpty(dataProxy.getVideoUrl())) {
            // 视频广告 且 异常
            if (mediaPlayer == null || mediaPlayer.isPrepareError()) {
                if (interactionListener != null && showState.get() == 0) {
                    showState.set(2);
                    interactionListener.onAdShowFail(866, "播放器异常");
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeView();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 销毁播放器
        MediaHelper.destroyMediaPlayer(mediaPlayer);
    }

    /**
     * resumeView and pauseView are also callable by subclasses, and the paused flag they keep
     * feeds the show check in onVideoStart.
     */
    public void resumeView() {
        MediaHelper.resumeMediaPlayer(mediaPlayer);
        paused = false;
    }

    public void pauseView() {
        MediaHelper.pauseMediaPlayer(mediaPlayer);
        paused = true;
    }

    /**
     * Stays null until the first completion is reported. It being non-null, not its value, blocks
     * repeat onVideoComplete calls.
     */
    public AtomicBoolean videoCompleteSent;

    /**
     * Creates the video view, wires its callbacks to the listener and adds it to container.
     * mediaPlayer must be set first, as onViewCreated does.
     */
    public final void addVideoView(FrameLayout container) {
        YoVideoView yoVideoView = new YoVideoView(getContext());
        // video播放交互
        yoVideoView.setMediaPlayer(mediaPlayer, new AdVideoInteractionListenerSimple() {
            @Override
            public void onVideoStart() {
                if (interactionListener != null) {
                    int showState = BaseAdFragment.this.showState.get();
                    // The first start decides the show result: if paused, showState becomes 2 with
                    // failure 864; otherwise it becomes 3 and onAdShowed fires. onVideoStart is
                    // forwarded on every start.
                    if (showState == 0) {
                        if (paused) {
                            BaseAdFragment.this.showState.set(2);
                            interactionListener.onAdShowFail(864, "广告展示时间过短");
                        } else {
                            BaseAdFragment.this.showState.set(3);
                            interactionListener.onAdShowed();
                        }
                    }
                    interactionListener.onVideoStart();
                }
            }

            @Override
            public void onVideoSkipped() {
                // Source 2 makes baseAdClose send onVideoSkipped before onAdClosed.
                onAdCloseBefore(2);
            }

            @Override
            public void onVideoError(int code, String message) {
                if (closed) {
                    return;
                }
                // If playback never began, the container falls back to the image ad with a close
                // button. loadBackground clears the container first, which also removes the video
                // view.
                if (mediaPlayer != null && !mediaPlayer.isStartPlayed()) {
                    // 视频没有开始播放
                    // 退而求其次，做图片
                    loadBackground(container, dataProxy.getImageUrl());
                    addCloseButton(container);
                }
                if (interactionListener != null) {
                    interactionListener.onVideoError(code, message);
                }
            }

            @Override
            public void onVideoComplete() {
                if (interactionListener != null && videoCompleteSent == null) {
                    videoCompleteSent = new AtomicBoolean(true);
                    interactionListener.onVideoComplete();
                }
            }
        }, new YoVideoView.DurationController() {
            // 判断是否展示时长，并检查奖励条件
            @Override
            public boolean isShowDuration(int current, int total) {
                // checkRewardVerify sees every duration tick, while the countdown and the skip
                // button appear only once current exceeds 500.
                checkRewardVerify(current, total);
                return current > 500L;
            }

            // 判断是否展示跳过按钮
            @Override
            public boolean isShowSkip(int current, int total) {
                return current > 500L;
            }
        });
        ViewUtil.addToFrameLayout(container, yoVideoView);
        videoView = yoVideoView;
    }

    /**
     * Empty hook called on every duration check. Subclasses can override it to act once current
     * reaches some share of total.
     */
    public void checkRewardVerify(long current, long total) {

    }

    /**
     * Replaces everything in container with one center-cropped image and ignores a null container.
     * The URL goes to ImageLoader as given, even when empty.
     */
    public final void loadBackground(FrameLayout container, String url) {
        if (container == null) {
            return;
        }
        container.removeAllViews();
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewUtil.addToFrameLayout(container, imageView);
        ImageLoader.load(url).into(imageView);
    }

    /**
     * Inflates the owner card, pins it full width at the bottom of container, and fills title,
     * summary, button text, channel logo and side image from dataProxy. Each child view is
     * optional and is skipped when the layout lacks it.
     */
    public final void addOwnerCard(FrameLayout container) {
        if (dataProxy == null) {
            return;
        }
        View card = LayoutInflater.from(getContext()).inflate(R.layout.yo_style_owner_card, container, false);
        if (card == null) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER;
        container.addView(card, params);
        TextView titleTV = card.findViewById(R.id.yo_owner_title);
        if (titleTV != null) {
            titleTV.setText(dataProxy.getTitle());
        }
        TextView summaryTV = card.findViewById(R.id.yo_owner_summary);
        if (summaryTV != null) {
            summaryTV.setText(dataProxy.getDescription());
        }
        TextView submitTV = card.findViewById(R.id.yo_owner_submit);
        if (submitTV != null) {
            clickableViews.add(card);
            submitTV.setText(dataProxy.getButtonText());
        }

        // 渠道图标
        int adLogoResource = dataProxy.getAdLogoResource();
        // 0 means the channel gives no logo resource, so the layout's own image stays.
        if (adLogoResource != 0) {
            ImageView ownerLogo = card.findViewById(R.id.yo_owner_logo);
            if (ownerLogo != null) {
                ownerLogo.setImageResource(adLogoResource);
            }
        }

        // 右侧图标
        String imageUrl = dataProxy.getImageUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageView ownerIcon = card.findViewById(R.id.yo_owner_img);
            if (ownerIcon != null) {
                // 图片圆角
                ownerIcon.setClipToOutline(true);
                ImageLoader.load(imageUrl)
                        .into(ownerIcon);
            }
        }
        clickableViews.add(card);
    }

    /**
     * Adds the close icon top-right with 12 dp margins. Tapping it closes with source 3. Each call
     * adds another button and another closeViews entry.
     */
    public final void addCloseButton(FrameLayout container) {
        ImageView closeIV = new ImageView(getContext());
        closeIV.setImageResource(R.mipmap.yo_close);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END | Gravity.TOP;
        params.topMargin = ViewUtil.dpToPx(getContext(), 12f);
        params.rightMargin = ViewUtil.dpToPx(getContext(), 12f);
        container.addView(closeIV, params);
        closeIV.setOnClickListener(v -> baseAdClose(3));
        closeViews.add(closeIV);
    }

    /**
     * Hook before closing. The skip path goes through it so subclasses can intercept, while the
     * close button calls baseAdClose directly.
     */
    public void onAdCloseBefore(int fromSide) {
        baseAdClose(fromSide);
    }

    /**
     * Marks the fragment closed, finishes it through ActivityUtil, then tells the listener. Only
     * the last digit of fromSide is checked: 2 or 12 also fire onVideoSkipped, while 1 and 3 fire
     * only onAdClosed.
     */
    public void baseAdClose(int fromSide) {
        closed = true;
        ActivityUtil.finishFragment(this);
        if (interactionListener != null) {
            if (fromSide % 10 == 2) {
                interactionListener.onVideoSkipped();
            }
            interactionListener.onAdClosed();
        }
    }
}
