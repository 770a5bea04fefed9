package com.quaralix.sdk.core.view;

import android.content.Context;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quaralix.sdk.CountDownListener;
import com.quaralix.sdk.core.impl.AdVideoInteractionListenerSimple;
import com.quaralix.sdk.core.video.YoMediaPlayer;

/**
 * 视频广告视图：播放画面加上剩余时长，时长与跳过按钮的出现由 {@link DurationController} 决定
 */
public class YoVideoView extends FrameLayout {
    public final TextureView textureView;
    public final TextView durationView;
    public final TextView skipView;

    public interface DurationController {
        boolean isShowDuration(int current, int total);

        boolean isShowSkip(int current, int total);
    }

    public YoVideoView(Context context) {
        super(context);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        durationView = new TextView(context);
        durationView.setVisibility(GONE);
        addView(durationView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        skipView = new TextView(context);
        skipView.setText("跳过");
        skipView.setVisibility(GONE);
        addView(skipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setMediaPlayer(YoMediaPlayer player, AdVideoInteractionListenerSimple listener, DurationController controller) {
        if (player == null) {
            return;
        }
        player.setVideoListener(listener);
        player.setProgressListener(new CountDownListener() {
            @Override
            public void onTick(int current, int total) {
                if (controller != null && controller.isShowDuration(current, total)) {
                    durationView.setText(String.valueOf(Math.max(total - current, 0) / 1000));
                    durationView.setVisibility(VISIBLE);
                }
                if (controller != null && controller.isShowSkip(current, total)) {
                    skipView.setVisibility(VISIBLE);
                }
            }
        });
        skipView.setOnClickListener(v -> {
            player.pause();
            if (listener != null) {
                listener.onVideoSkipped();
            }
        });
        player.bindTextureView(textureView, this);
    }

    public View getVideoView() {
        return textureView;
    }

    public View getClickableView() {
        return textureView;
    }
}
