/*
 * Stand-in for the mgmobijt ad SDK (com.mgmobijt, AdvistaSdk), which no registry serves; the jt
 * channel bid sources of com.elrinor call it. Ad service: it is not rebuilt. It asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the code listens for. Only the members the code calls.
 */
package com.mgmobijt.mob.ad.listener;

import com.mgmobijt.mob.ad.TemplateAd;

/** Hears a template ad's load and its events; each method is empty unless overridden. */
public class AdListener {
    public void onAdReceive(TemplateAd ad) {
    }

    public void onLoadSuccess() {
    }

    public void onError(int code, String message) {
    }

    public void onAdError(String error) {
    }

    public void onAdExposure(double price) {
    }

    public void onAdClicked(double price) {
    }

    public void onAdClosed(double price) {
    }
}
