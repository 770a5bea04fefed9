/*
 * Binds the views of the activity_qr_code_scan layout: a RoundFrameLayout root holding a
 * PreviewView, a FrameLayout container, five ImageViews and one TextView. Callers either call
 * inflate, which builds the view tree and passes its root to bind, or call bind on a tree that is
 * already inflated. bind finds each child by id in a fixed order and throws on the first one it
 * cannot find. A returned binding therefore has every field set.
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
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldalin.pome.chat.R;
import com.weldalin.pome.chat.base.view.round.RoundFrameLayout;

public final class ActivityQrCodeScanBinding implements ViewBinding {
  @NonNull
  public final RoundFrameLayout rootView;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final ImageView qrCodeClose;

  @NonNull
  public final ImageView qrCodeEffect;

  @NonNull
  public final ImageView qrCodeMy;

  @NonNull
  public final TextView qrCodeMyLabel;

  @NonNull
  public final ImageView qrCodePhoto;

  @NonNull
  public final ImageView scanCodeLastImg;

  /**
   * Stores the views exactly as given and checks nothing; bind is the path that ensures each view
   * was actually found.
   */
  public ActivityQrCodeScanBinding(@NonNull RoundFrameLayout rootView,
      @NonNull PreviewView previewView, @NonNull FrameLayout previewContainer,
      @NonNull ImageView qrCodeClose, @NonNull ImageView qrCodeEffect,
      @NonNull ImageView qrCodeMy, @NonNull TextView qrCodeMyLabel,
      @NonNull ImageView qrCodePhoto, @NonNull ImageView scanCodeLastImg) {
    this.rootView = rootView;
    this.previewView = previewView;
    this.previewContainer = previewContainer;
    this.qrCodeClose = qrCodeClose;
    this.qrCodeEffect = qrCodeEffect;
    this.qrCodeMy = qrCodeMy;
    this.qrCodeMyLabel = qrCodeMyLabel;
    this.qrCodePhoto = qrCodePhoto;
    this.scanCodeLastImg = scanCodeLastImg;
  }

  @Override
  @NonNull
  public RoundFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrCodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrCodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only to build layout params; attaching happens
    // separately below, so a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_qr_code_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrCodeScanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step sets id before its lookup, so when a lookup returns null and breaks out of this
    // block, id still holds the missing view's id. For example, if qr_code_effect is absent, the
    // first three lookups succeed, id becomes R.id.qr_code_effect, the break runs, and the message
    // below names that resource.
    missingId: {
      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.preview_view_container;
      FrameLayout previewViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewViewContainer == null) {
        break missingId;
      }

      id = R.id.qr_code_close;
      ImageView qrCodeClose = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeClose == null) {
        break missingId;
      }

      id = R.id.qr_code_effect;
      ImageView qrCodeEffect = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeEffect == null) {
        break missingId;
      }

      id = R.id.qr_code_my;
      ImageView qrCodeMy = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeMy == null) {
        break missingId;
      }

      id = R.id.qr_code_my_label;
      TextView qrCodeMyLabel = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeMyLabel == null) {
        break missingId;
      }

      id = R.id.qr_code_photo;
      ImageView qrCodePhoto = ViewBindings.findChildViewById(rootView, id);
      if (qrCodePhoto == null) {
        break missingId;
      }

      id = R.id.scan_code_last_img;
      ImageView scanCodeLastImg = ViewBindings.findChildViewById(rootView, id);
      if (scanCodeLastImg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated layout's root is not a
      // RoundFrameLayout.
      return new ActivityQrCodeScanBinding((RoundFrameLayout) rootView, previewView,
          previewViewContainer, qrCodeClose, qrCodeEffect, qrCodeMy, qrCodeMyLabel, qrCodePhoto,
          scanCodeLastImg);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name so
    // the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
