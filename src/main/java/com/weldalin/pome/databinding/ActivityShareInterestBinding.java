/*
 * Binds the activity_share_interest layout, rooted at a ConstraintLayout, to two kinds of typed
 * view references. Sixteen children are required: bind looks them up by id in a fixed order and
 * throws a NullPointerException naming the first id it cannot find; otherwise it passes them, with
 * the root, to the constructor. The constructor fills fourteen more fields by searching the root
 * with no null check, so each of those may be null when the inflated layout lacks that id. Both
 * inflate overloads build the layout and route its root through bind.
 */
package com.weldalin.pome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldalin.pome.R;
import com.weldalin.pome.chat.base.view.round.RoundCornerTextView;
import com.weldalin.pome.mvp.view.club.ClubSharePosterView;

public final class ActivityShareInterestBinding implements ViewBinding {

  /**
   * Always the view that bind received, cast to ConstraintLayout; the constructor's optional
   * lookups search beneath it.
   */
  public final ConstraintLayout root;

  public final TextView titleText;

  public final ConstraintLayout content;

  public final RadioButton radioButton;

  public final LinearLayout posterContainer;

  public final CardView cardFirst;

  public final CardView cardSecond;

  public final TextView subtitleText;

  public final ImageView avatarImage;

  public final LinearLayout tagContainer;

  public final RecyclerView interestList;

  public final TextView nameText;

  public final TextView descText;

  public final ImageView qrImage;

  public final ClubSharePosterView posterView;

  public final RecyclerView shareList;

  public final RoundCornerTextView shareButton;

  /**
   * This field and the thirteen below it are not constructor parameters; the constructor searches
   * root for them, and a null here means root holds no view with that id.
   */
  public final FrameLayout layoutContent;

  public final LinearLayout layoutShareTargets;

  public final TextView tvClubName;

  public final TextView tvClubMeta;

  public final ImageView ivClubBadge;

  public final ImageView ivToggle;

  public final RecyclerView rvShareTargets;

  public final RecyclerView rvPopular;

  public final CardView cardClose;

  public final TextView tvHeader;

  public final TextView tvHint;

  public final CardView cardJoin;

  public final TextView btnChat;

  public final TextView tvJoin;

