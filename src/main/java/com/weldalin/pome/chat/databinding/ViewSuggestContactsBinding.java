/*
 * Binds view_suggest_contacts, whose root is itself the RecyclerView, so no child lookup is
 * needed; inflate creates the view and calls bind, which wraps that one view.
 */
package com.weldalin.pome.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.weldalin.pome.chat.R;

public final class ViewSuggestContactsBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  public ViewSuggestContactsBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSuggestContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_suggest_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSuggestContactsBinding bind(@NonNull View rootView) {
    // A null root fails here with the parameter name rather than at a later cast or field access.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // recyclerView and rootView are the same object, and a root that is not a RecyclerView throws
    // ClassCastException at this cast.
    RecyclerView recyclerView = (RecyclerView) rootView;
    return new ViewSuggestContactsBinding((RecyclerView) rootView, recyclerView);
  }
}
