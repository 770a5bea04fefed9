/*
 * Binds the two child views of the item_mix_msg_folded layout, a message time and a message text,
 * under a LinearLayout root. inflate creates the layout and passes its root to bind. bind finds
 * each child by id and builds a holder whose final fields never change, and it throws if a child
 * is absent or the root has another type.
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
import com.weldalin.pome.chat.main.ui.widget.SpannableTextView;

public final class ItemMixMsgFoldedBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView messageTime;

    @NonNull
    public final SpannableTextView messageText;

    public ItemMixMsgFoldedBinding(@NonNull LinearLayout rootView,
                                   @NonNull TextView messageTime,
                                   @NonNull SpannableTextView messageText) {
        this.root = rootView;
        this.messageTime = messageTime;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemMixMsgFoldedBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // The parent is passed so the inflater can take layout params from it, but attaching
        // happens in the next step. When attachToParent is true, parent must be non-null, because
        // addView is called on it.
        View root = inflater.inflate(R.layout.item_mix_msg_folded, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMixMsgFoldedBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out with its id for the error message.
        int id;
        // Lookups run in the order below, so only the first absent id is reported. For example, if
        // message_time is present but tvMessage is not, id holds R.id.tvMessage at the break.
        missingId: {
            id = R.id.message_time;
            TextView messageTime = ViewBindings.findChildViewById(rootView, id);
            if (messageTime == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            // If the view under tvMessage is not a SpannableTextView, this assignment throws
            // ClassCastException instead of yielding null.
            SpannableTextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            // The root passed in must itself be a LinearLayout, or this cast throws
            // ClassCastException after both lookups succeed.
            return new ItemMixMsgFoldedBinding((LinearLayout) rootView, messageTime, messageText);
        }
        // Reached only through a break. getResourceName gives the package:type/entry form, so the
        // message ends in something like :id/tvMessage.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
