/*
 * Uses a single TextView as the root; getRoot returns the public rootView field, which is null
 * until it is assigned.
 */
package com.weldalin.pome.databinding;

import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class FragmentPlaceholderBinding implements ViewBinding {
  public TextView rootView;

  @Override
  public TextView getRoot() {
    return rootView;
  }
}
