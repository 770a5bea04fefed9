/*
 * Plays a video from a URL in a VideoView. Once the player is prepared, it notifies the ad
 * listener, sizes the view to the container's height with the video's aspect ratio, passes the
 * view, player and size to the callback, and then starts playback.
 */
package org.telrarix.ad.sdk.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import org.telrarix.ad.sdk.callback.MaterialCallback;
import org.telrarix.ad.sdk.listener.SuperAdListener;

public class VideoViewUtils {

    /**
     * 播放类型
     */
    public static void videoFullGlide(Context context, SuperAdListener splashAdListener, RelativeLayout rlMaterial, VideoView videoView, String url, MaterialCallback callback){

        Uri parse = Uri.parse(url);
        videoView.setVideoURI(parse);
        //开始播放
        videoView.setOnPreparedListener(mediaPlayer -> {
            System.out.println("视频准备完成，开始播放");
            splashAdListener.startPlay();
            MaterialCallback.MaterialBean mb = new MaterialCallback.MaterialBean();
            // Scales the width by container height over video height with integer division: a
            // 1920x1080 video in a 600-high container gives 1920*600/1080 = 1066. A zero video
            // height falls back to the container width, which avoids dividing by zero.
            mb.width  = mediaPlayer.getVideoHeight() > 0
                    ? (mediaPlayer.getVideoWidth() * rlMaterial.getHeight()) / mediaPlayer.getVideoHeight()
                    : rlMaterial.getWidth();
            mb.height = rlMaterial.getHeight();
            videoView.getLayoutParams().width = mb.width;
            videoView.getLayoutParams().height = mb.height;
            // Runs before start(), so the callback sees the sized view and the prepared player
            // before playback begins.
            callback.video(videoView,mediaPlayer,mb);
            videoView.start();
        });
    }

}
