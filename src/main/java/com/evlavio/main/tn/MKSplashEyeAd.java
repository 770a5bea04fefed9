/*
 * Plain holder for a single closeType integer, which defaults to 0 and is set through the
 * constructor or the setter.
 */
package com.evlavio.main.tn;

public class MKSplashEyeAd {
    public int closeType = 0;


    public MKSplashEyeAd(int closeType) {
        this.closeType = closeType;
    }

    public int getCloseType() {
        return closeType;
    }

    public void setCloseType(int closeType) {
        this.closeType = closeType;
    }
}
