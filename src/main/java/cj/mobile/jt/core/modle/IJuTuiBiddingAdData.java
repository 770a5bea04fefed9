package cj.mobile.jt.core.modle;

/** An ad with a price, told whether it won or lost the bidding. */
public interface IJuTuiBiddingAdData {
    enum LOSS_REASON {
        OTHER, PRICE_FILTER
    }

    int getEcpm();

    void notifyWin(int price);

    void notifyLoss(int price, LOSS_REASON reason, String message);
}
