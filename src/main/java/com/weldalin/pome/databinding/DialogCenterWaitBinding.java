/*
 * Wraps a LinearLayout root for ViewBinding; getRoot returns the public rootView field, or null if
 * it was never assigned.
 */
package com.weldalin.pome.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class DialogCenterWaitBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
