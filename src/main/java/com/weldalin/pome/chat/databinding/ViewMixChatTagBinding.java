/*
 * Binds view_mix_chat_tag: a FrameLayout root with a TextView and two nested FrameLayouts, all
 * required. inflate creates the views and passes them to bind, which looks up the three ids in
 * order and builds the binding only if each is found.
 */
package com.weldalin.pome.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldalin.pome.chat.R;

public final class ViewMixChatTagBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView mixChatTag;

  @NonNull
  public final FrameLayout mixChatTagBg;

  @NonNull
  public final FrameLayout mixChatTagShadowContainer;

  public ViewMixChatTagBinding(@NonNull FrameLayout rootView, @NonNull TextView mixChatTag,
      @NonNull FrameLayout mixChatTagBg, @NonNull FrameLayout mixChatTagShadowContainer) {
    this.rootView = rootView;
    this.mixChatTag = mixChatTag;
    this.mixChatTagBg = mixChatTagBg;
    this.mixChatTagShadowContainer = mixChatTagShadowContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMixChatTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes layout params. When attachToParent is true
    // the view is added afterwards, which fails with NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.view_mix_chat_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMixChatTagBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by name.
    int id;
    // Example: if mix_chat_tag and mix_chat_tag_bg resolve but mix_chat_tag_shadow_container does
    // not, the break leaves id on the shadow container's id, and the message below names it.
    missingId: {
      id = R.id.mix_chat_tag;
      TextView mixChatTag = ViewBindings.findChildViewById(rootView, id);
      if (mixChatTag == null) {
        break missingId;
      }

      id = R.id.mix_chat_tag_bg;
      FrameLayout mixChatTagBg = ViewBindings.findChildViewById(rootView, id);
      if (mixChatTagBg == null) {
        break missingId;
      }

      id = R.id.mix_chat_tag_shadow_container;
      FrameLayout mixChatTagShadowContainer = ViewBindings.findChildViewById(rootView, id);
      if (mixChatTagShadowContainer == null) {
        break missingId;
      }

      // The FrameLayout cast on the root is reached only after all three children exist.
      return new ViewMixChatTagBinding((FrameLayout) rootView, mixChatTag, mixChatTagBg,
          mixChatTagShadowContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
