/*
 * Single Retrofit suspend call that posts a caller-built RequestBody to /v3/api/hashids and
 * returns a BaseResp wrapping HashIdCovert.
 */
package app.api;

import com.weldalin.pome.network.core.BaseResp;
import com.weldalin.pome.network.dto.safe.HashIdCovert;

import retrofit2.http.Body;
import retrofit2.http.POST;

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

public interface HashIdApi {
    @POST("/v3/api/hashids")
    Object convertHashIds(@Body RequestBody requestBody, Continuation<? super BaseResp<HashIdCovert>> continuation);
}
