/*
 * Stand-in for the TopOn (AnyThink) mediation SDK (com.anythink), which no registry serves. Ad host:
 * it is not rebuilt. Each placement loads either the custom adapter that
 * stubs/com/anythink/placements.properties names for it, or one plain placeholder view, and reports
 * the callbacks that the code listens for. Only the members the code calls.
 */
package com.anythink.core.api;

/** The app that a download ad offers. */
public abstract class ATAdAppInfo {
    public abstract String getPublisher();

    public abstract String getAppVersion();

    public abstract String getAppName();

    public abstract String getAppPackageName();

    public abstract String getAppPrivacyUrl();

    public abstract String getAppPermissonUrl();

    public abstract long getAppSize();

    public abstract String getDownloadCount();
}
