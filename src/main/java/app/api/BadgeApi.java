/*
 * Retrofit declarations for the badge service. Each method maps to one HTTP call under
 * /v3/api/badge. As a Kotlin suspend function, each takes a Continuation and returns Object, so it
 * can hand back either a result or the suspension marker. Responses come wrapped in BaseResp with
 * a payload type set per call. The nested bridges apply default query values when callers omit
 * arguments, then forward to the matching interface method, so those defaults live only in the
 * bridges.
 */
package app.api;

import com.weldalin.pome.data.dto.badge.BadgeDefinitionGroupsDto;
import com.weldalin.pome.data.dto.badge.BadgeDetailDto;
import com.weldalin.pome.data.dto.badge.BadgeEquipRequest;
import com.weldalin.pome.data.dto.badge.BadgeGiftRequest;
import com.weldalin.pome.data.dto.badge.BadgeHomeItemDto;
import com.weldalin.pome.data.dto.badge.BadgeHomepageDisplaysRequest;
import com.weldalin.pome.data.dto.badge.BadgePoolResponseDto;
import com.weldalin.pome.data.dto.badge.BadgeProductsDto;
import com.weldalin.pome.data.dto.badge.BadgePurchaseOrderDto;
import com.weldalin.pome.data.dto.badge.BadgePurchaseRecordsDto;
import com.weldalin.pome.data.dto.badge.BadgePurchaseRequest;
import com.weldalin.pome.data.dto.badge.BadgePurchaseStatusDto;
import com.weldalin.pome.data.dto.badge.BadgeSlotEquipDto;
import com.weldalin.pome.data.dto.badge.MyBadgeItemDto;
import com.weldalin.pome.network.core.BaseResp;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface BadgeApi {

    // Bridges that fill in default arguments for callers.
    public static abstract class ApiFailure {

        /**
         * Bit 1 of mask resets cursor to null and bit 2 sets limit to 12. For example, mask 3
         * sends no cursor and a limit of 12, while mask 0 passes both arguments through. A
         * non-null handler marks a super call, which this bridge rejects by throwing.
         */
        public static Object getBadgeProducts$default(BadgeApi badgeApi, String cursor, int limit, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getBadgeProducts");
            }
            if ((mask & 1) != 0) {
                cursor = null;
            }
            if ((mask & 2) != 0) {
                limit = 12;
            }
            return badgeApi.getBadgeProducts(cursor, limit, continuation);
        }

        /**
         * Only bit 1 of mask is read. When it is set, type becomes null, and Retrofit then leaves
         * the type parameter out of the query string.
         */
        public static Object getMyBadges$default(BadgeApi badgeApi, String type, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getMyBadges");
            }
            if ((mask & 1) != 0) {
                type = null;
            }
            return badgeApi.getMyBadges(type, continuation);
        }

        /**
         * Uses the same mask bits as getBadgeProducts$default but defaults limit to 20, and it
         * forwards to getBadgePurchaseRecords. With mask 2, the given cursor is kept and limit 20
         * is sent.
         */
        public static Object getPurchaseRecords$default(BadgeApi badgeApi, String cursor, int limit, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPurchaseRecords");
            }
            if ((mask & 1) != 0) {
                cursor = null;
            }
            if ((mask & 2) != 0) {
                limit = 20;
            }
            return badgeApi.getBadgePurchaseRecords(cursor, limit, continuation);
        }
    }

    @POST("/v3/api/badge/gift")
    Object giftBadge(@Body BadgeGiftRequest badgeGiftRequest, Continuation<? super BaseResp<Object>> continuation);

    /**
     * Adds two fixed headers to this request only, SkipToken and SkipAppConfig, both set to true.
     */
    @GET("/v3/api/badge/definitions")
    @Headers({"SkipToken: true", "SkipAppConfig: true"})
    Object getBadgeDefinitions(Continuation<? super BaseResp<BadgeDefinitionGroupsDto>> continuation);

    /**
     * badgeId fills the {badge_id} path segment and is URL-encoded by Retrofit.
     */
    @GET("/v3/api/badge/{badge_id}")
    Object getBadgeDetail(@Path("badge_id") String badgeId, Continuation<? super BaseResp<BadgeDetailDto>> continuation);

    /**
     * Shares the /orders path with getBadgePurchaseRecords; only the verb tells the two apart,
     * POST here and GET there.
     */
    @POST("/v3/api/badge/orders")
    Object createBadgeOrder(@Body BadgePurchaseRequest badgePurchaseRequest, Continuation<? super BaseResp<BadgePurchaseOrderDto>> continuation);

    @GET("/v3/api/badge/products")
    Object getBadgeProducts(@Query("cursor") String cursor, @Query("limit") int limit, Continuation<? super BaseResp<BadgeProductsDto>> continuation);

    @GET("/v3/api/badge/featured")
    Object getFeaturedBadge(Continuation<? super BaseResp<BadgeHomeItemDto>> continuation);

    @GET("/v3/api/badge/orders/{order_no}")
    Object getBadgeOrderStatus(@Path("order_no") String orderNo, Continuation<? super BaseResp<BadgePurchaseStatusDto>> continuation);

    @GET("/v3/api/badge/orders")
    Object getBadgePurchaseRecords(@Query("cursor") String cursor, @Query("limit") int limit, Continuation<? super BaseResp<BadgePurchaseRecordsDto>> continuation);

    @GET("/v3/api/badge/my_badges")
    Object getMyBadges(@Query("type") String type, Continuation<? super BaseResp<List<MyBadgeItemDto>>> continuation);

    /**
     * Sends user_id as a query value; a null userId leaves the parameter out.
     */
    @GET("/v3/api/badge/pool")
    Object getBadgePool(@Query("user_id") String userId, Continuation<? super BaseResp<BadgePoolResponseDto>> continuation);

    @POST("/v3/api/badge/slots/equip")
    Object equipBadgeSlots(@Body BadgeEquipRequest badgeEquipRequest, Continuation<? super BaseResp<BadgeSlotEquipDto>> continuation);

    @PUT("/v3/api/badge/homepage/displays")
    Object updateHomepageDisplays(@Body BadgeHomepageDisplaysRequest badgeHomepageDisplaysRequest, Continuation<? super BaseResp<Object>> continuation);

    /**
     * type fills the {type} segment and is the only input; nothing is sent in a body.
     */
    @DELETE("/v3/api/badge/slots/{type}")
    Object deleteBadgeSlot(@Path("type") String type, Continuation<? super BaseResp<Object>> continuation);
}
