/*
 * Keeps a FrameLayout root in a public field that callers assign directly, and getRoot returns it,
 * which is null until assigned.
 */
package com.weldalin.pome.chat.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityMixChatBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
