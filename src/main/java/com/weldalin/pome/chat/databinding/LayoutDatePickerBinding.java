/*
 * Exposes a LinearLayout as the ViewBinding root; getRoot returns whatever the public,
 * reassignable rootView field holds.
 */
package com.weldalin.pome.chat.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class LayoutDatePickerBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
