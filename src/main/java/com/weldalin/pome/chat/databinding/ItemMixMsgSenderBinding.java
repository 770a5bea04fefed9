/*
 * Holds typed references to the views of the item_mix_msg_sender layout under a RelativeLayout
 * root. inflate creates the layout and passes its root to bind. bind looks up seventeen children
 * by id in a fixed order and throws on the first one that is missing. The constructor stores each
 * child once and stores three of them again under alias fields. The holder is immutable after
 * construction.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.weldalin.pome.chat.R;
import com.weldalin.pome.chat.base.view.widget.ExpandTextViewLayout;
import com.weldalin.pome.chat.main.ui.widget.MsgReceiverInfoView;
import com.weldalin.pome.chat.main.ui.widget.SpannableTextView;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 我的卡片
 */
public final class ItemMixMsgSenderBinding implements ViewBinding {
    /**
     * Root of the inflated card, and the view getRoot returns. It is a RelativeLayout here, unlike
     * the receiver card's ConstraintLayout.
     */
    @NonNull
    public final RelativeLayout root;

    /**
     * Found under avatar_iv. It is the same object as avatarIv.
     */
    @NonNull
    public final ShapeableImageView avatarImage;

    @NonNull
    public final FrameLayout cardContainer;

    /**
     * Found under chat_image_view. It is the same object as chatImageView.
     */
    @NonNull
    public final ShapeableImageView chatImage;

    /**
     * Found under chat_text_expand_arrow. It is the same object as chatTextExpandArrow.
     */
    @NonNull
    public final ImageView expandArrow;

    @NonNull
    public final FrameLayout expandLayout;

    @NonNull
    public final ExpandTextViewLayout chatTextLayout;

    @NonNull
    public final SpannableTextView chatTextView;

    @NonNull
    public final FrameLayout messageBodyContainer;

    @NonNull
    public final LinearLayout messageContentLayout;

    @NonNull
    public final TextView messageTime;

    /**
     * Text view found under msg_state_edit.
     */
    @NonNull
    public final TextView stateEdit;

    /**
     * Text view found under msg_state_tip.
     */
    @NonNull
    public final TextView stateTip;

    @NonNull
    public final TextView quoteContent;

    @NonNull
    public final TagFlowLayout quoteImagesLayout;

    @NonNull
    public final LinearLayout quoteLayout;

    @NonNull
    public final TextView quoteTitle;

    /**
     * Typed as MsgReceiverInfoView, so the view under user_info_lay in this layout must be that
     * class too, or bind throws ClassCastException.
     */
    @NonNull
    public final MsgReceiverInfoView userInfo;

    /**
     * This field and the two after it are filled from other constructor parameters, not from their
     * own.
     */
    @NonNull
    public final ImageView chatTextExpandArrow;

    @NonNull
    public final ShapeableImageView chatImageView;

    @NonNull
    public final ShapeableImageView avatarIv;

