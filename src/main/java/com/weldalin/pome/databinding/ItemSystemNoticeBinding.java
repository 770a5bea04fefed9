/*
 * Returns the RelativeLayout stored in the public rootView field as the binding root; the class
 * never sets that field itself.
 */
package com.weldalin.pome.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSystemNoticeBinding implements ViewBinding {
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
