/*
 * Binds the activity_search_interest layout, rooted at a LinearLayout, to typed references for
 * seven child views. Both inflate overloads build the layout and pass its root to bind. bind looks
 * each child up by id and calls the constructor only when all seven lookups succeed, so a binding
 * it returns never holds a null child. A missing child ends in a NullPointerException naming its
 * id.
 */
package com.weldalin.pome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.weldalin.pome.R;
import com.weldalin.pome.widget.TitleBar;

public final class ActivitySearchInterestBinding implements ViewBinding {

  public final LinearLayout root;

  public final LinearLayout searchContainer;

  public final RecyclerView interestList;

  public final EditText searchInput;

  public final ImageButton clearButton;

  public final TabLayout tabLayout;

  public final TitleBar titleBar;

  public final ViewPager2 viewPager;

  /**
   * Stores the given views as they are, with no checks; only the path through bind guarantees that
   * none of them is null.
   */
  public ActivitySearchInterestBinding(LinearLayout root, LinearLayout searchContainer,
                                       RecyclerView interestList, EditText searchInput,
                                       ImageButton clearButton, TabLayout tabLayout,
                                       TitleBar titleBar, ViewPager2 viewPager) {
    this.root = root;
    this.searchContainer = searchContainer;
    this.interestList = interestList;
    this.searchInput = searchInput;
    this.clearButton = clearButton;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Detached case: with a null parent the inflater has no parent to build layout params from, so
   * the caller must attach the returned root itself.
   */
  public static ActivitySearchInterestBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySearchInterestBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only lends layout params and the
    // returned view is the layout root, not the parent.
    View root = inflater.inflate(R.layout.activity_search_interest, parent, false);
    // A true flag requires a non-null parent; with null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySearchInterestBinding bind(View view) {
    // Each required child is looked up in turn; the first missing one leaves the block and is reported by name.
    int id;
    missingId: {
      id = R.id.search_container;
      LinearLayout searchContainer = ViewBindings.findChildViewById(view, id);
      if (searchContainer == null) {
        break missingId;
      }
      id = R.id.interest_list;
      RecyclerView interestList = ViewBindings.findChildViewById(view, id);
      if (interestList == null) {
        break missingId;
      }
      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(view, id);
      if (searchInput == null) {
        break missingId;
      }
      id = R.id.clear_button;
      ImageButton clearButton = ViewBindings.findChildViewById(view, id);
      if (clearButton == null) {
        break missingId;
      }
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(view, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(view, id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(view, id);
      if (viewPager == null) {
        break missingId;
      }
      // The cast assumes the layout root is a LinearLayout; any other root type fails here with a
      // ClassCastException.
      return new ActivitySearchInterestBinding((LinearLayout) view, searchContainer, interestList, searchInput, clearButton, tabLayout, titleBar, viewPager);
    }
    // id still holds the lookup that failed; getResourceName renders it in package:type/entry
    // form, so a missing input gives a message ending in id/search_input.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
