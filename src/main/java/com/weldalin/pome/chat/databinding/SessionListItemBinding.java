/*
 * Binds one session list row and exposes its ten required child views, from the avatar and title
 * to the count, unread and delete views. The one-argument inflate delegates with no parent. The
 * three-argument form inflates the layout, attaches it by hand on request and passes the root to
 * bind. bind searches the ids in a fixed order, stops at the first absent view and throws with its
 * resource name. Otherwise it casts the root to LinearLayout and builds the binding.
 */
package com.weldalin.pome.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldalin.pome.chat.R;
import com.weldalin.pome.chat.baselib.widgets.RoundImageView;

public final class SessionListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundImageView avatarIv;

  @NonNull
  public final LinearLayout contentLay;

  @NonNull
  public final TextView countTv;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final RelativeLayout leadingLay;

  @NonNull
  public final ImageView newFriendIv;

  @NonNull
  public final CardView notiDotView;

  @NonNull
  public final FrameLayout titleContainer;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView unreadTv;

  public SessionListItemBinding(@NonNull LinearLayout rootView, @NonNull RoundImageView avatarIv,
      @NonNull LinearLayout contentLay, @NonNull TextView countTv, @NonNull ImageView deleteIv,
      @NonNull RelativeLayout leadingLay, @NonNull ImageView newFriendIv,
      @NonNull CardView notiDotView, @NonNull FrameLayout titleContainer,
      @NonNull TextView titleTv, @NonNull TextView unreadTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.contentLay = contentLay;
    this.countTv = countTv;
    this.deleteIv = deleteIv;
    this.leadingLay = leadingLay;
    this.newFriendIv = newFriendIv;
    this.notiDotView = notiDotView;
    this.titleContainer = titleContainer;
    this.titleTv = titleTv;
    this.unreadTv = unreadTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SessionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false builds the row detached. The caller must add it, and no layout
    // params from a parent are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.session_list_item, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    // The ids are checked from mAvatarIv to mUnreadTv. If mNotiDotView is absent, for example, the
    // six earlier views have been found and id is R.id.mNotiDotView. In that case mTitleContainer,
    // mTitleTv and mUnreadTv are never searched.
    missingId: {
      id = R.id.mAvatarIv;
      // If the view under this id is not a RoundImageView, the assignment fails with
      // ClassCastException rather than the missing-view exception. The same holds for every typed
      // lookup below.
      RoundImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.mContentLay;
      LinearLayout contentLay = ViewBindings.findChildViewById(rootView, id);
      if (contentLay == null) {
        break missingId;
      }

      id = R.id.mCountTv;
      TextView countTv = ViewBindings.findChildViewById(rootView, id);
      if (countTv == null) {
        break missingId;
      }

      id = R.id.mDeleteIv;
      ImageView deleteIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteIv == null) {
        break missingId;
      }

      id = R.id.mLeadingLay;
      RelativeLayout leadingLay = ViewBindings.findChildViewById(rootView, id);
      if (leadingLay == null) {
        break missingId;
      }

      id = R.id.mNewFriendIv;
      ImageView newFriendIv = ViewBindings.findChildViewById(rootView, id);
      if (newFriendIv == null) {
        break missingId;
      }

      id = R.id.mNotiDotView;
      CardView notiDotView = ViewBindings.findChildViewById(rootView, id);
      if (notiDotView == null) {
        break missingId;
      }

      id = R.id.mTitleContainer;
      FrameLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.mTitleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.mUnreadTv;
      TextView unreadTv = ViewBindings.findChildViewById(rootView, id);
      if (unreadTv == null) {
        break missingId;
      }

      // The constructor arguments follow the field order, which matches the lookup order. Several
      // of them share a type, so a swapped argument would still compile.
      return new SessionListItemBinding((LinearLayout) rootView, avatarIv, contentLay, countTv,
          deleteIv, leadingLay, newFriendIv, notiDotView, titleContainer, titleTv, unreadTv);
    }
    // getResourceName gives the full name of the failing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
