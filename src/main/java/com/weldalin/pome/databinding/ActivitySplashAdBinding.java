/*
 * Binds the activity_splash_ad layout: a RelativeLayout root with one required FrameLayout whose
 * id is splash_container. inflate builds the layout and forwards its root to bind. bind either
 * wraps root and container or throws a NullPointerException naming the missing id.
 */
package com.weldalin.pome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldalin.pome.R;

public final class ActivitySplashAdBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @NonNull
  public final FrameLayout splashContainer;

  public ActivitySplashAdBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout splashContainer) {
    this.rootView = rootView;
    this.splashContainer = splashContainer;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so a parent only supplies layout params and bind always receives
    // the layout root; attaching requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_splash_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashAdBinding bind(@NonNull View rootView) {
    FrameLayout splashContainer = ViewBindings.findChildViewById(rootView, R.id.splash_container);
    if (splashContainer == null) {
      // A single required view, so the error is built straight from its id, giving
      // package:type/entry form.
      String missingId = rootView.getResources().getResourceName(R.id.splash_container);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast assumes a RelativeLayout root; any other root type fails with a ClassCastException.
    return new ActivitySplashAdBinding((RelativeLayout) rootView, splashContainer);
  }
}
