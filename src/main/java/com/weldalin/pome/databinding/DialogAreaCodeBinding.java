/*
 * Wraps a RoundFrameLayout root for ViewBinding; getRoot returns the public rootView field, which
 * stays null until something assigns it.
 */
package com.weldalin.pome.databinding;

import androidx.viewbinding.ViewBinding;

import com.weldalin.pome.widget.RoundFrameLayout;

public final class DialogAreaCodeBinding implements ViewBinding {
  public RoundFrameLayout rootView;

  @Override
  public RoundFrameLayout getRoot() {
    return rootView;
  }
}
