package cj.mobile.ad.supply.reward;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import cj.mobile.ad.supply.Bean;
import cj.mobile.ad.supply.interstitial.InterstitialDialog;
import cj.mobile.cache.VideoCacheManager;
import cj.mobile.common.UrlConfig;
import cj.mobile.reward.RewardAdListener;
import cj.mobile.util.BeanParser;
import cj.mobile.util.ClickUtil;

import java.io.File;

/**
 * Plays the SDK's own rewarded video: the reward is earned once the video has run its ts seconds,
 * counted down on screen; only then can it be closed.
 */
public class SupplyVideoActivity extends Activity {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardAdListener listener;
    private TextView countdown;
    private int left;
    private boolean rewarded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bean bean = (Bean) getIntent().getSerializableExtra("bean");
        final String adKey = getIntent().getStringExtra("");
        final String requestId = getIntent().getStringExtra("requestId");
        listener = BeanParser.listenerMap.remove(requestId);
        if (bean == null || listener == null) {
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        VideoView video = new VideoView(this);
        root.addView(video, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        countdown = new TextView(this);
        countdown.setTextColor(Color.WHITE);
        countdown.setBackgroundColor(Color.parseColor("#80000000"));
        root.addView(countdown, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        setContentView(root);

        File cached = VideoCacheManager.getInstance(getApplicationContext()).getCacheFile(bean.getUrl());
        video.setVideoURI(cached.exists() ? Uri.fromFile(cached) : Uri.parse(bean.getUrl()));
        if (!getIntent().getBooleanExtra("isVideoSound", false)) {
            video.setOnPreparedListener(mp -> mp.setVolume(0f, 0f));
        }
        video.setOnClickListener(v -> {
            if (ClickUtil.canClick(bean.getTp())) {
                listener.onClick(bean.getTp(), bean.getT_url());
                InterstitialDialog.report(this, UrlConfig.eventUrl, bean, adKey, requestId);
                ClickUtil.click(this, bean);
            }
        });
        countdown.setOnClickListener(v -> {
            if (rewarded) {
                finish();
            }
        });
        video.start();
        listener.onShow(bean.getTp(), bean.getT_url());
        InterstitialDialog.report(this, UrlConfig.crashUrl, bean, adKey, requestId);
        listener.onVideoStart();
        left = Math.max(bean.getTs(), 0);
        tick.run();
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (left > 0) {
                countdown.setText(left + "s");
                left--;
                handler.postDelayed(this, 1000);
                return;
            }
            rewarded = true;
            countdown.setText("关闭");
            listener.onVideoEnd();
            listener.onReward();
        }
    };

    @Override
    public void onBackPressed() {
        if (rewarded) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(tick);
        if (listener != null) {
            listener.onClose();
        }
    }
}
