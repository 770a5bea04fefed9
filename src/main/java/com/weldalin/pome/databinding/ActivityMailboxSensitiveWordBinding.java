/*
 * Wraps a FrameLayout root; nothing here sets it, so getRoot starts out null until assigned.
 */
package com.weldalin.pome.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityMailboxSensitiveWordBinding implements ViewBinding {
  public FrameLayout rootView;

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
