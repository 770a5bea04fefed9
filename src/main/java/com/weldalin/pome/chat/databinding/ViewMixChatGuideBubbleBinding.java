/*
 * Exposes a LinearLayout through getRoot from a public mutable field that stays null until some
 * caller assigns it.
 */
package com.weldalin.pome.chat.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewMixChatGuideBubbleBinding implements ViewBinding {
  public LinearLayout root;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
