/*
 * Returns the RoundFrameLayout stored in the public rootView field as the binding root; the class
 * has no inflate or bind, so callers set that field.
 */
package com.weldalin.pome.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.weldalin.pome.widget.RoundFrameLayout;

public final class ItemRecommendTagBinding implements ViewBinding {
  public RoundFrameLayout rootView;

  @Override
  @NonNull
  public RoundFrameLayout getRoot() {
    return rootView;
  }
}
