/*
 * Adapts a RecyclerAdData express feed ad to the AnyThink CustomNativeAd contract. prepare
 * forwards the vendor's video and interaction callbacks to the matching notify methods, then asks
 * the vendor to render. When rendering succeeds, the vendor's express view is placed in a
 * RelativeLayout that is attached to the prepared view. getAdMediaView hands out that container,
 * and destroy releases the vendor object.
 */
package com.rennedex.platform.topon.recycler;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.rennedex.core.ad.recycler.ExpressMediaListener;
import com.rennedex.core.ad.recycler.FeedExpressAdInteractionListener;
import com.rennedex.core.ad.recycler.RecyclerAdData;

import java.util.ArrayList;
import java.util.List;

public class MsExpressAd extends CustomNativeAd {

    /**
     * Vendor ad this wrapper delegates to; when null, prepare does nothing and isValid reports
     * false.
     */
    private RecyclerAdData adData;
    /**
     * Created by each prepare call and null until then.
     */
    private RelativeLayout expressContainer;


    public MsExpressAd(RecyclerAdData ad){
        this.adData = ad;
    }
    /**
     * Returns the container that holds the rendered express view.
     *
     * @param views
     */
    @Override
    public View getAdMediaView(Object... views) {
       // Still null if prepare has not run or returned early on null data or view.
       return expressContainer;
    }

    @Override
    public void destroy() {
        // destroy vendor's object
        if (adData != null) {
            adData.destroy();
        }
    }

    @Override
    public void prepare(final View view, ATNativePrepareInfo nativePrepareInfo) {
        try {
            if(adData==null||view==null){
                return;
            }

            List<View> clickViews = new ArrayList<View>();
            clickViews.add(view);

            // Created before render starts, so onRenderSuccess finds a non-null container to fill.
            expressContainer = new RelativeLayout(view.getContext());

            // Only start, completion and error are reported; load, pause and resume are ignored.
            adData.setExpressMediaListener(new ExpressMediaListener() {
                @Override
                public void onVideoLoaded() {

                }
                @Override
                public void onVideoStart() {
                    notifyAdVideoStart();
                }
                @Override
                public void onVideoPause() {

                }
                @Override
                public void onVideoResume() {

                }
                @Override
                public void onVideoCompleted() {
                    notifyAdVideoEnd();
                }
                @Override
                public void onVideoError(int code, String msg) {
                    notifyAdVideoVideoPlayFail(String.valueOf(code), msg);
                }
            });

            adData.setExpressAdInteractionListener(new FeedExpressAdInteractionListener() {
                @Override
                public void onAdExposure() {
                    notifyAdImpression();
                }

                @Override
                public void onAdClicked() {
                    notifyAdClicked();
                }

                @Override
                public void onAdClosed() {
                    // A close by the user is reported as a dislike.
                    notifyAdDislikeClick();
                }

                @Override
                public void onRenderSuccess() {
                    try {
                        if(expressContainer!=null) {
                            // Clearing first keeps a repeated render success from stacking express
                            // views.
                            expressContainer.removeAllViews();
                            expressContainer.addView(adData.getExpressView());
                            // The parent check stops a second addView of the same container, which
                            // Android rejects with IllegalStateException; only a ViewGroup can
                            // host it.
                            if (view instanceof ViewGroup && expressContainer.getParent() == null) {
                                ((ViewGroup) view).addView(expressContainer);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }


                }

                @Override
                public void onRenderError(int i, String s) {

                }
            });

            // Rendering needs an Activity, so with any other context nothing is rendered and the
            // container stays empty.
            if(view.getContext() instanceof Activity){
                adData.render((Activity)view.getContext());
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * @return true: express ad， false: native ad
     */
    public boolean isNativeExpress() {
        // Always true, marking this wrapper as an express ad.
        return true;
    }
    public boolean isValid() {
        return adData != null&&adData.isAdValid();
    }



}
