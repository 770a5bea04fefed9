/*
 * Callback that takes an FDResponse and returns a boolean.
 */
package com.sellarel.fdroid.mvp.model.api;

import com.sellarel.fdroid.mvp.model.api.bean.FDResponse;

public interface ResponseCodeInterceptorListener {
    boolean onResponse(FDResponse response);
}
