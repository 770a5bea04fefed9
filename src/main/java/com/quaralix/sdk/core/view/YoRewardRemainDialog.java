package com.quaralix.sdk.core.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.quaralix.sdk.BaseDialog;
import com.quaralix.sdk.RemainDialogClickListener;
import com.quaralix.sdk.multi.pack.R;

/**
 * Asks a viewer who closes a reward ad before its reward whether to keep watching (submit) or to
 * leave without the reward (cancel).
 */
public class YoRewardRemainDialog extends BaseDialog {
    public interface RemainListener {
        void onConfirm();

        void onCancel();
    }

    public RemainListener listener;

    public static void showDialog(FragmentManager manager, RemainListener listener) {
        YoRewardRemainDialog dialog = new YoRewardRemainDialog();
        dialog.listener = listener;
        dialog.setCancelable(false);
        dialog.show(manager, YoRewardRemainDialog.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yo_confirm, container);
        ((TextView) view.findViewById(R.id.yo_dialog_title)).setText("确定要退出吗？");
        ((TextView) view.findViewById(R.id.yo_dialog_content)).setText("看完视频即可获得奖励");
        TextView submit = view.findViewById(R.id.yo_dialog_submit);
        submit.setText("继续观看");
        submit.setOnClickListener(new RemainDialogClickListener(this));
        TextView cancel = view.findViewById(R.id.yo_dialog_cancel);
        cancel.setText("放弃奖励");
        cancel.setOnClickListener(new RemainDialogClickListener(this));
        return view;
    }
}
