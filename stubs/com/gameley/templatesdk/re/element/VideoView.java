// Stand-in for the gameley template SDK's VideoView (vendor SDK, not on the registry): a template's video element and its player.
package com.gameley.templatesdk.re.element;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.widget.FrameLayout;

public class VideoView extends FrameLayout {
    public interface VideoController {
        void start();

        void pause();

        void resume();

        Bitmap getFrameBitmap(long timeUs);
    }

    private String url;
    private boolean playing;
    private final VideoController controller = new VideoController() {
        @Override
        public void start() {
            playing = true;
        }

        @Override
        public void pause() {
            playing = false;
        }

        @Override
        public void resume() {
            playing = url != null;
        }

        @Override
        public Bitmap getFrameBitmap(long timeUs) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(url);
                return retriever.getFrameAtTime(timeUs);
            } catch (RuntimeException e) {
                return null;
            }
        }
    };

    public VideoView(Context context) {
        super(context);
    }

    public void setupVideoUrl(String url) {
        this.url = url;
    }

    public VideoController getVideoController() {
        return controller;
    }
}
