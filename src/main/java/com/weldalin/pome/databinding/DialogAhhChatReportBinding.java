/*
 * Binds a report dialog whose LinearLayout root holds a confirm TextView, a remark EditText and a
 * title TextView. bind looks these up in order, uses the root itself as content, and throws a
 * NullPointerException naming the first ID it cannot find.
 */
package com.weldalin.pome.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldalin.pome.R;

public final class DialogAhhChatReportBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView confirm;

  public final EditText remark;

  public final LinearLayout content;

  public final TextView title;

  /**
   * inputText and confirmButton are second names for remark and confirm; the constructor sets them
   * to the same objects.
   */
  public final EditText inputText;

  public final TextView confirmButton;

  public DialogAhhChatReportBinding(LinearLayout rootView, TextView confirm,
      EditText remark, LinearLayout content, TextView title) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.remark = remark;
    this.content = content;
    this.title = title;
    this.inputText = remark;
    this.confirmButton = confirm;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogAhhChatReportBinding bind(View rootView) {
    int id;
    missingId: {
      // confirm and title are resolved through R classes from other packages rather than
      // com.weldalin.pome.R.
      id = com.bytedance.sdk.open.douyin.R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.remark;
      EditText remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      // content is the root cast to LinearLayout, so it needs no lookup and no null check; a root
      // of another type throws ClassCastException here.
      LinearLayout content = (LinearLayout) rootView;

      id = com.kwad.sdk.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogAhhChatReportBinding((LinearLayout) rootView, confirm, remark, content, title);
    }
    // Only reached through a break, with id still holding the value from the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
