/*
 * Bare binding whose getRoot returns the public LinearLayout field, which starts null until
 * assigned.
 */
package com.weldalin.pome.badge.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemBadgeGiftFooterBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
