/*
 * Binds the item_suggest_contacts layout, whose ConstraintLayout root holds a rounded content
 * container, a group icon, a rounded image icon and its frame, a mask and a text. inflate creates
 * the layout and hands its root to bind. bind resolves the six children by id in a fixed order,
 * then passes them to the constructor, which keeps them in final fields. A missing child or a root
 * of another type makes binding throw instead of returning a partial holder.
 */
package com.weldalin.pome.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldalin.pome.chat.R;
import com.weldalin.pome.chat.base.view.round.RoundCornerImageView;
import com.weldalin.pome.chat.base.view.round.RoundLinearLayout;
import com.weldalin.pome.chat.ui.biz.GroupChatView;

/**
 * 联系人建议
 */
public final class ItemSuggestContactsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * RoundLinearLayout found under content_view, the first id bind checks.
     */
    @NonNull
    public final RoundLinearLayout contentView;

    /**
     * GroupChatView found under suggest_group_icon.
     */
    @NonNull
    public final GroupChatView groupIcon;

    /**
     * Rounded image found under suggest_icon. It is a separate view from groupIcon, and each is
     * looked up under its own id.
     */
    @NonNull
    public final RoundCornerImageView suggestIcon;

    /**
     * Frame found under suggest_icon_layout.
     */
    @NonNull
    public final FrameLayout suggestIconLayout;

    /**
     * LinearLayout found under suggest_mask.
     */
    @NonNull
    public final LinearLayout suggestMask;

    @NonNull
    public final TextView suggestText;

    /**
     * Takes the root plus six children and stores them as given. A direct caller must pass views
     * from one inflated tree.
     */
    public ItemSuggestContactsBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull RoundLinearLayout contentView,
                                      @NonNull GroupChatView groupIcon,
                                      @NonNull RoundCornerImageView suggestIcon,
                                      @NonNull FrameLayout suggestIconLayout,
                                      @NonNull LinearLayout suggestMask,
                                      @NonNull TextView suggestText) {
        this.root = rootView;
        this.contentView = contentView;
        this.groupIcon = groupIcon;
        this.suggestIcon = suggestIcon;
        this.suggestIconLayout = suggestIconLayout;
        this.suggestMask = suggestMask;
        this.suggestText = suggestText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemSuggestContactsBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // The parent is used only for layout params at inflation. When attachToParent is true,
        // parent must be non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.item_suggest_contacts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSuggestContactsBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out with its id for the error message.
        int id;
        // The lookups run content_view, suggest_group_icon, suggest_icon, suggest_icon_layout,
        // suggest_mask, suggest_text. For example, if suggest_icon is absent, id holds
        // R.id.suggest_icon at the break and the last three are never searched.
        missingId: {
            id = R.id.content_view;
            RoundLinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.suggest_group_icon;
            // The view under suggest_group_icon must be a GroupChatView, or this assignment throws
            // ClassCastException.
            GroupChatView groupIcon = ViewBindings.findChildViewById(rootView, id);
            if (groupIcon == null) {
                break missingId;
            }

            id = R.id.suggest_icon;
            RoundCornerImageView suggestIcon = ViewBindings.findChildViewById(rootView, id);
            if (suggestIcon == null) {
                break missingId;
            }

            id = R.id.suggest_icon_layout;
            FrameLayout suggestIconLayout = ViewBindings.findChildViewById(rootView, id);
            if (suggestIconLayout == null) {
                break missingId;
            }

            id = R.id.suggest_mask;
            LinearLayout suggestMask = ViewBindings.findChildViewById(rootView, id);
            if (suggestMask == null) {
                break missingId;
            }

            id = R.id.suggest_text;
            TextView suggestText = ViewBindings.findChildViewById(rootView, id);
            if (suggestText == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException after
            // all six lookups pass.
            return new ItemSuggestContactsBinding((ConstraintLayout) rootView, contentView,
                    groupIcon, suggestIcon, suggestIconLayout, suggestMask, suggestText);
        }
        // Reached only through a break, while id still names the absent child. getResourceName
        // returns it as package:type/entry, such as one ending in :id/suggest_icon.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception carries that name, so the error message says which required view is
        // missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
