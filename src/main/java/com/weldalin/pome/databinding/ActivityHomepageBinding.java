/*
 * Wraps an FRefreshLayout root; getRoot returns null until the public rootView field is assigned.
 */
package com.weldalin.pome.databinding;

import androidx.viewbinding.ViewBinding;

import com.weldalin.pome.widget.FRefreshLayout;

public final class ActivityHomepageBinding implements ViewBinding {
  public FRefreshLayout rootView;

  @Override
  public FRefreshLayout getRoot() {
    return rootView;
  }
}
