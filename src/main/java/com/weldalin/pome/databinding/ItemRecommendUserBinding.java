/*
 * getRoot returns the RoundFrameLayout held in the public rootView field; with no inflate or bind
 * in this class, the field is filled from outside.
 */
package com.weldalin.pome.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldalin.pome.widget.RoundFrameLayout;

public final class ItemRecommendUserBinding implements ViewBinding {
  public RoundFrameLayout rootView;

  @Override
  @NonNull
  public RoundFrameLayout getRoot() {
    return rootView;
  }
}
