/*
 * View binding for R.layout.activity_badge_gift_list, holding its LinearLayout root and eighteen
 * child views. The inflate methods build the layout and hand the root to bind. bind looks up each
 * required id in turn and either returns a binding with all of them or throws. Callers then reach
 * views such as back, searchInput, recipientPanel, rv and retry through public final fields that
 * are fixed when the binding is constructed.
 */
package com.weldalin.pome.badge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldalin.pome.badge.R;

public final class ActivityBadgeGiftListBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns; bind casts the view it receives to
   * LinearLayout, so a root of another type fails at that cast.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView changeRecipient;

  @NonNull
  public final ImageView clearSearch;

  @NonNull
  public final TextView giftCount;

  @NonNull
  public final LinearLayout giftSection;

  @NonNull
  public final TextView message;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView recipientAccount;

  @NonNull
  public final ImageView recipientAvatar;

  @NonNull
  public final TextView recipientName;

  @NonNull
  public final LinearLayout recipientPanel;

  @NonNull
  public final TextView recipientSection;

  @NonNull
  public final Button retry;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView searchButton;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final LinearLayout searchPanel;

  @NonNull
  public final TextView title;

  /**
   * Stores the views as given without checking them; bind is the path that makes sure none of them
   * is null.
   */
  public ActivityBadgeGiftListBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView changeRecipient, @NonNull ImageView clearSearch,
      @NonNull TextView giftCount, @NonNull LinearLayout giftSection, @NonNull TextView message,
      @NonNull ProgressBar progress, @NonNull TextView recipientAccount,
      @NonNull ImageView recipientAvatar, @NonNull TextView recipientName,
      @NonNull LinearLayout recipientPanel, @NonNull TextView recipientSection,
      @NonNull Button retry, @NonNull RecyclerView rv, @NonNull TextView searchButton,
      @NonNull EditText searchInput, @NonNull LinearLayout searchPanel, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.changeRecipient = changeRecipient;
    this.clearSearch = clearSearch;
    this.giftCount = giftCount;
    this.giftSection = giftSection;
    this.message = message;
    this.progress = progress;
    this.recipientAccount = recipientAccount;
    this.recipientAvatar = recipientAvatar;
    this.recipientName = recipientName;
    this.recipientPanel = recipientPanel;
    this.recipientSection = recipientSection;
    this.retry = retry;
    this.rv = rv;
    this.searchButton = searchButton;
    this.searchInput = searchInput;
    this.searchPanel = searchPanel;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBadgeGiftListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters from the XML are not resolved
    // against any container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBadgeGiftListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so the parent only supplies layout parameters;
    // when attachToParent is true the root is added by hand afterwards, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_badge_gift_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBadgeGiftListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup assigns id before searching, so after a break id still holds the id that was not
    // found; lookups run in the listed order, so only the first absent view is reported.
    missingId: {
      id = R.id.back;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no match is found.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.change_recipient;
      TextView changeRecipient = ViewBindings.findChildViewById(rootView, id);
      if (changeRecipient == null) {
        break missingId;
      }

      id = R.id.clear_search;
      ImageView clearSearch = ViewBindings.findChildViewById(rootView, id);
      if (clearSearch == null) {
        break missingId;
      }

      id = R.id.gift_count;
      TextView giftCount = ViewBindings.findChildViewById(rootView, id);
      if (giftCount == null) {
        break missingId;
      }

      id = R.id.gift_section;
      LinearLayout giftSection = ViewBindings.findChildViewById(rootView, id);
      if (giftSection == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recipient_account;
      TextView recipientAccount = ViewBindings.findChildViewById(rootView, id);
      if (recipientAccount == null) {
        break missingId;
      }

      id = R.id.recipient_avatar;
      ImageView recipientAvatar = ViewBindings.findChildViewById(rootView, id);
      if (recipientAvatar == null) {
        break missingId;
      }

      id = R.id.recipient_name;
      TextView recipientName = ViewBindings.findChildViewById(rootView, id);
      if (recipientName == null) {
        break missingId;
      }

      id = R.id.recipient_panel;
      LinearLayout recipientPanel = ViewBindings.findChildViewById(rootView, id);
      if (recipientPanel == null) {
        break missingId;
      }

      id = R.id.recipient_section;
      TextView recipientSection = ViewBindings.findChildViewById(rootView, id);
      if (recipientSection == null) {
        break missingId;
      }

      id = R.id.retry;
      Button retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.search_button;
      TextView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.search_panel;
      LinearLayout searchPanel = ViewBindings.findChildViewById(rootView, id);
      if (searchPanel == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups found a view; the cast assumes the layout root is a
      // LinearLayout.
      return new ActivityBadgeGiftListBinding((LinearLayout) rootView, back, changeRecipient,
          clearSearch, giftCount, giftSection, message, progress, recipientAccount, recipientAvatar,
          recipientName, recipientPanel, recipientSection, retry, rv, searchButton, searchInput,
          searchPanel, title);
    }
    // Turns the numeric id left by the break into its resource name for the message; for example,
    // a layout without title stops at R.id.title, and that id's name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
