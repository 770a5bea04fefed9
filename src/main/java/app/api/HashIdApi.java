package app.api;

import com.weldalin.pome.network.core.BaseResp;
import com.weldalin.pome.network.dto.safe.HashIdCovert;

import ij.a_2;
import ij.o;

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

public interface HashIdApi {
    /**
     * Takes a request body of ids and returns them converted.
     */
    @o("/v3/api/hashids")
    Object convertHashIds(@a_2 RequestBody requestBody, Continuation<? super BaseResp<HashIdCovert>> continuation);
}
