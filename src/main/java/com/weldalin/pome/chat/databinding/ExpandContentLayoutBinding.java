/*
 * Keeps a LinearLayout root in a public field that callers assign; getRoot returns it, null until
 * set.
 */
package com.weldalin.pome.chat.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ExpandContentLayoutBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
