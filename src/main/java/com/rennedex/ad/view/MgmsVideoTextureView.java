package com.rennedex.ad.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.TextureView;

/**
 * The ad video surface; its player listeners are VideoPreparedListener and VideoErrorListener.
 */
public class MgmsVideoTextureView extends TextureView {
    public CacheStateHelper cacheStateHelper;
    public boolean prepared;
    public MediaPlayer.OnPreparedListener adPlayerListener;
    public MediaPlayer.OnPreparedListener onPreparedListener;
    public MediaPlayer.OnErrorListener onErrorListener;

    public MgmsVideoTextureView(Context context) {
        super(context);
    }
}
