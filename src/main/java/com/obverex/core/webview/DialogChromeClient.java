/*
 * Answers page confirm() prompts with a native two-button dialog on the hosting activity. The
 * activity is held weakly, and when it is gone or finishing the prompt is cancelled at once.
 * Otherwise the dialog is built and styled on the UI thread, and its positive and negative buttons
 * settle the pending JsResult as confirm or cancel. Returning true tells the WebView that the
 * prompt is handled here, so the page waits for one of those calls.
 */
package com.obverex.core.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class DialogChromeClient extends WebChromeClient {
    /**
     * Weak, so a pending dialog does not keep a finished activity alive. It can read null once the
     * activity has been collected.
     */
    private final WeakReference<Activity> activityRef;

    public DialogChromeClient(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        Activity activity = this.activityRef.get();
        // A finishing activity cannot show a dialog, so the prompt is settled as cancelled rather
        // than left pending, which would leave the page waiting.
        if (activity == null || activity.isFinishing()) {
            result.cancel();
            return true;
        }

        activity.runOnUiThread(new Runnable() {
            private static void acceptConfirm(JsResult result, DialogInterface di, int which) {
                result.confirm();
            }

            private static void cancelConfirm(JsResult result, DialogInterface di, int which) {
                result.cancel();
            }

            @Override
            public final void run() {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    // Not cancelable: back presses and outside touches cannot dismiss it, so the
                    // two buttons are the only way for the dialog to settle the JsResult.
                    builder.setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton("", (dialog, which) -> acceptConfirm(result, dialog, which))
                        .setNegativeButton("", (dialog, which) -> cancelConfirm(result, dialog, which));

                    AlertDialog dialog = builder.create();
                    dialog.show();

                    // The buttons exist only after show(), which is why the styling follows it.
                    TextView positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    TextView negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    positive.setTextColor(Color.parseColor(""));
                    negative.setTextColor(Color.parseColor(""));

                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("")));

                    TextView msgView = (TextView) dialog.findViewById(android.R.id.message);
                    if (msgView != null) msgView.setTextColor(Color.parseColor(""));

                    // The title view has no public id, so it is looked up by its platform resource
                    // name. When that view is missing the title is left unstyled.
                    int alertTitleId = view.getContext().getResources().getIdentifier("alertTitle", "", "android");
                    TextView titleView = (TextView)dialog.findViewById(alertTitleId);
                    if (titleView != null) titleView.setTextColor(Color.parseColor(""));
                } catch (Exception exception) {
                }
            }
        });

        return true;
    }
}
