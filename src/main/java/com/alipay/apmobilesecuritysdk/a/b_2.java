/*
 * Assembles a SecurityInfo from a request map plus values looked up from the device context. The
 * public a creates the object, lets the private a fill the token, ids and record fields, and then
 * sets extraInfo from e.a using the same context and map. The private a resolves a primary and a
 * secondary device record. For each, it tries a d lookup first and an a_2 lookup second, then
 * chooses one record id and rk to expose.
 */
package com.alipay.apmobilesecuritysdk.a;

import android.content.Context;

import com.alipay.apmobilesecuritysdk.d.e;
import com.alipay.apmobilesecuritysdk.e.c;
import com.alipay.apmobilesecuritysdk.e.h;
import com.alipay.apmobilesecuritysdk.otherid.UmidSdkWrapper;

import java.util.Map;

import secinfo.SecurityInfo;
import util.StringUtils;

public class b_2 {

    public static SecurityInfo a(Context context, Map<String, String> requestMap) {
        SecurityInfo secInfo = new SecurityInfo();
        a(context, secInfo, requestMap);
        // extraInfo is assigned after the private fill, so it is the last field written before the
        // object is returned.
        secInfo.extraInfo = e.a(context, requestMap);
        return secInfo;
    }

    private static void a(Context context, SecurityInfo secInfo, Map<String, String> requestMap) {
        // A missing key reads as the given default "", so the emptiness checks below treat absent
        // and blank values the same way.
        String appName = StringUtils.getValue(requestMap, "appName", "");
        String sessionId = StringUtils.getValue(requestMap, "sessionId", "");
        String rpcVersion = StringUtils.getValue(requestMap, "rpcVersion", "");

        // a_2.a runs even when a sessionId is supplied; its result is simply not used then.
        String reqToken = a_2.a(context, appName);
        String utdid = UmidSdkWrapper.getSecurityToken(context);
        String tid = h.d(context);

        // With sessionId "s1" the token is "s1"; with a missing or empty sessionId the token comes
        // from a_2.a.
        if (StringUtils.isNotEmpty(sessionId)) {
            secInfo.token = sessionId;
        } else {
            secInfo.token = reqToken;
        }
        secInfo.utdid = utdid;
        secInfo.tid = tid;
        secInfo.osType = "android";

        String primaryDeviceRecordId = "";
        String primaryDeviceRecordRk = "";
        // If this record is null or its id is empty, the a_2.d lookup is tried next. When that
        // lookup returns null, the rk taken from this record remains, even though its id is empty.
        c primaryDeviceRecord = com.alipay.apmobilesecuritysdk.e.d.d(context);
        if (primaryDeviceRecord != null) {
            primaryDeviceRecordId = primaryDeviceRecord.a;
            primaryDeviceRecordRk = primaryDeviceRecord.c;
        }
        if (StringUtils.isEmpty(primaryDeviceRecordId)) {
            com.alipay.apmobilesecuritysdk.e.b_2 tmpDeviceRecordBean = com.alipay.apmobilesecuritysdk.e.a_2.d(context);
            if (tmpDeviceRecordBean != null) {
                primaryDeviceRecordId = tmpDeviceRecordBean.a;
                primaryDeviceRecordRk = tmpDeviceRecordBean.c;
            }
        }
        String secondaryDeviceRecordId = "";
        String secondaryDeviceRecordRk = "";
        // The secondary pair uses the same two-step order as the primary, but through the e
        // lookups.
        c secondaryDeviceRecord = com.alipay.apmobilesecuritysdk.e.d.e(context);
        if (secondaryDeviceRecord != null) {
            secondaryDeviceRecordId = secondaryDeviceRecord.a;
            secondaryDeviceRecordRk = secondaryDeviceRecord.c;
        }
        if (StringUtils.isEmpty(secondaryDeviceRecordId)) {
            com.alipay.apmobilesecuritysdk.e.b_2 tmpDeviceRecord = com.alipay.apmobilesecuritysdk.e.a_2.e(context);
            if (tmpDeviceRecord != null) {
                secondaryDeviceRecordId = tmpDeviceRecord.a;
                secondaryDeviceRecordRk = tmpDeviceRecord.c;
            }
        }

        // Both raw ids are stored, alongside the single id picked below.
        secInfo.primaryRecordId = primaryDeviceRecordId;
        secInfo.secondaryRecordId = secondaryDeviceRecordId;
        secInfo.rpcVersion = rpcVersion;

        // Prefer the primary record; fall back to the secondary one when it has no id
        if (StringUtils.isEmpty(primaryDeviceRecordId)) {
            // Example: primary id "" and secondary id "X" give deviceRecordId "X", with the
            // secondary rk.
            secInfo.deviceRecordId = secondaryDeviceRecordId;
            secInfo.deviceRecordRk = secondaryDeviceRecordRk;
        } else {
            secInfo.deviceRecordId = primaryDeviceRecordId;
            secInfo.deviceRecordRk = primaryDeviceRecordRk;
        }
    }
}
