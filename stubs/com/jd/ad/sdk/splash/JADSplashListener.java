/*
 * Stand-in for the JD JADYun ad SDK (com.jd.ad.sdk), which no registry serves. Ad service: it is not
 * rebuilt. A request with a slot id loads and renders one plain placeholder ad (a solid view) once
 * the SDK is started, and reports the callbacks that the code listens for. Only the members the
 * code calls.
 */
package com.jd.ad.sdk.splash;

import com.jd.ad.sdk.dl.model.JADAd;

public interface JADSplashListener extends JADAd.Events {
}
