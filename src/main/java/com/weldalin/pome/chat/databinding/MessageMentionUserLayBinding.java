/*
 * Holds direct references to the views of a mention-user row whose root is a RelativeLayout. The
 * row shows an avatar, a contact mark, name and content texts, a divider, gender and age views,
 * reputation, and the layouts around them. inflate creates the row from its layout and passes it
 * to bind. bind looks up twelve required children by id in a fixed order and stops at the first
 * missing one, throwing with that id's resource name. If all twelve are found, it fills every
 * final field. The root itself is stored twice, as rootView and as rootContainer.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldalin.pome.chat.R;
import com.weldalin.pome.chat.baselib.widgets.RoundImageView;

public final class MessageMentionUserLayBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final RoundImageView avatarIv;

  public final ImageView contactMarkIv;

  public final TextView contentText;

  public final View dividerView;

  public final LinearLayout infoLay;

  /**
   * Not a separate child: bind fills it with the root view, so rootContainer and rootView are the
   * same object.
   */
  public final RelativeLayout rootContainer;

  public final TextView mAgeTv;

  public final FrameLayout mAvatarLay;

  public final LinearLayout mGenderAndAgeLay;

  public final ImageView mGenderIv;

  public final TextView nameTxt;

  public final TextView reputationTv;

  public final RelativeLayout userMainInfoLayout;

  public MessageMentionUserLayBinding(RelativeLayout rootView,
      RoundImageView avatarIv, ImageView contactMarkIv,
      TextView contentText, View dividerView, LinearLayout infoLay,
      RelativeLayout rootContainer, TextView mAgeTv,
      FrameLayout mAvatarLay, LinearLayout mGenderAndAgeLay,
      ImageView mGenderIv, TextView nameTxt, TextView reputationTv,
      RelativeLayout userMainInfoLayout) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.contactMarkIv = contactMarkIv;
    this.contentText = contentText;
    this.dividerView = dividerView;
    this.infoLay = infoLay;
    this.rootContainer = rootContainer;
    this.mAgeTv = mAgeTv;
    this.mAvatarLay = mAvatarLay;
    this.mGenderAndAgeLay = mGenderAndAgeLay;
    this.mGenderIv = mGenderIv;
    this.nameTxt = nameTxt;
    this.reputationTv = reputationTv;
    this.userMainInfoLayout = userMainInfoLayout;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static MessageMentionUserLayBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while the false flag keeps the view detached. The row
    // joins parent only through the addView below, and only when attachToParent is true, in which
    // case parent must be non-null.
    View root = inflater.inflate(R.layout.message_mention_user_lay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MessageMentionUserLayBinding bind(View rootView) {
    // Each missing child view leaves the block with its id for the error message.
    int id;
    // Lookup order decides which id is reported when several are missing. For example, with both
    // divider_view and name_txt absent, divider_view is checked first, so the error names it.
    missingId: {
      id = R.id.avatar_iv;
      RoundImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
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

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.info_lay;
      LinearLayout infoLay = ViewBindings.findChildViewById(rootView, id);
      if (infoLay == null) {
        break missingId;
      }

      // Taken from the root without any lookup, and only after the first five children are found.
      // So a root that is not a RelativeLayout throws ClassCastException here, even if a later
      // child such as name_txt is also missing.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.mAgeTv;
      TextView mAgeTv = ViewBindings.findChildViewById(rootView, id);
      if (mAgeTv == null) {
        break missingId;
      }

      id = R.id.mAvatarLay;
      FrameLayout mAvatarLay = ViewBindings.findChildViewById(rootView, id);
      if (mAvatarLay == null) {
        break missingId;
      }

      id = R.id.mGenderAndAgeLay;
      LinearLayout mGenderAndAgeLay = ViewBindings.findChildViewById(rootView, id);
      if (mGenderAndAgeLay == null) {
        break missingId;
      }

      id = R.id.mGenderIv;
      ImageView mGenderIv = ViewBindings.findChildViewById(rootView, id);
      if (mGenderIv == null) {
        break missingId;
      }

      id = R.id.name_txt;
      TextView nameTxt = ViewBindings.findChildViewById(rootView, id);
      if (nameTxt == null) {
        break missingId;
      }

      id = R.id.reputation_tv;
      TextView reputationTv = ViewBindings.findChildViewById(rootView, id);
      if (reputationTv == null) {
        break missingId;
      }

      id = R.id.user_main_info_layout;
      RelativeLayout userMainInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (userMainInfoLayout == null) {
        break missingId;
      }

      // Casts rootView a second time for the rootView field. By this point the cast above has
      // already succeeded, so this one cannot fail.
      return new MessageMentionUserLayBinding((RelativeLayout) rootView, avatarIv, contactMarkIv,
          contentText, dividerView, infoLay, rootContainer, mAgeTv, mAvatarLay, mGenderAndAgeLay,
          mGenderIv, nameTxt, reputationTv, userMainInfoLayout);
    }
    // Reached only by a break, with id left on the failed lookup. getResourceName turns that int
    // into its full resource name, so the message names the first absent view, not an opaque
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
