/*
 * Shows a bottom list with one bold row per string passed to newInstance, above a cancel button.
 * onCreate copies the "list" argument into items, and initView adds one row per item, tagged with
 * its index. onClick reports the tapped index and string to an ItemSelectListener, then closes the
 * list. The listener comes from setListener or is looked up in onAttach, and it is cleared in
 * onDetach.
 */
package com.weldalin.pome.mvp.view.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.weldalin.pome.app.BaseDialog;
import com.weldalin.pome.util.Dimens;
import com.weldalin.pome.util.ViewUtil;

import app.lifecycle3.AdHost;
import app.lifecycle3.RxPresenter;

/** 底部选项选择窗口，有取消按钮。但不确保会有回调。 */
public class ItemListDialog extends BaseDialog<AdHost, RxPresenter, Object> implements View.OnClickListener {
    /**
     * Set in onCreate from the arguments; initView and onClick both index into it by row tag.
     */
    public String[] items;

    public ItemSelectListener listener;

    @Override
    public int getLayoutId() {
        return com.weldalin.pome.R.layout.dialog_bottom_list;
    }

    public static ItemListDialog newInstance(String... list) {
        Bundle bundle = new Bundle();
        bundle.putStringArray("list", list);
        ItemListDialog dialog = new ItemListDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getDialogStyle() {
        return com.weldalin.pome.R.style.shareDialog;
    }

    @Override
    public int getTheme() {
        return com.weldalin.pome.R.style.BottomListDialog;
    }

    @Override
    public void initView(Context context, View contentView) {
        ViewGroup parent = contentView.findViewById(com.weldalin.pome.R.id.group);
        View cancel = parent.findViewById(com.weldalin.pome.R.id.cancel);
        cancel.setOnClickListener(this);
        // Row i is inserted at position i of the group, so rows follow the array order and come
        // before the views the layout already places there.
        for (int i = 0; i < items.length; ++i) {
            TextView item = new TextView(context);
            item.setTag(i);
            item.setTextSize(13);
            item.setTextColor(ContextCompat.getColor(context, com.weldalin.pome.R.color.purple_dark));
            item.setGravity(Gravity.CENTER);
            item.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            item.setText(items[i]);
            item.setBackgroundColor(ContextCompat.getColor(context, com.weldalin.pome.R.color.white));
            item.setOnClickListener(this);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    Dimens.dp(49)
            );
            params.bottomMargin = Dimens.SPACING;
            parent.addView(item, i, params);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle state) {
        super.onCreate(state);
        items = getItems();
    }

    public String[] getItems() {
        // requireArguments throws when the dialog has no arguments, so instances must come from
        // newInstance.
        return requireArguments().getStringArray("list");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This runs on every attach. It replaces any listener set through setListener when the
        // parent fragment or, failing that, the host implements ItemSelectListener; if neither
        // does, the earlier listener stays.
        Fragment fragment = getParentFragment();
        if (fragment instanceof ItemSelectListener) {
            listener = (ItemSelectListener) fragment;
        } else if (context instanceof ItemSelectListener) {
            listener = (ItemSelectListener) context;
        }
    }

    public ItemListDialog setListener(ItemSelectListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (ViewUtil.isDoubleClick(v)) return;
        if (v.getId() == com.weldalin.pome.R.id.cancel) {
            dismissAllowingStateLoss();
        } else if (listener != null) {
            // The tag is the row index, so tapping the second row reports index 1 together with
            // items[1].
            listener.onItemSelected((int) v.getTag(), items[(int) v.getTag()]);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }


    public interface ItemSelectListener {
        void onItemSelected(int index, String item);
    }
}
