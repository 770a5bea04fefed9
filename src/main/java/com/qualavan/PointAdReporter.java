/*
 * Builds analytics point records and writes them to the local point database without throwing to
 * the caller. Each event starts as a PointAd or an error or crash entity. It is filled from the ad
 * unit, the request and the device, then stored with insertPointDB. An optional PointCallback can
 * edit the record just before it is stored. Failures while filling or storing are themselves
 * recorded as crash points through reportException, and are also printed in test mode.
 */
package com.qualavan;

import android.location.Location;
import android.util.Log;

import com.qualavan.api.AdError;
import com.qualavan.base.models.AdgainAdUnit;
import com.qualavan.base.models.point.PointAd;
import com.qualavan.base.models.point.PointAdCrash;
import com.qualavan.base.models.point.PointAdError;
import com.qualavan.share.common.mta.PointEntitySuper;

import org.json.JSONObject;

public abstract class PointAdReporter {
    /**
     * A null unit leaves the point untouched. A failure partway through keeps the fields already
     * set and records a crash point.
     */
    public static void fillPointFromUnit(AdgainAdUnit adgainAdUnit, PointAd pointAd) {
        if (adgainAdUnit != null) {
            try {
                pointAd.setAd_type(String.valueOf(adgainAdUnit.getAd_type()));
                pointAd.setBid_id(adgainAdUnit.getBidId());
                pointAd.setLog_id(adgainAdUnit.getLogId());
                pointAd.setAd_id(adgainAdUnit.getAdId());
                pointAd.setCode_id(adgainAdUnit.getCodeId());
                pointAd.setLoad_id(adgainAdUnit.getLoad_id());
                pointAd.setImp_id(adgainAdUnit.getImpId());
                pointAd.setAdm_id(adgainAdUnit.getAdmId());
                // The reported price is the base price plus subPrice, unless interPrice exceeds
                // the base price, in which case interPrice alone is used. For example, price 10,
                // subPrice 2 and interPrice 11 report 11, not 12.
                pointAd.setPrice(String.valueOf(adgainAdUnit.getPrice() + adgainAdUnit.subPrice));
                if (adgainAdUnit.interPrice > adgainAdUnit.getPrice()) {
                    pointAd.setPrice(String.valueOf(adgainAdUnit.interPrice));
                }
                pointAd.interactiveType = adgainAdUnit.getInteractionType();
                // Video ads report material type 2, all others 1.
                pointAd.materialType = adgainAdUnit.isVideoAd() ? 2 : 1;
                pointAd.clickType = adgainAdUnit.getClickType();
                pointAd.userClickType = adgainAdUnit.uClickType;
                // cc_m is 0 when ccm is at most ccr. For example, ccm 3 with ccr 5 gives 0, and
                // ccm 6 with ccr 5 gives 1.
                pointAd.cc_m = adgainAdUnit.ccm <= adgainAdUnit.ccr ? 0 : 1;
            } catch (Throwable t) {
                reportException(t);
            }
        }
    }

    /**
     * Has no try, so a failure here reaches the caller's catch. The fill order decides which
     * values win. In sendPointEventWithCallback this runs after fillPointFromUnit, so the
     * request's code_id, load_id and ad_type overwrite the unit's. In reportAdError it runs first,
     * so the unit's values win.
     */
    public static void fillPointFromRequest(AdRequest3 adRequest3, PointAd pointAd) {
        if (!(pointAd == null || adRequest3 == null)) {
            pointAd.setCode_id(adRequest3.getCodeId());
            pointAd.setLoad_id(adRequest3.getLoadId());
            pointAd.setBid_floor(String.valueOf(adRequest3.getBidFloor()));
            pointAd.setAd_type(String.valueOf(adRequest3.getAdType()));
            pointAd.appId = adRequest3.appId;
            if (adRequest3.getCustomInfo() != null) {
                pointAd.setCustom_info(new JSONObject(adRequest3.getCustomInfo()).toString());
            }
        }
    }

    public static void fillDeviceInfo(PointEntitySuper pointEntitySuper) {
        if (pointEntitySuper != null) {
            try {
                pointEntitySuper.setDevice_model(DeviceInfo.getModel());
                pointEntitySuper.setDevice_type(DeviceInfo.getType());
                pointEntitySuper.setIs_emulator(DeviceInfo.isEmulator() ? 1 : 0);
                pointEntitySuper.setScreen_density("" + DeviceInfo.getDensity());
                pointEntitySuper.setWifi_id(AdManagerHolder.getConnectionInfo().getWifiId());
                pointEntitySuper.setWifi_mac(AdManagerHolder.getConnectionInfo().getWifiMac());
                pointEntitySuper.setScreen_angle(DeviceInfo.getScreenAngle());
                pointEntitySuper.setBrand(DeviceInfo.getBrand());
                pointEntitySuper.setVender(DeviceInfo.getVendor());
                pointEntitySuper.setC_width(DeviceInfo.getWidth());
                pointEntitySuper.setC_height(DeviceInfo.getHeight());
                pointEntitySuper.setResolution(DeviceInfo.getResolution());
                pointEntitySuper.setBrowserUA(NetworkManager.getUserAgent());
                DeviceContext deviceContext = pointEntitySuper.getDeviceContext();

                // A device context attached to the entity takes precedence for location; otherwise
                // the shared connection info is used. A null location leaves lat and lng unset.
                Location location = deviceContext != null ? deviceContext.getLocation() : AdManagerHolder.getConnectionInfo().getLocation();

                if (location != null) {
                    pointEntitySuper.setLat("" + location.getLatitude());
                    pointEntitySuper.setLng("" + location.getLongitude());
                }
            } catch (Exception e) {
                reportException(e);
                AdgainLog.error("e = " + Log.getStackTraceString(e));
            }
        }
    }

