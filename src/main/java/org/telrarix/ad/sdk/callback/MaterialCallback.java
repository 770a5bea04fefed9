package org.telrarix.ad.sdk.callback;

import android.media.MediaPlayer;
import android.widget.VideoView;

/**
 * Told when an ad's image or video material is ready, with its shown size.
 */
public interface MaterialCallback {
    void image(MaterialBean materialBean);

    void video(VideoView videoView, MediaPlayer mediaPlayer, MaterialBean materialBean);

    class MaterialBean {
        public int width;
        public int height;
    }
}
