/*
 * Holds a plain View as the root in the public rootView field; getRoot returns it, or null if
 * unset.
 */
package com.weldalin.pome.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ItemPostInteractBinding implements ViewBinding {
  public View rootView;

  @Override
  public View getRoot() {
    return rootView;
  }
}
