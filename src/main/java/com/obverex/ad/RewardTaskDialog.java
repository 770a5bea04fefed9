/*
 * Full-screen reward-task dialog. Tapping the call-to-action button marks the task as clicked and
 * passes the touch details to touchCallback, and the next loss of window focus is treated as the
 * user leaving to do the task. When focus returns, the whole seconds spent away are compared with
 * remainingSeconds. Enough time grants the reward, switches the views to the finished state and
 * notifies confirmDialog; too little lowers remainingSeconds and requires another tap. Focus
 * changes also pause or resume the caller's PausableCountdown and start or stop the button's pulse
 * animation.
 */
package com.obverex.ad;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.sdk.R;
import com.obverex.core.internal.SDKManager;
import com.obverex.image.ImageLoader;
import com.obverex.utils.AdLog;
import com.obverex.utils.PausableCountdown;
import com.obverex.utils.SpanUtils;

import org.json.JSONObject;

public final class RewardTaskDialog extends Dialog {
    public String tag;
    private RelativeLayout rootView = null;
    public TextView timeTipView = null;
    private ImageView muteButton = null;
    private ImageView topCloseButton = null;
    private ImageView middleCloseButton = null;
    public TextView taskTitleView = null;
    public TextView middleTimeView = null;
    public ImageView appLogoView = null;
    public TextView appLogoText = null;
    public TextView appNameView = null;
    public TextView appDescView = null;
    public TextView ctaView = null;
    private TextView returnView = null;
    private ImageView noIconView = null;
    private ImageView finishIconView = null;
    private ImageView bgView = null;
    private Animation pulseAnimation;
    /**
     * Seconds the user must spend away from the dialog to earn the reward; the caller sets it, and
     * each too-short absence lowers it. At the default of 0, any return after a task tap grants
     * the reward.
     */
    public int remainingSeconds;
    /**
     * Set by a CTA tap that reaches touchCallback; a focus loss starts timing a task only while
     * this is true.
     */
    public boolean taskClicked;
    /**
     * Becomes true when a task absence starts and is never cleared in this class, so from then on
     * regaining focus keeps the timer paused.
     */
    private boolean isTasking;
    public Context context;
    /**
     * Assigned by the caller. pauseTimer and the focus handler tolerate null, and releaseTimer
     * nulls it on dismiss so later focus events skip timer work.
     */
    public PausableCountdown timer;
    public View.OnClickListener middleCloseListener;
    public View.OnClickListener topCloseListener;
    public View.OnClickListener taskCompleteListener;
    private int orientation;
    public TouchCallback touchCallback;
    private View.OnClickListener returnListener;
    /**
     * Guards startPulse and stopPulse so the animation is not started or cleared twice.
     */
    private boolean animating;
    private boolean soundEnabled;
    /**
     * Last focus state as seen by the task logic; it is updated only inside the task branches, not
     * on every focus change.
     */
    private boolean hasFocus;
    /**
     * Wall-clock start of the current absence; 0 means no absence has been recorded.
     */
    private long taskStartTime;
    private float elapsedSeconds;
    /**
     * Once true, focus changes no longer touch task state, and both close buttons switch to the
     * completion path.
     */
    private boolean rewardGranted;
    /**
     * Notified once the reward is granted on return to the dialog.
     */
    public DismissListener confirmDialog;
    private boolean taskFlag;
    /**
     * The default matches the fallback value of parseBackgroundColor.
     */
    public String backgroundColor;

    public RewardTaskDialog(@NonNull Context context, int orientation) {
        super(context);
        this.tag = "RewardTaskDialog";
        this.remainingSeconds = 0;
        this.taskClicked = false;
        this.isTasking = false;
        this.middleCloseListener = null;
        this.topCloseListener = null;
        this.taskCompleteListener = null;
        this.touchCallback = null;
        this.animating = false;
        this.soundEnabled = true;
        this.hasFocus = true;
        this.taskStartTime = 0L;
        this.rewardGranted = false;
        this.taskFlag = false;
        this.backgroundColor = "#409EFF";
        this.context = context;
        this.orientation = orientation;
    }

    /**
     * Does nothing before onCreate, while ctaView is still null, or while the pulse is already
     * running.
     */
    private void startPulse() {
        if (this.ctaView != null && !this.animating) {
            this.ctaView.startAnimation(this.pulseAnimation);
            this.animating = true;
        }
    }

    private void stopPulse() {
        if (this.ctaView != null && this.animating) {
            this.ctaView.clearAnimation();
            this.animating = false;
        }
    }

