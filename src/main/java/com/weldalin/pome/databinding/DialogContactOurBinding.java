/*
 * Exposes a RoundRelativeLayout root through ViewBinding; getRoot returns the public rootView
 * field, which is null until something assigns it.
 */
package com.weldalin.pome.databinding;

import androidx.viewbinding.ViewBinding;

import com.weldalin.pome.widget.RoundRelativeLayout;

public final class DialogContactOurBinding implements ViewBinding {
  public RoundRelativeLayout rootView;

  @Override
  public RoundRelativeLayout getRoot() {
    return rootView;
  }
}
