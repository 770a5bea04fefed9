/*
 * Binds a system-message row: a LinearLayout root with a time text and a spannable message text.
 * inflate builds the row and passes it to bind. bind finds the two children by id, time first, and
 * throws naming the first one missing.
 */
package com.weldalin.pome.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldalin.pome.chat.R;
import com.weldalin.pome.chat.main.ui.widget.SpannableTextView;

public final class MessagePrivateItemSystemBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView messageTime;

  /**
   * Filled from the view with id tvMessage, not an id matching this field's name.
   */
  public final SpannableTextView messageText;

  public MessagePrivateItemSystemBinding(LinearLayout rootView,
      TextView messageTime, SpannableTextView messageText) {
    this.rootView = rootView;
    this.messageTime = messageTime;
    this.messageText = messageText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static MessagePrivateItemSystemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. The row is added to parent below when attachToParent
    // is true, so a null parent is allowed only when it is false.
    View root = inflater.inflate(R.layout.message_private_item_system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MessagePrivateItemSystemBinding bind(View rootView) {
    // Each missing child view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.message_time;
      TextView messageTime = ViewBindings.findChildViewById(rootView, id);
      if (messageTime == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      SpannableTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // Both children were found before this cast. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new MessagePrivateItemSystemBinding((LinearLayout) rootView, messageTime, messageText);
    }
    // id still holds the failed lookup, so the message names message_time or tvMessage, whichever
    // was absent first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