    /**
     * Takes the root plus seventeen children and keeps them as given. A direct caller must supply
     * views from the same inflated tree.
     */
    public ItemMixMsgSenderBinding(@NonNull RelativeLayout rootView,
                                   @NonNull ShapeableImageView avatarImage,
                                   @NonNull FrameLayout cardContainer,
                                   @NonNull ShapeableImageView chatImage,
                                   @NonNull ImageView expandArrow,
                                   @NonNull FrameLayout expandLayout,
                                   @NonNull ExpandTextViewLayout chatTextLayout,
                                   @NonNull SpannableTextView chatTextView,
                                   @NonNull FrameLayout messageBodyContainer,
                                   @NonNull LinearLayout messageContentLayout,
                                   @NonNull TextView messageTime,
                                   @NonNull TextView stateEdit,
                                   @NonNull TextView stateTip,
                                   @NonNull TextView quoteContent,
                                   @NonNull TagFlowLayout quoteImagesLayout,
                                   @NonNull LinearLayout quoteLayout,
                                   @NonNull TextView quoteTitle,
                                   @NonNull MsgReceiverInfoView userInfo) {
        this.root = rootView;
        this.avatarImage = avatarImage;
        this.cardContainer = cardContainer;
        this.chatImage = chatImage;
        this.expandArrow = expandArrow;
        this.expandLayout = expandLayout;
        this.chatTextLayout = chatTextLayout;
        this.chatTextView = chatTextView;
        this.messageBodyContainer = messageBodyContainer;
        this.messageContentLayout = messageContentLayout;
        this.messageTime = messageTime;
        this.stateEdit = stateEdit;
        this.stateTip = stateTip;
        this.quoteContent = quoteContent;
        this.quoteImagesLayout = quoteImagesLayout;
        this.quoteLayout = quoteLayout;
        this.quoteTitle = quoteTitle;
        this.userInfo = userInfo;
        // Each alias gets the very object stored a few lines above, so chatImageView == chatImage
        // and avatarIv == avatarImage. If one side of a pair is changed, its alias here must be
        // changed as well.
        this.chatTextExpandArrow = expandArrow;
        this.chatImageView = chatImage;
        this.avatarIv = avatarImage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemMixMsgSenderBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // The parent lends its layout params to the root without attaching it. With attachToParent
        // true, parent must be non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.item_mix_msg_sender, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMixMsgSenderBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out with its id for the error message.
        int id;
        // The lookups match the constructor's parameter order. For example, if every id up to
        // message_time is found but msg_state_edit is not, id holds R.id.msg_state_edit at the
        // break, and msg_state_tip and the later ids are skipped.
        missingId: {
            id = R.id.avatar_iv;
            ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.card_container;
            FrameLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardContainer == null) {
                break missingId;
            }

            id = R.id.chat_image_view;
            ShapeableImageView chatImage = ViewBindings.findChildViewById(rootView, id);
            if (chatImage == null) {
                break missingId;
            }

            id = R.id.chat_text_expand_arrow;
            ImageView expandArrow = ViewBindings.findChildViewById(rootView, id);
            if (expandArrow == null) {
                break missingId;
            }

            id = R.id.chat_text_expand_layout;
            FrameLayout expandLayout = ViewBindings.findChildViewById(rootView, id);
            if (expandLayout == null) {
                break missingId;
            }

            id = R.id.chat_text_layout;
            ExpandTextViewLayout chatTextLayout = ViewBindings.findChildViewById(rootView, id);
            if (chatTextLayout == null) {
                break missingId;
            }

            id = R.id.chat_text_view;
            SpannableTextView chatTextView = ViewBindings.findChildViewById(rootView, id);
            if (chatTextView == null) {
                break missingId;
            }

            id = R.id.message_body_container;
            FrameLayout messageBodyContainer = ViewBindings.findChildViewById(rootView, id);
            if (messageBodyContainer == null) {
                break missingId;
            }

            id = R.id.message_content_layout;
            LinearLayout messageContentLayout = ViewBindings.findChildViewById(rootView, id);
            if (messageContentLayout == null) {
                break missingId;
            }

            id = R.id.message_time;
            TextView messageTime = ViewBindings.findChildViewById(rootView, id);
            if (messageTime == null) {
                break missingId;
            }

            id = R.id.msg_state_edit;
            TextView stateEdit = ViewBindings.findChildViewById(rootView, id);
            if (stateEdit == null) {
                break missingId;
            }

            // State tip text, checked right after the state edit text.
            id = R.id.msg_state_tip;
            TextView stateTip = ViewBindings.findChildViewById(rootView, id);
            if (stateTip == null) {
                break missingId;
            }

            id = R.id.quote_content;
            TextView quoteContent = ViewBindings.findChildViewById(rootView, id);
            if (quoteContent == null) {
                break missingId;
            }

            id = R.id.quote_images_layout;
            TagFlowLayout quoteImagesLayout = ViewBindings.findChildViewById(rootView, id);
            if (quoteImagesLayout == null) {
                break missingId;
            }

            id = R.id.quote_layout;
            LinearLayout quoteLayout = ViewBindings.findChildViewById(rootView, id);
            if (quoteLayout == null) {
                break missingId;
            }

            id = R.id.quote_title;
            TextView quoteTitle = ViewBindings.findChildViewById(rootView, id);
            if (quoteTitle == null) {
                break missingId;
            }

            // user_info_lay is the seventeenth and last lookup, so its absence shows up only when
            // every other child exists.
            id = R.id.user_info_lay;
            MsgReceiverInfoView userInfo = ViewBindings.findChildViewById(rootView, id);
            if (userInfo == null) {
                break missingId;
            }

            // The root must be a RelativeLayout. Any other root type throws ClassCastException
            // once all lookups have passed.
            return new ItemMixMsgSenderBinding((RelativeLayout) rootView, avatarImage, cardContainer,
                    chatImage, expandArrow, expandLayout, chatTextLayout, chatTextView,
                    messageBodyContainer, messageContentLayout, messageTime, stateEdit, stateTip,
                    quoteContent, quoteImagesLayout, quoteLayout, quoteTitle, userInfo);
        }
        // Reached only through a break, with id still set to the missing child. getResourceName
        // renders it as package:type/entry, for example ending in :id/msg_state_edit.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
