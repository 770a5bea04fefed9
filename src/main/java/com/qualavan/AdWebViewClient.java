/*
 * Decides for each navigation in an ad landing WebView whether to stay in the view or hand the URL
 * to the system. URLs that are http, https or have no scheme are loaded again in the same view.
 * Other schemes are checked against the configured hConfig list, a decrypted built-in list and the
 * hap flag, and are then either opened through IntentUtils.openUri or replaced by reloading the
 * original ad URL. The instance keeps per-page state in redirectCount and hUrlSent, so each ad
 * page needs its own client. Unsupported-scheme load errors show a local notice page.
 */
package com.qualavan;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qualavan.base.models.AdgainAdUnit;
import com.qualavan.base.models.config.Common;
import com.qualavan.base.models.point.PointAd;
import com.qualavan.base.models.rtb.ExtField;
import com.qualavan.share.common.mta.PointEntitySuper;

import java.util.Map;

import org.json.JSONObject;

public class AdWebViewClient extends WebViewClient {
    /**
     * Counts native URLs whose scheme is in hConfig and that were handed to the system. With hap
     * flag 0, this limits such hand-offs to the first one.
     */
    public int redirectCount = 0;
    public String url;
    /**
     * Ensures the "h_url" point is sent at most once per client instance.
     */
    public boolean hUrlSent = false;
    public AdgainAdUnit adUnit;

    public AdWebViewClient(String adUrl, AdgainAdUnit adUnit) {
        super();
        this.url = adUrl;
        this.adUnit = adUnit;
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        AdgainLog.debug("AdGainWebClient onReceivedError " + errorCode + " " + description + " " + failingUrl);
        // -10 is WebViewClient.ERROR_UNSUPPORTED_SCHEME. For that error a small centred HTML
        // notice is loaded with loadData instead of the default handling.
        if (errorCode == -10) {
            String errorHtml = "" + "<html>" + "<title>暂不支持的类型</title>" + "<head><meta name='viewport' content='width=device-width, initial-scale=1.0'>" + "<style>body { display: flex; justify-content: center; align-items: center; height: 100vh; margin: 0; }</style>" + "</head><h2>暂不支持的网页类型!</h2></html>";
            webView.loadData(errorHtml, "text/html", "UTF-8");
        } else {
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
        try {
            Context context = view.getContext();
            Uri uri = Uri.parse(url);
            final String scheme = uri.getScheme();
            uri.getHost();
            int hapFlag = AdConfigManager.getInstance().getHapFlag();
            String hConfig = AdConfigManager.getInstance().getHConfig();

            String dpStr = AesCrypto.decrypt("jbv7R8tO5dnQ1RmY8b1mlvYBSQ7FHgsKO5w+Kr1H1Ts/Yxl1vnUjD8niWcqe0NMhfvxEjlahKqa+lhu9HyhwSnDvhztrHJI=", "gt_android_point");

            AdgainLog.infoIfForced("AdGainWebClient dpStr scheme " + dpStr);
            Common common = AdConfigManager.getInstance().getCommonConfig();
            // A URL with no scheme is not native and falls through to view.loadUrl like a web
            // link.
            boolean nativeScheme = !TextUtils.isEmpty(scheme) && !scheme.equals("http") && !scheme.equals("https");
            if (nativeScheme) {
                try {
                    // Report the first unknown scheme once, when enabled by config
                    if (!hConfig.contains(scheme.toLowerCase()) && !dpStr.contains(scheme.toLowerCase()) && !hUrlSent) {
                        Map<String, ExtField> ext = common.ext;
                        final boolean bUser = ext != null;
                        // The point is sent only when common.ext has a "bPoint" entry whose string
                        // value contains "h_url".
                        if (ext.containsKey("bPoint") & bUser && common.ext.get("bPoint").string_val.contains("h_url")) {
                            hUrlSent = true;
                            // The callback runs before the point is stored, so the JSON holding
                            // the ad URL and the lowercased scheme ends up in the record's ext
                            // string. A JSON failure is swallowed and the point is still inserted.
                            PointAdReporter.sendPointEventWithCallback("h_url", "", adUnit, null, new PointAdReporter.PointCallback() {
                                @Override
                                public void onPoint(Object point) {
                                    if (point instanceof PointAd) {
                                        try {
                                            PointEntitySuper pointEntitySuper = (PointAd) point;
                                            JSONObject json = new JSONObject();
                                            json.put("url", AdWebViewClient.this.url);
                                            json.put("scheme", scheme.toLowerCase());
                                            pointEntitySuper.setExt_string(json.toString());
                                        } catch (Exception ignored) {
                                        }
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception ignored) {
                }

                // hapFlag 1 never opens the URL externally and always reloads the ad URL. hapFlag
                // 0 opens it only while redirectCount is 0 or the scheme is outside hConfig, so a
                // second hConfig scheme reloads the ad URL instead. Any other hapFlag always opens
                // the URL externally.
                if (hapFlag != 1 && (hapFlag != 0 || redirectCount <= 0 || !hConfig.contains(scheme.toLowerCase()))) {
                    if (hConfig.contains(scheme.toLowerCase())) {
                        redirectCount++;
                    }
                    IntentUtils.openUri(context, Uri.parse(url));
                    return true;
                }
                // Reloads the stored ad URL, not the requested one. Returning false leaves the
                // requested URL to the WebView's own handling.
                view.loadUrl(this.url);
                return false;
            }
            // Web links are loaded explicitly and the method returns true, so the WebView never
            // loads them on its own. An exception also ends with true, which cancels the
            // navigation.
            view.loadUrl(url);
        } catch (Throwable t) {
            AdgainLog.error(" webview client error: " + t.getMessage());
        }
        return true;
    }
}
