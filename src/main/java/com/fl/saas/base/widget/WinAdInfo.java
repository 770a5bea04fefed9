/*
 * Holds the advertiser user name, title and position id of the winning ad as mutable strings. Each
 * starts empty, so the getters return "" rather than null until a setter changes them.
 */
package com.fl.saas.base.widget;

//竞胜广告信息
public class WinAdInfo {
    public String adUserName = "";
    public String title = "";
    public String posId = "";


    public String getAdUserName() {
        return adUserName;
    }

    public String getTitle() {
        return title;
    }

    public String getPosId() {
        return posId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAdUserName(String adUserName) {
        this.adUserName = adUserName;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }
}
