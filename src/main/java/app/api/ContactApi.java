/*
 * Retrofit declarations for contact, disinterest, location and notification endpoints, each a
 * Kotlin suspend function yielding a BaseResp-wrapped payload. Several list calls take a QueryMap,
 * so the caller's map decides every query parameter, and Retrofit rejects a null key or value in
 * such a map. The nested bridge fills in the default page size for getDisinterests.
 */
package app.api;

import com.weldalin.pome.network.core.BaseResp;
import com.weldalin.pome.network.dto.message.StrangerMessageListResponse;
import com.weldalin.pome.network.dto.user.ContactsResponse;
import com.weldalin.pome.network.dto.user.DisinterestPage;
import com.weldalin.pome.network.dto.user.NotifyResponse;
import com.weldalin.pome.network.dto.user.UserLocationData;
import com.weldalin.pome.network.dto.user.WechatBindingCodeDto;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.Map;

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

public interface ContactApi {

    // Bridge that fills in default arguments for callers.
    public static abstract class DefaultImpls {
        /**
         * Only bit 2 of mask is read; when set, it replaces limit with 20. after is passed as
         * given even when bit 1 is set, so mask 3 with after "x" still sends after=x and limit=20.
         */
        public static Object getDisinterests$default(ContactApi contactApi, String after, int limit, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getDisinterests");
            }
            return contactApi.getDisinterests(after, (mask & 2) != 0 ? 20 : limit, continuation);
        }
    }

    @GET("/v3/api/disinterests")
    Object getDisinterests(@Query("after") String after, @Query("limit") int limit, Continuation<? super BaseResp<DisinterestPage>> continuation);

    @PUT("/v3/api/users/new_friend_notify_state")
    Object updateNewFriendNotifyState(@Body RequestBody requestBody, Continuation<? super BaseResp<Object>> continuation);

    @POST("/v3/api/disinterests/{userCode}")
    Object addDisinterest(@Path("userCode") String userCode, Continuation<? super BaseResp<Object>> continuation);

    @DELETE("/v3/api/disinterests/{userCode}")
    Object deleteDisinterest(@Path("userCode") String userCode, Continuation<? super BaseResp<Object>> continuation);

    @GET("/v3/api/contacts/search")
    Object searchContacts(@QueryMap Map<String, String> map, Continuation<? super BaseResp<ContactsResponse>> continuation);

    @GET("/v3/api/wechat/binding_code")
    Object getWechatBindingCode(Continuation<? super BaseResp<WechatBindingCodeDto>> continuation);

    /**
     * Sends the location object as the request body through the configured converter, and a
     * UserLocationData comes back in the response.
     */
    @PUT("/v3/api/users/location")
    Object updateUserLocation(@Body UserLocationData userLocationData, Continuation<? super BaseResp<UserLocationData>> continuation);

    /**
     * Same path and response type as MessageApi.getStrangerContacts.
     */
    @GET("/v3/api/stranger_contacts")
    Object getStrangerContacts(@QueryMap Map<String, String> map, Continuation<? super BaseResp<StrangerMessageListResponse>> continuation);

    @GET("/v3/api/contacts")
    Object getContacts(@QueryMap Map<String, String> map, Continuation<? super BaseResp<ContactsResponse>> continuation);

    /**
     * A PUT with no body; the {contact_user_id} segment is the only input.
     */
    @PUT("/v3/api/contacts/{contact_user_id}/toggle_notify")
    Object toggleContactNotify(@Path("contact_user_id") String contactUserId, Continuation<? super BaseResp<NotifyResponse>> continuation);

    @DELETE("/v3/api/contacts/{contactUserCode}/from_following")
    Object removeFromFollowing(@Path("contactUserCode") String contactUserCode, Continuation<? super BaseResp<?>> continuation);
}
