/*
 * Stand-in for the TopOn (AnyThink) mediation SDK (com.anythink), which no registry serves. Ad host:
 * it is not rebuilt. Each placement loads either the custom adapter that
 * stubs/com/anythink/placements.properties names for it, or one plain placeholder view, and reports
 * the callbacks that the code listens for. Only the members the code calls.
 */
package com.anythink.core.api;

public class ATAdStatusInfo {
    private final boolean loading;
    private final ATAdInfo topAdInfo;

    public ATAdStatusInfo(boolean loading, ATAdInfo topAdInfo) {
        this.loading = loading;
        this.topAdInfo = topAdInfo;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isReady() {
        return topAdInfo != null;
    }

    public ATAdInfo getATTopAdInfo() {
        return topAdInfo;
    }
}
