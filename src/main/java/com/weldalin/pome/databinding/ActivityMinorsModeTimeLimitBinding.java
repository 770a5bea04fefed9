/*
 * Wraps a LinearLayout root; getRoot returns null until the public rootView field is assigned.
 */
package com.weldalin.pome.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityMinorsModeTimeLimitBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
