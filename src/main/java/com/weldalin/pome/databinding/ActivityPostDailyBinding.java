/*
 * Minimal view binding whose getRoot returns the public, non-final RelativeLayout field, null
 * until a caller sets it.
 */
package com.weldalin.pome.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityPostDailyBinding implements ViewBinding {
  public RelativeLayout rootView;

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
