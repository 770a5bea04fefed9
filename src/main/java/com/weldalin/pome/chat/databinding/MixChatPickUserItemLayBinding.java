/*
 * Wraps one inflated pick-user item layout and keeps direct references to its six required child
 * views, so callers avoid repeated lookups. inflate builds the view tree from the layout resource
 * and hands the root to bind. bind resolves every child by id, throws on the first one that is
 * missing, and otherwise calls the constructor. The root must be a FrameLayout, and getRoot
 * returns that same object.
 */
package com.weldalin.pome.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldalin.pome.chat.R;
import com.weldalin.pome.chat.base.view.round.RoundFrameLayout;

public final class MixChatPickUserItemLayBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RoundFrameLayout avatarCardview;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final ImageView clearAll;

  @NonNull
  public final ImageView deleteIb;

  @NonNull
  public final TextView pickUserTv;

  @NonNull
  public final RoundFrameLayout userLayout;

  public MixChatPickUserItemLayBinding(@NonNull FrameLayout rootView,
      @NonNull RoundFrameLayout avatarCardview, @NonNull ImageView avatarIv,
      @NonNull ImageView clearAll, @NonNull ImageView deleteIb, @NonNull TextView pickUserTv,
      @NonNull RoundFrameLayout userLayout) {
    this.rootView = rootView;
    this.avatarCardview = avatarCardview;
    this.avatarIv = avatarIv;
    this.clearAll = clearAll;
    this.deleteIb = deleteIb;
    this.pickUserTv = pickUserTv;
    this.userLayout = userLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MixChatPickUserItemLayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Attaching is done
    // by hand below, so the inflater is always told not to attach.
    View root = inflater.inflate(R.layout.mix_chat_pick_user_item_lay, parent, false);
    if (attachToParent) {
      // This branch runs only when attachToParent is true, and then it needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MixChatPickUserItemLayBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    // Because id is set before each lookup, a break leaves it holding the id that failed. For
    // example, with avatar_iv absent, avatar_cardview has already passed, id is R.id.avatar_iv,
    // and the later children are never searched.
    missingId: {
      id = R.id.avatar_cardview;
      RoundFrameLayout avatarCardview = ViewBindings.findChildViewById(rootView, id);
      if (avatarCardview == null) {
        break missingId;
      }

      id = R.id.avatar_iv;
      ImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.clear_all;
      ImageView clearAll = ViewBindings.findChildViewById(rootView, id);
      if (clearAll == null) {
        break missingId;
      }

      id = R.id.delete_ib;
      ImageView deleteIb = ViewBindings.findChildViewById(rootView, id);
      if (deleteIb == null) {
        break missingId;
      }

      id = R.id.pick_user_tv;
      TextView pickUserTv = ViewBindings.findChildViewById(rootView, id);
      if (pickUserTv == null) {
        break missingId;
      }

      id = R.id.user_layout;
      RoundFrameLayout userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new MixChatPickUserItemLayBinding((FrameLayout) rootView, avatarCardview, avatarIv,
          clearAll, deleteIb, pickUserTv, userLayout);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
