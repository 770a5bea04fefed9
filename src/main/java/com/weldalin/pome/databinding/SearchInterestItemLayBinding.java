/*
 * Returns the LinearLayout kept in the public rootView field as the binding root; assigning that
 * field is left to whoever builds the instance.
 */
package com.weldalin.pome.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SearchInterestItemLayBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
