/*
 * Exposes a public LinearLayout root that callers set directly; getRoot returns whatever is stored
 * there.
 */
package com.weldalin.pome.chat.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ProgressDialogBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
