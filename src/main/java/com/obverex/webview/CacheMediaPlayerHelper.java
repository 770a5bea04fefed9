package com.obverex.webview;

/**
 * The object that MraidWebView exposes to its page as "MRAID".
 */
public final class CacheMediaPlayerHelper {
}
