package com.selvavio.core.bean;

/**
 * The fields of one statistics event (slot, request id, channel, cost in ms, price, stay time and
 * the code, message, type and target of its result), set by the caller for the event it reports
 * and read by StatisticsImpl.sendBuriedData.
 */
public class BuriedDataBuilder {
    private long slotId;
    private String uuid;
    private String c;
    private long tc;
    private float price;
    private long sld = -1;
    private String code;
    private String msg;
    private String type;
    private String url;

    public BuriedDataBuilder() {
    }

    public BuriedDataBuilder(long mediaId, long slotId, String uuid) {
        this.slotId = slotId;
        this.uuid = uuid;
    }

    private BuriedDataBuilder request(long slotId, String uuid, String c) {
        this.slotId = slotId;
        this.uuid = uuid;
        this.c = c;
        return this;
    }

    private BuriedDataBuilder result(long tc, String code, String msg) {
        this.tc = tc;
        this.code = code;
        this.msg = msg;
        return this;
    }

    public BuriedDataBuilder setSdkLoad(long slotId, String uuid, String c) {
        return request(slotId, uuid, c);
    }

    public BuriedDataBuilder setSdkLoadSuccess(double price, long tc) {
        this.price = (float) price;
        this.tc = tc;
        return this;
    }

    public BuriedDataBuilder setSdkLoadFail(long tc, String code, String msg) {
        return result(tc, code, msg);
    }

    public BuriedDataBuilder setSdkShow(long slotId, String uuid, String c) {
        return request(slotId, uuid, c);
    }

    public BuriedDataBuilder setSdkShowSuccess(double price, long tc) {
        return setSdkLoadSuccess(price, tc);
    }

    public BuriedDataBuilder setSdkShowFail(long tc, String code, String msg) {
        return result(tc, code, msg);
    }

    public BuriedDataBuilder setAdxLoad(long slotId, String uuid) {
        return request(slotId, uuid, "a0");
    }

    public BuriedDataBuilder setAdxLoadSuccess(long tc) {
        this.tc = tc;
        return this;
    }

    public BuriedDataBuilder setAdxLoadFail(long tc, String code, String msg) {
        return result(tc, code, msg);
    }

    public BuriedDataBuilder setSdkBiddingSuccess(long slotId, String uuid, String c, double price) {
        request(slotId, uuid, c);
        this.price = (float) price;
        return this;
    }

    public BuriedDataBuilder setSdkBiddingFail(long slotId, String uuid, String c, double price, String reason) {
        setSdkBiddingSuccess(slotId, uuid, c, price);
        this.msg = reason;
        return this;
    }

    public BuriedDataBuilder setSdkClick(long slotId, String uuid, String c, Object type) {
        request(slotId, uuid, c);
        this.type = String.valueOf(type);
        return this;
    }

    /** A deeplink opening, with the time in ms the user stayed away (0 when it just opened). */
    public BuriedDataBuilder setDp(long slotId, String uuid, long duration) {
        request(slotId, uuid, "a0");
        this.sld = duration;
        return this;
    }

    public BuriedDataBuilder setInit(String c) {
        this.c = c;
        return this;
    }

    public BuriedDataBuilder setInitSuccess(String c, long tc) {
        this.c = c;
        this.tc = tc;
        return this;
    }

    public BuriedDataBuilder setInitFail(String c, long tc, String code, String msg) {
        this.c = c;
        return result(tc, code, msg);
    }

    public BuriedDataBuilder setDownloadUrl(String url) {
        this.url = url;
        return this;
    }

    public long getSlotId() {
        return slotId;
    }

    public String getUuid() {
        return uuid;
    }

    public String getC() {
        return c;
    }

    public long getTc() {
        return tc;
    }

    public float getPrice() {
        return price;
    }

    public long getSld() {
        return sld;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
