/*
 * Stand-in for the Sigmob WindMill ad SDK (com.windmill.sdk), which no registry serves; the GroMore
 * adapters of com.evlavio.main.tb.adapter bridge to it. Ad network SDKs are not rebuilt: it asks its
 * ad server (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one
 * solid view, reporting the callbacks the adapters listen for. Only the members the code calls.
 */
package com.windmill.sdk.splash;

/** The small "splash eye" left after a splash closes; the placeholder leaves none. */
public interface IWMSplashEyeAd {
    void destroy();
}
