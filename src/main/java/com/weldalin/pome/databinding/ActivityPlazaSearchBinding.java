/*
 * Minimal view binding: getRoot returns the public, mutable FrameLayout field, which is null until
 * something assigns it.
 */
package com.weldalin.pome.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityPlazaSearchBinding implements ViewBinding {
  public FrameLayout rootView;

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
