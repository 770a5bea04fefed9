/*
 * A View that connects a native feed ad's video to the app: playback and volume calls go through
 * to the wrapped ad data, and the ad's video callbacks are passed on to an optional listener.
 * showVideo has to run first, because it attaches the ad to the container and registers this view
 * for video callbacks. Until then no events arrive and the cached position stays 0.
 */
package com.obverex.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obverex.api.n.SANativeFeedAdData;
import com.adsdk.core.impl.NativeFeedAdImpl;

public class NMPlayerView extends View implements SANativeFeedAdData.VideoListener
{
    private final SANativeFeedAdData adData;
    public NMPlayerView(Context context, SANativeFeedAdData adData)
    {
        super(context);
        this.adData = adData;
    }

    public NMAPAdNativeVideoViewListener mListener = null;

    public void setNMApAdNativeVideoviewListener(NMAPAdNativeVideoViewListener listener) {
        mListener = listener;
    }


    public void showVideo(View rootView) {
        // A root that is not a ViewGroup is ignored without notice, so nothing is attached and no
        // callbacks are registered.
        if(!(rootView instanceof ViewGroup)){
            return;
        }
        ((NativeFeedAdImpl)adData).attachToContainer(null, (ViewGroup) rootView);
        adData.registerVideoListener(this);

    }

    public boolean startVideo(){
        adData.playVideo();
        return true;
    }

    public void replayVideo(){
        adData.replayVideo();
    }
    public void stopVideo() { adData.stopVideo(); }
    /**
     * Resuming uses the same playVideo call as starting.
     */
    public void resumeVideo(){adData.playVideo();}

    public boolean pauseVideo() {
        adData.pauseVideo();
        return true;
    }
    public long getVideoDuration() {
        return adData.getVideoDuration();
    }

    public void setVolume(float volume) {
        adData.setVideoVolume(volume,volume);
    }
    public float getVolume() {
        return 0;
    }
    public void videoIsPrepared(){}



    public void setVolumeWithoutReport(float volume) {
        adData.setVideoVolume(volume,volume);
    }

    @Override
    public void onVideoStart() {
        if(null != mListener) {
            this.mListener.onVideoStart();
        }
    }

    @Override
    public void onVideoReady() {
        if(null != mListener) {
            this.mListener.onVideoReady();
        }
    }

    @Override
    public void onVideoPause() {
        if(null != mListener) {
            this.mListener.onVideoPause();
        }
    }

    @Override
    public void onVideoEnd() {
        if(null != mListener) {
            // The ad's end event is reported to the listener as onVideoCompleted.
            this.mListener.onVideoCompleted();
        }
    }

    @Override
    public void onVideoError(int i, String s) {
        if(null != mListener) {
            // Only the error code is passed on; the message string is dropped.
            this.mListener.onVideoError(i);
        }
    }

    public void setVideoMute(boolean isMute){
        // Muting sets both channels to 0 and unmuting sets both to full volume 1, not to a level
        // set earlier through setVolume.
        adData.setVideoVolume(isMute?0:1,isMute?0:1);
    }

    private long currentPosition =0L;
    public long getVideoCurrentPosition(){
        return currentPosition;
    }

    @Override
    public void onVideoProgressChange(long l) {
        // Caches the latest progress value so getVideoCurrentPosition can return it without asking
        // the ad.
        currentPosition = l;
    }

    public interface NMAPAdNativeVideoViewListener {

        void onVideoStop();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoReady();

        void onVideoError(int nType);

        void onVideoCompleted();

        void onVideoLoading();

    }
}
