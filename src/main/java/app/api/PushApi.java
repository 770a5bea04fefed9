package app.api;

import com.weldalin.pome.network.core.BaseResp;
import com.weldalin.pome.network.dto.app.AiChatAccess;
import com.weldalin.pome.network.dto.app.PushDeviceRegistration;
import com.weldalin.pome.network.dto.app.XmppTokenDto;

import ij.a_2;
import ij.f;
import ij.h;
import ij.i;
import ij.k;
import ij.o;
import ij.y_2;

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

public interface PushApi {
    /**
     * DELETE with a body needs the explicit hasBody flag; a plain DELETE annotation carries none.
     */
    @h(hasBody = true, method = "DELETE")
    @k({"X-Pome-Push-Device-Host: true", "SkipToken: true"})
    Object deletePushDevice(@y_2 String url, @a_2 RequestBody body, Continuation<? super BaseResp<PushDeviceRegistration>> continuation);

    /**
     * These headers target the push device host and skip the usual token.
     */
    @f("/v3/api/ai_chat/access")
    Object getAiChatAccess(Continuation<? super BaseResp<AiChatAccess>> continuation);

    /**
     * The device token goes in a Token header, since SkipToken suppresses the normal one.
     */
    @k({"X-Pome-Push-Device-Host: true", "SkipToken: true"})
    @o
    Object registerPushDevice(@y_2 String url, @i("Token") String body, @a_2 RequestBody body2, Continuation<? super BaseResp<PushDeviceRegistration>> continuation);

    @f("/v3/api/xmpp/token")
    Object getXmppToken(Continuation<? super BaseResp<XmppTokenDto>> continuation);
}
