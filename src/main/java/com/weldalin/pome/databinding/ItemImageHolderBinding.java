/*
 * Holds an ImageView as the root in the public rootView field; getRoot returns it, or null until
 * it is set.
 */
package com.weldalin.pome.databinding;

import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

public final class ItemImageHolderBinding implements ViewBinding {
  public ImageView rootView;

  @Override
  public ImageView getRoot() {
    return rootView;
  }
}
