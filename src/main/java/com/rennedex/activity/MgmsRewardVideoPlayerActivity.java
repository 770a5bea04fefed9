package com.rennedex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rennedex.platform.ad_adapter.AdAdapter;

/**
 * Plays the reward ad that the ad hands over before it starts this activity: its media view over
 * the whole screen, completed after the ad's play time, with a close control.
 */
public class MgmsRewardVideoPlayerActivity extends Activity {
    public interface PlayerListener {
        long getPlayTime();

        void onClick();

        void onComplete();

        void onClose();
    }

    public static View rewardMediaView;
    public static PlayerListener playerListener;
    private PlayerListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static void clearRewardMediaView() {
        rewardMediaView = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View media = rewardMediaView;
        listener = playerListener;
        playerListener = null;
        if (media == null || listener == null) {
            finish();
            return;
        }
        if (media.getParent() != null) {
            ((ViewGroup) media.getParent()).removeView(media);
        }
        FrameLayout root = new FrameLayout(this);
        root.addView(media);
        media.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
        AdAdapter.addCloseButton(root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(root);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onComplete();
            }
        }, listener.getPlayTime());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (listener != null) {
            listener.onClose();
        }
    }
}
