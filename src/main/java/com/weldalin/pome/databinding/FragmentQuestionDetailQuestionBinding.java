/*
 * getRoot returns the RelativeLayout held in the public rootView field, which defaults to null
 * until set.
 */
package com.weldalin.pome.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentQuestionDetailQuestionBinding implements ViewBinding {
  public RelativeLayout rootView;

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
