/*
 * Wraps a RoundLinearLayout root for ViewBinding; getRoot returns the public, non-final rootView
 * field, or null until it is set.
 */
package com.weldalin.pome.databinding;

import androidx.viewbinding.ViewBinding;

import com.weldalin.pome.widget.RoundLinearLayout;

public final class DialogContentTimeFilterBinding implements ViewBinding {
  public RoundLinearLayout rootView;

  @Override
  public RoundLinearLayout getRoot() {
    return rootView;
  }
}
