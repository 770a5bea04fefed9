/*
 * Wraps the item_group_chat layout, a FrameLayout root containing one rounded-corner image view
 * that bind locates by id after inflate builds the tree.
 */
package com.weldalin.pome.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldalin.pome.chat.R;
import com.weldalin.pome.chat.base.view.round.RoundCornerImageView;

public final class ItemGroupChatBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RoundCornerImageView chatUserIcon;

  public ItemGroupChatBinding(@NonNull FrameLayout rootView,
      @NonNull RoundCornerImageView chatUserIcon) {
    this.rootView = rootView;
    this.chatUserIcon = chatUserIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached with layout params from parent, then added to parent only if
    // attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.item_group_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupChatBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // chat_user_icon is the single required child, so its absence alone leads to the exception.
      id = R.id.chat_user_icon;
      RoundCornerImageView chatUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatUserIcon == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new ItemGroupChatBinding((FrameLayout) rootView, chatUserIcon);
    }
    // Turns the id into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
