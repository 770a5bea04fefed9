/*
 * Abstract base for one feed ad item: it holds the item's display data in public fields and serves
 * it through the RecyclerAdData getters. The main entry point is the bindAdToView overload that
 * takes a RecylcerAdInteractionListener, which chooses a path with isNativeExpress(). On the
 * native path it adapts the caller's listener and passes it to the four-argument overload. On the
 * express path it finds an Activity, installs an express listener whose render callbacks fill the
 * container, and then calls render. Video controls, the media listener setters and getExpressView
 * do nothing or return null or empty values at this level.
 */
package com.rennedex.core.ad.recycler;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.rennedex.core.ad.BaseAd;
import com.rennedex.core.domain.MgmsAdInfo;
import com.rennedex.core.loader.AdDelegate;
import com.rennedex.core.loader.InteractionListener;
import com.rennedex.core.router.log.bean.TypeMsg;
import com.rennedex.core.service.logrecord.EventLogger;

import java.util.List;

public abstract class FeedAd<T extends InteractionListener> extends BaseAd<T> implements RecyclerAdData {
    /**
     * Written by setExpressAdInteractionListener and read back by its getter; each express-path
     * call to bindAdToView replaces it with a new wrapper around that call's listener.
     */
    private FeedExpressAdInteractionListener expressListener;

    public String from;
    public String fromId;
    public String title;
    public String desc;
    public String iconTitle;
    public String iconUrl;
    public String fromLogo;
    public Bitmap fromLogoBitmap;
    public String platform;
    public int width;
    public int height;
    public long duration;
    public int adPatternType;
    public int interactionType;
    public View mediaView;
    public String actionText;
    public String packageName;
    public String content;
    public String developer;
    public String appVersion;
    public String privacyAgreement;
    public String appIntroUrl;
    public String appIntro;
    public String appPremissionUrl;
    public List<MgmsAdInfo.PermissionBean> appPermissionList;
    public String[] imgUrls;
    public String appSize;
    public String appName;

    /**
     * Returned by getNativeAdInteractionListener; nothing here assigns it, and the native path of
     * bindAdToView hands its wrapper straight to the overload instead of storing it.
     */
    public FeedInteractionListener nativeListener;

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getAdPatternType() {
        return adPatternType;
    }

    @Override
    public int getInteractionType() {
        return interactionType;
    }



    /**
     * Returns null at this level, so onRenderSuccess in bindAdToView adds no view unless an
     * override supplies one.
     */
    @Override
    public View getExpressView() {
        return null;
    }

    @Override
    public String getFrom() {
        return from;
    }

    @Override
    public String getFromId() {
        return fromId;
    }

    @Override
    public String getPlatform() {
        return platform;
    }

