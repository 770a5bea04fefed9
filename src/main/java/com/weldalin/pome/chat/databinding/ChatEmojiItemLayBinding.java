/*
 * Exposes a FrameLayout root through a public field that callers assign themselves; getRoot
 * returns that field, null until assigned.
 */
package com.weldalin.pome.chat.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 聊天页表情项目
 */
public final class ChatEmojiItemLayBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
