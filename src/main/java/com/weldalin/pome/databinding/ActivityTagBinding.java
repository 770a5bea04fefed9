/*
 * Holds a CoordinatorLayout root view; getRoot hands back the public rootView field, which stays
 * null until it is set.
 */
package com.weldalin.pome.databinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityTagBinding implements ViewBinding {
  public CoordinatorLayout rootView;

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
