/*
 * Shows a two-button confirmation dialog whose title, content, button texts, line spacing and
 * optional right-button color come from the arguments newInstance stores, and turns the two
 * agreement titles in the content into links that open web pages. A button press reports its
 * result to the listener with the fragment tag and then dismisses. The listener is looked up in
 * onAttach only when none was set, and dropped in onDestroy. dismissOnRestore is saved with the
 * instance state and read back in onCreate, where a recreated dialog closes itself if the value
 * was false.
 */
package com.weldalin.pome.mvp.view.launcher;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.weldalin.pome.R;
import com.weldalin.pome.app.BaseDialog;
import com.weldalin.pome.data.doo.web.WebPageLauncher;
import com.weldalin.pome.util.Dimens;
import com.weldalin.pome.util.ViewUtil;

import drawable.DrawableFactory;
import app.link.ClickableSpanBuilder;
import app.link.SpannableHelper;

public class AgreementDialog extends BaseDialog implements View.OnClickListener {

    public interface AgreementListener {
        /**
         * @param agree true: 同意，false:不同意
         */
        void onResult(String tag, boolean agree);
    }

    public AgreementListener listener;

    public AgreementDialog() {
        super(1, false, true);
    }

    /**
     * newInstance passes its cancelable flag here as the third BaseDialog argument, while the
     * no-argument constructor always passes true.
     */
    public AgreementDialog(boolean near) {
        super(1, false, near);
    }

    public static AgreementDialog newInstance(String title, String content,
                                              int contentLineSpacing,
                                              String left, String right,
                                              @ColorInt int rightColor,
                                              boolean cancelable) {
        Bundle args = new Bundle();
        args.putString("t", title);
        args.putString("c", content);
        args.putInt("c_l_s", contentLineSpacing);
        args.putString("l", left);
        args.putString("r", right);
        // A color of 0 is not stored, so initView leaves the layout's own text color on the right
        // button; fully transparent black cannot be requested this way.
        if (rightColor != 0) args.putInt("r_c",rightColor);
        AgreementDialog dialog = new AgreementDialog(cancelable);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void initView(Context context, View view) {
        Bundle args = getArguments();
        // A dialog built with a constructor instead of newInstance has no arguments and closes
        // without setting up any views.
        if (args == null) {
            dismissAllowingStateLoss();
            return;
        }
        // 设置背景
        View wrap = view.findViewById(R.id.dialog_wrap);

        wrap.setBackground(DrawableFactory.instance
                .createSolidFromHex(Dimens.dialogRadius, "#6B71FF"));
        // 设置内容
        TextView title = view.findViewById(R.id.title);
        TextView content = view.findViewById(R.id.content);
        TextView left = view.findViewById(R.id.cancel);
        left.setOnClickListener(this);
        TextView right = view.findViewById(R.id.ok);
        right.setOnClickListener(this);
        title.setText(args.getString("t"));
        content.setText(args.getString("c"));
        // The stored value is extra spacing in pixels added to each line with a multiplier of 1;
        // an absent key reads as 0.
        content.setLineSpacing(args.getInt("c_l_s"), 1);
        left.setText(args.getString("l"));
        right.setText(args.getString("r"));
        if (args.containsKey("r_c")) {
            right.setTextColor(args.getInt("r_c"));
        }
        // Runs after content.setText because it works on the content view's current text; each
        // title gets the link color without an underline.
        SpannableHelper.of(content)
        .add(new ClickableSpanBuilder("《用户协议》")
                .color(Color.parseColor("#6B71FF"))
                .underline(false)
                .onClick(this::openUserAgreement))
        .add(new ClickableSpanBuilder("《隐私协议》")
        .color(Color.parseColor("#6B71FF"))
        .underline(false)
        .onClick(this::openPrivacyPolicy))
        .apply();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_confirm;
    }

    /**
     * requireContext throws if the dialog is no longer attached when the link is clicked.
     */
    public final void openUserAgreement(@NonNull String url) {
        WebPageLauncher.openUserAgreement(requireContext());
    }

    public final void openPrivacyPolicy(@NonNull String url) {
        WebPageLauncher.openPrivacyPolicy(requireContext());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // 回调
        if (listener == null) {
            Fragment fragment = getParentFragment();
            if (fragment instanceof AgreementListener) {
                listener = (AgreementListener) fragment;
            } else if (context instanceof AgreementListener) {
                listener = (AgreementListener) context;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A rapid repeat click returns here without reporting or dismissing.
        if (ViewUtil.isDoubleClick(v)) return;
        switch (v.getId()) {
            case R.id.cancel:
                if (listener != null) listener.onResult(getTag(), false);
                break;
            case R.id.ok:
                if (listener != null) listener.onResult(getTag(), true);
                break;
        }
        // Both buttons dismiss after the callback, so the listener runs while the dialog is still
        // attached.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved value replaces the field's default of true.
        if (savedInstanceState != null) {
            dismissOnRestore = savedInstanceState.getBoolean("d_o_r", dismissOnRestore);
        }
        if (!dismissOnRestore && savedInstanceState != null) {
            dismissAllowingStateLoss();
            return;
        }
    }

    /**
     * 为 false 时，从保存状态重建后立即关闭窗口
     */
    public boolean dismissOnRestore = true;

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate after recreation; without it a dialog set to false would revert to
        // true and stay open.
        outState.putBoolean("d_o_r", dismissOnRestore);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing it means a destroyed dialog keeps no reference to the parent fragment or
        // activity found in onAttach.
        listener = null;
    }
}
