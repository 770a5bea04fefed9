/*
 * Wraps a CoordinatorLayout held in the public rootView field; getRoot returns that field, which
 * is null until assigned.
 */
package com.weldalin.pome.databinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class FragmentPlazaHomeBinding implements ViewBinding {
  public CoordinatorLayout rootView;

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
