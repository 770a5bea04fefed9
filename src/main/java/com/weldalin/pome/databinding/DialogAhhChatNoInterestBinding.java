/*
 * Binds a dialog layout whose root is a LinearLayout, finding six child views by resource ID and
 * keeping them in final fields. bind checks the IDs in a fixed order and stops at the first view
 * it cannot find, which it reports through a NullPointerException; otherwise it passes every found
 * view to the constructor. The constructor stores each view twice, once under its lookup name and
 * once under a second field, so both names always refer to the same object.
 */
package com.weldalin.pome.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldalin.pome.R;

public final class DialogAhhChatNoInterestBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView confirm;

  public final LinearLayout content;

  public final TextView message;

  public final ImageView stateIcon;

  public final LinearLayout stateLayout;

  public final TextView stateMessage;

  public final TextView stateQuestion;

  /**
   * contentLayout through subtitleText are second names for the fields above, set in the
   * constructor to the same objects: contentLayout is content, confirmButton is confirm,
   * messageText is message, and so on down to subtitleText, which is stateQuestion.
   */
  public final LinearLayout contentLayout;

  public final TextView confirmButton;

  public final TextView messageText;

  public final ImageView iconImage;

  public final LinearLayout itemLayout;

  public final TextView descriptionText;

  public final TextView subtitleText;

  public DialogAhhChatNoInterestBinding(LinearLayout rootView,
      TextView confirm, LinearLayout content, TextView message,
      ImageView stateIcon, LinearLayout stateLayout,
      TextView stateMessage, TextView stateQuestion) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.content = content;
    this.message = message;
    this.stateIcon = stateIcon;
    this.stateLayout = stateLayout;
    this.stateMessage = stateMessage;
    this.stateQuestion = stateQuestion;
    this.contentLayout = content;
    this.confirmButton = confirm;
    this.messageText = message;
    this.iconImage = stateIcon;
    this.itemLayout = stateLayout;
    this.descriptionText = stateMessage;
    this.subtitleText = stateQuestion;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Expects the inflated dialog root, which must be a LinearLayout because it is cast both for
   * content and for rootView; a root of another type fails with ClassCastException instead of the
   * missing-view error.
   */
  public static DialogAhhChatNoInterestBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block while id still holds the ID that was
    // not found, so the code after the block can name exactly that view.
    missingId: {
      // The confirm ID is taken from an R class in a different package, not from this app's R, but
      // the search still runs only under rootView.
      id = com.bytedance.sdk.open.douyin.R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // content is the root itself rather than a looked-up child, so it cannot be missing and
      // needs no null check.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.state_icon;
      ImageView stateIcon = ViewBindings.findChildViewById(rootView, id);
      if (stateIcon == null) {
        break missingId;
      }

      id = R.id.state_layout;
      LinearLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.state_message;
      TextView stateMessage = ViewBindings.findChildViewById(rootView, id);
      if (stateMessage == null) {
        break missingId;
      }

      id = R.id.state_question;
      TextView stateQuestion = ViewBindings.findChildViewById(rootView, id);
      if (stateQuestion == null) {
        break missingId;
      }

      return new DialogAhhChatNoInterestBinding((LinearLayout) rootView, confirm, content, message,
          stateIcon, stateLayout, stateMessage, stateQuestion);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its resource name,
    // so a missing state_icon is reported by that name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
