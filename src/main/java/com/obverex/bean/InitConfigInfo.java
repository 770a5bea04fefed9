/*
 * Carries configuration values as plain fields with getters and setters and no logic of its own.
 * Most fields are object references that stay null until set, while bootIdEnable, exRate and
 * exStatus are primitive ints that default to 0. Both constructors leave every field they do not
 * assign at those defaults.
 */
package com.obverex.bean;

import com.obverex.compat.SDKKeepAll;

import java.util.List;
import java.util.Map;

@SDKKeepAll
public class InitConfigInfo {

    // 包列表匹配相关
    private List<String> a;
    // 包列表匹配相关
    private Integer b;
    // 是否上报 BOOT_ID
    private int bootIdEnable;
    // 扩展字段
    private Map<String,String> c;
    // 下发的包信息
    private List<PkgInfo> d;
    private List<String> dpLimit;
    //下发的曝光率
    private int exRate;
    //下发的曝光率开关
    private int exStatus;

    // 文案模板信息
    private String templateFileUrl;
    private String templateVersion;

    // 图标信息
    private IconUrls iconUrl;

    /**
     * Returns the stored list itself rather than a copy, so a caller's changes to it show in this
     * object.
     */
    public List<String> getA() {
        return a;
    }

    /**
     * Returns an Integer that is null when unset; unboxing it to int in that case throws
     * NullPointerException.
     */
    public Integer getB() {
        return b;
    }

    public int getBootIdEnable() {
        return bootIdEnable;
    }

    public Map<String, String> getC() {
        return c;
    }

    public List<PkgInfo> getD() {
        return d;
    }

    public List<String> getDpLimit() {
        return dpLimit;
    }

    public int getExRate() {
        return exRate;
    }

    public int getExStatus() {
        return exStatus;
    }

    public IconUrls getIconUrl() {
        return iconUrl;
    }

    public String getTemplateFileUrl() {
        return templateFileUrl;
    }

    public String getTemplateVersion() {
        return templateVersion;
    }

    /**
     * Leaves every reference field null and every int field 0.
     */
    public InitConfigInfo() {

    }

    public void setA(List<String> a) {
        this.a = a;
    }

    public void setB(Integer b) {
        this.b = b;
    }

    public void setBootIdEnable(int bootIdEnable) {
        this.bootIdEnable = bootIdEnable;
    }

    public void setC(Map<String, String> c) {
        this.c = c;
    }

    public void setD(List<PkgInfo> d) {
        this.d = d;
    }

    public void setDpLimit(List<String> dpLimit) {
        this.dpLimit = dpLimit;
    }

    public void setExRate(int exRate) {
        this.exRate = exRate;
    }

    public void setExStatus(int exStatus) {
        this.exStatus = exStatus;
    }

    public void setIconUrl(IconUrls iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setTemplateFileUrl(String templateFileUrl) {
        this.templateFileUrl = templateFileUrl;
    }

    public void setTemplateVersion(String templateVersion) {
        this.templateVersion = templateVersion;
    }

    /**
     * Sets only a and b; all other fields keep their defaults of null or 0.
     */
    public InitConfigInfo(List<String> a, Integer b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public String toString() {
        // Prints only exStatus, exRate and iconUrl; the lists, the map and the template fields are
        // left out of the text.
        return "InitConfigInfo{" +
                ", exStatus=" + exStatus +
                ", exRate=" + exRate +
                ", iconUrl=" + iconUrl +
                '}';
    }

}
