/*
 * Exposes a KeyboardLayout root through ViewBinding; getRoot returns the public rootView field,
 * which stays null until something sets it.
 */
package com.weldalin.pome.databinding;

import androidx.viewbinding.ViewBinding;

import com.weldalin.pome.widget.KeyboardLayout;

public final class DialogPostCommentBinding implements ViewBinding {
  public KeyboardLayout rootView;

  @Override
  public KeyboardLayout getRoot() {
    return rootView;
  }
}
