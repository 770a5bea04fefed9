/*
 * Binds the fragment_mix_chat layout. Its SwipeDetectionView root holds an ImageView, a
 * MixChatTagView, a SwipeRecyclerView, a SmartRefreshLayout and a plain View. inflate builds the
 * tree and passes its root to bind. bind looks up the five children by id in a fixed order and
 * throws a NullPointerException naming the first one missing, so a returned binding has every
 * field set.
 */
package com.weldalin.pome.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldalin.pome.chat.R;
import com.weldalin.pome.chat.baselib.widgets.SwipeRecyclerView;
import com.weldalin.pome.chat.main.ui.widget.MixChatTagView;
import com.weldalin.pome.chat.widget.SwipeDetectionView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentMixChatBinding implements ViewBinding {
  @NonNull
  public final SwipeDetectionView rootView;

  @NonNull
  public final ImageView emptyView;

  @NonNull
  public final MixChatTagView mixChatTagView;

  @NonNull
  public final SwipeRecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Typed as a plain View, so the lookup accepts any view class that carries the
   * top_gradient_cover id.
   */
  @NonNull
  public final View topGradientCover;

  public FragmentMixChatBinding(@NonNull SwipeDetectionView rootView,
      @NonNull ImageView emptyView, @NonNull MixChatTagView mixChatTagView,
      @NonNull SwipeRecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull View topGradientCover) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.mixChatTagView = mixChatTagView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.topGradientCover = topGradientCover;
  }

  @Override
  @NonNull
  public SwipeDetectionView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMixChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMixChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create layout params; addView is called on it when attachToParent
    // is true, so it must then be non-null.
    View root = inflater.inflate(R.layout.fragment_mix_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMixChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is assigned before every lookup so that a break leaves it naming the missing view. For
    // example, if mix_chat_tag_view is missing, mEmptyView is found, id becomes
    // R.id.mix_chat_tag_view, and the later three lookups are skipped.
    missingId: {
      // The id mEmptyView fills the field emptyView, so the two names differ.
      id = R.id.mEmptyView;
      ImageView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.mix_chat_tag_view;
      MixChatTagView mixChatTagView = ViewBindings.findChildViewById(rootView, id);
      if (mixChatTagView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The assignment casts the lookup result to SwipeRecyclerView, so a view with this id of
      // another class throws ClassCastException here, not null.
      SwipeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.top_gradient_cover;
      View topGradientCover = ViewBindings.findChildViewById(rootView, id);
      if (topGradientCover == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's root is a SwipeDetectionView.
      return new FragmentMixChatBinding((SwipeDetectionView) rootView, emptyView, mixChatTagView,
          recyclerView, refreshLayout, topGradientCover);
    }
    // Converts the id left over from the failed step into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
