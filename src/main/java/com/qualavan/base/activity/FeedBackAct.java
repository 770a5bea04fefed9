/*
 * Displays a feedback form for one ad unit and sends the chosen reason to the feedback URL.
 * Picking a radio button sets a reason code from 1 to 10 and styles the submit button as active.
 * Only the "other" reason opens a text box of up to 200 characters with a live counter. On submit,
 * the code builds a parameter map from the ad unit, device ids, app id, reason, text and location,
 * then queues it as a request. The activity closes on success, and on error it first reports the
 * failure with the same parameters.
 */
package com.qualavan.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.sdk.R;
import com.qualavan.api.AdError;
import com.qualavan.AdgainLog;
import com.qualavan.SdkManager;
import com.qualavan.base.models.AdgainAdUnit;
import com.qualavan.TrackingRequest;
import com.qualavan.FbJsonRequest;
import com.qualavan.AdError2;
import com.qualavan.AidManager;
import com.qualavan.DeviceIdManager;
import com.qualavan.PointAdReporter;
import com.qualavan.AdConfigManager;
import com.qualavan.RequestQueue;
import com.qualavan.AdActivityInit;
import com.qualavan.NetworkManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FeedBackAct extends Activity {
    /**
     * Read from the "info" intent extra; submit reads its ids, so it has to be passed in.
     */
    public AdgainAdUnit adUnit;
    /**
     * Zero means no reason chosen, and submit refuses to send while it stays zero.
     */
    public int feedbackType = 0;
    public EditText feedbackContent;

    public TextView submitButton;
    /**
     * Set before the request is built, so further taps return at once instead of sending again.
     */
    public boolean submitting = false;
    public TextView inputHint;

    /**
     * Showing starts the box at scale 0 and grows it to full height over 300 ms, with the pivot at
     * its top edge. Hiding shrinks it to 0 and sets it to GONE only when the animation ends, so it
     * keeps its space until then.
     */
    public final void animateContent(boolean show) {
        feedbackContent.setPivotY(show ? 0 : 1);
        feedbackContent.setScaleY(show ? 0 : 1);
        // Made visible first in both directions so the shrink animation can be seen before the
        // view is removed.
        feedbackContent.setVisibility(View.VISIBLE);
        // The counter is shown together with the box.
        inputHint.setVisibility(show ? View.VISIBLE : View.GONE);
        feedbackContent.animate()
                .scaleY(show ? 1 : 0)
                .setDuration(300)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .withEndAction(() -> {
                    if (!show) {
                        feedbackContent.setVisibility(View.GONE);
                    }
                })
                .start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A Throwable anywhere in setup is only logged, which can leave the screen partly wired.
        try{
            // Runs before super.onCreate and before any view exists.
            AdActivityInit.prepare(this);

            super.onCreate(savedInstanceState);

            setContentView(R.layout.qualavan_layout_feedback);
            adUnit = (AdgainAdUnit) getIntent().getSerializableExtra("info");
            RadioGroup rg = (RadioGroup) findViewById(R.id.fb_rg);
            feedbackContent = (EditText) findViewById(R.id.feedback_content);
            // The filter caps input at 200 characters, matching the fixed "/200" in the counter.
            InputFilter lengthfilter = new InputFilter.LengthFilter(200);
            feedbackContent.setFilters(new InputFilter[]{lengthfilter});
            // The watcher uses inputHint, which is looked up below, but it runs only on later
            // edits, after the field is set. For example, typing 12 characters shows "12/200".
            feedbackContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    int len = s.length();
                    inputHint.setText(len + "/" + "200");
                }
            });
            inputHint = (TextView) findViewById(R.id.inputHint);
            submitButton = (TextView) findViewById(R.id.feedback_submit);
            // Greyed style until a reason is picked, while the button still accepts taps and shows
            // a toast.
            submitButton.setTextColor(0x33333333);
            submitButton.setBackground(getResources().getDrawable(R.drawable.qualavan_whitebg_stroke33));

            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                    // Picking any reason but "other" while the box is open hides it. The typed
                    // text is not cleared and is still sent as "det" if it is non-empty.
                    if(feedbackContent.getVisibility() == View.VISIBLE){
                        if(checkedId != R.id.fb_rb_other){
                            animateContent(false);
                        }
                    }
                    // Every selection restores the active button style.
                    submitButton.setTextColor(0xffffffff);
                    submitButton.setBackground(getResources().getDrawable(R.drawable.qualavan_shape_cta_bt));
                    // Used only for the debug log of the chosen label.
                    RadioButton rb = (RadioButton) findViewById(checkedId);
                    // Maps each radio id to the reason code sent as "ft". An id that matches none
                    // of these leaves the previous code in place.
                    if (checkedId == R.id.fb_rb_close) {
                        feedbackType = 1;
                    } else if (checkedId == R.id.fb_rb_show_exception) {
                        feedbackType = 2;
                    } else if (checkedId == R.id.fb_rb_uninterested) {
                        feedbackType = 3;
                    } else if (checkedId == R.id.fb_rb_jump) {
                        feedbackType = 4;
                    } else if (checkedId == R.id.fb_rb_illegal) {
                        feedbackType = 5; // 非法
                    } else if (checkedId == R.id.fb_rb_vulgar) {
                        feedbackType = 6; // 色情
                    } else if (checkedId == R.id.fb_rb_click) {
                        feedbackType = 7; // 伪点击
                    } else if (checkedId == R.id.fb_rb_sham) {
                        feedbackType = 8; // 伪广告
                    } else if (checkedId == R.id.fb_rb_copy) {
                        feedbackType = 9; // 抄袭、侵权
                    } else if (checkedId == R.id.fb_rb_other) {
                        feedbackType = 10; // 其他原因
                        animateContent(true);

                    }

                    AdgainLog.debug("---FeedBackAct onCheckedChanged "   + feedbackType + " " + rb.getText().toString());
                }

            });
            findViewById(R.id.feddback_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Ignores taps while a request is in flight or after one has been sent.
                        if (submitting) {
                            return;
                        }
                        if (feedbackType == 0) {
                            Toast.makeText(FeedBackAct.this, "请先选择反馈原因", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        submitting = true;
                        Map<String, Object> params = new HashMap<>();
                        params.put("lid", adUnit.getLoad_id());
                        String inituid = DeviceIdManager.getInstance().getOrCreateUid();
                        // The stored aid wins when it is non-empty; otherwise the generated or
                        // cached device uid is used.
                        String uid = !TextUtils.isEmpty(AidManager.readStoredAid()) ? AidManager.readStoredAid(): inituid;
                        params.put("uid", uid);
                        params.put("sid", adUnit.getCodeId());
                        params.put("apid", SdkManager.getInstance().getAppId());
                        params.put("crid", adUnit.getAdId());
                        params.put("ft", feedbackType);
                        // The "det" key is omitted for empty text rather than sent empty.
                        if(!TextUtils.isEmpty(feedbackContent.getText().toString())){
                            params.put("det", feedbackContent.getText().toString());
                        }
                        params.put("adType", adUnit.getAd_type());
                        params.put("isNew", AdConfigManager.getInstance().getShowMode());
                        // Location is sent as "latitude_longitude", for example "31.2_121.5". Any
                        // exception while reading it, such as having no last location, just leaves
                        // "loc" out.
                        try {
                            StringBuilder loc = new StringBuilder();
                            loc.append(SdkManager.getInstance().getDeviceInfo().locationHelper.getLastLocation().getLatitude());
                            loc.append("_");
                            loc.append(SdkManager.getInstance().getDeviceInfo().locationHelper.getLastLocation().getLongitude());
                            params.put("loc", loc.toString());
                        } catch (Exception e) {

                        }
                        // The request receives a copy of the map, while onError below merges the
                        // original map into the ad request's params.
                        FbJsonRequest infoRequest = new FbJsonRequest(AdConfigManager.getInstance().getFeedbackUrl(), new HashMap(params), new TrackingRequest.TrackingListener() {
                            @Override
                            public void onSuccess(JSONObject response) {
                                try {
                                    // The toast uses the SDK context, and the activity closes
                                    // right after it.
                                    Toast.makeText(SdkManager.getInstance().getContext(), "感谢您的反馈", Toast.LENGTH_SHORT).show();
                                    finish();
                                } catch (Exception e) {
                                    AdgainLog.error("------FeedbackRequest--onSuccess e" + e.getMessage());
                                }
                            }
                            @Override
                            public void onError(AdError2 error) {
                                try {
                                    // Adds the feedback fields to the ad request's params so the
                                    // error report carries them.
                                    adUnit.getAdRequest().getParams().putAll(params);
                                    // The report is sent and the activity closes; exceptions here
                                    // are swallowed.
                                    PointAdReporter.reportAdError("Feedback", AdError.ERROR_FEEDBACK, adUnit.getAdRequest(), adUnit);
                                    finish();
                                } catch (Exception e) {

                                }
                            }
                        });
                        RequestQueue requestQueue = NetworkManager.getRequestQueue();
                        // With no queue the request is not sent, and the activity stays open with
                        // submitting still true.
                        if (requestQueue != null) {
                            requestQueue.add(infoRequest);
                        }

                    } catch (Exception e) {

                    }
                }

            });
        } catch (Throwable e) {
            AdgainLog.debug("---FeedBackAct onCreate Throwable " + e.getMessage());
        }
    }

    /**
     * Any Throwable from the platform call is logged instead of propagating, so an orientation
     * request can fail without crashing the activity.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        try {
            super.setRequestedOrientation(requestedOrientation);
        } catch (Throwable t) {
            AdgainLog.errorWithThrowable("setRequestedOrientation error: ", t);
        }
    }
}
