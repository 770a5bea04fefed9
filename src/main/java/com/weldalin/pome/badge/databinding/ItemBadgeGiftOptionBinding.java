/*
 * Bare binding whose getRoot returns the public FrameLayout field, which starts null until
 * assigned.
 */
package com.weldalin.pome.badge.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemBadgeGiftOptionBinding implements ViewBinding {
  public FrameLayout rootView;

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
