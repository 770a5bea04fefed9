/*
 * Process-wide request and session identifiers; CrashHandlerInstaller reads reqId when tagging
 * crash events.
 */
package com.quaralix.sdk;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 请求ID 管理
 */
public final class ReqIdHolder {
    /**
     * 请求标志
     */
    public static AtomicReference<String> reqId = new AtomicReference<>();
    /**
     * Not initialized, so it stays null until assigned.
     */
    public static AtomicReference<String> currentSessionId;
}
