/*
 * Reports a bid loss to a cached ad candidate, with an error code that depends on how the auction
 * ended.
 */
package com.quaralix.sdk;

public final class AdResultDispatcher {

    public static void dispatchResult(AdCandidate adCandidate, AdCandidate bidWinner, boolean isSecondPrice, boolean timeout) {
        if (!AdSourceParser.isAdCached(adCandidate)) {
            return;
        }
        // isSecondPrice takes priority over timeout and gives -1. Otherwise timeout gives 101, no
        // winner gives 2, and any other case gives 1.
        int errorCode = isSecondPrice ? -1 : timeout ? 101 : bidWinner == null ? 2 : 1;
        adCandidate.reportLoss(bidWinner, errorCode, AdSourceParser.getPlatformName(bidWinner), bidWinner != null ? bidWinner.getPrice() : -1);
    }

}
