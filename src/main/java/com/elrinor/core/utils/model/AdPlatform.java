/*
 * Groups a timeout with per-source AdConfig entries, as carried in each element of
 * AdRequestResult's data. Only four of the eight configs have getters; toString prints all of
 * them.
 */
package com.elrinor.core.utils.model;

public class AdPlatform {
    /**
     * 超时时间
     */
    private int timeOut;

    /**
     * 麦广
     */
    private AdConfig mg;
    /**
     * 猛犸
     */
    private AdConfig ms;
    /**
     * fw, wm, jt and ky have no getters, so outside this class they show up only through toString.
     */
    private AdConfig fw;
    private AdConfig szyd;
    private AdConfig wm;
    private AdConfig yt;
    private AdConfig jt;
    private AdConfig ky;
    /**
     * Returns 0 if timeOut was never set.
     */
    public int getTimeOut() {
        return timeOut;
    }

    /**
     * Each config getter returns null when that source is absent.
     */
    public AdConfig getMgConfig() {
        return mg;
    }

    public AdConfig getMsConfig() {
        return ms;
    }

    public AdConfig getSzydConfig() {
        return szyd;
    }

    public AdConfig getYtConfig() {
        return yt;
    }

    @Override
    public String toString() {
        return "AdPlatform{" +
                "timeOut=" + timeOut +
                ", mg=" + mg +
                ", ms=" + ms +
                ", fw=" + fw +
                ", szyd=" + szyd +
                ", wm=" + wm +
                ", yt=" + yt +
                ", jt=" + jt +
                ", ky=" + ky +
                '}';
    }
}
