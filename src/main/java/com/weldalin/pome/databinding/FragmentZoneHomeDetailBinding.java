/*
 * Holds an FRefreshLayout in the public rootView field; getRoot returns it unchanged, or null
 * until it is assigned.
 */
package com.weldalin.pome.databinding;

import androidx.viewbinding.ViewBinding;

import com.weldalin.pome.widget.FRefreshLayout;

public final class FragmentZoneHomeDetailBinding implements ViewBinding {
  public FRefreshLayout rootView;

  @Override
  public FRefreshLayout getRoot() {
    return rootView;
  }
}
