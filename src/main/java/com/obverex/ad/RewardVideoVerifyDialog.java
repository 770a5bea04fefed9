/*
 * Verify dialog built on the ConfirmDialog frame. Its onCreate lets the base class wire the
 * buttons, then swaps the frame's contents for the inflated verify layout at a fixed height.
 */
package com.obverex.ad;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.sdk.R;
import com.gameley.templatesdk.re.layout.DpUtils;

/**
 * Reuses the ConfirmDialog frame and replaces its content area with the verify layout. Set
 * tipText before showing; an empty value keeps the layout's text.
 */
public final class RewardVideoVerifyDialog extends ConfirmDialog {
    private TextView tipView;
    public String tipText;

    public RewardVideoVerifyDialog(Context context) {
        super(context);
        tipText = null;
        tipView = null;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // This must run first, because contentLayout is assigned in ConfirmDialog.onCreate and is
        // null before it.
        super.onCreate(bundle);

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        int layoutResId = R.layout.layout_nmssp_reward_video_verify_dialog;

        // The layout is inflated without a parent, so its root's own layout attributes are not
        // applied; it is added to the frame below.
        View view = layoutInflater.inflate(layoutResId, null, false);

        tipView = view.findViewById(R.id.tv_nm_reward_video_tip);
        if (tipView != null && !TextUtils.isEmpty(tipText)) {
            tipView.setText(tipText);
        }

        if (contentLayout != null) {
            // The cast assumes the frame's parent is a LinearLayout; the height is taken from
            // DpUtils.dpToPx for 137.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
            layoutParams.height = DpUtils.dpToPx(getContext(), 137);
            contentLayout.setLayoutParams(layoutParams);
            // Anything the base layout placed in the frame is removed, leaving only the verify
            // view.
            contentLayout.removeAllViews();
            contentLayout.addView(view);
        }
    }
}
