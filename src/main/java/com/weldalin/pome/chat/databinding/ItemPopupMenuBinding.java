/*
 * Binds the divider and text views of one item_popup_menu row under a LinearLayout root. inflate
 * creates the row and passes its root to bind. bind checks both children by id and builds a final
 * holder, or throws if either child is missing.
 */
package com.weldalin.pome.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldalin.pome.chat.R;

public final class ItemPopupMenuBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    /**
     * Kept as a plain View, so any view class under item_divider passes the lookup.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView menuItemText;

    public ItemPopupMenuBinding(@NonNull LinearLayout rootView,
                                @NonNull View divider,
                                @NonNull TextView menuItemText) {
        this.root = rootView;
        this.divider = divider;
        this.menuItemText = menuItemText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemPopupMenuBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // The parent is used only for layout params here. If attachToParent is true, parent must
        // be non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.item_popup_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPopupMenuBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out with its id for the error message.
        int id;
        // item_divider is checked before tv_menu_item. If both are absent, only item_divider is
        // named in the error.
        missingId: {
            id = R.id.item_divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.tv_menu_item;
            TextView menuItemText = ViewBindings.findChildViewById(rootView, id);
            if (menuItemText == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException after both
            // lookups pass.
            return new ItemPopupMenuBinding((LinearLayout) rootView, divider, menuItemText);
        }
        // Reached only through a break. The package:type/entry name of the missing id, such as one
        // ending in :id/tv_menu_item, goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
