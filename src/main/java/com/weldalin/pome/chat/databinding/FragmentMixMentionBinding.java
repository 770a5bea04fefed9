/*
 * Binds the fragment_mix_mention layout, whose root is a SlideBackLayout, to four typed child view
 * fields. inflate builds the tree, and bind looks up the cancel button, search frame, title and
 * list in that order, throwing with the name of the first id not found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldalin.pome.chat.R;
import com.weldalin.pome.chat.base.view.widget.SlideBackLayout;
import com.weldalin.pome.chat.baselib.widgets.SwipeRecyclerView;

public final class FragmentMixMentionBinding implements ViewBinding {
  @NonNull
  public final SlideBackLayout rootView;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final FrameLayout llSearch;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final SwipeRecyclerView recyclerView;

  public FragmentMixMentionBinding(@NonNull SlideBackLayout rootView,
      @NonNull ImageView btnCancel, @NonNull FrameLayout llSearch, @NonNull TextView pageTitle,
      @NonNull SwipeRecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.llSearch = llSearch;
    this.pageTitle = pageTitle;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public SlideBackLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMixMentionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller adds the root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMixMentionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by the addView below rather than by the inflater, and that call
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_mix_mention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMixMentionBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // A failed lookup ends the sequence; e.g. a layout without page_title stops here with id set
    // to page_title, and recycler_view is never looked up.
    missingId: {
      id = R.id.btn_cancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.ll_search;
      FrameLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.page_title;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      SwipeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when all four views exist; the root cast requires a SlideBackLayout.
      return new FragmentMixMentionBinding((SlideBackLayout) rootView, btnCancel, llSearch,
          pageTitle, recyclerView);
    }
    // Builds the message from the full resource name so the missing view can be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