  /**
   * Assigns the sixteen given children as they are, then runs the fourteen optional lookups
   * against root, so those see only views present under root at construction time; views added
   * later are never picked up.
   */
  public ActivityShareInterestBinding(ConstraintLayout root, TextView titleText,
                                      ConstraintLayout content, RadioButton radioButton,
                                      LinearLayout posterContainer, CardView cardFirst,
                                      CardView cardSecond, TextView subtitleText,
                                      ImageView avatarImage, LinearLayout tagContainer,
                                      RecyclerView interestList, TextView nameText,
                                      TextView descText, ImageView qrImage,
                                      ClubSharePosterView posterView, RecyclerView shareList,
                                      RoundCornerTextView shareButton) {
    this.root = root;
    this.titleText = titleText;
    this.content = content;
    this.radioButton = radioButton;
    this.posterContainer = posterContainer;
    this.cardFirst = cardFirst;
    this.cardSecond = cardSecond;
    this.subtitleText = subtitleText;
    this.avatarImage = avatarImage;
    this.tagContainer = tagContainer;
    this.interestList = interestList;
    this.nameText = nameText;
    this.descText = descText;
    this.qrImage = qrImage;
    this.posterView = posterView;
    this.shareList = shareList;
    this.shareButton = shareButton;
    // Each lookup's result type is inferred from the field it is assigned to, so a view with this
    // id that is not of the field's type makes construction throw a ClassCastException rather than
    // leave null.
    this.layoutContent = ViewBindings.findChildViewById(root, R.id.layout_content);
    this.layoutShareTargets = ViewBindings.findChildViewById(root, R.id.layout_share_targets);
    this.tvClubName = ViewBindings.findChildViewById(root, R.id.tv_club_name);
    this.tvClubMeta = ViewBindings.findChildViewById(root, R.id.tv_club_meta);
    this.ivClubBadge = ViewBindings.findChildViewById(root, R.id.iv_club_badge);
    this.ivToggle = ViewBindings.findChildViewById(root, R.id.iv_toggle);
    this.rvShareTargets = ViewBindings.findChildViewById(root, R.id.rv_share_targets);
    this.rvPopular = ViewBindings.findChildViewById(root, R.id.rv_popular);
    this.cardClose = ViewBindings.findChildViewById(root, R.id.card_close);
    this.tvHeader = ViewBindings.findChildViewById(root, R.id.tv_header);
    this.tvHint = ViewBindings.findChildViewById(root, R.id.tv_hint);
    this.cardJoin = ViewBindings.findChildViewById(root, R.id.card_join);
    this.btnChat = ViewBindings.findChildViewById(root, R.id.btn_chat);
    this.tvJoin = ViewBindings.findChildViewById(root, R.id.tv_join);
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates without a parent, so the caller must attach the returned root itself.
   */
  public static ActivityShareInterestBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityShareInterestBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so a non-null parent only lends layout params, and the view handed
    // to bind is always the layout root, never the parent.
    View root = inflater.inflate(R.layout.activity_share_interest, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups search below view, so view must be the layout root, which both inflate overloads
   * pass.
   */
  public static ActivityShareInterestBinding bind(View view) {
    // Each required child is looked up in turn; the first missing one leaves the block and is reported by name.
    int id;
    missingId: {
      // Check order decides what is reported: if both title_text and share_button are missing, the
      // exception names title_text, because it is tried first.
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(view, id);
      if (content == null) {
        break missingId;
      }
      id = R.id.radio_button;
      RadioButton radioButton = ViewBindings.findChildViewById(view, id);
      if (radioButton == null) {
        break missingId;
      }
      id = R.id.poster_container;
      LinearLayout posterContainer = ViewBindings.findChildViewById(view, id);
      if (posterContainer == null) {
        break missingId;
      }
      id = R.id.card_first;
      CardView cardFirst = ViewBindings.findChildViewById(view, id);
      if (cardFirst == null) {
        break missingId;
      }
      id = R.id.card_second;
      CardView cardSecond = ViewBindings.findChildViewById(view, id);
      if (cardSecond == null) {
        break missingId;
      }
      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(view, id);
      if (subtitleText == null) {
        break missingId;
      }
      id = R.id.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(view, id);
      if (avatarImage == null) {
        break missingId;
      }
      id = R.id.tag_container;
      LinearLayout tagContainer = ViewBindings.findChildViewById(view, id);
      if (tagContainer == null) {
        break missingId;
      }
      id = R.id.interest_list;
      RecyclerView interestList = ViewBindings.findChildViewById(view, id);
      if (interestList == null) {
        break missingId;
      }
      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(view, id);
      if (nameText == null) {
        break missingId;
      }
      id = R.id.desc_text;
      TextView descText = ViewBindings.findChildViewById(view, id);
      if (descText == null) {
        break missingId;
      }
      id = R.id.qr_image;
      ImageView qrImage = ViewBindings.findChildViewById(view, id);
      if (qrImage == null) {
        break missingId;
      }
      id = R.id.poster_view;
      ClubSharePosterView posterView = ViewBindings.findChildViewById(view, id);
      if (posterView == null) {
        break missingId;
      }
      id = R.id.share_list;
      RecyclerView shareList = ViewBindings.findChildViewById(view, id);
      if (shareList == null) {
        break missingId;
      }
      id = R.id.share_button;
      RoundCornerTextView shareButton = ViewBindings.findChildViewById(view, id);
      if (shareButton == null) {
        break missingId;
      }
      // Casts the root to ConstraintLayout; constructing the binding also runs the fourteen
      // optional root lookups.
      return new ActivityShareInterestBinding((ConstraintLayout) view, titleText, content, radioButton, posterContainer, cardFirst, cardSecond, subtitleText, avatarImage, tagContainer, interestList, nameText, descText, qrImage, posterView, shareList, shareButton);
    }
    // id holds the failed lookup, rendered as package:type/entry. The label and this local share
    // the name missingId, which compiles because Java keeps labels in a separate namespace.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
