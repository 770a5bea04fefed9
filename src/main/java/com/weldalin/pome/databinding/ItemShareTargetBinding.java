/*
 * Wraps the item_share_target layout: inflate builds the view tree, bind looks up the required
 * image child by ID, and the constructor keeps the FrameLayout root and that image as final
 * fields. getRoot returns that root.
 */
package com.weldalin.pome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldalin.pome.R;

public final class ItemShareTargetBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  public ItemShareTargetBinding(@NonNull FrameLayout rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the root of the layout itself goes to bind, while parent
    // still supplies layout params; with attachToParent true the root is added afterward, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_share_target, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareTargetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout, or a ClassCastException is
      // thrown here.
      return new ItemShareTargetBinding((FrameLayout) rootView, image);
    }
    // Reached only by breaking out of the labeled block when image is missing; getResourceName
    // turns the numeric ID into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
