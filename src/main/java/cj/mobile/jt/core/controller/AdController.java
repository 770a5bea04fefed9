package cj.mobile.jt.core.controller;

import android.content.Context;
import android.os.Handler;

import cj.mobile.common.HttpCallback;
import cj.mobile.common.UrlConfig;
import cj.mobile.jt.core.JuTuiAdSdk;
import cj.mobile.jt.core.JuTuiAdSlot;
import cj.mobile.jt.core.modle.AdError;
import cj.mobile.jt.core.modle.AdErrorCode;
import cj.mobile.jt.core.modle.AdResponseParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Asks the jt server for the ads of the parser's slot and has the parser read the answer; posts
 * what 301 (ads) or 302 (failed, the parser holds the error) with the parser to the handler.
 */
public final class AdController {
    public static final String FETCH_URL = UrlConfig.baseUrl + "/api/jt/fetch";
    public final Context context;
    public final Handler handler;

    public AdController(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void load(AdResponseParser parser) {
        load(parser, null);
    }

    /** A bidding load sends its token as the request's id. */
    public void load(AdResponseParser parser, String token) {
        JuTuiAdSlot slot = parser.getAdSlot();
        parser.setRequestId(token != null ? token : UUID.randomUUID().toString());
        Map<String, Object> params = new HashMap<>();
        params.put("appId", JuTuiAdSdk.appId);
        params.put("requestId", parser.requestId);
        params.put("slotId", slot.getSlotId());
        params.put("adType", slot.getAdType());
        params.put("maxAdNum", slot.getMaxAdNum());
        cj.mobile.common.AdReporter.report(context, FETCH_URL, params, new HttpCallback() {
            @Override
            public void onFailure(IOException e) {
                parser.error = new AdError.Builder().fromAdErrorCode(AdErrorCode.NETWORK_ERROR).build();
                handler.obtainMessage(302, parser).sendToTarget();
            }

            @Override
            public void onSuccess(String response) {
                try {
                    parser.timeMillis = System.currentTimeMillis();
                    parser.parseResponse(response);
                    handler.obtainMessage(301, parser).sendToTarget();
                } catch (Exception e) {
                    handler.obtainMessage(302, parser).sendToTarget();
                }
            }
        });
    }
}
