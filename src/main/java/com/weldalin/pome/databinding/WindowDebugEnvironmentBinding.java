/*
 * Returns the TextView held in the public rootView field as the binding root; nothing in this
 * class assigns it.
 */
package com.weldalin.pome.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WindowDebugEnvironmentBinding implements ViewBinding {
  public TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
