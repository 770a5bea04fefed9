/*
 * Minimal view binding whose getRoot returns the public, non-final ConstraintLayout field; Java
 * leaves it null until a caller sets it.
 */
package com.weldalin.pome.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityRegisterBindPhoneBinding implements ViewBinding {
  public ConstraintLayout rootView;

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
