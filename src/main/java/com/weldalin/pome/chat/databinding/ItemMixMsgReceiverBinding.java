/*
 * Holds typed references to the views of the item_mix_msg_receiver layout, whose root is a
 * ConstraintLayout. inflate inflates the layout, optionally adds it to a parent, and passes the
 * root to bind. bind resolves nineteen children by id in a fixed order and stops at the first one
 * that is absent. The constructor stores each view under its main name and stores five of them
 * again under alias fields, so both names reach the same object. All fields are final, so a
 * binding never changes after construction.
 */
package com.weldalin.pome.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.weldalin.pome.chat.R;
import com.weldalin.pome.chat.base.view.widget.ExpandTextViewLayout;
import com.weldalin.pome.chat.main.ui.widget.MsgReceiverInfoView;
import com.weldalin.pome.chat.main.ui.widget.SpannableTextView;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 对方卡片
 */
public final class ItemMixMsgReceiverBinding implements ViewBinding {
    /**
     * Root of the inflated card, and the view getRoot returns.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * Found under avatar_iv. It is the same object as avatarIv.
     */
    @NonNull
    public final ShapeableImageView avatarImage;

    @NonNull
    public final ImageView foldButton;

    /**
     * Found under btn_no_interest. It is the same object as btnNoInterest.
     */
    @NonNull
    public final ImageView noInterestButton;

    @NonNull
    public final TextView tipButton;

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

    /**
     * The lookup under chat_text_layout throws ClassCastException if that id names a view of
     * another class.
     */
    @NonNull
    public final ExpandTextViewLayout chatTextLayout;

    @NonNull
    public final SpannableTextView chatTextView;

    /**
     * Found under gender_age_tv. It is the same object as genderAgeTv.
     */
    @NonNull
    public final TextView genderAgeText;

    @NonNull
    public final FrameLayout messageBodyContainer;

    @NonNull
    public final LinearLayout messageContentLayout;

    @NonNull
    public final TextView messageTime;

    @NonNull
    public final TextView quoteContent;

    @NonNull
    public final TagFlowLayout quoteImagesLayout;

    @NonNull
    public final LinearLayout quoteLayout;

    @NonNull
    public final TextView quoteTitle;

    /**
     * Custom info view found under user_info_lay, the last id bind checks.
     */
    @NonNull
    public final MsgReceiverInfoView userInfo;

    /**
     * This field and the four after it are not constructor parameters. The constructor copies each
     * one from another parameter.
     */
    @NonNull
    public final ImageView chatTextExpandArrow;

    @NonNull
    public final ShapeableImageView chatImageView;

    @NonNull
    public final ImageView btnNoInterest;

    @NonNull
    public final ShapeableImageView avatarIv;

    @NonNull
    public final TextView genderAgeTv;

