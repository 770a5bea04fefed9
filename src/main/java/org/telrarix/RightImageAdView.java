/*
 * Native ad row with the media on one side and a title and description beside it. The constructor
 * inflates the layout, makes the whole container report clicks, and sets the app name as title and
 * the ad title as description. It then posts bindMaterial, so the container's width is read after
 * construction rather than during it.
 */
package org.telrarix;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.sdk.R;

import org.telrarix.ad.sdk.callback.MaterialCallback;
import org.telrarix.ad.sdk.core.control.MaterialLayout;
import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.AdInfoUtils;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

/**
 * 右侧图片广告视图
 */
public class RightImageAdView extends RelativeLayout {

    public RightImageAdView(Context context, SuperAdListener listener, AdInfoDTO adInfo) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.view_native_right_image, this, true);

        RelativeLayout rightImageContainer = findViewById(R.id.right_image_ad_container);
        rightImageContainer.setOnClickListener(v -> listener.clicks());

        TextView rightImageTitle = findViewById(R.id.right_image_ad_title);
        rightImageTitle.setText(AdInfoUtils.appName(adInfo));

        TextView rightImageDescription = findViewById(R.id.right_image_ad_description);
        rightImageDescription.setText(AdInfoUtils.getAdTitle(adInfo));

        this.post(() -> bindMaterial(rightImageContainer, listener, adInfo));
    }

    // 初始化各种广告素材视频
    private void bindMaterial(RelativeLayout rightImageContainer, SuperAdListener listener, AdInfoDTO adInfo) {
        MaterialLayout materialLayout = findViewById(R.id.native_image_ad_material);
        // The material takes half of the container's current width; for example, a 720 px
        // container gives 360 px. A width of 0 at this point gives a zero-width material.
        materialLayout.getLayoutParams().width = rightImageContainer.getWidth() / 2;
        // Here the container, not the material layout, is passed as the third argument.
        materialLayout.bind(listener, adInfo,rightImageContainer , createMaterialCallback(listener));
    }


    public final MaterialCallback createMaterialCallback(SuperAdListener listener) {
        return new MaterialCallback() {
            @Override
            public void image(MaterialBean materialBean) {

            }


            @Override
            public void video(VideoView videoView, MediaPlayer mediaPlayer, MaterialBean materialBean) {
                // On completion the video rewinds to 0 and plays again, and startPlay is reported
                // on every pass, so three loops give three startPlay calls.
                videoView.setOnCompletionListener(mp -> {
                    System.out.println("视频播放完成，已自动暂停");
                    videoView.pause();
                    videoView.seekTo(0);
                    videoView.start();
                    listener.startPlay();
                });
            }
        };
    }
}
