/*
 * Keeps one lazily created handle for each known service key and starts or stops it on request.
 * getService builds the handle on first use and returns null for an unknown key. controlService
 * starts a service through getService, creating the handle if needed, but stops only a handle that
 * already exists.
 */
package com.qualavan;

public abstract class ServiceManager {
    public static ServiceHandle downloadService;
    public static ServiceHandle appInstallService;

    /**
     * Synchronized so that two threads cannot each create a handle for the same key.
     */
    public synchronized static ServiceHandle getService(String key) {
        switch (key) {
            case "download_service":
                if (downloadService == null) {
                    downloadService = new DownloadReceiverHolder();
                }
                return downloadService;
            case "appinstall_service":
                if (appInstallService == null) {
                    appInstallService = new AppInstallReceiverHolder();
                }
                return appInstallService;
        }
        return null;
    }

    /**
     * Not synchronized, and an unknown key is ignored; the boolean returned by start is not used.
     */
    public static void controlService(String key, boolean enable) {
        switch (key) {
            case "download_service":
                // Enabling may create the handle, but disabling never does, so stopping a service
                // that was never used does nothing.
                if (enable) {
                    getService(key).start();
                } else if (downloadService == null) {
                    return;
                } else {
                    downloadService.stop();
                }
                break;
            case "appinstall_service":
                if (enable) {
                    getService(key).start();
                } else if (appInstallService == null) {
                    return;
                } else {
                    appInstallService.stop();
                }
                break;
        }
    }

    public interface ServiceHandle {

        boolean start();

        void stop();
    }
}
