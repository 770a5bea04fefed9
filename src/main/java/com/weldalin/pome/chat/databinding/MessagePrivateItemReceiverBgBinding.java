/*
 * Binds an incoming private-message row whose root is a RelativeLayout. The row holds an avatar
 * card and image, a tip button, and image and expandable-text content. It also has a quote block
 * with name, text and an image flow layout, a trend content area and the message time. inflate
 * creates the row and passes it to bind. bind resolves seventeen required children by id in a
 * fixed order and throws on the first one missing, naming it. Six fields without the m prefix are
 * filled from the same arguments as their m-prefixed twins, so code may use either name for the
 * same view.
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

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldalin.pome.chat.R;
import com.weldalin.pome.chat.base.view.round.RoundCornerImageView;
import com.weldalin.pome.chat.base.view.widget.ExpandTextViewLayout;
import com.weldalin.pome.chat.baselib.widgets.NiceImageView;
import com.weldalin.pome.chat.main.ui.widget.SpannableTextView;
import com.zhy.view.flowlayout.TagFlowLayout;

public final class MessagePrivateItemReceiverBgBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final CardView avatarCard;

  public final NiceImageView avatarIv;

  public final FrameLayout avatarLay;

  public final TextView btnTip;

  public final FrameLayout cardContainer;

  public final RoundCornerImageView chatImageView;

  public final ExpandTextViewLayout contentLayout;

  public final ImageView expandArrow;

  public final FrameLayout expandView;

  public final SpannableTextView mContentTv;

  public final TextView mQuoteContentLay;

  public final TagFlowLayout mQuoteImagesLay;

  public final LinearLayout mQuoteLay;

  public final TextView mQuoteNameLay;

  public final LinearLayout mTrendContentFrameLay;

  public final RelativeLayout mTrendContentLay;

  public final TextView messageTime;

  /**
   * Holds no view of its own. This and the next five fields are copies of mContentTv,
   * mQuoteContentLay, mQuoteImagesLay, mQuoteLay, mQuoteNameLay and mTrendContentFrameLay.
   * mTrendContentLay has no unprefixed twin.
   */
  public final SpannableTextView contentTv;

  public final TextView quoteContentLay;

  public final TagFlowLayout quoteImagesLay;

  public final LinearLayout quoteLay;

  public final TextView quoteNameLay;

  public final LinearLayout trendContentFrameLay;

  /**
   * Performs no null checks. bind is the path that ensures every argument is non-null, since it
   * returns nothing when any lookup fails. A caller building the binding directly must supply all
   * eighteen views itself.
   */
  public MessagePrivateItemReceiverBgBinding(RelativeLayout rootView,
      CardView avatarCard, NiceImageView avatarIv, FrameLayout avatarLay,
      TextView btnTip, FrameLayout cardContainer,
      RoundCornerImageView chatImageView, ExpandTextViewLayout contentLayout,
      ImageView expandArrow, FrameLayout expandView,
      SpannableTextView mContentTv, TextView mQuoteContentLay,
      TagFlowLayout mQuoteImagesLay, LinearLayout mQuoteLay,
      TextView mQuoteNameLay, LinearLayout mTrendContentFrameLay,
      RelativeLayout mTrendContentLay, TextView messageTime) {
    this.rootView = rootView;
    this.avatarCard = avatarCard;
    this.avatarIv = avatarIv;
    this.avatarLay = avatarLay;
    this.btnTip = btnTip;
    this.cardContainer = cardContainer;
    this.chatImageView = chatImageView;
    this.contentLayout = contentLayout;
    this.expandArrow = expandArrow;
    this.expandView = expandView;
    this.mContentTv = mContentTv;
    this.mQuoteContentLay = mQuoteContentLay;
    this.mQuoteImagesLay = mQuoteImagesLay;
    this.mQuoteLay = mQuoteLay;
    this.mQuoteNameLay = mQuoteNameLay;
    this.mTrendContentFrameLay = mTrendContentFrameLay;
    this.mTrendContentLay = mTrendContentLay;
    this.messageTime = messageTime;
    // Each alias is assigned from the same parameter as its m-prefixed twin. Because every field
    // is final, the two names keep referring to one view for the binding's whole life.
    this.contentTv = mContentTv;
    this.quoteContentLay = mQuoteContentLay;
    this.quoteImagesLay = mQuoteImagesLay;
    this.quoteLay = mQuoteLay;
    this.quoteNameLay = mQuoteNameLay;
    this.trendContentFrameLay = mTrendContentFrameLay;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static MessagePrivateItemReceiverBgBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params while the view stays detached. It joins parent
    // through the addView below when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.message_private_item_receiver_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MessagePrivateItemReceiverBgBinding bind(View rootView) {
    // Each missing child view leaves the block with its id for the error message.
    int id;
    // Children are checked in the order listed, and the first missing one ends the search. For
    // example, if btn_tip and message_time are both absent, the error names btn_tip and
    // message_time is never looked up.
    missingId: {
      id = R.id.avatar_card;
      CardView avatarCard = ViewBindings.findChildViewById(rootView, id);
      if (avatarCard == null) {
        break missingId;
      }

      id = R.id.avatar_iv;
      NiceImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.avatar_lay;
      FrameLayout avatarLay = ViewBindings.findChildViewById(rootView, id);
      if (avatarLay == null) {
        break missingId;
      }

      id = R.id.btn_tip;
      TextView btnTip = ViewBindings.findChildViewById(rootView, id);
      if (btnTip == null) {
        break missingId;
      }

      id = R.id.card_container;
      FrameLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.chat_image_view;
      RoundCornerImageView chatImageView = ViewBindings.findChildViewById(rootView, id);
      if (chatImageView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ExpandTextViewLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.expand_arrow;
      ImageView expandArrow = ViewBindings.findChildViewById(rootView, id);
      if (expandArrow == null) {
        break missingId;
      }

      id = R.id.expand_view;
      FrameLayout expandView = ViewBindings.findChildViewById(rootView, id);
      if (expandView == null) {
        break missingId;
      }

      // mContentTv found here also becomes contentTv in the constructor. The same holds for the
      // quote and trend-frame lookups that follow, so a missing mQuote* view leaves both of its
      // names unset.
      id = R.id.mContentTv;
      SpannableTextView mContentTv = ViewBindings.findChildViewById(rootView, id);
      if (mContentTv == null) {
        break missingId;
      }

      id = R.id.mQuoteContentLay;
      TextView mQuoteContentLay = ViewBindings.findChildViewById(rootView, id);
      if (mQuoteContentLay == null) {
        break missingId;
      }

      id = R.id.mQuoteImagesLay;
      TagFlowLayout mQuoteImagesLay = ViewBindings.findChildViewById(rootView, id);
      if (mQuoteImagesLay == null) {
        break missingId;
      }

      id = R.id.mQuoteLay;
      LinearLayout mQuoteLay = ViewBindings.findChildViewById(rootView, id);
      if (mQuoteLay == null) {
        break missingId;
      }

      id = R.id.mQuoteNameLay;
      TextView mQuoteNameLay = ViewBindings.findChildViewById(rootView, id);
      if (mQuoteNameLay == null) {
        break missingId;
      }

      id = R.id.mTrendContentFrameLay;
      LinearLayout mTrendContentFrameLay = ViewBindings.findChildViewById(rootView, id);
      if (mTrendContentFrameLay == null) {
        break missingId;
      }

      id = R.id.mTrendContentLay;
      RelativeLayout mTrendContentLay = ViewBindings.findChildViewById(rootView, id);
      if (mTrendContentLay == null) {
        break missingId;
      }

      id = R.id.message_time;
      TextView messageTime = ViewBindings.findChildViewById(rootView, id);
      if (messageTime == null) {
        break missingId;
      }

      // The root cast runs only after all seventeen lookups succeed. A root other than
      // RelativeLayout then throws ClassCastException instead of the missing-view exception.
      return new MessagePrivateItemReceiverBgBinding((RelativeLayout) rootView, avatarCard, avatarIv,
          avatarLay, btnTip, cardContainer, chatImageView, contentLayout, expandArrow, expandView,
          mContentTv, mQuoteContentLay, mQuoteImagesLay, mQuoteLay, mQuoteNameLay,
          mTrendContentFrameLay, mTrendContentLay, messageTime);
    }
    // Reached only through a break, with id still holding the failed lookup. getResourceName
    // converts it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
