/*
 * Wraps a RelativeLayout root; no constructor sets it, so getRoot starts out null.
 */
package com.weldalin.pome.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityLogoffBinding implements ViewBinding {
  public RelativeLayout rootView;

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
