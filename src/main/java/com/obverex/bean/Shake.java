package com.obverex.bean;

/** An ad's shake interaction; invisible 1 hides its hint. */
public class Shake {
    private int invisible;

    public int getInvisible() {
        return invisible;
    }
}
