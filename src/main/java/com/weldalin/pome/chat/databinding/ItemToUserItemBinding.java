/*
 * Wraps an inflated row in an object that holds direct references to its children, so callers
 * never look views up again. The row's root is a LinearLayout holding two mark images, a rounded
 * avatar and a rank-and-name text. inflate builds the row from its layout and hands it to bind.
 * bind resolves the four required children by id in a fixed order and throws on the first one it
 * cannot find. Otherwise it returns a binding whose public final fields point at those views.
 */
package com.weldalin.pome.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldalin.pome.chat.R;
import com.weldalin.pome.chat.base.view.round.RoundCornerImageView;

public final class ItemToUserItemBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView ahMarkIv;

  public final ImageView contactMarkIv;

  public final RoundCornerImageView toMultiUserAvatar;

  public final TextView toMultiUserRankAndName;

  public ItemToUserItemBinding(LinearLayout rootView, ImageView ahMarkIv,
      ImageView contactMarkIv, RoundCornerImageView toMultiUserAvatar,
      TextView toMultiUserRankAndName) {
    this.rootView = rootView;
    this.ahMarkIv = ahMarkIv;
    this.contactMarkIv = contactMarkIv;
    this.toMultiUserAvatar = toMultiUserAvatar;
    this.toMultiUserRankAndName = toMultiUserRankAndName;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemToUserItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params that suit that parent. The
    // false flag keeps the root detached, so the addView below is the only attach and it happens
    // only on request. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_to_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemToUserItemBinding bind(View rootView) {
    // Each missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.ah_mark_iv;
      ImageView ahMarkIv = ViewBindings.findChildViewById(rootView, id);
      if (ahMarkIv == null) {
        break missingId;
      }

      id = R.id.contact_mark_iv;
      ImageView contactMarkIv = ViewBindings.findChildViewById(rootView, id);
      if (contactMarkIv == null) {
        break missingId;
      }

      id = R.id.to_multi_user_avatar;
      RoundCornerImageView toMultiUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (toMultiUserAvatar == null) {
        break missingId;
      }

      id = R.id.to_multi_user_rank_and_name;
      TextView toMultiUserRankAndName = ViewBindings.findChildViewById(rootView, id);
      if (toMultiUserRankAndName == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Any other root type throws
      // ClassCastException here, but only after all four lookups have succeeded.
      return new ItemToUserItemBinding((LinearLayout) rootView, ahMarkIv, contactMarkIv,
          toMultiUserAvatar, toMultiUserRankAndName);
    }
    // Only reached through a break, so id still holds the lookup that failed. For example, if only
    // contact_mark_iv is absent, the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
