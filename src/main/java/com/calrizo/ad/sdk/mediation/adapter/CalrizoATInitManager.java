/*
 * Keeps one shared controller that supplies device identifiers and privacy permissions, and
 * exposes it through a lazily created singleton. Each getter passes the call to the current
 * controller. If setTMATCustomController installs null, the identifier getters return an empty
 * string and every permission and debug flag returns true.
 */
package com.calrizo.ad.sdk.mediation.adapter;

public class CalrizoATInitManager {

    private static CalrizoATInitManager instance;

    /**
     * Starts as a new default controller, so the getters have something to call even before any
     * setter runs. setTMATCustomController replaces it as a whole.
     */
    private CalrizoATCustomController tmAtCustomController = new CalrizoATCustomController();

    public static CalrizoATInitManager getInstance() {
        // The first, unlocked check skips locking once the instance exists. The second check,
        // inside the lock, keeps two threads that both saw null from each creating an instance.
        if(instance == null) {
            synchronized (CalrizoATInitManager.class) {
                if(instance == null) {
                    instance = new CalrizoATInitManager();
                }
            }
        }
        return instance;
    }

    public void setTMATCustomController(CalrizoATCustomController customController) {
        tmAtCustomController = customController;
    }

    public String getAndroidId() {
        if (tmAtCustomController != null) {
            return tmAtCustomController.getAndroidId();
        }
        return "";
    }

    public String getImei() {
        if (tmAtCustomController != null) {
            return tmAtCustomController.getImei();
        }
        return "";
    }

    public String getMac() {
        if (tmAtCustomController != null) {
            return tmAtCustomController.getMac();
        }
        return "";
    }

    public String getOaid() {
        if (tmAtCustomController != null) {
            return tmAtCustomController.getOaid();
        }
        return "";
    }

    /**
     * Unlike the other identifier getters, this never asks the controller and always returns an
     * empty string.
     */
    public String getVaid() {
        return "";
    }

    /**
     * Each boolean getter returns true when no controller is set, so clearing the controller
     * permits everything rather than forbidding it.
     */
    public boolean isAgreePrivacyStrategy() {
        if (tmAtCustomController != null) {
            return tmAtCustomController.isAgreePrivacyStrategy();
        }
        return true;
    }

    public boolean isCanUseLocation() {
        if (tmAtCustomController != null) {
            return tmAtCustomController.isCanUseLocation();
        }
        return true;
    }

    public boolean isCanUsePhoneState() {
        if (tmAtCustomController != null) {
            return tmAtCustomController.isCanUsePhoneState();
        }
        return true;
    }

    public boolean isCanUseWifiState() {
        if (tmAtCustomController != null) {
            return tmAtCustomController.isCanUseWifiState();
        }
        return true;
    }

    public boolean isDebug() {
        if (tmAtCustomController != null) {
            return tmAtCustomController.isDebug();
        }
        return true;
    }

}
