/*
 * Stand-in for XPopup's InputConfirmPopupView (JitPack only, not served): title, hint text, an input
 * and a confirm button that hands the input to the listener; the listener decides whether to dismiss.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

public class InputConfirmPopupView extends CenterPopupView {
    private final String title;
    private final String content;
    private final String inputContent;
    private final String hint;
    private final OnInputConfirmListener listener;
    private EditText editText;

    public InputConfirmPopupView(Context context, String title, String content, String inputContent, String hint,
                                 OnInputConfirmListener listener) {
        super(context);
        this.title = title;
        this.content = content;
        this.inputContent = inputContent;
        this.hint = hint;
        this.listener = listener;
    }

    @Override
    protected void onCreate() {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        box.setPadding(48, 48, 48, 48);
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        box.addView(titleView);
        TextView contentView = new TextView(getContext());
        contentView.setText(content);
        box.addView(contentView);
        editText = new EditText(getContext());
        editText.setText(inputContent);
        editText.setHint(hint);
        box.addView(editText);
        TextView confirm = new TextView(getContext());
        confirm.setText("确定");
        confirm.setPadding(0, 32, 0, 0);
        confirm.setOnClickListener(v -> listener.onConfirm(editText.getText().toString()));
        box.addView(confirm);
        addView(box, createContentParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)));
    }

    public EditText getEditText() {
        return editText;
    }
}
