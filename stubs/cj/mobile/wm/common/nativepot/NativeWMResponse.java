/*
 * Stand-in for the WindMill ad SDK build that the cj.mobile SDK bundles (cj.mobile.wm), which no
 * registry serves. Ad service: it is not rebuilt. Only the members the app calls.
 */
package cj.mobile.wm.common.nativepot;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cj.mobile.wm.common.Ilistener.XAdNativePotListener;
import cj.mobile.wm.common.utils.WMPlaceholder;

import java.util.List;

/** A loaded self-rendered ad: the app's own views, bound in a container that reports it. */
public class NativeWMResponse {
    private final Context context;
    private final XAdNativePotListener listener;
    private final AdBaseInfo baseInfo = new AdBaseInfo();

    public NativeWMResponse(Context context, XAdNativePotListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The video view that buildVideoView gives. */
    public static class VideoView {
        private final View view;

        VideoView(View view) {
            this.view = view;
        }

        public View getVideoView() {
            return view;
        }
    }

    public AdBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public ViewGroup buildContainer() {
        return new FrameLayout(context);
    }

    public void bindToAdContainer(ViewGroup container, View adView) {
        container.addView(adView);
    }

    public void registerClickableViews(List<View> views) {
        for (View view : views) {
            view.setOnClickListener(v -> listener.onClick());
        }
    }

    public void notifyAdViewShow() {
        listener.onExposure();
    }

    /** The placeholder video plays through at once. */
    public VideoView buildVideoView(WMVideoOption option, WMVideoListener videoListener) {
        View view = WMPlaceholder.create(context, "", listener::onClick, () -> { });
        videoListener.onStart();
        videoListener.onComplete();
        return new VideoView(view);
    }
}
