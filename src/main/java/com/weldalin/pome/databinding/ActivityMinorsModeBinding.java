/*
 * Inflates R.layout.activity_minors_mode and binds its root plus twenty required child views,
 * among them three EditTexts, a ProgressBar and a SwitchButton. inflate builds the view tree and
 * passes it to bind, which finds each child by id in a fixed order and either returns a binding
 * holding all of them or throws. The binding keeps no state beyond these final references.
 */
package com.weldalin.pome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldalin.pome.R;
import com.weldalin.pome.widget.SwitchButton;

/**
 * All fields are final and fixed at construction, so a binding always refers to one view tree.
 */
public final class ActivityMinorsModeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final TextView contentDescription;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView contentTips;

  @NonNull
  public final TextView contentTitle;

  @NonNull
  public final ImageView imgMode;

  @NonNull
  public final TextView modeHint;

  /**
   * Bound as a plain View, so any view type under R.id.partition is accepted.
   */
  @NonNull
  public final View partition;

  /**
   * pwd and pwdNew are separate EditTexts, looked up by R.id.pwd and R.id.pwdNew respectively.
   */
  @NonNull
  public final EditText pwd;

  @NonNull
  public final EditText pwdNew;

  @NonNull
  public final FrameLayout ratioPassword;

  @NonNull
  public final TextView ratioText;

  @NonNull
  public final ProgressBar ratioView;

  @NonNull
  public final LinearLayout session;

  /**
   * Named switch1 but found under R.id.switch_.
   */
  @NonNull
  public final FrameLayout switch1;

  @NonNull
  public final TextView switchDescription;

  /**
   * A project widget from com.weldalin.pome.widget, not a platform switch.
   */
  @NonNull
  public final SwitchButton switchModeButton;

  @NonNull
  public final EditText timeLimit;

  @NonNull
  public final TextView tips;

  /**
   * Named tv1 but bound from R.id.title.
   */
  @NonNull
  public final TextView tv1;

  /**
   * Stores the references as given; bind is the path that checks each one before calling this.
   */
  public ActivityMinorsModeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content,
      @NonNull TextView contentDescription, @NonNull LinearLayout contentLayout,
      @NonNull TextView contentTips, @NonNull TextView contentTitle, @NonNull ImageView imgMode,
      @NonNull TextView modeHint, @NonNull View partition, @NonNull EditText pwd,
      @NonNull EditText pwdNew, @NonNull FrameLayout ratioPassword, @NonNull TextView ratioText,
      @NonNull ProgressBar ratioView, @NonNull LinearLayout session, @NonNull FrameLayout switch1,
      @NonNull TextView switchDescription, @NonNull SwitchButton switchModeButton,
      @NonNull EditText timeLimit, @NonNull TextView tips, @NonNull TextView tv1) {
    this.rootView = rootView;
    this.content = content;
    this.contentDescription = contentDescription;
    this.contentLayout = contentLayout;
    this.contentTips = contentTips;
    this.contentTitle = contentTitle;
    this.imgMode = imgMode;
    this.modeHint = modeHint;
    this.partition = partition;
    this.pwd = pwd;
    this.pwdNew = pwdNew;
    this.ratioPassword = ratioPassword;
    this.ratioText = ratioText;
    this.ratioView = ratioView;
    this.session = session;
    this.switch1 = switch1;
    this.switchDescription = switchDescription;
    this.switchModeButton = switchModeButton;
    this.timeLimit = timeLimit;
    this.tips = tips;
    this.tv1 = tv1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMinorsModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMinorsModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root, which bind needs,
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_minors_mode, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMinorsModeBinding bind(@NonNull View rootView) {
    // Every child is required; the first missing one is reported by its id.
    int id;
    // Leaving this block by break skips the return and falls through to the error below, with id
    // still holding the failed lookup.
    missingId: {
      id = R.id.content;
      // The generic result is cast on assignment, so a view of another type under this id raises
      // ClassCastException.
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_description;
      TextView contentDescription = ViewBindings.findChildViewById(rootView, id);
      if (contentDescription == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.content_tips;
      TextView contentTips = ViewBindings.findChildViewById(rootView, id);
      if (contentTips == null) {
        break missingId;
      }

      id = R.id.content_title;
      TextView contentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.img_mode;
      ImageView imgMode = ViewBindings.findChildViewById(rootView, id);
      if (imgMode == null) {
        break missingId;
      }

      id = R.id.mode_hint;
      TextView modeHint = ViewBindings.findChildViewById(rootView, id);
      if (modeHint == null) {
        break missingId;
      }

      id = R.id.partition;
      View partition = ViewBindings.findChildViewById(rootView, id);
      if (partition == null) {
        break missingId;
      }

      id = R.id.pwd;
      EditText pwd = ViewBindings.findChildViewById(rootView, id);
      if (pwd == null) {
        break missingId;
      }

      id = R.id.pwdNew;
      EditText pwdNew = ViewBindings.findChildViewById(rootView, id);
      if (pwdNew == null) {
        break missingId;
      }

      id = R.id.ratio_password;
      FrameLayout ratioPassword = ViewBindings.findChildViewById(rootView, id);
      if (ratioPassword == null) {
        break missingId;
      }

      id = R.id.ratio_text;
      TextView ratioText = ViewBindings.findChildViewById(rootView, id);
      if (ratioText == null) {
        break missingId;
      }

      id = R.id.ratio_view;
      ProgressBar ratioView = ViewBindings.findChildViewById(rootView, id);
      if (ratioView == null) {
        break missingId;
      }

      id = R.id.session;
      LinearLayout session = ViewBindings.findChildViewById(rootView, id);
      if (session == null) {
        break missingId;
      }

      // The id is R.id.switch_, so this field's name does not match its id.
      id = R.id.switch_;
      FrameLayout switch1 = ViewBindings.findChildViewById(rootView, id);
      if (switch1 == null) {
        break missingId;
      }

      id = R.id.switch_description;
      TextView switchDescription = ViewBindings.findChildViewById(rootView, id);
      if (switchDescription == null) {
        break missingId;
      }

      id = R.id.switch_mode_button;
      SwitchButton switchModeButton = ViewBindings.findChildViewById(rootView, id);
      if (switchModeButton == null) {
        break missingId;
      }

      id = R.id.time_limit;
      EditText timeLimit = ViewBindings.findChildViewById(rootView, id);
      if (timeLimit == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // Order only decides which id is reported: if both tips and title are missing, tips is named
      // because it is checked first.
      id = R.id.title;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a FrameLayout; any other type throws
      // ClassCastException.
      return new ActivityMinorsModeBinding((FrameLayout) rootView, content, contentDescription,
          contentLayout, contentTips, contentTitle, imgMode, modeHint, partition, pwd, pwdNew,
          ratioPassword, ratioText, ratioView, session, switch1, switchDescription,
          switchModeButton, timeLimit, tips, tv1);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
