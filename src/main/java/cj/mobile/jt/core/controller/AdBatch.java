package cj.mobile.jt.core.controller;

import cj.mobile.jt.core.modle.AdData;

import java.util.ArrayList;

/** The ad units built from one answer, and its first ad. */
public final class AdBatch {
    public ArrayList<AdUnit> units;
    public AdData data;
}
