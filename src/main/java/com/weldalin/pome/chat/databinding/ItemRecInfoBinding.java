/*
 * Binds the item_rec_info layout, a LinearLayout holding two image views and a sender text view.
 * inflate creates the layout and gives its root to bind. bind looks up the three children by id in
 * order and builds an immutable holder, throwing at the first one that is absent.
 */
package com.weldalin.pome.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldalin.pome.chat.R;

public final class ItemRecInfoBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    /**
     * Image found under ah_mark_iv.
     */
    @NonNull
    public final ImageView ahMarkImage;

    /**
     * Image found under contact_mark_iv.
     */
    @NonNull
    public final ImageView contactMarkImage;

    @NonNull
    public final TextView senderText;

    /**
     * Stores the given views without checks. A direct caller must pass the three children of this
     * same root.
     */
    public ItemRecInfoBinding(@NonNull LinearLayout rootView,
                              @NonNull ImageView ahMarkImage,
                              @NonNull ImageView contactMarkImage,
                              @NonNull TextView senderText) {
        this.root = rootView;
        this.ahMarkImage = ahMarkImage;
        this.contactMarkImage = contactMarkImage;
        this.senderText = senderText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemRecInfoBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // The parent supplies layout params without being attached to. With attachToParent true,
        // parent must be non-null, since addView is then called on it.
        View root = inflater.inflate(R.layout.item_rec_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecInfoBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out with its id for the error message.
        int id;
        // The order is ah_mark_iv, contact_mark_iv, then sender_tv. For example, if
        // contact_mark_iv is missing, id holds R.id.contact_mark_iv at the break and sender_tv is
        // never looked up.
        missingId: {
            id = R.id.ah_mark_iv;
            ImageView ahMarkImage = ViewBindings.findChildViewById(rootView, id);
            if (ahMarkImage == null) {
                break missingId;
            }

            id = R.id.contact_mark_iv;
            ImageView contactMarkImage = ViewBindings.findChildViewById(rootView, id);
            if (contactMarkImage == null) {
                break missingId;
            }

            id = R.id.sender_tv;
            TextView senderText = ViewBindings.findChildViewById(rootView, id);
            if (senderText == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException after all
            // three lookups pass.
            return new ItemRecInfoBinding((LinearLayout) rootView, ahMarkImage, contactMarkImage,
                    senderText);
        }
        // Reached only through a break. getResourceName renders the missing id as
        // package:type/entry for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