    /**
     * Returns an empty string rather than null, so callers can use the result without a null
     * check.
     */
    @Override
    public String getPlatFormEcpm() {
        return "";
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    /**
     * Only records a prepare event through EventLogger against whatever adWrapper holds at the
     * time; bindAdToView calls it last on the express path, after the express listener is
     * installed.
     */
    @Override
    public void render(Activity activity) {
        EventLogger.prepareEvent(5, "", adWrapper, new TypeMsg().setData(2));
    }

    @Override
    public String getIconTitle() {
        return iconTitle;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }

    @Override
    public String getFromLogo() {
        return fromLogo;
    }

    @Override
    public Bitmap getFromLogoBitmap() {
        return fromLogoBitmap;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public View getMediaView() {
        return mediaView;
    }

    @Override
    public String getActionText() {
        return actionText;
    }

    @Override
    public String getVideoCover() {
        return "";
    }

    @Override
    public String getVideoUrl() {
        return "";
    }

    @Override
    public void pauseVideo() {
    }

    @Override
    public void resumeVideo() {
    }

    @Override
    public void stopVideo() {
    }

    @Override
    public void startVideo() {
    }

    @Override
    public void mute() {
    }

    @Override
    public void unmute() {
    }

    @Override
    public void replay() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public FeedExpressAdInteractionListener getExpressAdInteractionListener() {
        return expressListener;
    }

    @Override
    public FeedInteractionListener getNativeAdInteractionListener() {
        return nativeListener;
    }

    @Override
    public void setExpressAdInteractionListener(FeedExpressAdInteractionListener listener) {
        this.expressListener = listener;
    }

    /**
     * The loader stored here becomes adWrapper, which both render and the express onRenderError
     * pass to EventLogger, so those log entries carry whichever loader was set before binding.
     */
    public void setPlatformLoader(AdDelegate<RecyclerMixCommonAdLoader> loader) {
        this.adWrapper = loader;
    }

    @Override
    public MsCustomVideo getCustomVideo() {
        return null;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getDeveloper() {
        return developer;
    }

    @Override
    public String getAppVersion() {
        return appVersion;
    }

    @Override
    public String getPrivacyAgreement() {
        return privacyAgreement;
    }

    @Override
    public String getAppIntroUrl() {
        return appIntroUrl;
    }

    @Override
    public String getAppIntro() {
        return appIntro;
    }

    @Override
    public String getAppPremissionUrl() {
        return appPremissionUrl;
    }

    @Override
    public List<MgmsAdInfo.PermissionBean> getAppPermissionList() {
        return appPermissionList;
    }

    @Override
    public String[] getImgUrls() {
        return imgUrls;
    }

    @Override
    public String getAppSize() {
        return appSize;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    @Override
    public void bindAdToView(Context context, ViewGroup group, List<View> clickView,
                             final RecylcerAdInteractionListener nativeInteractionListener) {
        // Native path: it forwards click, close and exposure to the caller's listener and
        // tolerates a null listener, then returns before the Activity lookup, so native ads need
        // no Activity.
        if(!isNativeExpress()){
            bindAdToView(context, group, clickView, new FeedInteractionListener() {
                @Override
                public void onAdClicked() {
                    if(nativeInteractionListener != null){
                        nativeInteractionListener.onAdClicked();
                    }
                }

                @Override
                public void onAdClosed() {
                    if(nativeInteractionListener != null){
                        nativeInteractionListener.onAdClosed();
                    }
                }

                @Override
                public void onAdExposure() {
                    if(nativeInteractionListener != null){
                        nativeInteractionListener.onAdExposure();
                    }
                }
            });
            return;
        }
        // Express ads need an Activity to render; fall back to the container's context
        Activity activity = null;
        // An Activity is searched for in order: first the given context, then the container's own
        // context.
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            if (group.getContext() instanceof Activity) {
                activity = (Activity) group.getContext();
            }
        }
        // If neither context is an Activity, the method returns quietly: no listener is installed,
        // nothing is rendered and the caller gets no callback.
        if (activity == null) {
            return;
        }
        // The container is captured as a final local so the anonymous listener can reach it when
        // rendering finishes.
        final ViewGroup container = group;
        this.setExpressAdInteractionListener(new FeedExpressAdInteractionListener() {
            @Override
            public void onAdClicked() {
                if (nativeInteractionListener != null) {
                    nativeInteractionListener.onAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                if (nativeInteractionListener != null) {
                    nativeInteractionListener.onAdClosed();
                }
            }

            @Override
            public void onAdExposure() {
                if (nativeInteractionListener != null) {
                    nativeInteractionListener.onAdExposure();
                }
            }

            // The container is cleared before the express view is added, so a reused container
            // shows only this ad. This step is skipped when the container or express view is null.
            @Override
            public void onRenderSuccess() {
                // addView throws IllegalStateException if the express view still has a parent;
                // such exceptions are caught and printed, so a failed attach does not reach the
                // caller.
                try {
                    if (container != null && getExpressView() != null) {
                        container.removeAllViews();
                        container.addView(getExpressView());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRenderError(int code, String message) {
                EventLogger.logCodeEvent(5, "", adWrapper, code, message);
                if (nativeInteractionListener != null) {
                    nativeInteractionListener.onAdRenderFailed();
                }
            }
        });
        // Called after setExpressAdInteractionListener so the render callbacks find the new
        // listener in place.
        render(activity);

    }

    @Override
    public void setNativeMediaListener(NativeAdMediaListener listener) {

    }

    @Override
    public void setExpressMediaListener(ExpressMediaListener listener) {

    }

    /**
     * Does nothing at this level; the native path of the other overload ends here, so native
     * binding depends on an override of this method.
     */
    @Override
    public void bindAdToView(Context context, ViewGroup group, List<View> clickView, FeedInteractionListener listener) {

    }

    /**
     * Acts only for non-express ads that have a media view; otherwise the group is left exactly as
     * it was.
     */
    @Override
    public void bindMediaView(ViewGroup group, RecyclerAdMediaListener nativeRecyclerAdMediaListener) {
        if (!isNativeExpress()) {
            View videoView = getMediaView();
            if (videoView != null) {
                // setNativeMediaListener is empty at this level, so these forwarded video events
                // reach the caller only where that setter is overridden; a null caller listener is
                // tolerated.
                setNativeMediaListener(new NativeAdMediaListener() {
                    @Override
                    public void onVideoCompleted() {
                        if (nativeRecyclerAdMediaListener != null) {
                            nativeRecyclerAdMediaListener.onVideoCompleted();
                        }
                    }

                    @Override
                    public void onVideoError() {
                        if (nativeRecyclerAdMediaListener != null) {
                            nativeRecyclerAdMediaListener.onVideoError();
                        }
                    }

                    @Override
                    public void onVideoPause() {
                        if (nativeRecyclerAdMediaListener != null) {
                            nativeRecyclerAdMediaListener.onVideoPause();
                        }
                    }

                    @Override
                    public void onVideoResume() {
                        if (nativeRecyclerAdMediaListener != null) {
                            nativeRecyclerAdMediaListener.onVideoResume();
                        }
                    }

                    @Override
                    public void onVideoStart() {
                        if (nativeRecyclerAdMediaListener != null) {
                            nativeRecyclerAdMediaListener.onVideoStart();
                        }
                    }
                });
                // Any previous child is removed first, so a reused group holds only this ad's
                // media view.
                group.removeAllViews();
                group.addView(videoView);
            }

        }
    }

}
