/*
 * Binds one interest tag item made of a FrameLayout container and a TextView, both required. The
 * no-parent inflate delegates to the three-argument form, which inflates the layout and hands the
 * root to bind. bind resolves mTagLay and then mTagTv, throws naming the first one missing, and
 * casts the root to LinearLayout.
 */
package com.weldalin.pome.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldalin.pome.chat.R;

public final class SearchUserInterestItemLayBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout tagLay;

  @NonNull
  public final TextView tagTv;

  public SearchUserInterestItemLayBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout tagLay, @NonNull TextView tagTv) {
    this.rootView = rootView;
    this.tagLay = tagLay;
    this.tagTv = tagTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchUserInterestItemLayBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the item is built detached, gets no layout params from any
    // parent, and must be added to a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchUserInterestItemLayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_user_interest_item_lay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchUserInterestItemLayBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.mTagLay;
      FrameLayout tagLay = ViewBindings.findChildViewById(rootView, id);
      if (tagLay == null) {
        break missingId;
      }

      // This step is reached only once mTagLay was found, so a failure here reports mTagTv.
      id = R.id.mTagTv;
      TextView tagTv = ViewBindings.findChildViewById(rootView, id);
      if (tagTv == null) {
        break missingId;
      }

      return new SearchUserInterestItemLayBinding((LinearLayout) rootView, tagLay, tagTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
