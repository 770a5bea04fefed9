/*
 * Wraps a RelativeLayout root for ViewBinding; getRoot returns the public rootView field, which
 * stays null until something assigns it.
 */
package com.weldalin.pome.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class DialogQuestionShareDailyBinding implements ViewBinding {
  public RelativeLayout rootView;

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
