/*
 * Exposes a LinearLayout root through a public field that callers assign themselves; getRoot
 * returns that field, null until assigned.
 */
package com.weldalin.pome.chat.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 聊天页面更多功能项目
 */
public final class ChatMoreItemLayBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
