/*
 * Loads a splash ad, builds its view with a countdown and reports display and click events. load
 * reports the request. On code 1, parseResponse fills bean and posts message 100, and the handler
 * then calls show, which inflates the layout, wires clicks and calls onLoad. Failures post 101 and
 * reach onError. The caller then passes a container to attachTo, which adds the view and, once it
 * is visible, fires onShow, reports an event and starts countdownTask. The countdown calls onClose
 * at zero or when the timer text is tapped.
 */
package cj.mobile.splash;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cj.ad.ly.R;
import cj.mobile.ad.supply.Bean;
import cj.mobile.util.BeanParser;
import cj.mobile.util.ClickUtil;
import cj.mobile.common.AdLogger;
import cj.mobile.common.AdReporter;
import cj.mobile.common.AdType;
import cj.mobile.common.AppConfig;
import cj.mobile.common.HttpCallback;
import cj.mobile.common.UrlConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SplashLoader {
    public String errorCode;
    public String errorMessage;
    public Bean bean;
    public View view;
    public String requestId;
    public String adKey;
    public Context context;
    public SplashAdListener listener;
    public TextView countdownView ;
    /**
     * Seconds left on the timer; load resets it to 5 each time.
     */
    public int countdown = 5;
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Worked example starting from 5: the ticks show 4, 3, 2 and 1 one second apart. The
            // fifth tick reaches 0 and calls onClose, about five seconds after the view became
            // visible.
            countdown -= 1;
            if (countdown <= 0) {
                listener.onClose();
                handler.removeCallbacks(this);
            } else {
                countdownView.setText("" + countdown + "");
                handler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * Message 100 builds the view on the main thread, where inflating views is allowed. Message
     * 101 delivers the stored error.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    show(context);
                    break;
                case 101:
                    // 广告为空或请求数据失败
                    listener.onError(errorCode, errorMessage);
                    break;
            }
        }
    };

    public void load(final Context context, final String adKey, final String requestId, final SplashAdListener listener) {
        this.requestId = requestId;
        this.listener = listener;
        this.context = context;
        this.adKey = adKey;
        // Reset so that a reused loader starts its countdown again from 5.
        countdown = 5;
        final Map<String, Object> map = new HashMap<>();
        map.put("requestId", requestId);
        map.put("adType", AdType.SPLASH);
        map.put("appKey", AppConfig.sdkVersion);
        map.put("adKey", adKey);
        map.put("timestamp", System.currentTimeMillis() / 1000);
        AdReporter.report(context, UrlConfig.logUrl, map, new HttpCallback() {
            @Override
            public void onFailure(IOException e) {
                errorCode = "";
                errorMessage = "";
                handler.sendEmptyMessage(101);
            }

            @Override
            public void onSuccess(String response) {
                AdLogger.log("supply-splash-http", response);
                try {
                    parseResponse(context, response, listener);
                } catch (Exception e) {
                    errorCode = "";
                    errorMessage = "";
                    handler.sendEmptyMessage(101);
                }
            }
        });
    }

    public final void parseResponse(Context context, String rspStr, SplashAdListener listener) throws Exception {
        JSONObject rsp = new JSONObject(rspStr);
        int code = rsp.optInt("code");
        // Only code 1 is success. Other codes, including a missing code that optInt reads as 0, go
        // to onError with the response message.
        if (code == 1) {
            JSONObject data = rsp.optJSONObject("data");
            bean = BeanParser.parseBean(data);
            handler.sendEmptyMessage(100);
        } else {
            errorCode = code + "";
            errorMessage = rsp.optString("message");
            handler.sendEmptyMessage(101);
        }
    }

    public void show(Context context) {
        // Inflated without a parent; attachTo adds it to the container later.
        view = LayoutInflater.from(context).inflate(R.layout.ly_sup_splash, null);
        ImageView ivOne  = view.findViewById(R.id.iv_one);
        TextView tvClick = view.findViewById(R.id.tv_click);
        tvClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button and the whole view use the same gate. When ClickUtil.canClick allows
                // the bean's tp, the listener is told, a click event is reported to eventUrl, and
                // ClickUtil handles the click.
                if (ClickUtil.canClick(bean.getTp())) {
                    listener.onClick(bean.getTp(), bean.getT_url());
                    reportEvent(UrlConfig.eventUrl);
                    ClickUtil.click(context, bean);
                }
            }
        });
        // The button text changes only when tp is 3.
        if (bean.getTp() == 3) {
            tvClick.setText("点击了解更多内容");
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ClickUtil.canClick(bean.getTp())) {
                    listener.onClick(bean.getTp(), bean.getT_url());
                    reportEvent(UrlConfig.eventUrl);
                    ClickUtil.click(context, bean);
                }
            }
        });
        countdownView = view.findViewById(R.id.tv_time);
        // On the 0 to 255 alpha scale, 125 makes the timer background about half transparent.
        countdownView.getBackground().setAlpha(125);
        // The image is loaded with the application context, and only when a context is present.
        if (context != null && context.getApplicationContext() != null) {
            ClickUtil.loadImage(context.getApplicationContext(), ivOne, bean.getUrl());
        }
        countdownView.setText("" + countdown + "");
        // Tapping the timer closes the splash early and cancels the pending tick, so the countdown
        // cannot send onClose a second time.
        countdownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClose();
                handler.removeCallbacks(countdownTask);
            }
        });
        // onLoad fires once the view is built but before it is attached, which is the point at
        // which the caller may call attachTo.
        listener.onLoad();
    }

    public void attachTo(ViewGroup viewGroup) {
        // Does nothing if show has not run yet.
        if (view != null) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //当View树的状态发生改变或者View树内部的View的可见性发生改变时，onGlobalLayout将被回调
                    Rect rect = new Rect();
                    // getLocalVisibleRect returns true once part of the view is on screen. Until
                    // then, each layout pass checks again.
                    boolean localVisibleRect = view.getLocalVisibleRect(rect);
                    if (localVisibleRect) {
                        listener.onShow(bean.getTp(), bean.getT_url());
                        reportEvent(UrlConfig.crashUrl);
                        handler.postDelayed(countdownTask, 1000);
                        // The listener removes itself after the first visible layout, so onShow,
                        // the display report and the countdown start happen only once per attach.
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
            // Any existing children of the container are cleared before the splash view is added.
            viewGroup.removeAllViews();
            viewGroup.addView(view);
        }
    }

    /**
     * Sends requestId, adKey and the bean's uid to the given url. It is used with eventUrl for
     * clicks and with crashUrl for the display report, and it needs bean to be set.
     */
    public final void reportEvent(String url) {
        Map<String, Object> map = new HashMap<>();
        map.put("requestId", requestId);
        map.put("adKey", adKey);
        map.put("userID", "");
        map.put("uid", bean.getUid());
        map.put("extend", "");
        AdReporter.report(context, url, map);
    }
}
