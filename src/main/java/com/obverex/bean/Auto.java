package com.obverex.bean;

/** How long, in seconds, clicks on a shown ad are held back. */
public class Auto {
    private float clickCountdownTime;

    public float getClickCountdownTime() {
        return clickCountdownTime;
    }
}
