/*
 * Gives typed access to the views of the fragment_mix_input_lay layout, whose root is a
 * SwipeDetectionView. Either inflate overload creates the tree and passes its root to bind. bind
 * resolves twelve child views by id in a fixed order, throws on the first one missing, and
 * otherwise calls the constructor with them. Two fields, userIconBg and inputBarLay, add no views
 * of their own but are second names for views already bound.
 */
package com.weldalin.pome.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldalin.pome.chat.R;
import com.weldalin.pome.chat.base.view.round.RoundCornerImageView;
import com.weldalin.pome.chat.base.view.round.RoundLinearLayout;
import com.weldalin.pome.chat.main.ui.widget.MentionEditText;
import com.weldalin.pome.chat.ui.biz.InputPickUserView;
import com.weldalin.pome.chat.ui.biz.InputRefDataView;
import com.weldalin.pome.chat.ui.biz.RecentlyContactsView;
import com.weldalin.pome.chat.widget.SwipeDetectionView;

public final class FragmentMixInputLayBinding implements ViewBinding {
  @NonNull
  public final SwipeDetectionView rootView;

  @NonNull
  public final MentionEditText barEditText;

  @NonNull
  public final ImageView changeKeyboardIv;

  @NonNull
  public final FrameLayout editInputFrameLay;

  @NonNull
  public final InputPickUserView inputPickUserView;

  @NonNull
  public final InputRefDataView inputRefLay;

  @NonNull
  public final RelativeLayout mixEditLay;

  @NonNull
  public final RoundLinearLayout mixEmotionView;

  @NonNull
  public final FrameLayout mixInputDefaultLayout;

  @NonNull
  public final View myUserIconBg;

  @NonNull
  public final TextView pressVoiceBtn;

  @NonNull
  public final RecentlyContactsView recentlyContactsView;

  @NonNull
  public final RoundCornerImageView userIcon;

  @NonNull
  public final View userIconBg;

  @NonNull
  public final RelativeLayout inputBarLay;

  /**
   * Only stores references and performs no lookups or checks, so views passed here must come from
   * the same tree as rootView for the binding to be consistent.
   */
  public FragmentMixInputLayBinding(@NonNull SwipeDetectionView rootView,
      @NonNull MentionEditText barEditText, @NonNull ImageView changeKeyboardIv,
      @NonNull FrameLayout editInputFrameLay, @NonNull InputPickUserView inputPickUserView,
      @NonNull InputRefDataView inputRefLay, @NonNull RelativeLayout mixEditLay,
      @NonNull RoundLinearLayout mixEmotionView, @NonNull FrameLayout mixInputDefaultLayout,
      @NonNull View myUserIconBg, @NonNull TextView pressVoiceBtn,
      @NonNull RecentlyContactsView recentlyContactsView,
      @NonNull RoundCornerImageView userIcon) {
    this.rootView = rootView;
    this.barEditText = barEditText;
    this.changeKeyboardIv = changeKeyboardIv;
    this.editInputFrameLay = editInputFrameLay;
    this.inputPickUserView = inputPickUserView;
    this.inputRefLay = inputRefLay;
    this.mixEditLay = mixEditLay;
    this.mixEmotionView = mixEmotionView;
    this.mixInputDefaultLayout = mixInputDefaultLayout;
    this.myUserIconBg = myUserIconBg;
    this.pressVoiceBtn = pressVoiceBtn;
    this.recentlyContactsView = recentlyContactsView;
    this.userIcon = userIcon;
    // These two assignments reuse myUserIconBg and mixEditLay, so userIconBg and inputBarLay
    // always point to those same objects; code touching either name changes one view.
    this.userIconBg = myUserIconBg;
    this.inputBarLay = mixEditLay;
  }

  @Override
  @NonNull
  public SwipeDetectionView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMixInputLayBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates with no parent and no attachment, so the root gets the inflater's
    // default layout params and must be added to a hierarchy by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMixInputLayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so layout params come from parent; the optional
    // addView below does the attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mix_input_lay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMixInputLayBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // The check order decides which id is reported; e.g. if bar_edit_text is present but
    // change_keyboard_iv is not, the lookups stop there, id holds change_keyboard_iv, and the
    // later ten views are never tried.
    missingId: {
      id = R.id.bar_edit_text;
      // The search covers views below rootView and returns null when no match exists, which is
      // what triggers the break.
      MentionEditText barEditText = ViewBindings.findChildViewById(rootView, id);
      if (barEditText == null) {
        break missingId;
      }

      id = R.id.change_keyboard_iv;
      ImageView changeKeyboardIv = ViewBindings.findChildViewById(rootView, id);
      if (changeKeyboardIv == null) {
        break missingId;
      }

      id = R.id.edit_input_frame_lay;
      FrameLayout editInputFrameLay = ViewBindings.findChildViewById(rootView, id);
      if (editInputFrameLay == null) {
        break missingId;
      }

      id = R.id.input_pick_user_view;
      InputPickUserView inputPickUserView = ViewBindings.findChildViewById(rootView, id);
      if (inputPickUserView == null) {
        break missingId;
      }

      id = R.id.input_ref_lay;
      InputRefDataView inputRefLay = ViewBindings.findChildViewById(rootView, id);
      if (inputRefLay == null) {
        break missingId;
      }

      id = R.id.mix_edit_lay;
      RelativeLayout mixEditLay = ViewBindings.findChildViewById(rootView, id);
      if (mixEditLay == null) {
        break missingId;
      }

      id = R.id.mix_emotion_view;
      RoundLinearLayout mixEmotionView = ViewBindings.findChildViewById(rootView, id);
      if (mixEmotionView == null) {
        break missingId;
      }

      id = R.id.mix_input_default_layout;
      FrameLayout mixInputDefaultLayout = ViewBindings.findChildViewById(rootView, id);
      if (mixInputDefaultLayout == null) {
        break missingId;
      }

      id = R.id.my_user_icon_bg;
      View myUserIconBg = ViewBindings.findChildViewById(rootView, id);
      if (myUserIconBg == null) {
        break missingId;
      }

      id = R.id.press_voice_btn;
      TextView pressVoiceBtn = ViewBindings.findChildViewById(rootView, id);
      if (pressVoiceBtn == null) {
        break missingId;
      }

      id = R.id.recently_contacts_view;
      RecentlyContactsView recentlyContactsView = ViewBindings.findChildViewById(rootView, id);
      if (recentlyContactsView == null) {
        break missingId;
      }

      id = R.id.user_icon;
      RoundCornerImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      // The root is cast to SwipeDetectionView, so bind must receive the root of this layout or
      // one of the same type; a different root type makes the cast throw.
      return new FragmentMixInputLayBinding((SwipeDetectionView) rootView, barEditText,
          changeKeyboardIv, editInputFrameLay, inputPickUserView, inputRefLay, mixEditLay,
          mixEmotionView, mixInputDefaultLayout, myUserIconBg, pressVoiceBtn, recentlyContactsView,
          userIcon);
    }
    // A layout edit that drops or renames one of these ids therefore fails at bind time with that
    // id's full resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
