/*
 * Binds the fragment_private_chat layout, rooted in a ConstraintLayout, to six typed views: an
 * empty-state image, back button, title, top bar, list and refresh layout. inflate creates the
 * tree and bind resolves those views in order. The binding is constructed only when all six exist;
 * otherwise bind throws with the first missing id's name.
 */
package com.weldalin.pome.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldalin.pome.chat.R;
import com.weldalin.pome.chat.baselib.widgets.SwipeRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentPrivateChatBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView emptyView;

  @NonNull
  public final ImageView privateChatBack;

  @NonNull
  public final TextView privateChatTitle;

  @NonNull
  public final FrameLayout privateChatTopBar;

  @NonNull
  public final SwipeRecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public FragmentPrivateChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView emptyView, @NonNull ImageView privateChatBack,
      @NonNull TextView privateChatTitle, @NonNull FrameLayout privateChatTopBar,
      @NonNull SwipeRecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.privateChatBack = privateChatBack;
    this.privateChatTitle = privateChatTitle;
    this.privateChatTopBar = privateChatTopBar;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivateChatBinding inflate(@NonNull LayoutInflater inflater) {
    // No-parent overload; the root is returned unattached with default layout params from the
    // inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivateChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params here; the root joins parent only through the addView
    // below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_private_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivateChatBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // With empty_view absent the check fails at the first step, id names empty_view, and none of
    // the other five views is looked up.
    missingId: {
      id = R.id.empty_view;
      ImageView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.private_chat_back;
      ImageView privateChatBack = ViewBindings.findChildViewById(rootView, id);
      if (privateChatBack == null) {
        break missingId;
      }

      id = R.id.private_chat_title;
      TextView privateChatTitle = ViewBindings.findChildViewById(rootView, id);
      if (privateChatTitle == null) {
        break missingId;
      }

      id = R.id.private_chat_top_bar;
      FrameLayout privateChatTopBar = ViewBindings.findChildViewById(rootView, id);
      if (privateChatTopBar == null) {
        break missingId;
      }

      // recycler_view is also looked up by the mention and session-list bindings, but the search
      // is limited to this rootView, so only the list inside this layout can match.
      id = R.id.recycler_view;
      SwipeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Runs only once all six lookups have succeeded; rootView must be a ConstraintLayout for the
      // cast to pass.
      return new FragmentPrivateChatBinding((ConstraintLayout) rootView, emptyView, privateChatBack,
          privateChatTitle, privateChatTopBar, recyclerView, refreshLayout);
    }
    // The resource name, not the bare integer, goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
