/*
 * Exposes a public FrameLayout root that callers assign directly; getRoot returns whatever was
 * last stored there.
 */
package com.weldalin.pome.chat.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TrendsSingleImageLayBinding implements ViewBinding {
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
