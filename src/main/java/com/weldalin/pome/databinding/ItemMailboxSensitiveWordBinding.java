/*
 * Keeps a LinearLayout in the public rootView field; getRoot returns it directly, or null while
 * the field is still unassigned.
 */
package com.weldalin.pome.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemMailboxSensitiveWordBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
