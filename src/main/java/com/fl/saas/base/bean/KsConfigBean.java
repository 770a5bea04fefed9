/*
 * Carries configuration values in two groups: package name, version and SHA-1 in one, acceleration
 * and rotation degree in the other. Each constructor fills one group. The fields of the other
 * group keep their defaults (null or 0) unless set through the setters.
 */
package com.fl.saas.base.bean;

public class KsConfigBean {
    public int acceleration;
    public String packageName;
    public int rotateDegree;
    public String sha1;
    public String version;

    /**
     * Leaves acceleration and rotateDegree at 0.
     */
    public KsConfigBean(String packageName, String version, String sha1) {
        this.packageName = packageName;
        this.version = version;
        this.sha1 = sha1;
    }

    /**
     * Leaves packageName, version and sha1 null.
     */
    public KsConfigBean(final int acceleration, final int rotateDegree) {
        this.acceleration = acceleration;
        this.rotateDegree = rotateDegree;
    }

    public int getAcceleration() {
        return acceleration;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getRotateDegree() {
        return rotateDegree;
    }

    public String getSha1() {
        return sha1;
    }

    public String getVersion() {
        return version;
    }

    public void setAcceleration(int acceleration) {
        this.acceleration = acceleration;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setRotateDegree(int rotateDegree) {
        this.rotateDegree = rotateDegree;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
