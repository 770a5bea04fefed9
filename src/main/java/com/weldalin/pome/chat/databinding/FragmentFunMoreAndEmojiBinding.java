/*
 * Binds the fragment_fun_more_and_emoji layout: a NestedScrollView root holding two
 * SwipeRecyclerViews. inflate builds the tree and hands it to bind. bind finds emoji_list and then
 * more_fun_list by id, throwing on the first one missing, and sets both rootView and scrollView to
 * the root itself.
 */
package com.weldalin.pome.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldalin.pome.chat.R;
import com.weldalin.pome.chat.baselib.widgets.SwipeRecyclerView;

/**
 * 聊天页使用emoji和添加更多功能
 */
public final class FragmentFunMoreAndEmojiBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final SwipeRecyclerView emojiList;

  @NonNull
  public final SwipeRecyclerView moreFunList;

  /**
   * The same object as rootView, since bind assigns both from the root view.
   */
  @NonNull
  public final NestedScrollView scrollView;

  public FragmentFunMoreAndEmojiBinding(@NonNull NestedScrollView rootView,
      @NonNull SwipeRecyclerView emojiList, @NonNull SwipeRecyclerView moreFunList,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.emojiList = emojiList;
    this.moreFunList = moreFunList;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFunMoreAndEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFunMoreAndEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params; attaching is done below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_fun_more_and_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFunMoreAndEmojiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The error can only name emoji_list or more_fun_list, because these are the only lookups that
    // can break out of the block.
    missingId: {
      id = R.id.emoji_list;
      SwipeRecyclerView emojiList = ViewBindings.findChildViewById(rootView, id);
      if (emojiList == null) {
        break missingId;
      }

      id = R.id.more_fun_list;
      SwipeRecyclerView moreFunList = ViewBindings.findChildViewById(rootView, id);
      if (moreFunList == null) {
        break missingId;
      }

      // The scroll view is the layout root, and findChildViewById searches only below the root, so
      // it is obtained by casting instead of by id lookup.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      return new FragmentFunMoreAndEmojiBinding((NestedScrollView) rootView, emojiList, moreFunList,
          scrollView);
    }
    // Reached only after a break, with id still holding the missing list's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
