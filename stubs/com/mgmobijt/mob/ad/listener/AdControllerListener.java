/*
 * Stand-in for the mgmobijt ad SDK (com.mgmobijt, AdvistaSdk), which no registry serves; the jt
 * channel bid sources of com.elrinor call it. Ad service: it is not rebuilt. It asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the code listens for. Only the members the code calls.
 */
package com.mgmobijt.mob.ad.listener;

import com.mgmobijt.mob.ad.AdActionInfo;
import com.mgmobijt.mob.ad.AdInfo;

/** Hears what a loaded ad is, and its show, click and dismiss events. */
public interface AdControllerListener {
    void handleAdInfo(AdInfo adInfo);

    void handleAdAction(AdActionInfo event);

    void onActionReal();
}
