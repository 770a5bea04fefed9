/*
 * Minimal view binding whose getRoot returns the public, non-final FrameLayout field, null until a
 * caller sets it.
 */
package com.weldalin.pome.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityPostCommentDetailBodyBinding implements ViewBinding {
  public FrameLayout rootView;

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
