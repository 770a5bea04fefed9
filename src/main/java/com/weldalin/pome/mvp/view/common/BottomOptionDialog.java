/*
 * Shows a bottom sheet with one bold text row per string in the "options" argument list, above a
 * cancel button. onCreate reads the list, and initView builds one row per entry, tagged with its
 * index. onClick uses that tag to look up the picked string before closing. onAttach closes the
 * sheet as soon as it is attached, and a picked option is not handed on to any receiver.
 */
package com.weldalin.pome.mvp.view.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.weldalin.pome.app.BaseDialog;
import com.weldalin.pome.util.Dimens;
import com.weldalin.pome.util.ViewUtil;

import java.util.List;

import app.base.BaseMvpPresenter;

/** 底部选项选择窗口，有取消按钮。 */
public class BottomOptionDialog extends BaseDialog<Object, BaseMvpPresenter, Object> implements View.OnClickListener {
    /**
     * Filled in onCreate from the "options" argument; initView and onClick both index into it, so
     * it must be set before the view is built.
     */
    public List<String> options;

    @Override
    public int getLayoutId() {
        return com.weldalin.pome.R.layout.dialog_bottom_option;
    }

    @Override
    public int getDialogStyle() {
        return com.weldalin.pome.R.style.shareDialog;
    }

    @Override
    public void initView(Context context, View contentView) {
        contentView.findViewById(com.weldalin.pome.R.id.cancel).setOnClickListener(this);
        LinearLayout root = (LinearLayout) contentView;
        int textColor = Color.parseColor("#2A2A2A");
        // Each row is inserted at index i, so rows keep the list order and sit ahead of any
        // children the inflated layout already holds; with three options, the rows take positions
        // 0 to 2.
        for (int i = 0; i < options.size(); ++i) {
            TextView option = new TextView(context);
            option.setTag(i);
            option.setTextSize(12);
            option.setTextColor(textColor);
            option.setGravity(Gravity.CENTER);
            option.setText(options.get(i));
            option.setBackgroundColor(Color.WHITE);
            option.setOnClickListener(this);
            option.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    Dimens.dp(49)
            );
            params.topMargin = Dimens.SPACING;
            root.addView(option, i, params);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle state) {
        super.onCreate(state);
        // requireArguments throws when no arguments were set, so the sheet must be created with a
        // bundle that holds an "options" string list.
        options = requireArguments().getStringArrayList("options");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        getParentFragment();
        // 没有接收选项的对象，直接关闭
        dismissAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isDoubleClick(v)) return;
        if (v.getId() == com.weldalin.pome.R.id.cancel) {
            dismissAllowingStateLoss();
            return;
        }
        // The tag holds the row's index from initView, so it maps straight back to the matching
        // string in options.
        int pos = (int) v.getTag();
        String option = options.get(pos);
        // 选中的选项没有接收者
        dismissAllowingStateLoss();
    }
}
