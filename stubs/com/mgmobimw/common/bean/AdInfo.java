/*
 * Stand-in for the mgmobimw ad SDK (com.mgmobimw, WMAdSdk), which no registry serves; the wm
 * channel bid sources of com.elrinor call it. Ad service: it is not rebuilt. It asks its ad server
 * (stubs/server/PlaceholderAdServer in tests) for one placeholder ad and shows it as one solid view,
 * reporting the callbacks the code listens for. Only the members the code calls.
 */
package com.mgmobimw.common.bean;

/** What the listener hears of an ad: its price, or why it failed. */
public class AdInfo {
    private final int price;
    private final int errCode;
    private final String errMsg;

    public AdInfo(int price, int errCode, String errMsg) {
        this.price = price;
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public int getPrice() {
        return price;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
