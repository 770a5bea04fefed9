/*
 * Wraps a CJ native ad for the mediation SDK in one of two modes. In express mode the SDK gets a
 * ready-made view; in the other mode the app renders the ad itself and the SDK gets a media
 * FrameLayout. The producer sets the view, context, renderer and media frame through the setters
 * before the SDK asks for views.
 */
package cj.mobile.help.topon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cj.mobile.CJRenderNative;

import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public class NativeAdExt extends CustomNativeAd {
    /**
     * Defaults to express mode, so getAdMediaView returns view until setIsNativeExpress(false) is
     * called.
     */
    public boolean nativeExpress = true;
    public View view;
    public CJRenderNative cjRenderNative;
    public Context context;
    public FrameLayout customAdContainer;
    public FrameLayout flMedia;

    public void setIsNativeExpress(boolean nativeExpress) {
        this.nativeExpress = nativeExpress;
    }

    public boolean isNativeExpress() {
        return nativeExpress;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setCjRenderNative(CJRenderNative cjRenderNative) {
        this.cjRenderNative = cjRenderNative;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setFlMedia(FrameLayout flMedia) {
        this.flMedia = flMedia;
    }

    @Override
    public View getAdMediaView(Object... object) {

        // In express mode the result is the ready-made view; otherwise it is flMedia. Either one
        // is null if its setter was never called.
        if (nativeExpress) {
            return view;
        } else {
            return flMedia;
        }
    }

    @Override
    public ViewGroup getCustomAdContainer() {
        // Created lazily on the first call and then reused. It stays null while no context has
        // been set.
        if (customAdContainer == null && context != null) {
            customAdContainer = new FrameLayout(context);
        }
        return customAdContainer;
    }

    @Override
    public void prepare(View view, ATNativePrepareInfo nativePrepareInfo) {
        super.prepare(view, nativePrepareInfo);
        // The view is cast to ViewGroup, so a non-ViewGroup view throws ClassCastException. The
        // renderer is given the click views from the prepare info, and when no renderer is set,
        // only the superclass preparation runs.
        if (cjRenderNative != null)
            cjRenderNative.transformView(context, (ViewGroup) view, nativePrepareInfo.getClickViewList());
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
