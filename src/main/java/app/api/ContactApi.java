package app.api;

import com.weldalin.pome.network.core.BaseResp;
import com.weldalin.pome.network.dto.message.StrangerMessageListResponse;
import com.weldalin.pome.network.dto.user.ContactsResponse;
import com.weldalin.pome.network.dto.user.DisinterestPage;
import com.weldalin.pome.network.dto.user.NotifyResponse;
import com.weldalin.pome.network.dto.user.UserLocationData;
import com.weldalin.pome.network.dto.user.WechatBindingCodeDto;

import ij.a_2;
import ij.b_2;
import ij.f;
import ij.o;
import ij.p;
import ij.s_2;
import ij.t_2;
import ij.u_2;

import java.util.Map;

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

public interface ContactApi {

    // Bridge that fills in default arguments for callers.
    public static abstract class DefaultImpls {
        /**
         * Only bit 1 is checked: mask 2 sends limit 20, while after is always passed as given,
         * even null.
         */
        public static Object getDisinterests$default(ContactApi contactApi, String after, int limit, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getDisinterests");
            }
            return contactApi.getDisinterests(after, (mask & 2) != 0 ? 20 : limit, continuation);
        }
    }

    @f("/v3/api/disinterests")
    Object getDisinterests(@t_2("after") String after, @t_2("limit") int limit, Continuation<? super BaseResp<DisinterestPage>> continuation);

    @p("/v3/api/users/new_friend_notify_state")
    Object updateNewFriendNotifyState(@a_2 RequestBody requestBody, Continuation<? super BaseResp<Object>> continuation);

    /**
     * Adding and removing a disinterest share one path and differ only in POST versus DELETE.
     */
    @o("/v3/api/disinterests/{userCode}")
    Object addDisinterest(@s_2("userCode") String userCode, Continuation<? super BaseResp<Object>> continuation);

    @b_2("/v3/api/disinterests/{userCode}")
    Object deleteDisinterest(@s_2("userCode") String userCode, Continuation<? super BaseResp<Object>> continuation);

    @f("/v3/api/contacts/search")
    Object searchContacts(@u_2 Map<String, String> map, Continuation<? super BaseResp<ContactsResponse>> continuation);

    @f("/v3/api/wechat/binding_code")
    Object getWechatBindingCode(Continuation<? super BaseResp<WechatBindingCodeDto>> continuation);

    /**
     * Sends the location in the body and returns the location the server stored.
     */
    @p("/v3/api/users/location")
    Object updateUserLocation(@a_2 UserLocationData userLocationData, Continuation<? super BaseResp<UserLocationData>> continuation);

    /**
     * Same endpoint and types as MessageApi.getStrangerContacts.
     */
    @f("/v3/api/stranger_contacts")
    Object getStrangerContacts(@u_2 Map<String, String> map, Continuation<? super BaseResp<StrangerMessageListResponse>> continuation);

    @f("/v3/api/contacts")
    Object getContacts(@u_2 Map<String, String> map, Continuation<? super BaseResp<ContactsResponse>> continuation);

    /**
     * A PUT without a body; the server flips the state and returns it.
     */
    @p("/v3/api/contacts/{contact_user_id}/toggle_notify")
    Object toggleContactNotify(@s_2("contact_user_id") String contactUserId, Continuation<? super BaseResp<NotifyResponse>> continuation);

    @b_2("/v3/api/contacts/{contactUserCode}/from_following")
    Object removeFromFollowing(@s_2("contactUserCode") String contactUserCode, Continuation<? super BaseResp<?>> continuation);
}
