package com.quaralix.sdk.core.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.quaralix.sdk.BaseDialog;
import com.quaralix.sdk.base.utils.ViewUtil;

/**
 * 文本说明对话框：标题与正文（如隐私政策、权限、功能介绍），点击关闭
 */
public class YoTextDialog extends BaseDialog {
    public String title;
    public String content;

    public static void showDialog(FragmentManager manager, boolean cancelable, String title, String content) {
        if (manager == null || manager.isStateSaved()) {
            return;
        }
        YoTextDialog dialog = new YoTextDialog();
        dialog.title = title;
        dialog.content = content;
        dialog.setCancelable(cancelable);
        dialog.show(manager, YoTextDialog.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int padding = ViewUtil.dpToPx(inflater.getContext(), 16f);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(inflater.getContext());
        titleView.setText(title);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(17f);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView);
        ScrollView scroll = new ScrollView(inflater.getContext());
        TextView contentView = new TextView(inflater.getContext());
        contentView.setText(content);
        contentView.setTextColor(Color.DKGRAY);
        scroll.addView(contentView);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        TextView closeView = new TextView(inflater.getContext());
        closeView.setText("知道了");
        closeView.setTextColor(Color.BLUE);
        closeView.setGravity(Gravity.CENTER);
        closeView.setPadding(0, padding, 0, 0);
        closeView.setOnClickListener(v -> onSafeDismiss());
        root.addView(closeView);
        return root;
    }

    @Override
    public void buildWindow(Window window) {
        super.buildWindow(window);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout((int) (window.getContext().getResources().getDisplayMetrics().widthPixels * 0.85f),
                (int) (window.getContext().getResources().getDisplayMetrics().heightPixels * 0.6f));
    }
}
