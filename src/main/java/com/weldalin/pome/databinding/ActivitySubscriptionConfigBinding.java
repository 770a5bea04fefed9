/*
 * Binds the activity_subscription_config layout, rooted at a FrameLayout, to typed references for
 * twenty required child views. Both inflate overloads build the layout and hand its root to bind.
 * bind looks the children up by id in field order and stops at the first one missing, throwing a
 * NullPointerException that names it. Only when all twenty are found does it call the constructor,
 * which stores them with the root and checks nothing. Every field is final, so a binding never
 * changes after construction.
 */
package com.weldalin.pome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldalin.pome.R;
import com.weldalin.pome.widget.RoundLinearLayout;

public final class ActivitySubscriptionConfigBinding implements ViewBinding {

  /**
   * Always the view that bind received, cast to FrameLayout; getRoot returns it.
   */
  public final FrameLayout root;

  public final RelativeLayout headerLayout;

  public final ImageView iconImage;

  public final FrameLayout priceFrame;

  public final TextView priceText;

  public final ImageView arrowImage;

  public final FrameLayout couponFrame;

  public final TextView couponText;

  public final TextView titleText;

  public final EditText nameInput;

  public final FrameLayout phoneFrame;

  public final TextView phoneText;

  public final RoundLinearLayout formContainer;

  public final EditText codeInput;

  public final FrameLayout codeFrame;

  public final TextView codeText;

  public final FrameLayout submitFrame;

  public final TextView submitText;

  public final TextView noteText;

  public final TextView footerText;

  public final TextView agreementText;

  /**
   * Parameter order must match the call in bind exactly; neighbouring parameters often share a
   * type such as TextView or FrameLayout, so a swap still compiles and silently binds the wrong
   * view.
   */
  public ActivitySubscriptionConfigBinding(FrameLayout root,
      RelativeLayout headerLayout, ImageView iconImage,
      FrameLayout priceFrame, TextView priceText, ImageView arrowImage,
      FrameLayout couponFrame, TextView couponText, TextView titleText,
      EditText nameInput, FrameLayout phoneFrame, TextView phoneText,
      RoundLinearLayout formContainer, EditText codeInput,
      FrameLayout codeFrame, TextView codeText,
      FrameLayout submitFrame, TextView submitText, TextView noteText,
      TextView footerText, TextView agreementText) {
    this.root = root;
    this.headerLayout = headerLayout;
    this.iconImage = iconImage;
    this.priceFrame = priceFrame;
    this.priceText = priceText;
    this.arrowImage = arrowImage;
    this.couponFrame = couponFrame;
    this.couponText = couponText;
    this.titleText = titleText;
    this.nameInput = nameInput;
    this.phoneFrame = phoneFrame;
    this.phoneText = phoneText;
    this.formContainer = formContainer;
    this.codeInput = codeInput;
    this.codeFrame = codeFrame;
    this.codeText = codeText;
    this.submitFrame = submitFrame;
    this.submitText = submitText;
    this.noteText = noteText;
    this.footerText = footerText;
    this.agreementText = agreementText;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Parentless inflate; the caller attaches the returned root itself.
   */
  public static ActivitySubscriptionConfigBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySubscriptionConfigBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so a parent only supplies layout params, and bind receives the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_subscription_config, parent, false);
    // A true flag requires a non-null parent; otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the layout root: the lookups search below view, which both inflate overloads ensure by
   * passing the inflated root.
   */
  public static ActivitySubscriptionConfigBinding bind(View view) {
    // Each required child is looked up in turn; the first missing one leaves the block and is reported by name.
    int id;
    missingId: {
      // Lookup order fixes which id is reported: if header_layout and agreement_text are both
      // absent, the message names header_layout.
      id = R.id.header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(view, id);
      if (headerLayout == null) {
        break missingId;
      }
      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(view, id);
      if (iconImage == null) {
        break missingId;
      }
      id = R.id.price_frame;
      FrameLayout priceFrame = ViewBindings.findChildViewById(view, id);
      if (priceFrame == null) {
        break missingId;
      }
      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(view, id);
      if (priceText == null) {
        break missingId;
      }
      id = R.id.arrow_image;
      ImageView arrowImage = ViewBindings.findChildViewById(view, id);
      if (arrowImage == null) {
        break missingId;
      }
      id = R.id.coupon_frame;
      FrameLayout couponFrame = ViewBindings.findChildViewById(view, id);
      if (couponFrame == null) {
        break missingId;
      }
      id = R.id.coupon_text;
      TextView couponText = ViewBindings.findChildViewById(view, id);
      if (couponText == null) {
        break missingId;
      }
      // This id is an R.id constant, so renaming or removing the view in the layout will produce
      // a compile error here.
      id = R.id.subscription_title;
      // If the view is absent from this layout, the lookup returns null and the error names it.
      TextView titleText = ViewBindings.findChildViewById(view, id);
      // The titleText field is filled from the subscription_title id, not from a title_text id as
      // in the share binding.
      if (titleText == null) {
        break missingId;
      }
      id = R.id.name_input;
      EditText nameInput = ViewBindings.findChildViewById(view, id);
      if (nameInput == null) {
        break missingId;
      }
      id = R.id.phone_frame;
      FrameLayout phoneFrame = ViewBindings.findChildViewById(view, id);
      if (phoneFrame == null) {
        break missingId;
      }
      id = R.id.phone_text;
      TextView phoneText = ViewBindings.findChildViewById(view, id);
      if (phoneText == null) {
        break missingId;
      }
      id = R.id.form_container;
      // A view with this id of another type throws ClassCastException at this assignment, before
      // the null check is reached.
      RoundLinearLayout formContainer = ViewBindings.findChildViewById(view, id);
      if (formContainer == null) {
        break missingId;
      }
      id = R.id.code_input;
      EditText codeInput = ViewBindings.findChildViewById(view, id);
      if (codeInput == null) {
        break missingId;
      }
      id = R.id.code_frame;
      FrameLayout codeFrame = ViewBindings.findChildViewById(view, id);
      if (codeFrame == null) {
        break missingId;
      }
      id = R.id.code_text;
      TextView codeText = ViewBindings.findChildViewById(view, id);
      if (codeText == null) {
        break missingId;
      }
      id = R.id.submit_frame;
      FrameLayout submitFrame = ViewBindings.findChildViewById(view, id);
      if (submitFrame == null) {
        break missingId;
      }
      id = R.id.submit_text;
      TextView submitText = ViewBindings.findChildViewById(view, id);
      if (submitText == null) {
        break missingId;
      }
      id = R.id.note_text;
      TextView noteText = ViewBindings.findChildViewById(view, id);
      if (noteText == null) {
        break missingId;
      }
      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(view, id);
      if (footerText == null) {
        break missingId;
      }
      id = R.id.agreement_text;
      TextView agreementText = ViewBindings.findChildViewById(view, id);
      if (agreementText == null) {
        break missingId;
      }
      // The cast assumes a FrameLayout root; argument order mirrors the constructor parameters one
      // for one.
      return new ActivitySubscriptionConfigBinding((FrameLayout) view, headerLayout, iconImage, priceFrame, priceText, arrowImage, couponFrame, couponText, titleText, nameInput, phoneFrame, phoneText, formContainer, codeInput, codeFrame, codeText, submitFrame, submitText, noteText, footerText, agreementText);
    }
    // id still holds the failed lookup; getResourceName renders it in package:type/entry form, so
    // a missing code input gives a message ending in id/code_input.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
