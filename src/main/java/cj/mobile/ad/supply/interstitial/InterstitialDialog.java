package cj.mobile.ad.supply.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cj.mobile.ad.supply.Bean;
import cj.mobile.common.AdReporter;
import cj.mobile.common.UrlConfig;
import cj.mobile.interstitial.InterstitialAdListener;
import cj.mobile.util.ClickUtil;

import java.util.HashMap;
import java.util.Map;

/** The SDK's own interstitial: the ad's image over the activity, with a close control. */
public class InterstitialDialog extends Dialog {

    public InterstitialDialog(Activity activity, final Bean bean, final String adKey, final String requestId, final InterstitialAdListener listener) {
        super(activity);
        FrameLayout root = new FrameLayout(activity);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(Color.parseColor("#4FC3F7"));
        root.addView(image, new FrameLayout.LayoutParams(-1, -1));
        TextView close = new TextView(activity);
        close.setText("关闭");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.parseColor("#80000000"));
        root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        setContentView(root, new FrameLayout.LayoutParams(dp(activity, 300), dp(activity, 400)));
        ClickUtil.loadImage(activity.getApplicationContext(), image, bean.getUrl());
        image.setOnClickListener(v -> {
            if (ClickUtil.canClick(bean.getTp())) {
                listener.onClick(bean.getTp(), bean.getT_url());
                report(activity, UrlConfig.eventUrl, bean, adKey, requestId);
                ClickUtil.click(activity, bean);
            }
        });
        close.setOnClickListener(v -> dismiss());
        setOnShowListener(d -> {
            listener.onShow(bean.getTp(), bean.getT_url());
            report(activity, UrlConfig.crashUrl, bean, adKey, requestId);
        });
        setOnDismissListener(d -> listener.onClose());
    }

    private static int dp(Activity activity, int dp) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density);
    }

    /** A show or click of the ad, in the form SplashLoader reports them. */
    public static void report(Activity activity, String url, Bean bean, String adKey, String requestId) {
        Map<String, Object> map = new HashMap<>();
        map.put("requestId", requestId);
        map.put("adKey", adKey);
        map.put("uid", bean.getUid());
        AdReporter.report(activity, url, map);
    }
}
