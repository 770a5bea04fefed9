/*
 * Stores a RelativeLayout in the public rootView field; getRoot returns it, or null while the
 * field is unassigned.
 */
package com.weldalin.pome.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemMessageLinkupBinding implements ViewBinding {
  public RelativeLayout rootView;

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