    /**
     * Takes the root plus nineteen children and stores them without checks. A direct caller must
     * pass views from one inflated tree, or the fields will point into different layouts.
     */
    public ItemMixMsgReceiverBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull ShapeableImageView avatarImage,
                                     @NonNull ImageView foldButton,
                                     @NonNull ImageView noInterestButton,
                                     @NonNull TextView tipButton,
                                     @NonNull FrameLayout cardContainer,
                                     @NonNull ShapeableImageView chatImage,
                                     @NonNull ImageView expandArrow,
                                     @NonNull FrameLayout expandLayout,
                                     @NonNull ExpandTextViewLayout chatTextLayout,
                                     @NonNull SpannableTextView chatTextView,
                                     @NonNull TextView genderAgeText,
                                     @NonNull FrameLayout messageBodyContainer,
                                     @NonNull LinearLayout messageContentLayout,
                                     @NonNull TextView messageTime,
                                     @NonNull TextView quoteContent,
                                     @NonNull TagFlowLayout quoteImagesLayout,
                                     @NonNull LinearLayout quoteLayout,
                                     @NonNull TextView quoteTitle,
                                     @NonNull MsgReceiverInfoView userInfo) {
        this.root = rootView;
        this.avatarImage = avatarImage;
        this.foldButton = foldButton;
        this.noInterestButton = noInterestButton;
        this.tipButton = tipButton;
        this.cardContainer = cardContainer;
        this.chatImage = chatImage;
        this.expandArrow = expandArrow;
        this.expandLayout = expandLayout;
        this.chatTextLayout = chatTextLayout;
        this.chatTextView = chatTextView;
        this.genderAgeText = genderAgeText;
        this.messageBodyContainer = messageBodyContainer;
        this.messageContentLayout = messageContentLayout;
        this.messageTime = messageTime;
        this.quoteContent = quoteContent;
        this.quoteImagesLayout = quoteImagesLayout;
        this.quoteLayout = quoteLayout;
        this.quoteTitle = quoteTitle;
        this.userInfo = userInfo;
        // These five assignments copy parameters that are already stored, so chatTextExpandArrow
        // == expandArrow, and the same holds for the other four pairs. If one side of a pair is
        // changed, its alias here must be changed as well.
        this.chatTextExpandArrow = expandArrow;
        this.chatImageView = chatImage;
        this.btnNoInterest = noInterestButton;
        this.avatarIv = avatarImage;
        this.genderAgeTv = genderAgeText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemMixMsgReceiverBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // The parent supplies layout params for the root without attaching it. If attachToParent
        // is true, parent must be non-null, since addView is then called on it.
        View root = inflater.inflate(R.layout.item_mix_msg_receiver, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMixMsgReceiverBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out with its id for the error message.
        int id;
        // The lookups follow the constructor's parameter order. For example, if avatar_iv exists
        // but btn_fold does not, id holds R.id.btn_fold at the break, and btn_no_interest and
        // every later id are never searched.
        missingId: {
            id = R.id.avatar_iv;
            ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.btn_fold;
            ImageView foldButton = ViewBindings.findChildViewById(rootView, id);
            if (foldButton == null) {
                break missingId;
            }

            id = R.id.btn_no_interest;
            ImageView noInterestButton = ViewBindings.findChildViewById(rootView, id);
            if (noInterestButton == null) {
                break missingId;
            }

            // btn_tip is bound as a TextView, not an ImageView. A view of another class under this
            // id throws ClassCastException here.
            id = R.id.btn_tip;
            TextView tipButton = ViewBindings.findChildViewById(rootView, id);
            if (tipButton == null) {
                break missingId;
            }

            id = R.id.card_container;
            FrameLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardContainer == null) {
                break missingId;
            }

            // This single view feeds both the chatImage field and the chatImageView field.
            id = R.id.chat_image_view;
            ShapeableImageView chatImage = ViewBindings.findChildViewById(rootView, id);
            if (chatImage == null) {
                break missingId;
            }

            // This single view feeds both the expandArrow field and the chatTextExpandArrow field.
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

            // This single view feeds both the genderAgeText field and the genderAgeTv field.
            id = R.id.gender_age_tv;
            TextView genderAgeText = ViewBindings.findChildViewById(rootView, id);
            if (genderAgeText == null) {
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

            // Because user_info_lay is checked last, its absence is reported only when all
            // eighteen earlier children were found.
            id = R.id.user_info_lay;
            MsgReceiverInfoView userInfo = ViewBindings.findChildViewById(rootView, id);
            if (userInfo == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout. Any other root type throws ClassCastException
            // here, after all nineteen lookups have passed.
            return new ItemMixMsgReceiverBinding((ConstraintLayout) rootView, avatarImage, foldButton,
                    noInterestButton, tipButton, cardContainer, chatImage, expandArrow, expandLayout,
                    chatTextLayout, chatTextView, genderAgeText, messageBodyContainer,
                    messageContentLayout, messageTime, quoteContent, quoteImagesLayout, quoteLayout,
                    quoteTitle, userInfo);
        }
        // Reached only through a break, while id still names the child whose lookup returned null.
        // The message then ends in that id's package:type/entry name, such as :id/btn_fold.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means a caller never receives a partly bound holder.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
