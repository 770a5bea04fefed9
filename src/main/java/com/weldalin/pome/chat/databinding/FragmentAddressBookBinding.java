/*
 * Binds the fragment_address_book layout. Its SlideBackLayout root holds a RelativeLayout, a
 * FrameLayout, a CardView, an ImageButton, two ImageViews, an EditText and two TextViews. inflate
 * builds the tree and forwards its root to bind. bind looks up the nine children by id in a fixed
 * order and stops at the first missing one with a NullPointerException that names it. Callers
 * therefore receive a binding only when every child exists and has the expected type.
 */
package com.weldalin.pome.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldalin.pome.chat.R;
import com.weldalin.pome.chat.base.view.widget.SlideBackLayout;

/**
 * 通讯录布局
 */
public final class FragmentAddressBookBinding implements ViewBinding {
  @NonNull
  public final SlideBackLayout rootView;

  @NonNull
  public final RelativeLayout addressBookTitle;

  @NonNull
  public final FrameLayout contactLayout;

  /**
   * Filled from the view with id content_lay, so the field name and the id name differ.
   */
  @NonNull
  public final CardView contentLayout;

  @NonNull
  public final ImageButton edittextRightCloseIv;

  @NonNull
  public final ImageView pageClose;

  @NonNull
  public final ImageView qrCodeScan;

  @NonNull
  public final EditText searchEt;

  @NonNull
  public final TextView searchUserSubtitle;

  @NonNull
  public final TextView searchUserTitle;

  /**
   * Assigns the views without validation; only bind checks that each one was found.
   */
  public FragmentAddressBookBinding(@NonNull SlideBackLayout rootView,
      @NonNull RelativeLayout addressBookTitle, @NonNull FrameLayout contactLayout,
      @NonNull CardView contentLayout, @NonNull ImageButton edittextRightCloseIv,
      @NonNull ImageView pageClose, @NonNull ImageView qrCodeScan, @NonNull EditText searchEt,
      @NonNull TextView searchUserSubtitle, @NonNull TextView searchUserTitle) {
    this.rootView = rootView;
    this.addressBookTitle = addressBookTitle;
    this.contactLayout = contactLayout;
    this.contentLayout = contentLayout;
    this.edittextRightCloseIv = edittextRightCloseIv;
    this.pageClose = pageClose;
    this.qrCodeScan = qrCodeScan;
    this.searchEt = searchEt;
    this.searchUserSubtitle = searchUserSubtitle;
    this.searchUserTitle = searchUserTitle;
  }

  @Override
  @NonNull
  public SlideBackLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddressBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddressBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; with attachToParent true it must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_address_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddressBookBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup, so a null result breaks out with id naming that view. For
    // example, if search_et is missing, the six earlier lookups succeed, id becomes
    // R.id.search_et, and the two TextView lookups never run.
    missingId: {
      id = R.id.address_book_title;
      RelativeLayout addressBookTitle = ViewBindings.findChildViewById(rootView, id);
      if (addressBookTitle == null) {
        break missingId;
      }

      id = R.id.contact_layout;
      FrameLayout contactLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactLayout == null) {
        break missingId;
      }

      id = R.id.content_lay;
      CardView contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.edittext_right_close_iv;
      ImageButton edittextRightCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (edittextRightCloseIv == null) {
        break missingId;
      }

      id = R.id.page_close;
      ImageView pageClose = ViewBindings.findChildViewById(rootView, id);
      if (pageClose == null) {
        break missingId;
      }

      id = R.id.qr_code_scan;
      ImageView qrCodeScan = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeScan == null) {
        break missingId;
      }

      id = R.id.search_et;
      EditText searchEt = ViewBindings.findChildViewById(rootView, id);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.search_user_subtitle;
      TextView searchUserSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (searchUserSubtitle == null) {
        break missingId;
      }

      id = R.id.search_user_title;
      TextView searchUserTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchUserTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the layout root is a SlideBackLayout.
      return new FragmentAddressBookBinding((SlideBackLayout) rootView, addressBookTitle,
          contactLayout, contentLayout, edittextRightCloseIv, pageClose, qrCodeScan, searchEt,
          searchUserSubtitle, searchUserTitle);
    }
    // Only reached by a break; the resource name makes the missing id readable in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
