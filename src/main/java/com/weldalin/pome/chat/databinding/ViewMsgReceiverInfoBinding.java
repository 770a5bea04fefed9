/*
 * Binds view_msg_receiver_info onto an existing parent rather than a root of its own: inflate adds
 * the layout's views into parent and then binds with parent as the root. bind resolves a
 * LinearLayout, two plain Views and a HorizontalScrollView by id. It keeps the root as an untyped
 * View, since no cast is applied to it.
 */
package com.weldalin.pome.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldalin.pome.chat.R;

public final class ViewMsgReceiverInfoBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View maskLeft;

  @NonNull
  public final View maskRight;

  @NonNull
  public final HorizontalScrollView scrollView;

  public ViewMsgReceiverInfoBinding(@NonNull View rootView, @NonNull LinearLayout contentLayout,
      @NonNull View maskLeft, @NonNull View maskRight, @NonNull HorizontalScrollView scrollView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.maskLeft = maskLeft;
    this.maskRight = maskRight;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  // The layout is merged into the given parent, which then serves as the root.
  @NonNull
  public static ViewMsgReceiverInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail at once with the parameter name, before the
    // inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so the lookups in bind
    // search the tree that now includes them.
    inflater.inflate(R.layout.view_msg_receiver_info, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewMsgReceiverInfoBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.mask_left;
      View maskLeft = ViewBindings.findChildViewById(rootView, id);
      if (maskLeft == null) {
        break missingId;
      }

      id = R.id.mask_right;
      View maskRight = ViewBindings.findChildViewById(rootView, id);
      if (maskRight == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // rootView is passed through without a cast, so getRoot returns the parent given to inflate,
      // or whatever view was passed to bind directly.
      return new ViewMsgReceiverInfoBinding(rootView, contentLayout, maskLeft, maskRight,
          scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
