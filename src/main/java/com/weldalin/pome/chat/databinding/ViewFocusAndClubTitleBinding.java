/*
 * Binds the view_focus_and_club_title layout to typed references for its seven named children and
 * its LinearLayout root. inflate builds the view tree and passes it to bind, which finds each
 * child by id below the root and hands all of them to the constructor. The fields are final, so a
 * binding stays tied to one view tree once made. If the layout lacks any of the ids, bind throws
 * rather than returning a partial binding.
 */
package com.weldalin.pome.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldalin.pome.chat.R;

public final class ViewFocusAndClubTitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout collapseTapLay;

  @NonNull
  public final TextView memberCountTv;

  @NonNull
  public final TextView tipsTxt;

  @NonNull
  public final LinearLayout titleLay;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final View topGrayLay;

  @NonNull
  public final RelativeLayout totalLay;

  public ViewFocusAndClubTitleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout collapseTapLay, @NonNull TextView memberCountTv,
      @NonNull TextView tipsTxt, @NonNull LinearLayout titleLay, @NonNull TextView titleTxt,
      @NonNull View topGrayLay, @NonNull RelativeLayout totalLay) {
    this.rootView = rootView;
    this.collapseTapLay = collapseTapLay;
    this.memberCountTv = memberCountTv;
    this.tipsTxt = tipsTxt;
    this.titleLay = titleLay;
    this.titleTxt = titleTxt;
    this.topGrayLay = topGrayLay;
    this.totalLay = totalLay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFocusAndClubTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params for the
    // root, and the next step decides whether to attach it. When attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_focus_and_club_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFocusAndClubTitleBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just tried.
    // Example: if collapse_tap_lay and member_count_tv are found but tips_txt is not, id is
    // R.id.tips_txt at the break, so the exception names that entry.
    missingId: {
      id = R.id.collapse_tap_lay;
      LinearLayout collapseTapLay = ViewBindings.findChildViewById(rootView, id);
      if (collapseTapLay == null) {
        break missingId;
      }

      id = R.id.member_count_tv;
      TextView memberCountTv = ViewBindings.findChildViewById(rootView, id);
      if (memberCountTv == null) {
        break missingId;
      }

      id = R.id.tips_txt;
      TextView tipsTxt = ViewBindings.findChildViewById(rootView, id);
      if (tipsTxt == null) {
        break missingId;
      }

      id = R.id.title_lay;
      LinearLayout titleLay = ViewBindings.findChildViewById(rootView, id);
      if (titleLay == null) {
        break missingId;
      }

      id = R.id.title_txt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      id = R.id.top_gray_lay;
      View topGrayLay = ViewBindings.findChildViewById(rootView, id);
      if (topGrayLay == null) {
        break missingId;
      }

      id = R.id.total_lay;
      RelativeLayout totalLay = ViewBindings.findChildViewById(rootView, id);
      if (totalLay == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after every child is found, so a root of another type
      // passes the lookups and then fails here with ClassCastException.
      return new ViewFocusAndClubTitleBinding((LinearLayout) rootView, collapseTapLay,
          memberCountTv, tipsTxt, titleLay, titleTxt, topGrayLay, totalLay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
