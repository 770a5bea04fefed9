/*
 * Sends a user's ad feedback: it serializes the request to JSON, encrypts it with AdUtils, and
 * posts it with the synchronous HTTP client. On success it shows a toast and marks the ad item as
 * having sent feedback. Errors from building the URL, encrypting or posting are logged and not
 * rethrown.
 */
package com.selvavio.ui;

import android.widget.Toast;

import com.selvavio.adrequest.AdResponse;
import com.selvavio.adrequest.FeedbackRequest;
import com.selvavio.core.StarsCoreSdk;
import com.selvavio.core.http.impl.HttpClientFactory;
import com.selvavio.core.http.impl.IHttpClient;
import com.selvavio.core.http.impl.TextResponseHandler;
import com.selvavio.core.logging.Timber;
import com.selvavio.impl.AdUtils;
import com.selvavio.open.widget.FeedbackDialog;

import java.net.URL;

/**
 * 提交反馈的任务
 */
public class FeedbackSubmitTask implements Runnable {
    public final FeedbackRequest adInfo;
    public final AdResponse.AdItem slotInfo;

    /**
     * The dialog argument is not stored; only the request and the ad item are kept.
     */
    public FeedbackSubmitTask(FeedbackDialog context, FeedbackRequest adInfo, AdResponse.AdItem slotInfo) {
        this.adInfo = adInfo;
        this.slotInfo = slotInfo;
    }

    @Override
    public void run() {
        IHttpClient httpClient = HttpClientFactory.getSyncClient();
        try {
            URL url = new URL("https", "slog.sample-host.example", "/feedback");
            // The JSON body is encrypted with a fixed key and IV before it is posted.
            String data = AdUtils.encryptPayload(adInfo.toJson(), "YOUR_PAYLOAD_KEY", "YOUR_PAYLOAD_IV_");
            httpClient.post(url.toString(), data, new TextResponseHandler() {
                @Override
                public void onFailure(Throwable error) {
                    Timber.e(error, "feedback failed");
                }

                @Override
                public void onSuccess(String content) {
                    try {
                        AdUtils.logDebug("feedback success");
                        // The toast uses the SDK context rather than the dialog, so it does not
                        // depend on the dialog still being shown.
                        Toast.makeText(StarsCoreSdk.getInstance().getContext(), "反馈成功", Toast.LENGTH_SHORT).show();
                        // slotInfo may be null, in which case only the toast is shown.
                        if (slotInfo != null) {
                            slotInfo.feedbackSent = true;
                        }
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }
            });
        } catch (Exception e) {
            Timber.e(e, "feedback failed");
        }
    }
}
