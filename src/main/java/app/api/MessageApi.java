/*
 * Retrofit declarations for message bars, feed messages, chat read and activity state, and
 * private-message permission, each a Kotlin suspend function. Most bodies are caller-built
 * RequestBody objects. List calls take a QueryMap whose entries become query parameters.
 */
package app.api;

import com.weldalin.pome.network.core.BaseResp;
import com.weldalin.pome.network.dto.message.ChatActivityResponse;
import com.weldalin.pome.network.dto.message.ChatReadResponse;
import com.weldalin.pome.network.dto.message.MessageResponse;
import com.weldalin.pome.network.dto.message.MessageResponseData;
import com.weldalin.pome.network.dto.message.PrivateMessagePermission;
import com.weldalin.pome.network.dto.message.StrangerMessageListResponse;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

import okhttp3.RequestBody;

public interface MessageApi {
    @DELETE("/v3/api/bars/{id}")
    Object deleteBar(@Path("id") String id, @Query("type") String type, Continuation<? super BaseResp<?>> continuation);

    @DELETE("/v3/api/feeds/messages/{messageOriginId}")
    Object deleteFeedMessage(@Path("messageOriginId") String messageOriginId, Continuation<? super BaseResp<Unit>> continuation);

    @GET("/v3/api/bars")
    Object getBars(@QueryMap Map<String, String> map, Continuation<? super BaseResp<MessageResponseData>> continuation);

    /**
     * Unlike the other calls, its Continuation takes MessageResponse directly rather than a
     * BaseResp. Its map values are Objects, which Retrofit turns into strings.
     */
    @GET("/v3/api/feeds/messages")
    Object getFeedMessages(@QueryMap Map<String, Object> map, Continuation<? super MessageResponse> continuation);

    @GET("/v3/api/stranger_contacts")
    Object getStrangerContacts(@QueryMap Map<String, String> map, Continuation<? super BaseResp<StrangerMessageListResponse>> continuation);

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's path rather
     * than the host root used by the /v3 paths. The parameter named body supplies the
     * X-Pome-Expected-User header value.
     */
    @POST("userNotice/v1/read")
    Object markUserNoticeRead(@Body RequestBody requestBody, @Header("X-Pome-Expected-User") String body, Continuation<? super BaseResp<Map<String, List<String>>>> continuation);

    /**
     * Takes the same X-Pome-Expected-User header as markUserNoticeRead; a null value leaves the
     * header out.
     */
    @POST("/v3/api/chat/read")
    Object markChatRead(@Body RequestBody requestBody, @Header("X-Pome-Expected-User") String body, Continuation<? super BaseResp<ChatReadResponse>> continuation);

    @POST("/v3/api/chat/activity")
    Object sendChatActivity(@Body RequestBody requestBody, Continuation<? super BaseResp<ChatActivityResponse>> continuation);

    @POST("/v3/api/private_messages/check_permission")
    Object checkPrivateMessagePermission(@Body RequestBody requestBody, Continuation<? super BaseResp<PrivateMessagePermission>> continuation);
}
