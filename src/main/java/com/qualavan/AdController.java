/*
 * Declares loading an ad unit, showing, hiding, destroying, and reading or replacing its view.
 */
package com.qualavan;

import com.qualavan.base.models.AdgainAdUnit;

public interface AdController {
   void loadAd (final AdgainAdUnit adUnit);

   void show();

   void hide();

   void destroy();

   VideoProgressListener getAdView();

   void setAdView (final VideoProgressListener adView);
}
