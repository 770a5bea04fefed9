/*
 * Minimal view binding whose getRoot returns the public, non-final FRefreshLayout field, null
 * until a caller sets it.
 */
package com.weldalin.pome.databinding;

import androidx.viewbinding.ViewBinding;

import com.weldalin.pome.widget.FRefreshLayout;

public final class ActivityPostDetailBodyBinding implements ViewBinding {
  public FRefreshLayout root;

  @Override
  public FRefreshLayout getRoot() {
    return root;
  }
}
