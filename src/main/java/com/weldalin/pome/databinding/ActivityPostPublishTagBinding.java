/*
 * Minimal view binding: getRoot returns the public FrameLayout field as is, which is null until
 * assigned.
 */
package com.weldalin.pome.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityPostPublishTagBinding implements ViewBinding {
  public FrameLayout rootView;

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
