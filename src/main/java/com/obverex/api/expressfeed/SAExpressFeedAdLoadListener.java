package com.obverex.api.expressfeed;

import java.util.List;

/** Result of an express feed ad load. */
public interface SAExpressFeedAdLoadListener {
    void onError(int code, String message);

    void onExpressFeedAdLoad(List<SAExpressFeedAd> ads);

    void onResourceLoad();
}
