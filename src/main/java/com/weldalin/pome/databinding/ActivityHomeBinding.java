/*
 * Inflates the home layout and binds its root plus four required children: homeContainer, content,
 * container and the bottom navigation bar. inflate builds the view tree and hands it to bind,
 * which looks up each child in a fixed order and throws naming the first id it cannot find.
 */
package com.weldalin.pome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldalin.pome.R;

/**
 * The root view is a ConstraintLayout.
 */
public final class ActivityHomeBinding implements ViewBinding {
  /**
   * Unlike the other fields this one is not final, so it can be reassigned after construction.
   */
  public ConstraintLayout rootView;

  /** The root swipe layout that holds the tab content and the chat root. */
  @NonNull
  public final FrameLayout homeContainer;

  /** The tab fragments. */
  @NonNull
  public final FrameLayout content;

  /** The chat root, above the tabs. */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout navBottomView;

  public ActivityHomeBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout homeContainer,
      @NonNull FrameLayout content, @NonNull FrameLayout container,
      @NonNull LinearLayout navBottomView) {
    this.rootView = rootView;
    this.homeContainer = homeContainer;
    this.content = content;
    this.container = container;
    this.navBottomView = navBottomView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that inflate returns the layout's own root rather than the parent; attaching
    // is done below, so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first missing
    // child; if content is absent, the message names content, not container.
    missingId: {
      id = R.id.homeContainer;
      FrameLayout homeContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeContainer == null) {
        break missingId;
      }
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      id = R.id.nav_bottom_view;
      LinearLayout navBottomView = ViewBindings.findChildViewById(rootView, id);
      if (navBottomView == null) {
        break missingId;
      }
      // Casts the root, so a layout whose top view is not a ConstraintLayout fails with
      // ClassCastException.
      return new ActivityHomeBinding((ConstraintLayout) rootView, homeContainer, content,
          container, navBottomView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
