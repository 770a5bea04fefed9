/*
 * Holds a FrameLayout in the public rootView field that getRoot returns, defaulting to null until
 * set.
 */
package com.weldalin.pome.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentZoneHomeBanBinding implements ViewBinding {
  public FrameLayout rootView;

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
