// Stand-in for Baidu Mobads' BiddingListener (vendor SDK, not served): the result of a bid report.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;

public interface BiddingListener {
    void onBiddingResult(boolean success, String msg, HashMap<String, Object> extra);
}
