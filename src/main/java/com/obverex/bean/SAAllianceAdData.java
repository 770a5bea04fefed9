package com.obverex.bean;

/** One ad of the ad server's reply. */
public class SAAllianceAdData {
    private String price;
    private long mlt;
    private long met;
    private String styleId;
    private String rstyle;
    private Material material;
    private Interaction interaction;

    public String getPrice() {
        return price;
    }

    /** How long to wait for the material, in ms. */
    public long getMlt() {
        return mlt;
    }

    /** When to report an early show while the material loads, in ms. */
    public long getMet() {
        return met;
    }

    public String getStyleId() {
        return styleId;
    }

    public String getRstyle() {
        return rstyle;
    }

    public Material getMaterial() {
        return material;
    }

    public Interaction getInteraction() {
        return interaction;
    }
}
