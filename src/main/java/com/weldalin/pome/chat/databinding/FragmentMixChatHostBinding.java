/*
 * Holds typed references to the views of the fragment_mix_chat_host layout, so callers can reach
 * them without repeated id lookups. inflate builds the view tree from the layout and hands its
 * root to bind. bind looks up each required child by id in a fixed order, then either constructs
 * the binding or throws, naming the first id it could not find. The constructor only stores what
 * bind found, apart from two extra fields: one shares the guide container view and the other is
 * looked up by the constructor itself.
 */
package com.weldalin.pome.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldalin.pome.chat.R;
import com.weldalin.pome.chat.main.ui.widget.EmotionOverlayView;
import com.weldalin.pome.chat.widget.ChatComposerFadeView;

public final class FragmentMixChatHostBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ChatComposerFadeView bottomCoverLay;

  @NonNull
  public final FrameLayout chatFragmentContainer;

  @NonNull
  public final FrameLayout dimBackground;

  @NonNull
  public final FrameLayout inputViewLay;

  @NonNull
  public final FrameLayout mentionLay;

  @NonNull
  public final FrameLayout mixChatGuideContainer;

  @NonNull
  public final FrameLayout moreActionLay;

  @NonNull
  public final FrameLayout privateChatLay;

  @NonNull
  public final FrameLayout profileLay;

  @NonNull
  public final FrameLayout searchUserLay;

  @NonNull
  public final View sidebarBottomLimit;

  @NonNull
  public final FrameLayout sidebarViewLay;

  /**
   * Refers to the same view object as mixChatGuideContainer, because the constructor fills it from
   * that parameter; there is no separate guide_container lookup.
   */
  @NonNull
  public final FrameLayout guideContainer;

  /**
   * Not among the views bind checks; the constructor looks it up itself under rootView by the
   * emotion_overlay id, so bind does not throw when that view is absent.
   */
  @NonNull
  public final EmotionOverlayView emotionOverlay;

  public FragmentMixChatHostBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChatComposerFadeView bottomCoverLay,
      @NonNull FrameLayout chatFragmentContainer, @NonNull FrameLayout dimBackground,
      @NonNull FrameLayout inputViewLay, @NonNull FrameLayout mentionLay,
      @NonNull FrameLayout mixChatGuideContainer, @NonNull FrameLayout moreActionLay,
      @NonNull FrameLayout privateChatLay, @NonNull FrameLayout profileLay,
      @NonNull FrameLayout searchUserLay, @NonNull View sidebarBottomLimit,
      @NonNull FrameLayout sidebarViewLay) {
    this.rootView = rootView;
    this.bottomCoverLay = bottomCoverLay;
    this.chatFragmentContainer = chatFragmentContainer;
    this.dimBackground = dimBackground;
    this.inputViewLay = inputViewLay;
    this.mentionLay = mentionLay;
    this.mixChatGuideContainer = mixChatGuideContainer;
    this.moreActionLay = moreActionLay;
    this.privateChatLay = privateChatLay;
    this.profileLay = profileLay;
    this.searchUserLay = searchUserLay;
    this.sidebarBottomLimit = sidebarBottomLimit;
    this.sidebarViewLay = sidebarViewLay;
    this.guideContainer = mixChatGuideContainer;
    this.emotionOverlay = ViewBindings.findChildViewById(rootView, R.id.emotion_overlay);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMixChatHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params for parent
    // without adding the root; adding happens just below and only on request.
    View root = inflater.inflate(R.layout.fragment_mix_chat_host, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMixChatHostBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in the order written and stop at the first failure, so only that view is
    // reported; e.g. with mention_lay and profile_lay both absent, the message names mention_lay
    // and profile_lay is never searched for.
    missingId: {
      id = R.id.bottom_cover_lay;
      // findChildViewById searches the views under rootView and yields null when none carries the
      // id, which sends control to the throw below.
      ChatComposerFadeView bottomCoverLay = ViewBindings.findChildViewById(rootView, id);
      if (bottomCoverLay == null) {
        break missingId;
      }

      id = R.id.chat_fragment_container;
      FrameLayout chatFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatFragmentContainer == null) {
        break missingId;
      }

      id = R.id.dim_background;
      FrameLayout dimBackground = ViewBindings.findChildViewById(rootView, id);
      if (dimBackground == null) {
        break missingId;
      }

      id = R.id.input_view_lay;
      FrameLayout inputViewLay = ViewBindings.findChildViewById(rootView, id);
      if (inputViewLay == null) {
        break missingId;
      }

      id = R.id.mention_lay;
      FrameLayout mentionLay = ViewBindings.findChildViewById(rootView, id);
      if (mentionLay == null) {
        break missingId;
      }

      id = R.id.mix_chat_guide_container;
      FrameLayout mixChatGuideContainer = ViewBindings.findChildViewById(rootView, id);
      if (mixChatGuideContainer == null) {
        break missingId;
      }

      id = R.id.more_action_lay;
      FrameLayout moreActionLay = ViewBindings.findChildViewById(rootView, id);
      if (moreActionLay == null) {
        break missingId;
      }

      id = R.id.private_chat_lay;
      FrameLayout privateChatLay = ViewBindings.findChildViewById(rootView, id);
      if (privateChatLay == null) {
        break missingId;
      }

      id = R.id.profile_lay;
      FrameLayout profileLay = ViewBindings.findChildViewById(rootView, id);
      if (profileLay == null) {
        break missingId;
      }

      id = R.id.search_user_lay;
      FrameLayout searchUserLay = ViewBindings.findChildViewById(rootView, id);
      if (searchUserLay == null) {
        break missingId;
      }

      id = R.id.sidebar_bottom_limit;
      View sidebarBottomLimit = ViewBindings.findChildViewById(rootView, id);
      if (sidebarBottomLimit == null) {
        break missingId;
      }

      id = R.id.sidebar_view_lay;
      FrameLayout sidebarViewLay = ViewBindings.findChildViewById(rootView, id);
      if (sidebarViewLay == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the cast needs the layout root to be a
      // ConstraintLayout, otherwise a ClassCastException is raised instead.
      return new FragmentMixChatHostBinding((ConstraintLayout) rootView, bottomCoverLay,
          chatFragmentContainer, dimBackground, inputViewLay, mentionLay, mixChatGuideContainer,
          moreActionLay, privateChatLay, profileLay, searchUserLay, sidebarBottomLimit,
          sidebarViewLay);
    }
    // getResourceName turns the integer id into its full resource name, like
    // package:id/dim_background, which is the text placed in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
