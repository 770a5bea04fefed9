/*
 * Holds a NestedScrollView root for ViewBinding; getRoot returns the public rootView field, which
 * stays null until something assigns it.
 */
package com.weldalin.pome.databinding;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class FragmentAhhFunMoreAndEmojiBinding implements ViewBinding {
  public NestedScrollView rootView;

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }
}
