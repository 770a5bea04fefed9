package com.qualavan;

import java.io.Serializable;

/**
 * One second-jump rule: the link, how often and in which hours it may run.
 */
public class SkipConfig implements Serializable {
    public String adId;
    public String link;
    public int type;
    public int intervalDays;
    public java.util.List<Integer> hours;
    public int subPrice;
}
