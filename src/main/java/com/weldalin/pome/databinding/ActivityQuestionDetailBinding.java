/*
 * Minimal view binding whose getRoot returns the public, non-final CoordinatorLayout field; Java
 * leaves it null until a caller sets it.
 */
package com.weldalin.pome.databinding;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityQuestionDetailBinding implements ViewBinding {
  public CoordinatorLayout rootView;

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
