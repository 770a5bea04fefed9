package com.selvavio.open.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

/**
 * Asks whether to leave a reward video before the reward is earned, with the message it is
 * started with; leaving answers RESULT_OK, staying RESULT_CANCELED.
 */
public class DetainmentDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String message = getIntent().getStringExtra("message");
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("退出", (dialog, which) -> {
                    setResult(RESULT_OK);
                    finish();
                })
                .setNegativeButton("继续观看", (dialog, which) -> {
                    setResult(RESULT_CANCELED);
                    finish();
                })
                .show();
    }
}
