/*
 * getRoot hands back the plain View stored in the public, reassignable rootView field.
 */
package com.weldalin.pome.chat.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class LayoutSingleLineBinding implements ViewBinding {
  public View rootView;

  @Override
  public View getRoot() {
    return rootView;
  }
}
