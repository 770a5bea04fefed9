/*
 * Binds view_mix_msg_todo_card, a LinearLayout root with ten required children: six TextViews, two
 * ImageViews and two LinearLayout rows. inflate inflates the layout and passes the root to bind,
 * which resolves every id in alphabetical order and throws on the first absent one, so a binding
 * never holds a null field. The constructor stores the references as given. Callers reach the
 * views through the public final fields and the root through getRoot.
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

public final class ViewMixMsgTodoCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView todoActionArrowIv;

  @NonNull
  public final LinearLayout todoActionRow;

  @NonNull
  public final TextView todoActionTv;

  @NonNull
  public final TextView todoContentTv;

  @NonNull
  public final ImageView todoIconTv;

  @NonNull
  public final LinearLayout todoMetaRow;

  @NonNull
  public final TextView todoReminderTv;

  @NonNull
  public final TextView todoStatusTv;

  @NonNull
  public final TextView todoTitleTv;

  @NonNull
  public final TextView todoTypeTv;

  public ViewMixMsgTodoCardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView todoActionArrowIv, @NonNull LinearLayout todoActionRow,
      @NonNull TextView todoActionTv, @NonNull TextView todoContentTv,
      @NonNull ImageView todoIconTv, @NonNull LinearLayout todoMetaRow,
      @NonNull TextView todoReminderTv, @NonNull TextView todoStatusTv,
      @NonNull TextView todoTitleTv, @NonNull TextView todoTypeTv) {
    this.rootView = rootView;
    this.todoActionArrowIv = todoActionArrowIv;
    this.todoActionRow = todoActionRow;
    this.todoActionTv = todoActionTv;
    this.todoContentTv = todoContentTv;
    this.todoIconTv = todoIconTv;
    this.todoMetaRow = todoMetaRow;
    this.todoReminderTv = todoReminderTv;
    this.todoStatusTv = todoStatusTv;
    this.todoTitleTv = todoTitleTv;
    this.todoTypeTv = todoTypeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMixMsgTodoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that a non-null parent still provides layout params. If
    // attachToParent is true and parent is null, the following addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_mix_msg_todo_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMixMsgTodoCardBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.todo_action_arrow_iv;
      ImageView todoActionArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (todoActionArrowIv == null) {
        break missingId;
      }

      id = R.id.todo_action_row;
      LinearLayout todoActionRow = ViewBindings.findChildViewById(rootView, id);
      if (todoActionRow == null) {
        break missingId;
      }

      id = R.id.todo_action_tv;
      TextView todoActionTv = ViewBindings.findChildViewById(rootView, id);
      if (todoActionTv == null) {
        break missingId;
      }

      id = R.id.todo_content_tv;
      TextView todoContentTv = ViewBindings.findChildViewById(rootView, id);
      if (todoContentTv == null) {
        break missingId;
      }

      id = R.id.todo_icon_tv;
      ImageView todoIconTv = ViewBindings.findChildViewById(rootView, id);
      if (todoIconTv == null) {
        break missingId;
      }

      id = R.id.todo_meta_row;
      LinearLayout todoMetaRow = ViewBindings.findChildViewById(rootView, id);
      if (todoMetaRow == null) {
        break missingId;
      }

      id = R.id.todo_reminder_tv;
      TextView todoReminderTv = ViewBindings.findChildViewById(rootView, id);
      if (todoReminderTv == null) {
        break missingId;
      }

      id = R.id.todo_status_tv;
      TextView todoStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (todoStatusTv == null) {
        break missingId;
      }

      id = R.id.todo_title_tv;
      TextView todoTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (todoTitleTv == null) {
        break missingId;
      }

      id = R.id.todo_type_tv;
      TextView todoTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (todoTypeTv == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The root's LinearLayout cast is unchecked, so
      // a different root type throws ClassCastException here.
      return new ViewMixMsgTodoCardBinding((LinearLayout) rootView, todoActionArrowIv,
          todoActionRow, todoActionTv, todoContentTv, todoIconTv, todoMetaRow, todoReminderTv,
          todoStatusTv, todoTitleTv, todoTypeTv);
    }
    // The resource name of the failed id, in package:type/entry form, becomes the tail of the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
