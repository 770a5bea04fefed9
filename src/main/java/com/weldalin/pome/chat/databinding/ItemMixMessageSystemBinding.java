/*
 * Wraps the item_mix_message_system layout, a LinearLayout root holding a time label and a message
 * text view. bind looks these up by id in that order before constructing the binding.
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

public final class ItemMixMessageSystemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView messageTime;

  /**
   * Filled from the view with id tvMessage, so the field name and the layout id differ; an error
   * for this view is reported as tvMessage.
   */
  @NonNull
  public final SpannableTextView messageText;

  public ItemMixMessageSystemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView messageTime, @NonNull SpannableTextView messageText) {
    this.rootView = rootView;
    this.messageTime = messageTime;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMixMessageSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Root is inflated unattached with parent's layout params and added to parent only on request,
    // which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_mix_message_system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMixMessageSystemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // message_time is checked first, so when both ids are absent the exception names
      // message_time.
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

      // Reached only with both views found; the root must be a LinearLayout for the cast.
      return new ItemMixMessageSystemBinding((LinearLayout) rootView, messageTime, messageText);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