    /**
     * A failure building or storing the crash point is only logged. This never calls
     * reportException, so a failure here cannot loop back into itself.
     */
    public static void insertCrashPoint(String message) {
        try {
            PointAdCrash.adException(message).insertPointDB();
        } catch (Throwable t) {
            AdgainLog.infoIfForced("AdGainCrash = " + Log.getStackTraceString(t));
        }
    }

    /**
     * The error entity is filled from the request, then the unit, then the device, and then
     * stored. Any failure is recorded as a crash point.
     */
    public static void reportAdError(String category, AdError adError, AdRequest3 adRequest3, AdgainAdUnit adgainAdUnit) {
        try {
            PointAdError AdError = PointAdError.AdError(category, "", adError.getErrorCode(), adError.getMessage());
            fillPointFromRequest(adRequest3, AdError);
            fillPointFromUnit(adgainAdUnit, AdError);
            fillDeviceInfo(AdError);
            AdError.insertPointDB();
        } catch (Throwable t) {
            reportException(t);
            AdgainLog.infoIfForced("AdGainError = " + Log.getStackTraceString(t));
        }
    }

    public static void sendPointEvent(String category, String subCategory, AdgainAdUnit adgainAdUnit) {
        sendPointEventWithCallback(category, subCategory, adgainAdUnit, null, (PointCallback) null);
    }

    public static void sendPointEventWithCallback(String category, String subCategory, AdgainAdUnit adgainAdUnit, AdRequest3 adRequest3, PointCallback pointCallback) {
        try {
            PointAd pointAd = new PointAd();
            // Skip2 flows report under their own categories
            if (adgainAdUnit != null) {
                // dpStatus 3 (set by Skip2Handler for a web landing) and 4 (its other path) give
                // specific categories an s2_ prefix. For example, dpStatus 3 with
                // "landing_page_close" becomes "s2_landing_page_close". Other categories are left
                // unchanged.
                if (adgainAdUnit.dpStatus == 3 && "landing_page_show".equals(category)) {
                    category = "s2_landing_page_show";
                } else if (adgainAdUnit.dpStatus == 3 && "landing_page_close".equals(category)) {
                    category = "s2_landing_page_close";
                } else if (adgainAdUnit.dpStatus == 4 && "open_deeplink_back".equals(category)) {
                    category = "s2_open_deeplink_back";
                }
            }
            pointAd.setAc_type("100");
            // For respond and ready events with a prior timestamp, loadTs is the time since
            // lastRespondTs, which is then reset to now. For example, with lastRespondTs at 1000,
            // a respond at 1250 gives 250 and a ready at 1400 then gives 150.
            if (adRequest3 != null && adRequest3.lastRespondTs > 0 && ("respond".equals(category) || "ready".equals(category))) {
                pointAd.setLoadTs(System.currentTimeMillis() - adRequest3.lastRespondTs);
                adRequest3.lastRespondTs = System.currentTimeMillis();
            }
            pointAd.setCategory(category);
            pointAd.setSub_category(subCategory);
            if (adgainAdUnit != null) {
                pointAd.setAdvid(adgainAdUnit.getAdvID());
                pointAd.appId = adgainAdUnit.appId;
            }
            fillPointFromUnit(adgainAdUnit, pointAd);
            fillPointFromRequest(adRequest3, pointAd);
            fillDeviceInfo(pointAd);
            // The callback sees the fully filled record and can change it before it is stored.
            if (pointCallback != null) {
                pointCallback.onPoint(pointAd);
            }
            pointAd.insertPointDB();
        } catch (Throwable t) {
            reportException(t);
            AdgainLog.infoIfForced("sendPointEvent = " + Log.getStackTraceString(t));
        }
    }

    /**
     * Writes on the current thread rather than through insertPointDB, so the crash record is
     * stored before the method returns. The time the write took is logged.
     */
    public static void recordCrashSync(Throwable crash) {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            PointAdCrash.adCrash(Log.getStackTraceString(crash)).insertPointDB_CurThread();
            AdgainLog.infoIfForced("crash insert db cost = " + (System.currentTimeMillis() - currentTimeMillis));
        } catch (Throwable e) {
            AdgainLog.infoIfForced("AdGainCrash = " + Log.getStackTraceString(e));
        }
    }

    /**
     * The stack trace is printed only when the SDK request config has testMode on. The crash point
     * is stored in every case.
     */
    public static void reportException(Throwable t) {
        app.ads.AdRequest requestConfig = SdkManager.getInstance().getRequestConfig();
        if (requestConfig != null && requestConfig.testMode && t != null) {
            t.printStackTrace();
        }
        insertCrashPoint(Log.getStackTraceString(t));
    }

    public interface PointCallback {
        void onPoint(Object point);
    }
}
