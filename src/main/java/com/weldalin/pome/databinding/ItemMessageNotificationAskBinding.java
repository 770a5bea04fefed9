/*
 * Holds a TextDrawableView as the root in the public rootView field; getRoot returns it unchanged,
 * or null until assigned.
 */
package com.weldalin.pome.databinding;

import androidx.viewbinding.ViewBinding;

import com.weldalin.pome.widget.TextDrawableView;

public final class ItemMessageNotificationAskBinding implements ViewBinding {
  public TextDrawableView rootView;

  @Override
  public TextDrawableView getRoot() {
    return rootView;
  }
}
