package com.obverex.api.n;

import com.obverex.bean.YTAdInfo;
import com.obverex.event.AdnTypeEnum;
import com.obverex.event.CurrencyEnum;
import com.obverex.event.LoseReasonEnum;

import java.util.HashMap;

/** A loaded ad: what it is, its price, whether it can show, the bidding result, and its release. */
public interface SABaseAd {
    YTAdInfo getAdInfo();

    String getEcpm();

    boolean isReady();

    void notifyBiddingWin(float winPrice, CurrencyEnum winCurrency, AdnTypeEnum adnType, HashMap<String, Object> ext);

    void notifyBiddingLose(float winPrice, CurrencyEnum winCurrency, AdnTypeEnum adnType, LoseReasonEnum reason, HashMap<String, Object> ext);

    void destroy();
}
