package cj.mobile.ad.supply;

import java.io.Serializable;

/**
 * One of the SDK's own ads as the server sends it: its image or video (url), texts, how long it
 * runs (ts, seconds), and what a click does (tp: 1 opens t_url, 2 downloads d_url, 3 is handled by
 * the app through AppConfig.adListener, 0 does nothing).
 */
public class Bean implements Serializable {
    private String ap;
    private String d_url;
    private String desc;
    private String title;
    private int tp;
    private String uid;
    private String url;
    private int ts;
    private String t_url;

    public String getAp() {
        return ap;
    }

    public void setAp(String ap) {
        this.ap = ap;
    }

    public String getD_url() {
        return d_url;
    }

    public void setD_url(String d_url) {
        this.d_url = d_url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTp() {
        return tp;
    }

    public void setTp(int tp) {
        this.tp = tp;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getTs() {
        return ts;
    }

    public void setTs(int ts) {
        this.ts = ts;
    }

    public String getT_url() {
        return t_url;
    }

    public void setT_url(String t_url) {
        this.t_url = t_url;
    }
}