    /**
     * Only a running timer is paused, and the pulse stops with it; with no running timer, the
     * pulse is left as it is.
     */
    private void pauseTimer() {
        if (timer != null && timer.running) {
            timer.pause();
            stopPulse();
        }
    }

    /**
     * Stopping the timer and dropping the reference makes repeated calls harmless and keeps later
     * focus changes from resuming a finished countdown.
     */
    public final void releaseTimer() {
        if (timer != null) {
            timer.stop();
            timer = null;
        }
    }

    @Override
    public final void dismiss() {
        // The timer and animation are released even when the window is no longer showing.
        // super.dismiss runs only while the dialog is showing, and any exception is logged rather
        // than thrown, so the buttons and DismissCallback can all call this.
        try {
            releaseTimer();
            stopPulse();
            if (isShowing()) {
                super.dismiss();
            }
        } catch (Exception e) {
            AdLog.logError(this.tag, "dismiss dialog error: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public final void onBackPressed() {
        // Disable back button
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // Feature 1 is Window.FEATURE_NO_TITLE. Window features must be requested before
            // setContentView, which is why this call comes first.
            window.requestFeature(1);
            // The -1 values are MATCH_PARENT for width and height; FLAG_LAYOUT_NO_LIMITS lets the
            // window extend past the screen decorations.
            window.setLayout(-1, -1);
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            window.setBackgroundDrawableResource(R.color.sa_alliance_transparent_five);
        }

        // Orientation 1 picks the first layout and any other value picks the landscape one; both
        // layouts must provide every id looked up below, or the calls made on those views fail.
        if (this.orientation == 1) {
            setContentView(R.layout.layout_nmssp_reward_task_dialog);
        } else {
            setContentView(R.layout.layout_nmssp_reward_task_dialog_landscape);
        }

        rootView = findViewById(R.id.rl_root_view);
        timeTipView = findViewById(R.id.tv_nmssp_top_tip_time);
        muteButton = findViewById(R.id.iv_nmssp_mute);
        // Flips soundEnabled, which starts as true, and swaps the button icon to match.
        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (RewardTaskDialog.isSoundEnabled(RewardTaskDialog.this)) {
                    setSoundEnabled(RewardTaskDialog.this, false);
                    getMuteButton(RewardTaskDialog.this).setImageResource(R.drawable.icon_shengyin);
                } else {
                    setSoundEnabled(RewardTaskDialog.this, true);
                    getMuteButton(RewardTaskDialog.this).setImageResource(R.drawable.icon_jingyin);
                }
            }
        });

        topCloseButton = findViewById(R.id.iv_nmssp_top_close);
        // With the reward granted, the dialog dismisses before calling taskCompleteListener.
        // Otherwise topCloseListener, if set, is called, and the dialog stays open unless that
        // listener closes it.
        topCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (RewardTaskDialog.isRewardGranted(RewardTaskDialog.this)) {
                    dismiss();
                    RewardTaskDialog.getTaskCompleteListener(RewardTaskDialog.this).onClick(view);
                } else {
                    if (RewardTaskDialog.getTopCloseListener(RewardTaskDialog.this) != null) {
                        RewardTaskDialog.getTopCloseListener(RewardTaskDialog.this).onClick(view);
                    }
                }
            }
        });

        middleCloseButton = findViewById(R.id.iv_nmssp_middle_close);
        // The close image is looked up by name among the host package's drawables rather than
        // through the R class.
        middleCloseButton.setImageResource(this.context.getApplicationContext().getResources().getIdentifier("nmadssp_close", "drawable", this.context.getPackageName()));
        middleCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Same split as the top close button, except that here taskCompleteListener runs
                // before the dismiss.
                if (RewardTaskDialog.isRewardGranted(RewardTaskDialog.this)) {
                    RewardTaskDialog.getTaskCompleteListener(RewardTaskDialog.this).onClick(view);
                    dismiss();
                } else {
                    if (RewardTaskDialog.getMiddleCloseListener(RewardTaskDialog.this) != null) {
                        RewardTaskDialog.getMiddleCloseListener(RewardTaskDialog.this).onClick(view);
                    }
                }
            }
        });

        bgView = findViewById(R.id.iv_bg);
        finishIconView = findViewById(R.id.iv_nmssp_task_finsih);
        noIconView = findViewById(R.id.iv_nmssp_task_no);
        taskTitleView = findViewById(R.id.tv_nmssp_task_title);
        middleTimeView = findViewById(R.id.tv_nmssp_top_middle_time);

        // The background and both status icons load from the URLs in the SDK's icon configuration.
        ImageLoader.getInstance().loadIcon(SDKManager.getInstance().getIconUrl().bgUrl, bgView);
        ImageLoader.getInstance().loadIcon(SDKManager.getInstance().getIconUrl().noIconUrl, noIconView);
        ImageLoader.getInstance().loadIcon(SDKManager.getInstance().getIconUrl().finishIconUrl, finishIconView);

        appLogoView = findViewById(R.id.iv_nmssp_app_logo);
        appLogoText = findViewById(R.id.tv_nmssp_app_logo);
        appNameView = findViewById(R.id.iv_nmssp_app_name);
        appDescView = findViewById(R.id.iv_nmssp_app_desc);
        ctaView = findViewById(R.id.tv_nmssp_task_middle_cta);
        // Touch positions are measured relative to rootView. A tap counts as a task start only
        // when touchCallback is set; without it the tap is ignored and taskClicked stays false.
        ctaView.setOnTouchListener(new TouchClickListener(new TouchCallback() {
            @Override
            public final void onTouchClick(String clickType, Point downPoint, Point upPoint, Bundle bundle, View view, boolean isViewGroup) {
                if (RewardTaskDialog.getTouchCallback(RewardTaskDialog.this) != null) {
                    RewardTaskDialog.markTaskClicked(RewardTaskDialog.this);
                    RewardTaskDialog.getTouchCallback(RewardTaskDialog.this).onTouchClick(clickType, downPoint, upPoint, bundle, view, isViewGroup);
                }
            }
        }, this.rootView));

        returnView = findViewById(R.id.tv_nmssp_task_bottom_return);
        returnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Runs returnListener if one is set, then always dismisses; this button is made
                // visible in the reward-granted branch of the focus handler.
                if (RewardTaskDialog.getReturnListener(RewardTaskDialog.this) != null) {
                    RewardTaskDialog.getReturnListener(RewardTaskDialog.this).onClick(view);
                }
                dismiss();
            }
        });

        // Pivot type 1 is RELATIVE_TO_SELF, so the button scales from 100% to 80% about its
        // centre. Repeat mode 2 (REVERSE) with count -1 (INFINITE) makes it shrink and grow back
        // in 500 ms legs without end.
        this.pulseAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, 1, 0.5f, 1, 0.5f);
        this.pulseAnimation.setDuration(500L);
        this.pulseAnimation.setRepeatMode(2);
        this.pulseAnimation.setRepeatCount(-1);
        this.pulseAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        // This must follow the animation setup, because startPulse hands pulseAnimation to the
        // view.
        startPulse();
    }

    @Override
    public final void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            // Re-applied on every start so the window stays full size. 8388659 is Gravity.TOP |
            // Gravity.START, which pins the window to the top-left corner at offset 0, 0.
            window.setLayout(-1, -1);
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = 0;
            params.y = 0;
            params.gravity = 8388659;
            window.setAttributes(params);
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AdLog.logDebug("RewardTaskDialog", "onWindowFocusChanged:失去焦点 " + hasFocus);
        AdLog.logDebug("RewardTaskDialog", "onWindowFocusChanged: isTasking " + isTasking);
        AdLog.logDebug("RewardTaskDialog", "onWindowFocusChanged: isTaskingClick " + taskClicked);

        // Any focus loss pauses a running timer. On regaining focus, the timer stays paused during
        // a task; otherwise it resumes only if it was paused while running.
        if (!hasFocus) {
            pauseTimer();
        } else {
            if (isTasking) {
                pauseTimer();
            } else {
                // Resuming restarts the countdown and posts a ResetRunnable carrying the remaining
                // milliseconds on the timer's handler.
                if (this.timer != null && this.timer.paused && this.timer.running && this.timer.paused) {
                    PausableCountdown timer = this.timer;
                    timer.start();
                    long j = timer.remainingMillis;
                    timer.handler.post(new PausableCountdown.ResetRunnable(timer, j));
                }
            }
        }

        // The pulse restarts on every focus gain, even after the reward has been granted.
        if (hasFocus) {
            startPulse();
        }

        // After the reward is granted, the task bookkeeping below no longer runs.
        if (rewardGranted) {
            return;
        }

        // This is the first focus loss after a task tap, so the start of the absence is recorded.
        // The extra stopPulse covers a pulse that pauseTimer left running because no timer was
        // running.
        if (this.hasFocus && !hasFocus && taskClicked) {
            AdLog.logDebug("RewardTaskDialog", "onWindowFocusChanged:开始任务失去焦点 " + hasFocus);
            this.hasFocus = false;
            this.isTasking = true;
            this.taskStartTime = System.currentTimeMillis();
            pauseTimer();
            stopPulse();
            return;
        }

        // Focus is back after an absence, and the outcome depends on how many whole seconds
        // passed.
        if (!this.hasFocus && hasFocus && taskClicked) {
            AdLog.logDebug("RewardTaskDialog", "onWindowFocusChanged:开始任务得到焦点 " + hasFocus);
            this.hasFocus = true;
            if (taskStartTime > 0) {
                // 离开期间经过的整秒数
                elapsedSeconds = (System.currentTimeMillis() - taskStartTime) / 1000L;
                AdLog.logDebug("RewardTaskDialog", "焦点失去到重新获取的时间差: " + elapsedSeconds + "秒");

                // Example: with remainingSeconds at 15, being away 20.4 s gives elapsedSeconds 20
                // (integer division happens before widening to float), so the reward is granted.
                // Being away 9.8 s gives 9, which falls through to the branch below.
                if (elapsedSeconds >= remainingSeconds) {
                    // Granting is final: the finished texts and icons are shown, the return button
                    // appears, and confirmDialog is notified before the method returns.
                    rewardGranted = true;
                    timeTipView.setText("已发放奖励");
                    taskTitleView.setText(this.context.getResources().getString(R.string.nm_reward_video_task_title_finish));
                    ctaView.setText(this.context.getResources().getString(R.string.nm_reward_video_task_cta_finish));
                    finishIconView.setVisibility(View.VISIBLE);
                    noIconView.setVisibility(View.GONE);
                    returnView.setVisibility(View.VISIBLE);

                    String grantMessage = "恭喜您成功获得奖励";
                    SpannableString spannableString = SpanUtils.highlight(grantMessage, "成功获得奖励");
                    middleTimeView.setText(spannableString);
                    if (confirmDialog != null) {
                        confirmDialog.onDismiss();
                    }
                    return;
                }

                // The compound assignment narrows the float result back to int; in the example
                // above, 15 - 9 leaves 6. Clearing taskClicked means the user must tap the button
                // again before the next absence counts.
                remainingSeconds -= elapsedSeconds;
                taskClicked = false;
                // Both tips are formatted with the new remaining count, and the middle one
                // highlights that number.
                String tipMessage = String.format(this.context.getResources().getString(R.string.nm_reward_video_tasking_tip), remainingSeconds);
                String tipMessageOne = String.format(this.context.getResources().getString(R.string.nm_reward_video_tasking_tip_one), remainingSeconds);
                SpannableString spannableString = SpanUtils.highlight(tipMessageOne, String.valueOf(remainingSeconds));
                middleTimeView.setText(spannableString);
                timeTipView.setText(tipMessage);
                ctaView.setText(this.context.getResources().getString(R.string.nm_reward_video_task_cta_finish));
            }
        }
    }

    /**
     * Static accessors that the anonymous listeners in onCreate use to read and change this
     * dialog's fields.
     */
    public static TouchCallback getTouchCallback(RewardTaskDialog rewardTaskDialog) {
        return rewardTaskDialog.touchCallback;
    }

    public static ImageView getMuteButton(RewardTaskDialog rewardTaskDialog) {
        return rewardTaskDialog.muteButton;
    }

    /**
     * Returns the value just assigned, which is always true.
     */
    public static boolean markTaskClicked(RewardTaskDialog rewardTaskDialog) {
        return rewardTaskDialog.taskClicked = true;
    }

    public static View.OnClickListener getTaskCompleteListener(RewardTaskDialog rewardTaskDialog) {
        return rewardTaskDialog.taskCompleteListener;
    }

    public static View.OnClickListener getTopCloseListener(RewardTaskDialog rewardTaskDialog) {
        return rewardTaskDialog.topCloseListener;
    }

    public static View.OnClickListener getReturnListener(RewardTaskDialog rewardTaskDialog) {
        return rewardTaskDialog.returnListener;
    }

    public static boolean isRewardGranted(RewardTaskDialog rewardTaskDialog) {
        return rewardTaskDialog.rewardGranted;
    }

    public static boolean isSoundEnabled(RewardTaskDialog rewardTaskDialog) {
        return rewardTaskDialog.soundEnabled;
    }

    /**
     * Returns the value just assigned.
     */
    public static boolean setSoundEnabled(RewardTaskDialog rewardTaskDialog, boolean enabled) {
        return rewardTaskDialog.soundEnabled = enabled;
    }

    public static View.OnClickListener getMiddleCloseListener(RewardTaskDialog rewardTaskDialog) {
        return rewardTaskDialog.middleCloseListener;
    }

    /**
     * Reads template.background.normal from the JSON; for example,
     * {"template":{"background":{"normal":"#FF0000"}}} yields "#FF0000". A key missing at any
     * level, or input that cannot be parsed, falls back to "#409EFF". The result is only returned
     * and is not stored in backgroundColor.
     */
    public static String parseBackgroundColor(String json) {
        try {
            JSONObject root = new JSONObject(json);
            if (root.has("template")) {
                JSONObject template = root.getJSONObject("template");
                if (template.has("background")) {
                    JSONObject background = template.getJSONObject("background");
                    if (background.has("normal")) {
                        return background.getString("normal");
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return "#409EFF";
    }

    /**
     * Implemented by the caller and held in confirmDialog. It is called a single time, when an
     * absence first covers remainingSeconds.
     */
    public static interface DismissListener {
        void onDismiss();
    }

    /**
     * Receives the scene name, the down and up points relative to the target view, a bundle with
     * timing and raw coordinates, the reported view, and whether the touched view is a ViewGroup.
     */
    public static interface TouchCallback {
        void onTouchClick(String clickType, Point downPoint, Point upPoint, Bundle bundle, View view, boolean isViewGroup);
    }

    /**
     * Turns a press on the view into one click report: ACTION_DOWN stores the time and
     * coordinates, and ACTION_UP builds the report and calls the callback. Both events are
     * consumed by returning true, so the view's own click handling does not run; moves, cancels
     * and other actions return false and report nothing.
     */
    public final class TouchClickListener implements View.OnTouchListener {
        private String scene;
        private TouchCallback callback;
        private View targetView;
        /**
         * Stored by the last ACTION_DOWN and read by the next ACTION_UP.
         */
        private long downTime;
        private int downX;
        private int downY;
        private int rawDownX;
        private int rawDownY;

        public TouchClickListener(TouchCallback callback, View targetView) {
            this.callback = callback;
            this.targetView = targetView;
            this.scene = "default_click_scene";
        }

        @Override
        public final boolean onTouch(View view, MotionEvent motionEvent) {
            int x, y;
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_UP:
                    long upTime = System.currentTimeMillis();
                    if (this.targetView != null) {
                        int[] location = new int[2];
                        this.targetView.getLocationOnScreen(location);
                        // Local coordinates are screen coordinates minus the target's screen
                        // position. With the target at (0, 48) and a raw up point of (300, 900),
                        // the local point is (300, 852); without a target, local equals raw.
                        x = (int) motionEvent.getRawX() - location[0];
                        y = (int) motionEvent.getRawY() - location[1];
                    } else {
                        x = (int) motionEvent.getRawX();
                        y = (int) motionEvent.getRawY();
                    }
                    int rawX = (int) motionEvent.getRawX();
                    int rawY = (int) motionEvent.getRawY();
                    Point localDownPoint = new Point(downX, downY);
                    Point localUpPoint = new Point(x, y);
                    Bundle extraData = new Bundle();
                    extraData.putLong("downTime", downTime);
                    extraData.putLong("upTime", upTime);
                    extraData.putInt("downX", downX);
                    extraData.putInt("downY", downY);
                    extraData.putInt("upX", x);
                    extraData.putInt("upY", y);
                    extraData.putInt("rawDownX", rawDownX);
                    extraData.putInt("rawDownY", rawDownY);
                    extraData.putInt("rawUpX", rawX);
                    extraData.putInt("rawUpY", rawY);
                    extraData.putString("touchType", "touch_click");
                    // The id is that of the touched view, whereas effectiveView below is the
                    // target when one is set. For the CTA, that means ctaView's id but rootView as
                    // the reported view, and isViewGroup is false because ctaView is a TextView.
                    extraData.putInt("id", view.getId());

                    boolean isViewGroup = view instanceof ViewGroup;
                    View effectiveView = (this.targetView != null) ? this.targetView : view;

                    if (this.callback != null) {
                        this.callback.onTouchClick(this.scene, localDownPoint, localUpPoint, extraData, effectiveView, isViewGroup);
                    }
                    return true;
                case MotionEvent.ACTION_DOWN:
                    downTime = System.currentTimeMillis();
                    int[] location = new int[2];
                    if (this.targetView != null) {
                        this.targetView.getLocationOnScreen(location);
                        downX = (int) motionEvent.getRawX() - location[0];
                        downY = (int) motionEvent.getRawY() - location[1];
                    } else {
                        downX = (int) motionEvent.getRawX();
                        downY = (int) motionEvent.getRawY();
                    }
                    rawDownX = (int) motionEvent.getRawX();
                    rawDownY = (int) motionEvent.getRawY();
                    return true;
                default:
                    return false;
            }
        }
    }
}
