/*
 * Stand-in for the "SY" ad network SDK that the bundled SelvaVio mediation layer (com.selvavio.sa.ad)
 * adapts to. Ad network SDKs are not rebuilt: this plain stand-in starts, and answers every ad
 * request with "no ad", so the mediation round goes on with its other suppliers.
 */
package com.selvavio.sy.api.ad;

public interface SYDownloadListener {
    void onDownloadStart();

    void onDownloadUpdate(long current, long total);

    void onDownloadPaused();

    void onDownloadFailed();

    void onDownloadCompleted();

    void onInstalled();

    /** A listener that ignores every event; override the ones wanted. */
    class SYDownloadListenerWrapper implements SYDownloadListener {
        public void onDownloadStart() {
        }

        public void onDownloadUpdate(long current, long total) {
        }

        public void onDownloadPaused() {
        }

        public void onDownloadFailed() {
        }

        public void onDownloadCompleted() {
        }

        public void onInstalled() {
        }
    }
}
