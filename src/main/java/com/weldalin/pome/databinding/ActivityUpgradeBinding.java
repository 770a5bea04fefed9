/*
 * Holds a plain View as root; getRoot returns the public rootView field, or null until it is set.
 */
package com.weldalin.pome.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ActivityUpgradeBinding implements ViewBinding {
  public View rootView;

  @Override
  public View getRoot() {
    return rootView;
  }
}
