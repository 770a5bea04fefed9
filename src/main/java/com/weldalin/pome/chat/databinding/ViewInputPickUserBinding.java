/*
 * Binds view_input_pick_user, whose FrameLayout root holds two CardViews, a FrameLayout, three
 * ImageViews, a RecyclerView and a TextView, all required. inflate creates the tree and passes it
 * to bind. bind checks the eight ids in a fixed order and builds the binding only when all are
 * present, so callers can use every field without null checks. The binding only holds references
 * and adds no listeners or state of its own.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldalin.pome.chat.R;

public final class ViewInputPickUserBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CardView avatarCardview;

  @NonNull
  public final CardView avatarNameCardLay;

  @NonNull
  public final FrameLayout avatarNameLay;

  @NonNull
  public final ImageView contactButton;

  @NonNull
  public final ImageView deleteFirstUser;

  @NonNull
  public final ImageView pickUserImg;

  @NonNull
  public final RecyclerView pickUserRv;

  @NonNull
  public final TextView pickUserTv;

  public ViewInputPickUserBinding(@NonNull FrameLayout rootView,
      @NonNull CardView avatarCardview, @NonNull CardView avatarNameCardLay,
      @NonNull FrameLayout avatarNameLay, @NonNull ImageView contactButton,
      @NonNull ImageView deleteFirstUser, @NonNull ImageView pickUserImg,
      @NonNull RecyclerView pickUserRv, @NonNull TextView pickUserTv) {
    this.rootView = rootView;
    this.avatarCardview = avatarCardview;
    this.avatarNameCardLay = avatarNameCardLay;
    this.avatarNameLay = avatarNameLay;
    this.contactButton = contactButton;
    this.deleteFirstUser = deleteFirstUser;
    this.pickUserImg = pickUserImg;
    this.pickUserRv = pickUserRv;
    this.pickUserTv = pickUserTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInputPickUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; the explicit addView below does the
    // attaching, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_input_pick_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInputPickUserBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by name.
    int id;
    // Lookups follow the order of the constructor's parameters, and a break leaves id on the one
    // that failed. For instance, with avatar_cardview present and avatar_name_card_lay absent, the
    // exception reports avatar_name_card_lay and no later id is checked.
    missingId: {
      id = R.id.avatar_cardview;
      CardView avatarCardview = ViewBindings.findChildViewById(rootView, id);
      if (avatarCardview == null) {
        break missingId;
      }

      id = R.id.avatar_name_card_lay;
      CardView avatarNameCardLay = ViewBindings.findChildViewById(rootView, id);
      if (avatarNameCardLay == null) {
        break missingId;
      }

      id = R.id.avatar_name_lay;
      FrameLayout avatarNameLay = ViewBindings.findChildViewById(rootView, id);
      if (avatarNameLay == null) {
        break missingId;
      }

      id = R.id.contact_button;
      ImageView contactButton = ViewBindings.findChildViewById(rootView, id);
      if (contactButton == null) {
        break missingId;
      }

      id = R.id.delete_first_user;
      ImageView deleteFirstUser = ViewBindings.findChildViewById(rootView, id);
      if (deleteFirstUser == null) {
        break missingId;
      }

      id = R.id.pick_user_img;
      ImageView pickUserImg = ViewBindings.findChildViewById(rootView, id);
      if (pickUserImg == null) {
        break missingId;
      }

      id = R.id.pick_user_rv;
      RecyclerView pickUserRv = ViewBindings.findChildViewById(rootView, id);
      if (pickUserRv == null) {
        break missingId;
      }

      id = R.id.pick_user_tv;
      TextView pickUserTv = ViewBindings.findChildViewById(rootView, id);
      if (pickUserTv == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null. The FrameLayout cast on the root is
      // not checked beforehand, so a different root type throws ClassCastException rather than the
      // missing-view error.
      return new ViewInputPickUserBinding((FrameLayout) rootView, avatarCardview,
          avatarNameCardLay, avatarNameLay, contactButton, deleteFirstUser, pickUserImg,
          pickUserRv, pickUserTv);
    }
    // getResourceName gives the full package:type/entry name of the failed id, which is appended
    // to the message of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
