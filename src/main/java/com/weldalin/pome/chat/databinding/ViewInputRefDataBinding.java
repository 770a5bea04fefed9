/*
 * Binds view_input_ref_data, whose LinearLayout root serves both as the root and as contentLayout,
 * with a TextView, an ImageView and a RoundImageView found below it. inflate builds the tree and
 * calls bind, which resolves the three ids and fails with the resource name of the first one
 * absent.
 */
package com.weldalin.pome.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldalin.pome.chat.R;
import com.weldalin.pome.chat.baselib.widgets.RoundImageView;

public final class ViewInputRefDataBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView refContent;

  @NonNull
  public final ImageView refDeleteIv;

  @NonNull
  public final RoundImageView refUserAvatar;

  public ViewInputRefDataBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull TextView refContent,
      @NonNull ImageView refDeleteIv, @NonNull RoundImageView refUserAvatar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.refContent = refContent;
    this.refDeleteIv = refDeleteIv;
    this.refUserAvatar = refUserAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInputRefDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.view_input_ref_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInputRefDataBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // contentLayout is not looked up by id; it is the root cast to LinearLayout, so
      // contentLayout and rootView refer to the same view. Because this cast comes before any
      // lookup, a root of another type throws ClassCastException before a missing child could be
      // reported.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.ref_content;
      TextView refContent = ViewBindings.findChildViewById(rootView, id);
      if (refContent == null) {
        break missingId;
      }

      id = R.id.ref_delete_iv;
      ImageView refDeleteIv = ViewBindings.findChildViewById(rootView, id);
      if (refDeleteIv == null) {
        break missingId;
      }

      id = R.id.ref_user_avatar;
      RoundImageView refUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (refUserAvatar == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView parameter, and both casts yield the same
      // object.
      return new ViewInputRefDataBinding((LinearLayout) rootView, contentLayout, refContent,
          refDeleteIv, refUserAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
