package cj.mobile.jt.core.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cj.mobile.jt.core.JuTuiAdSlot;
import cj.mobile.jt.core.controller.AdController;
import cj.mobile.jt.core.modle.AdData;
import cj.mobile.jt.core.modle.AdError;
import cj.mobile.jt.core.modle.AdErrorCode;
import cj.mobile.jt.core.modle.AdResponseParser;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Loads the native ads of one slot: asks the server through AdController and hands each ad of the
 * answer on as a NativeAdController. A bidding load carries the token that token() gave.
 */
public final class NativeAdLoader {
    private Context context;
    private JuTuiAdSlot slot;
    private String token;
    private AdResponseParser current;

    public void init(Context context, JuTuiAdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public boolean isReady() {
        return context != null && slot != null;
    }

    public String token() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }

    public void load(JuTuiNativeAdLoadListener listener) {
        fetch(null, listener);
    }

    public void loadBidding(String token, JuTuiNativeAdLoadListener listener) {
        fetch(token, listener);
    }

    private void fetch(String token, JuTuiNativeAdLoadListener listener) {
        AdResponseParser parser = new AdResponseParser(slot);
        current = parser;
        Handler handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.obj != current || listener == null) {
                return true;
            }
            if (msg.what == 301) {
                List<JuTuiNativeAdData> list = new ArrayList<>();
                for (Object data : parser.ads) {
                    list.add(new NativeAdController((AdData) data));
                }
                listener.onAdLoadSuccess(list);
            } else {
                listener.onAdLoadFail(parser.error != null ? parser.error
                        : new AdError.Builder().fromAdErrorCode(AdErrorCode.NO_FILL).build());
            }
            return true;
        });
        new AdController(context, handler).load(parser, token);
    }

    public void destroy() {
        current = null;
    }
}
