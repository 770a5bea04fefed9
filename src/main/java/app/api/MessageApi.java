package app.api;

import com.weldalin.pome.network.core.BaseResp;
import com.weldalin.pome.network.dto.message.ChatActivityResponse;
import com.weldalin.pome.network.dto.message.ChatReadResponse;
import com.weldalin.pome.network.dto.message.MessageResponse;
import com.weldalin.pome.network.dto.message.MessageResponseData;
import com.weldalin.pome.network.dto.message.PrivateMessagePermission;
import com.weldalin.pome.network.dto.message.StrangerMessageListResponse;

import ij.a_2;
import ij.b_2;
import ij.f;
import ij.i;
import ij.o;
import ij.s_2;
import ij.t_2;
import ij.u_2;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.n;

import okhttp3.RequestBody;

public interface MessageApi {
    /**
     * type is a query parameter and not part of the path.
     */
    @b_2("/v3/api/bars/{id}")
    Object deleteBar(@s_2("id") String id, @t_2("type") String type, Continuation<? super BaseResp<?>> continuation);

    @b_2("/v3/api/feeds/messages/{messageOriginId}")
    Object deleteFeedMessage(@s_2("messageOriginId") String messageOriginId, Continuation<? super BaseResp<n>> continuation);

    /**
     * Each map entry becomes one query parameter; the keys are chosen by the caller.
     */
    @f("/v3/api/bars")
    Object getBars(@u_2 Map<String, String> map, Continuation<? super BaseResp<MessageResponseData>> continuation);

    /**
     * Returns MessageResponse directly rather than wrapped in BaseResp, unlike the other calls
     * here.
     */
    @f("/v3/api/feeds/messages")
    Object getFeedMessages(@u_2 Map<String, Object> map, Continuation<? super MessageResponse> continuation);

    @f("/v3/api/stranger_contacts")
    Object getStrangerContacts(@u_2 Map<String, String> map, Continuation<? super BaseResp<StrangerMessageListResponse>> continuation);

    /**
     * A relative path without a leading slash resolves against the base URL's path, unlike the
     * absolute paths here.
     */
    @o("userNotice/v1/read")
    Object markUserNoticeRead(@a_2 RequestBody requestBody, @i("X-Pome-Expected-User") String body, Continuation<? super BaseResp<Map<String, List<String>>>> continuation);

    /**
     * Takes the same expected-user header as markUserNoticeRead.
     */
    @o("/v3/api/chat/read")
    Object markChatRead(@a_2 RequestBody requestBody, @i("X-Pome-Expected-User") String body, Continuation<? super BaseResp<ChatReadResponse>> continuation);

    @o("/v3/api/chat/activity")
    Object sendChatActivity(@a_2 RequestBody requestBody, Continuation<? super BaseResp<ChatActivityResponse>> continuation);

    @o("/v3/api/private_messages/check_permission")
    Object checkPrivateMessagePermission(@a_2 RequestBody requestBody, Continuation<? super BaseResp<PrivateMessagePermission>> continuation);
}
