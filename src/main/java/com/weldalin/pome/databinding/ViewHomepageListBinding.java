/*
 * Returns the FrameLayout kept in the public rootView field as the binding root; nothing here
 * assigns it.
 */
package com.weldalin.pome.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewHomepageListBinding implements ViewBinding {
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
