/*
 * The push-device calls use a full URL supplied by the caller plus fixed headers. The AI chat
 * access and XMPP token calls use ordinary /v3 paths.
 */
package app.api;

import com.weldalin.pome.network.core.BaseResp;
import com.weldalin.pome.network.dto.app.AiChatAccess;
import com.weldalin.pome.network.dto.app.PushDeviceRegistration;
import com.weldalin.pome.network.dto.app.XmppTokenDto;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

public interface PushApi {
    @HTTP(hasBody = true, method = "DELETE")
    @Headers({"X-Pome-Push-Device-Host: true", "SkipToken: true"})
    Object deletePushDevice(@Url String url, @Body RequestBody body, Continuation<? super BaseResp<PushDeviceRegistration>> continuation);

    @GET("/v3/api/ai_chat/access")
    Object getAiChatAccess(Continuation<? super BaseResp<AiChatAccess>> continuation);

    @Headers({"X-Pome-Push-Device-Host: true", "SkipToken: true"})
    @POST
    Object registerPushDevice(@Url String url, @Header("Token") String token, @Body RequestBody body, Continuation<? super BaseResp<PushDeviceRegistration>> continuation);

    @GET("/v3/api/xmpp/token")
    Object getXmppToken(Continuation<? super BaseResp<XmppTokenDto>> continuation);
}
