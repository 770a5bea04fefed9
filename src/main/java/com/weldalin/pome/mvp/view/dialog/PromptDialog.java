/*
 * Shows a one-button prompt whose title, text and button label come from its arguments;
 * newInstance supplies a default button label. Pressing the button reports the fragment tag to a
 * PromptListener, if there is one, and always closes the dialog. The listener is either set with
 * setListener or found in onAttach on the parent fragment or host. allowParentListener is saved
 * with the state so that a recreated dialog whose listener was set directly closes itself.
 */
package com.weldalin.pome.mvp.view.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.weldalin.pome.app.BaseDialog;
import com.weldalin.pome.util.Dimens;
import com.weldalin.pome.util.ViewUtil;

import drawable.DrawableFactory;
import app.lifecycle3.AdHost;
import app.lifecycle3.RxPresenter;

/** 提示对话窗，只有一个按钮。 */
public class PromptDialog extends BaseDialog<AdHost, RxPresenter, Object> implements View.OnClickListener {
    public PromptListener listener;
    /**
     * Set to false by setListener and stored under "allowParentListener" in onSaveInstanceState.
     */
    public boolean allowParentListener = true; // 允许父级接收事件，默认true。

    public PromptDialog () {
        super(1, false, true);
    }

    public static PromptDialog newInstance(String title, String content) {
        return newInstanceWithButton(title, content, "知道了", true);
    }

    public static PromptDialog newInstanceWithButton(String title, String content, String button, boolean cancelable) {
        Bundle bundle = new Bundle();
        bundle.putString("t", title);
        bundle.putString("c", content);
        bundle.putString("b", button);
        // Read back in onCreate into the base-class cancelable field, which defaults to true when
        // the key is absent.
        bundle.putBoolean("cancelable", cancelable);

        PromptDialog dialog = new PromptDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return com.weldalin.pome.R.layout.dialog_prompt;
    }

    @Override
    public void initView(Context context, View contentView) {
        Drawable drawn = DrawableFactory.instance.createSolidFromHex(Dimens.RADIUS, "#6B71FF");
        contentView.findViewById(com.weldalin.pome.R.id.iv_up_top).setBackground(drawn);

        TextView titleView = contentView.findViewById(com.weldalin.pome.R.id.title);
        TextView contentTv = contentView.findViewById(com.weldalin.pome.R.id.content);
        TextView confirm = contentView.findViewById(com.weldalin.pome.R.id.confirm);
        confirm.setOnClickListener(this);
        // Without arguments the button is still wired, but the dialog closes at once without
        // filling in the texts.
        Bundle bundle = getArguments();
        if (bundle != null) {
            titleView.setText(bundle.getString("t"));
            contentTv.setText(bundle.getString("c"));
            confirm.setText(bundle.getString("b"));
        } else {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle state) {
        super.onCreate(state);
        Bundle bundle = getArguments();
        if (bundle != null) {
            cancelable = bundle.getBoolean("cancelable", true);
        }
        if (state != null) {
            // A saved state that lacks the key counts as true, so only a dialog that had a direct
            // listener is closed below.
            allowParentListener = state.getBoolean("allowParentListener", true);
        }
        if (!allowParentListener && state != null) {
            // 重建后直接设置的监听已丢失，关闭窗口
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A direct listener is kept; otherwise the parent fragment is tried before the host
        // context.
        if (listener == null) {
            Fragment fragment = getParentFragment();
            if (fragment instanceof PromptListener) {
                listener = (PromptListener) fragment;
            } else if (context instanceof PromptListener) {
                listener = (PromptListener) context;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("allowParentListener", allowParentListener);
    }

    public PromptDialog setListener(PromptListener listener) {
        allowParentListener = false;
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isDoubleClick(v)) return;
        if (listener != null) {
            // Nothing is reported when no listener was found, but the dialog still closes.
            listener.onConfirmed(getTag());
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
    }

    public interface PromptListener {
        void onConfirmed(String tag);
    }
}
