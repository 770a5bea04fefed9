/*
 * Shows a bottom dialog for editing a remark. The text field starts with the "remark" argument,
 * and focus is requested in a task posted after the view is built. Confirm passes the trimmed text
 * to a RemarkListener. The listener can only be set through setListener and is not stored, so a
 * recreated dialog closes itself at once.
 */
package com.weldalin.pome.mvp.view.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.weldalin.pome.app.BaseDialog;
import com.weldalin.pome.util.Dimens;
import com.weldalin.pome.util.DrawableBuilder;
import com.weldalin.pome.util.EditTextUtil;
import com.weldalin.pome.util.ViewUtil;

import drawable.DrawableFactory;
import app.lifecycle3.AdHost;
import app.lifecycle3.RxPresenter;

/**
 * 用户备注编辑窗。
 */
public class UserRemarkDialog extends BaseDialog<AdHost, RxPresenter, Object> implements View.OnClickListener {

    /**
     * Assigned in initView; onClick reads it, so the view must exist before any button is pressed.
     */
    public EditText input;

    public RemarkListener listener;

    public UserRemarkDialog() {
        super(1, false, true);
    }

    public static UserRemarkDialog newInstance(String remark) {
        Bundle bundle = new Bundle();
        bundle.putString("remark", remark);
        UserRemarkDialog dialog = new UserRemarkDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return com.weldalin.pome.R.layout.dialog_remark;
    }

    @Override
    public int getTheme() {
        return com.weldalin.pome.R.style.BottomDialog;
    }

    @Override
    public void initView(Context context, View contentView) {
        Drawable drawn = DrawableFactory.instance.createSolidFromHex(Dimens.RADIUS, "#6B71FF");
        contentView.findViewById(com.weldalin.pome.R.id.iv_up_top).setBackground(drawn);

        contentView.findViewById(com.weldalin.pome.R.id.cancel).setOnClickListener(this);
        contentView.findViewById(com.weldalin.pome.R.id.confirm).setOnClickListener(this);
        input = contentView.findViewById(com.weldalin.pome.R.id.input);
        input.setBackground(new DrawableBuilder()
                .setSolidColor(ContextCompat.getColor(context, com.weldalin.pome.R.color.white_1))
                .setStrokeColor(ContextCompat.getColor(context, com.weldalin.pome.R.color.grey_alpha))
                .setCornerRadius(Dimens.SPACING).setStrokeWidth(Dimens.STROKE_WIDTH)
                .build());

        String remark = null;
        if (getArguments() != null) {
            remark = getArguments().getString("remark");
        }
        // A missing argument or a null remark starts the field empty instead of passing null.
        EditTextUtil.setTextSafely(input, remark == null ? "" : remark);

        // Posting defers the focus request until after initView has returned and the view is
        // attached.
        input.post(() -> {
            showKeyboard();
        });
    }

    public final void showKeyboard() {
        EditTextUtil.requestFocusLater(input);
    }

    public UserRemarkDialog setListener(RemarkListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isDoubleClick(v)) return;
        if (v.getId() == com.weldalin.pome.R.id.confirm) {
            if (listener != null) {
                // Only confirm reports, with surrounding spaces removed: "  note " arrives as
                // "note", and an all-space field arrives as an empty string. Cancel closes the
                // dialog without calling the listener.
                listener.onRemarkSubmitted(input.getText().toString().trim());
            }
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle state) {
        super.onCreate(state);
        if (state != null) {
            // 重建后监听已丢失，关闭窗口
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
    }


    public interface RemarkListener {
        void onRemarkSubmitted(String title);
    }
}
