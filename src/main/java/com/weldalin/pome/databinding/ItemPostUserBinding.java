/*
 * getRoot hands back the plain View in the public rootView field; whoever creates the binding must
 * assign it.
 */
package com.weldalin.pome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemPostUserBinding implements ViewBinding {
  public View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
