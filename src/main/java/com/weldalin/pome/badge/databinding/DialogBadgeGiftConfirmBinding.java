/*
 * View binding for R.layout.dialog_badge_gift_confirm, holding its LinearLayout root and nine
 * child views. The inflate methods build the layout and pass the root to bind. bind checks the
 * views in a fixed order, from actions to recipientName, and returns a binding only when all are
 * present. Otherwise it throws with the name of the first missing id. The fields, such as
 * confirmButton and cancelButton, are final and set once by the constructor.
 */
package com.weldalin.pome.badge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldalin.pome.badge.R;

/**
 * Nine public views plus the root, all non-null when the binding comes from bind.
 */
public final class DialogBadgeGiftConfirmBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout actions;

  @NonNull
  public final TextView badgeDescription;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView badgeName;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final AppCompatButton confirmButton;

  @NonNull
  public final TextView recipientAccount;

  @NonNull
  public final ImageView recipientAvatar;

  @NonNull
  public final TextView recipientName;

  public DialogBadgeGiftConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actions, @NonNull TextView badgeDescription,
      @NonNull ImageView badgeImage, @NonNull TextView badgeName,
      @NonNull AppCompatButton cancelButton, @NonNull AppCompatButton confirmButton,
      @NonNull TextView recipientAccount, @NonNull ImageView recipientAvatar,
      @NonNull TextView recipientName) {
    this.rootView = rootView;
    this.actions = actions;
    this.badgeDescription = badgeDescription;
    this.badgeImage = badgeImage;
    this.badgeName = badgeName;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.recipientAccount = recipientAccount;
    this.recipientAvatar = recipientAvatar;
    this.recipientName = recipientName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBadgeGiftConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBadgeGiftConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; when attachToParent is true it is added by hand
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_badge_gift_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBadgeGiftConfirmBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is assigned before each lookup, so a break leaves it holding the first id that was not
    // found among the descendants of rootView.
    missingId: {
      id = R.id.actions;
      LinearLayout actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      id = R.id.badge_description;
      TextView badgeDescription = ViewBindings.findChildViewById(rootView, id);
      if (badgeDescription == null) {
        break missingId;
      }

      id = R.id.badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.badge_name;
      TextView badgeName = ViewBindings.findChildViewById(rootView, id);
      if (badgeName == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.recipient_account;
      TextView recipientAccount = ViewBindings.findChildViewById(rootView, id);
      if (recipientAccount == null) {
        break missingId;
      }

      id = R.id.recipient_avatar;
      ImageView recipientAvatar = ViewBindings.findChildViewById(rootView, id);
      if (recipientAvatar == null) {
        break missingId;
      }

      id = R.id.recipient_name;
      TextView recipientName = ViewBindings.findChildViewById(rootView, id);
      if (recipientName == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast requires the layout root to be a
      // LinearLayout.
      return new DialogBadgeGiftConfirmBinding((LinearLayout) rootView, actions,
          badgeDescription, badgeImage, badgeName, cancelButton, confirmButton, recipientAccount,
          recipientAvatar, recipientName);
    }
    // The resource name makes the message readable, e.g. a layout missing cancel_button reports
    // that name instead of its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
