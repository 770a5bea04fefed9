/*
 * Stand-in for TopOn's Kuaishou network adapter settings (com.anythink.network.ks), which no registry
 * serves: the privacy answers the app gives the Kuaishou SDK through TopOn. Only the members the code
 * calls.
 */
package com.anythink.network.ks;

public class KSATInitManager {
    private static final KSATInitManager INSTANCE = new KSATInitManager();
    private KSATCustomController customController;

    public static KSATInitManager getInstance() {
        return INSTANCE;
    }

    public void setKSATCustomController(KSATCustomController customController) {
        this.customController = customController;
    }

    public KSATCustomController getKSATCustomController() {
        return customController;
    }
}
