package com.selvavio.open.widget;

import android.app.Activity;
import android.app.AlertDialog;

import com.selvavio.adrequest.AdResponse;
import com.selvavio.adrequest.FeedbackRequest;
import com.selvavio.core.logging.Timber;
import com.selvavio.ui.FeedbackSubmitTask;

/**
 * The ad's feedback menu: the user picks why the ad is unwanted, and the choice (its number from
 * 1) is sent for the ad once, off the main thread.
 */
public class FeedbackDialog {
    static final String[] REASONS = {"不感兴趣", "内容低俗", "虚假欺诈", "重复出现", "其他"};

    public final Activity activity;
    public final AdResponse.AdItem item;

    public FeedbackDialog(Activity activity, AdResponse.AdItem item) {
        this.activity = activity;
        this.item = item;
    }

    public static void show(Activity activity, AdResponse.AdItem item) {
        if (activity == null || activity.isFinishing() || item == null) {
            return;
        }
        new FeedbackDialog(activity, item).show();
    }

    public void show() {
        try {
            new AlertDialog.Builder(activity)
                    .setTitle("反馈")
                    .setItems(REASONS, (dialog, which) -> {
                        if (!item.feedbackSent) {
                            FeedbackRequest request = new FeedbackRequest(String.valueOf(which + 1), item, item.ext);
                            new Thread(new FeedbackSubmitTask(this, request, item)).start();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        } catch (Exception e) {
            Timber.e(e);
        }
    }
}
