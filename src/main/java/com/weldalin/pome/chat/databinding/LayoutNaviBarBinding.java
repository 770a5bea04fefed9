/*
 * Exposes a RelativeLayout as the ViewBinding root; getRoot returns whatever the public,
 * reassignable rootView field currently holds.
 */
package com.weldalin.pome.chat.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class LayoutNaviBarBinding implements ViewBinding {
  public RelativeLayout rootView;

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
