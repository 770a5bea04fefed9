/*
 * Minimal view binding: getRoot hands back the public, mutable LinearLayout field, which stays
 * null until assigned.
 */
package com.weldalin.pome.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityPermissionBinding implements ViewBinding {
  public LinearLayout root;

  @Override
  public LinearLayout getRoot() {
    return root;
  }
}
