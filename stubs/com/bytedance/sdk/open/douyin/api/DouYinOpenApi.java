/* Stand-in for the Douyin OpenSDK API (bytedance private maven, not served). */
package com.bytedance.sdk.open.douyin.api;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;

public interface DouYinOpenApi {
    /** @return whether the Douyin app took the request */
    boolean authorize(Authorization.Request request);
}
