package com.obverex.core.base.type;

/** Where a click on an ad leads: a web page, another app (deeplink) or an app download. */
public enum AdLdpType {
    WEB, DEEP_LINK, APP_DOWNLOAD
}
