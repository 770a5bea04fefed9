/*
 * Inflates the QR code layout and binds its root plus five required children, one of them a
 * TitleBar from the chat base library package. bind looks the children up in order and throws
 * naming the first missing id. The constructor also stores four of those views a second time under
 * alternate field names.
 */
package com.weldalin.pome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldalin.pome.R;
import com.weldalin.pome.chat.baselib.widgets.TitleBar;

public final class ActivityMyQrCodeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView qrHint;

  @NonNull
  public final ImageView qrcode;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Same ImageView as qrcode, set in the constructor; the two final fields never differ.
   */
  @NonNull
  public final ImageView qrImage;

  /**
   * Same TextView as name.
   */
  @NonNull
  public final TextView nameText;

  /**
   * Same FrameLayout as content.
   */
  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Same TextView as qrHint.
   */
  @NonNull
  public final TextView subtitleText;

  /**
   * Takes six views; the four alias fields are filled from these, so there are no separate
   * parameters for them.
   */
  public ActivityMyQrCodeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content,
      @NonNull TextView name, @NonNull TextView qrHint, @NonNull ImageView qrcode,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.content = content;
    this.name = name;
    this.qrHint = qrHint;
    this.qrcode = qrcode;
    this.titleBar = titleBar;
    this.qrImage = qrcode;
    this.nameText = name;
    this.contentFrame = content;
    this.subtitleText = qrHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root, which bind expects.
    View root = inflater.inflate(R.layout.activity_my_qr_code, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyQrCodeBinding bind(@NonNull View rootView) {
    // Every child is required; the first missing one is reported by its id.
    int id;
    // Same labeled-block pattern: when break exits, id holds the lookup that failed.
    missingId: {
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.qr_hint;
      TextView qrHint = ViewBindings.findChildViewById(rootView, id);
      if (qrHint == null) {
        break missingId;
      }

      id = R.id.qrcode;
      ImageView qrcode = ViewBindings.findChildViewById(rootView, id);
      if (qrcode == null) {
        break missingId;
      }

      // TitleBar comes from the chat base library package; a different view type here raises
      // ClassCastException.
      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws.
      return new ActivityMyQrCodeBinding((FrameLayout) rootView, content, name, qrHint, qrcode,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
