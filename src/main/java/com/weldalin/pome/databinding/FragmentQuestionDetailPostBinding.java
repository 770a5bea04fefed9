/*
 * Holds a NestedScrollView in the public rootView field; getRoot returns it as is, or null until
 * it is assigned.
 */
package com.weldalin.pome.databinding;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class FragmentQuestionDetailPostBinding implements ViewBinding {
  public NestedScrollView rootView;

  @Override
  public NestedScrollView getRoot() {
    return rootView;
  }
}
