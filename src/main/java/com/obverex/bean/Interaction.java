package com.obverex.bean;

/** How an ad asks the user to act: its shake and its auto-click settings. */
public class Interaction {
    private Shake shake;
    private Auto auto;

    public Shake getShake() {
        return shake;
    }

    public Auto getAuto() {
        return auto;
    }
}
