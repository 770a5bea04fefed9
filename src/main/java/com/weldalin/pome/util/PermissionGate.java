/*
 * Reports ready only when NetworkChecker sees a network and the current account's token is neither
 * null nor empty.
 */
package com.weldalin.pome.util;

import account.SessionManager;
import core.AppContextHolder;
import network.NetworkChecker;

/**
 * 应用状态门闸：网络检查与当前账号状态同时满足时返回 true
 */
public abstract class PermissionGate {

    public static boolean isReady() {
        return NetworkChecker.isAvailable(AppContextHolder.getApplication()) &&
            !android.text.TextUtils.isEmpty(SessionManager.currentAccount().token);
    }
}
