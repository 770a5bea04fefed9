/*
 * Callbacks for an ad being exposed, clicked, or failing with an AdError.
 */
package app.ads;

import com.qualavan.api.AdError;

public interface AdEventListener {
    void onAdExposed();

    void onAdClicked();

    void onAdFailed(AdError adError);
}
