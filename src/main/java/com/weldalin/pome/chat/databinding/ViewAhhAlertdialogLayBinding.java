/*
 * Exposes a public ConstraintLayout root that callers set directly; getRoot returns the stored
 * value, which is unset until assigned.
 */
package com.weldalin.pome.chat.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ViewAhhAlertdialogLayBinding implements ViewBinding {
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
