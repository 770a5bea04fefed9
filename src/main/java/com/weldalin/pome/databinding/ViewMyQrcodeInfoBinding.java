/*
 * Binds the view_my_qrcode_info layout to typed fields: inflate creates the tree, bind looks up
 * nine required children by ID and passes them to the constructor, and getRoot returns the
 * LinearLayout root. The one-argument inflate uses no parent and never attaches. A missing
 * required child stops binding with a NullPointerException naming that ID, while badge is looked
 * up separately in the constructor and is not part of that check.
 */
package com.weldalin.pome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldalin.pome.R;
import com.weldalin.pome.chat.base.view.round.RoundCornerImageView;
import com.weldalin.pome.chat.base.view.round.RoundLinearLayout;

public final class ViewMyQrcodeInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundCornerImageView cover;

  @NonNull
  public final RoundLinearLayout container;

  @NonNull
  public final FrameLayout footer;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final RoundCornerImageView thumbnail;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView vip;

  /**
   * Unlike the other child fields, this one is filled by the constructor's own lookup rather than
   * passed in, so bind places no requirement on it.
   */
  @NonNull
  public final ImageView badge;

  /**
   * The parameter order differs from the order the fields are declared in; any caller other than
   * bind must follow this list, with logo second and hint last.
   */
  public ViewMyQrcodeInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView logo,
      @NonNull RoundCornerImageView cover, @NonNull TextView title, @NonNull TextView subtitle,
      @NonNull ImageView vip, @NonNull RoundLinearLayout container,
      @NonNull RoundCornerImageView thumbnail, @NonNull FrameLayout footer,
      @NonNull TextView hint) {
    this.rootView = rootView;
    this.logo = logo;
    this.cover = cover;
    this.title = title;
    this.subtitle = subtitle;
    this.vip = vip;
    this.container = container;
    this.thumbnail = thumbnail;
    this.footer = footer;
    this.hint = hint;
    // Searches the root's descendants for R.id.badge and stores the result directly, with no
    // missing-ID check like the one in bind.
    this.badge = ViewBindings.findChildViewById(rootView, R.id.badge);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyQrcodeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and attachToParent false, so the caller must add the
    // returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMyQrcodeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it supply layout params, while false keeps the inflated layout root as
    // the returned view; attaching is done by hand afterward, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_my_qrcode_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyQrcodeInfoBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so a break out of the labeled block
    // reports the first missing child; for example, if logo and cover exist but title does not,
    // the exception names the title ID.
    int id;
    missingId: {
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.cover;
      RoundCornerImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.vip;
      ImageView vip = ViewBindings.findChildViewById(rootView, id);
      if (vip == null) {
        break missingId;
      }

      id = R.id.container;
      RoundLinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      RoundCornerImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.footer;
      FrameLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new ViewMyQrcodeInfoBinding((LinearLayout) rootView, logo, cover, title, subtitle, vip,
          container, thumbnail, footer, hint);
    }
    // Only reached through a break; getResourceName turns the numeric ID into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
