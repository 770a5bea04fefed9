/*
 * Contract for badge features. The UI methods take a Context or Activity. fetchBadgeDetail,
 * giftBadge and fetchBadgeList take a raw Continuation and return Object in Kotlin suspend style,
 * so they are meant to be called from coroutines.
 */
package app.badge;

import android.app.Activity;
import android.content.Context;

import com.weldalin.pome.data.dto.badge.BadgeDetailDto;

import kotlin.coroutines.Continuation;

public interface BadgeManager {
    void initialize(Activity activity);

    void showBadgeDetail(Context context, BadgeDetailDto badge);

    CurrentUserState getBadgeDisplay();

    Object fetchBadgeDetail(String badgeId, Continuation continuation);

    Object giftBadge(String badgeId, String userId, Continuation continuation);

    void dismissBadge(String badgeId);

    boolean isBadgeEnabled(Context context);

    void reset();

    void showBadge(Context context, String badgeId);

    void hideBadge(Context context);

    Object fetchBadgeList(String type, Continuation continuation);

    PaymentResult openBadgeDialog(Activity activity, String badgeId);
}
