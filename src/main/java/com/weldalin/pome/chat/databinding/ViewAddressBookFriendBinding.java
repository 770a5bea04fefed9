/*
 * Binds an address-book friend row whose root is a RelativeLayout, and exposes nineteen view
 * fields besides rootView. inflate creates the view tree, attaches it by hand when asked and
 * passes the root to bind. bind resolves eighteen children by id in a fixed order and throws with
 * the resource name of the first one missing. It takes containerLay from the root itself instead
 * of a lookup, and then builds the binding.
 */
package com.weldalin.pome.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldalin.pome.chat.R;
import com.weldalin.pome.chat.baselib.widgets.RoundImageView;

public final class ViewAddressBookFriendBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView authMarkIv;

  @NonNull
  public final RoundImageView avatarIv;

  @NonNull
  public final ImageView checkMark;

  @NonNull
  public final ImageView contactMarkIv;

  @NonNull
  public final TextView contentText;

  /**
   * This is the same object as rootView, because bind fills it from the root rather than from a
   * child lookup.
   */
  @NonNull
  public final RelativeLayout containerLay;

  @NonNull
  public final TextView ageTv;

  @NonNull
  public final FrameLayout avatarLay;

  @NonNull
  public final LinearLayout genderAndAgeLay;

  @NonNull
  public final ImageView genderIv;

  @NonNull
  public final TextView nameTxt;

  @NonNull
  public final TextView newContentText;

  /**
   * Declared as CheckBox, so the layout must put a CheckBox or a subclass under noti_switch, or
   * the lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final CheckBox notiSwitch;

  @NonNull
  public final TextView openTv;

  @NonNull
  public final TextView reputationTv;

  @NonNull
  public final ConstraintLayout rightLay;

  @NonNull
  public final TextView timeTxt;

  /**
   * Typed as plain View, unlike the TextView fields here, so text methods need a cast.
   */
  @NonNull
  public final View unreadTxt;

  @NonNull
  public final LinearLayout userInfoLay;

  /**
   * bind must pass the arguments in exactly this order. Many parameters share the TextView or
   * ImageView type, so a swap would compile silently and wire the wrong views.
   */
  public ViewAddressBookFriendBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView authMarkIv, @NonNull RoundImageView avatarIv,
      @NonNull ImageView checkMark, @NonNull ImageView contactMarkIv,
      @NonNull TextView contentText, @NonNull RelativeLayout containerLay,
      @NonNull TextView ageTv, @NonNull FrameLayout avatarLay,
      @NonNull LinearLayout genderAndAgeLay, @NonNull ImageView genderIv,
      @NonNull TextView nameTxt, @NonNull TextView newContentText,
      @NonNull CheckBox notiSwitch, @NonNull TextView openTv, @NonNull TextView reputationTv,
      @NonNull ConstraintLayout rightLay, @NonNull TextView timeTxt, @NonNull View unreadTxt,
      @NonNull LinearLayout userInfoLay) {
    this.rootView = rootView;
    this.authMarkIv = authMarkIv;
    this.avatarIv = avatarIv;
    this.checkMark = checkMark;
    this.contactMarkIv = contactMarkIv;
    this.contentText = contentText;
    this.containerLay = containerLay;
    this.ageTv = ageTv;
    this.avatarLay = avatarLay;
    this.genderAndAgeLay = genderAndAgeLay;
    this.genderIv = genderIv;
    this.nameTxt = nameTxt;
    this.newContentText = newContentText;
    this.notiSwitch = notiSwitch;
    this.openTv = openTv;
    this.reputationTv = reputationTv;
    this.rightLay = rightLay;
    this.timeTxt = timeTxt;
    this.unreadTxt = unreadTxt;
    this.userInfoLay = userInfoLay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddressBookFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params. The addView below attaches when
    // attachToParent is true, and then it needs a non-null parent.
    View root = inflater.inflate(R.layout.view_address_book_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddressBookFriendBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    // If content_text is absent, for example, the four earlier lookups have passed and id is
    // R.id.content_text. The remaining thirteen children are then never searched.
    missingId: {
      id = R.id.auth_mark_iv;
      ImageView authMarkIv = ViewBindings.findChildViewById(rootView, id);
      if (authMarkIv == null) {
        break missingId;
      }

      id = R.id.avatar_iv;
      RoundImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.check_mark;
      ImageView checkMark = ViewBindings.findChildViewById(rootView, id);
      if (checkMark == null) {
        break missingId;
      }

      id = R.id.contact_mark_iv;
      ImageView contactMarkIv = ViewBindings.findChildViewById(rootView, id);
      if (contactMarkIv == null) {
        break missingId;
      }

      id = R.id.content_text;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      // containerLay comes from the root itself with no lookup or null check, because
      // findChildViewById searches only below the root. The cast throws ClassCastException if the
      // root is not a RelativeLayout. id is left unchanged here, and the next step sets it again.
      RelativeLayout containerLay = (RelativeLayout) rootView;

      id = R.id.mAgeTv;
      TextView ageTv = ViewBindings.findChildViewById(rootView, id);
      if (ageTv == null) {
        break missingId;
      }

      id = R.id.mAvatarLay;
      FrameLayout avatarLay = ViewBindings.findChildViewById(rootView, id);
      if (avatarLay == null) {
        break missingId;
      }

      id = R.id.mGenderAndAgeLay;
      LinearLayout genderAndAgeLay = ViewBindings.findChildViewById(rootView, id);
      if (genderAndAgeLay == null) {
        break missingId;
      }

      id = R.id.mGenderIv;
      ImageView genderIv = ViewBindings.findChildViewById(rootView, id);
      if (genderIv == null) {
        break missingId;
      }

      id = R.id.name_txt;
      TextView nameTxt = ViewBindings.findChildViewById(rootView, id);
      if (nameTxt == null) {
        break missingId;
      }

      id = R.id.new_content_text;
      TextView newContentText = ViewBindings.findChildViewById(rootView, id);
      if (newContentText == null) {
        break missingId;
      }

      id = R.id.noti_switch;
      CheckBox notiSwitch = ViewBindings.findChildViewById(rootView, id);
      if (notiSwitch == null) {
        break missingId;
      }

      id = R.id.open_tv;
      TextView openTv = ViewBindings.findChildViewById(rootView, id);
      if (openTv == null) {
        break missingId;
      }

      id = R.id.reputation_tv;
      TextView reputationTv = ViewBindings.findChildViewById(rootView, id);
      if (reputationTv == null) {
        break missingId;
      }

      id = R.id.right_lay;
      ConstraintLayout rightLay = ViewBindings.findChildViewById(rootView, id);
      if (rightLay == null) {
        break missingId;
      }

      id = R.id.time_txt;
      TextView timeTxt = ViewBindings.findChildViewById(rootView, id);
      if (timeTxt == null) {
        break missingId;
      }

      id = R.id.unread_txt;
      // Looked up as plain View, so any view type under unread_txt is accepted.
      View unreadTxt = ViewBindings.findChildViewById(rootView, id);
      if (unreadTxt == null) {
        break missingId;
      }

      id = R.id.user_info_lay;
      LinearLayout userInfoLay = ViewBindings.findChildViewById(rootView, id);
      if (userInfoLay == null) {
        break missingId;
      }

      // rootView and containerLay receive the same object, cast to RelativeLayout twice.
      return new ViewAddressBookFriendBinding((RelativeLayout) rootView, authMarkIv, avatarIv,
          checkMark, contactMarkIv, contentText, containerLay, ageTv, avatarLay, genderAndAgeLay,
          genderIv, nameTxt, newContentText, notiSwitch, openTv, reputationTv, rightLay, timeTxt,
          unreadTxt, userInfoLay);
    }
    // Only the first missing id appears in the message. After that view is added, bind may still
    // fail on a later id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
