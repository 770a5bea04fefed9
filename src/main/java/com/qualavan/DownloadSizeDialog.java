package com.qualavan;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.Map;

/**
 * Asks whether to go on with a large download: title, continue and exit texts come in params.
 */
public class DownloadSizeDialog {
    private final Activity activity;
    private final Map<String, String> params;
    private DialogListener listener;

    public DownloadSizeDialog(Activity activity, Map<String, String> params) {
        this.activity = activity;
        this.params = params;
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setMessage(params.get("title"))
                .setPositiveButton(params.get("continueText"), (d, w) -> {
                    if (listener != null) listener.onContinue();
                })
                .setNegativeButton(params.get("exitText"), (d, w) -> {
                    if (listener != null) listener.onCancel();
                })
                .show();
    }

    public interface DialogListener {
        void onCancel();

        void onContinue();
    }
}
