/*
 * Binds the view_address_book_club layout: an expand ImageView, a TagFlowLayout and a
 * RecyclerView, all required. inflate builds the layout, attaches it by hand when asked and hands
 * the root to bind. bind finds each child by id in order, throws naming the first one missing, and
 * otherwise casts the root to LinearLayout.
 */
package com.weldalin.pome.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldalin.pome.chat.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public final class ViewAddressBookClubBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView interestExpandIv;

  /**
   * TagFlowLayout comes from an external flow-layout library. The layout must declare that class
   * under mInterestFlowLayout, or the lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final TagFlowLayout interestFlowLayout;

  @NonNull
  public final RecyclerView recyclerView;

  public ViewAddressBookClubBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView interestExpandIv, @NonNull TagFlowLayout interestFlowLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.interestExpandIv = interestExpandIv;
    this.interestFlowLayout = interestFlowLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddressBookClubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while the inflater is told not to attach. Attaching with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.view_address_book_club, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddressBookClubBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported below.
    int id;
    missingId: {
      id = R.id.mInterestExpandIv;
      ImageView interestExpandIv = ViewBindings.findChildViewById(rootView, id);
      if (interestExpandIv == null) {
        break missingId;
      }

      id = R.id.mInterestFlowLayout;
      TagFlowLayout interestFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (interestFlowLayout == null) {
        break missingId;
      }

      // This id uses the recycler_view name, unlike the m-prefixed ids above.
      // PopupMenuLayoutBinding looks up the same id in its own layout.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ViewAddressBookClubBinding((LinearLayout) rootView, interestExpandIv,
          interestFlowLayout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
