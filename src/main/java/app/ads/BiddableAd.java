/*
 * Describes an ad that takes part in bidding. It reports a price and its View, accepts an event
 * listener, and inherits win and loss notices. A nested interface receives video playback events:
 * load, start, pause, resume, completion and errors.
 */
package app.ads;

import android.view.View;

import com.qualavan.api.AdError;

public interface BiddableAd extends BidNotifier {
    int getPrice();

    void setAdEventListener(AdEventListener adEventListener);

    View getAdView();

    interface VideoAdListener {
        void onVideoLoad();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();

        void onVideoError(AdError adError);
    }
}
