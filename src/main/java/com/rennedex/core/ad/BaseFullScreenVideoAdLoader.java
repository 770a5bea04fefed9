/*
 * Base for full-screen video ad loaders: it holds a mute flag, taken from the ad slot at init and
 * changeable later, and a list of local ids for reward media views, which destroy empties.
 */
package com.rennedex.core.ad;

import android.content.Context;

import com.rennedex.activity.MgmsRewardVideoPlayerActivity;
import com.rennedex.ad.nativ.NativeAd;
import com.rennedex.core.loader.AdDelegate;
import com.rennedex.core.loader.AdLoader;

import java.util.ArrayList;

public abstract class BaseFullScreenVideoAdLoader<T extends IAdEventListener> extends AdLoader<T> {

  private static final String TAG = "BaseFullScreenVideoAdLoader";
  private boolean isMute;
  private ArrayList<String> mediaViewIdList = new ArrayList<>();

  public void addRewardMediaViewLocalId(String localId) {
    mediaViewIdList.add(localId);
  }

  /**
   * Subclasses build their own delegate for the given native ad.
   */
  public abstract AdDelegate createOwnAdDelegateInternal(NativeAd nativeAd);

  @Override public void destroy() {
    // Reward media view state is cleared through the player activity class before the ids go.
    MgmsRewardVideoPlayerActivity.clearRewardMediaView();
    mediaViewIdList.clear();
  }

  public boolean getVideoIsMute() {
    return isMute;
  }

  @Override public void init(Context context, MgmsAdSlot adSlot, T l) {
    super.init(context, adSlot, l);
    // A null slot means the video starts muted.
    isMute = adSlot != null ? adSlot.getIsMute() : true;
  }

  public void setVideoIsMute(boolean isMute) {
    this.isMute = isMute;
  }
  
}
