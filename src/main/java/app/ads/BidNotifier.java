/*
 * Sends bidding outcomes, passing the ad's extra data map with each win or loss notice.
 */
package app.ads;

import java.util.Map;

public interface BidNotifier {
    void sendWinNotification(final Map adExtraData);

    void sendLossNotification(final Map adExtraData);
}
