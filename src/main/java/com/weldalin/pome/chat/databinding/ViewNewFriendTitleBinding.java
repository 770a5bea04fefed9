/*
 * Binds view_new_friend_title, a RelativeLayout root with nine required children: three TextViews,
 * three LinearLayouts, an ImageView, a CheckBox and a plain View. inflate creates the tree and
 * hands it to bind, which looks up each id in order. bind either returns a complete binding or
 * throws, naming the first id not found. All fields are final and set once in the constructor, so
 * one binding always points at the same views.
 */
package com.weldalin.pome.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldalin.pome.chat.R;

public final class ViewNewFriendTitleBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView collapseIv;

  @NonNull
  public final LinearLayout collapseTapLay;

  @NonNull
  public final TextView countTxt;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView memberCountTv;

  @NonNull
  public final LinearLayout notiSwitchLay;

  @NonNull
  public final CheckBox notiSwitchStranger;

  @NonNull
  public final LinearLayout titleLay;

  @NonNull
  public final TextView titleTxt;

  public ViewNewFriendTitleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView collapseIv,
      @NonNull LinearLayout collapseTapLay, @NonNull TextView countTxt,
      @NonNull View dividerView, @NonNull TextView memberCountTv,
      @NonNull LinearLayout notiSwitchLay, @NonNull CheckBox notiSwitchStranger,
      @NonNull LinearLayout titleLay, @NonNull TextView titleTxt) {
    this.rootView = rootView;
    this.collapseIv = collapseIv;
    this.collapseTapLay = collapseTapLay;
    this.countTxt = countTxt;
    this.dividerView = dividerView;
    this.memberCountTv = memberCountTv;
    this.notiSwitchLay = notiSwitchLay;
    this.notiSwitchStranger = notiSwitchStranger;
    this.titleLay = titleLay;
    this.titleTxt = titleTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewFriendTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the root detached while letting a non-null parent supply layout
    // params. attachToParent true requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.view_new_friend_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewFriendTitleBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by name.
    int id;
    // Example: with collapse_iv, collapse_tap_lay and count_txt present but divider_view absent,
    // the break happens with id set to R.id.divider_view. The lookups from member_count_tv onward
    // never run, and the message names divider_view.
    missingId: {
      id = R.id.collapse_iv;
      ImageView collapseIv = ViewBindings.findChildViewById(rootView, id);
      if (collapseIv == null) {
        break missingId;
      }

      id = R.id.collapse_tap_lay;
      LinearLayout collapseTapLay = ViewBindings.findChildViewById(rootView, id);
      if (collapseTapLay == null) {
        break missingId;
      }

      id = R.id.count_txt;
      TextView countTxt = ViewBindings.findChildViewById(rootView, id);
      if (countTxt == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.member_count_tv;
      TextView memberCountTv = ViewBindings.findChildViewById(rootView, id);
      if (memberCountTv == null) {
        break missingId;
      }

      id = R.id.noti_switch_lay;
      LinearLayout notiSwitchLay = ViewBindings.findChildViewById(rootView, id);
      if (notiSwitchLay == null) {
        break missingId;
      }

      id = R.id.noti_switch_stranger;
      // A view found under noti_switch_stranger that is not a CheckBox fails at this assignment
      // with ClassCastException, not with the missing-view error.
      CheckBox notiSwitchStranger = ViewBindings.findChildViewById(rootView, id);
      if (notiSwitchStranger == null) {
        break missingId;
      }

      id = R.id.title_lay;
      LinearLayout titleLay = ViewBindings.findChildViewById(rootView, id);
      if (titleLay == null) {
        break missingId;
      }

      id = R.id.title_txt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the root must be a RelativeLayout or this cast
      // throws ClassCastException.
      return new ViewNewFriendTitleBinding((RelativeLayout) rootView, collapseIv, collapseTapLay,
          countTxt, dividerView, memberCountTv, notiSwitchLay, notiSwitchStranger, titleLay,
          titleTxt);
    }
    // getResourceName turns the last id tried into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
