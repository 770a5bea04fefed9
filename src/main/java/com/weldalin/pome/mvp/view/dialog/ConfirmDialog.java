/*
 * Shows a two-button confirm dialog whose title, text, button labels and optional confirm-button
 * color come from its arguments. The factory methods fill in defaults and chain down to
 * newInstanceFull, which writes the bundle that initView reads. Every button press is reported to
 * a ConfirmListener, which comes from setListener or, failing that, from the parent fragment or
 * host in onAttach; the dialog then closes. A listener set directly does not survive recreation,
 * so allowParentListener is saved with the state, and a recreated dialog that relied on such a
 * listener closes itself.
 */
package com.weldalin.pome.mvp.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.weldalin.pome.app.BaseDialog;
import com.weldalin.pome.util.Dimens;
import com.weldalin.pome.util.ViewUtil;

import drawable.DrawableFactory;
import app.lifecycle3.AdHost;
import app.lifecycle3.RxPresenter;

/**
 * 确认对话窗，提示、提醒、询问。
 */
public class ConfirmDialog extends BaseDialog<AdHost, RxPresenter, Object> implements View.OnClickListener {
    /**
     * Becomes false once setListener is used. It is saved under "a_p_l" so that onCreate can tell,
     * after recreation, that the direct listener was lost.
     */
    public boolean allowParentListener = true; // 允许父级接收事件，默认true。

    public ConfirmListener listener;

    public ConfirmDialog () {
        super(1, false, true);
    }

    public static ConfirmDialog newInstance(String title, String content) {
        return newInstanceWithButtons(title, content, "取消", "确定", true);
    }

    public static ConfirmDialog newInstanceWithButtons(String title, String content, String left, String right, boolean cancelable) {
        // Color.TRANSPARENT serves as the no-color marker here, so the confirm button keeps its
        // layout color.
        return newInstanceWithColor(title, content, left, right, Color.TRANSPARENT, cancelable);
    }

    public static ConfirmDialog newInstanceWithColor(String title, String content, String left, String right, @ColorInt int rightColor, boolean cancelable) {
        // Content line spacing defaults to 2, which initView applies as extra spacing with a
        // multiplier of 1.
        return newInstanceFull(title, content, 2, left, right, rightColor, cancelable);
    }

    public static ConfirmDialog newInstanceFull(String title, String content, int contentLineSpacing, String left, String right, @ColorInt int rightColor, boolean cancelable) {
        Bundle bundle = new Bundle();
        bundle.putString("t", title);
        bundle.putString("c", content);
        bundle.putInt("c_l_s", contentLineSpacing);
        bundle.putString("l", left);
        bundle.putString("r", right);
        // The color key is written only for a color other than TRANSPARENT, so TRANSPARENT itself
        // cannot be used as the confirm color; initView checks for the key, not the value.
        if (rightColor != Color.TRANSPARENT) bundle.putInt("r_c", rightColor);
        bundle.putBoolean("cancelable", cancelable);

        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A listener already set through setListener is kept. Otherwise the parent fragment is
        // preferred over the host context, and either one is used only if it implements
        // ConfirmListener.
        if (listener == null) {
            Fragment fragment = getParentFragment();
            if (fragment instanceof ConfirmListener) {
                listener = (ConfirmListener) fragment;
            } else if (context instanceof ConfirmListener) {
                listener = (ConfirmListener) context;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return com.weldalin.pome.R.layout.upgrade_dialog_confirm;
    }

    @Override
    public void initView(Context context, View contentView) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            dismissAllowingStateLoss();
            return;
        }

        Drawable drawn = DrawableFactory.instance.createSolidFromHex(Dimens.RADIUS, "#6B71FF");
        contentView.findViewById(com.weldalin.pome.R.id.iv_up_top).setBackground(drawn);

        TextView titleView = contentView.findViewById(com.weldalin.pome.R.id.title);
        TextView contentTv = contentView.findViewById(com.weldalin.pome.R.id.content);
        TextView cancel = contentView.findViewById(com.weldalin.pome.R.id.cancel);
        cancel.setOnClickListener(this);
        TextView confirm = contentView.findViewById(com.weldalin.pome.R.id.confirm);
        confirm.setOnClickListener(this);
        titleView.setText(bundle.getString("t"));
        contentTv.setText(bundle.getString("c"));
        contentTv.setLineSpacing(bundle.getInt("c_l_s"), 1f);
        cancel.setText(bundle.getString("l"));
        confirm.setText(bundle.getString("r"));
        if (bundle.containsKey("r_c")) {
            confirm.setTextColor(bundle.getInt("r_c"));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle state) {
        super.onCreate(state);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The base-class cancelable field defaults to true when the argument is missing.
            cancelable = bundle.getBoolean("cancelable", true);
        }
        if (state != null) {
            allowParentListener = state.getBoolean("a_p_l", allowParentListener);
        }
        if (!allowParentListener && state != null) {
            // 重建后直接设置的监听已丢失，关闭窗口
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("a_p_l", allowParentListener);
    }

    public ConfirmDialog setListener(ConfirmListener listener) {
        allowParentListener = false;
        this.listener = listener;
        return this;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            // Dismissal by back press or an outside touch is reported apart from the buttons, with
            // the fragment tag so that one listener can tell dialogs apart.
            listener.onCancelled(getTag());
        }
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isDoubleClick(v)) return;
        if (listener != null) {
            // The cancel button reports false and the confirm button true, both with the fragment
            // tag; the dialog closes afterwards even when no listener is set.
            switch (v.getId()) {
                case com.weldalin.pome.R.id.cancel: {
                    listener.onButtonClick(getTag(), false);
                    break;
                }
                case com.weldalin.pome.R.id.confirm: {
                    listener.onButtonClick(getTag(),true);
                    break;
                }
            }
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the field drops the reference to the parent, the host or the caller-supplied
        // listener once the dialog is destroyed.
        listener = null;
    }


    public interface ConfirmListener {
        void onButtonClick(String tag, boolean confirmed);

        /**
         * This is a default method, so listeners that only care about button presses need not
         * implement it.
         */
        default void onCancelled(String tag) {}
    }
}
