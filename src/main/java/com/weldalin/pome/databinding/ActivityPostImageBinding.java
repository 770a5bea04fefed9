/*
 * Minimal view binding: getRoot returns the public LinearLayout field as is, which is null until
 * assigned.
 */
package com.weldalin.pome.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityPostImageBinding implements ViewBinding {
  public LinearLayout root;

  @Override
  public LinearLayout getRoot() {
    return root;
  }
}
