/*
 * Builds and sends two kinds of report. sendReport starts from a request template held as
 * ciphertext, fills its placeholders with either the imeiMd5 value or an ad list, two random
 * UUIDs, user agent, brand, model, OS version, user id, channel and app name, package and version,
 * then encrypts the result with CryptoUtil.getKey() and posts it to the URL in reportTag.
 * sendEvent fills a second template with time, package, version, channel, token, user id and event
 * id, encrypts it with a key derived from a decrypted seed and appends it to the URL. Placeholder
 * tokens are decrypted on first use and kept in SecretStrings statics; both calls only log the
 * outcome.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 数据上报工具类
 */
public final class ReportUtil {

    /**
     * Decrypted once during class initialisation and used as the POST URL in sendReport.
     */
    public static String reportTag = CryptoUtil.decrypt("375CD4D041851D339BE718D5782C1C91227AB34C683D3368B04388090EF41D2485F64067274001E2C64557DD598023C6B67EE9EC38AE7CD71EE6AB5E188F7FA1", CryptoUtil.getKey());

    /**
     * 上报数据
     */
    public static void sendReport(String imeiMd5, ArrayList<AdInfoRecord> adJson) {
        // Stays empty if any step below throws; the request is then still sent, with an empty
        // body.
        String body = "";
        // Nothing is sent when imeiMd5 is empty and adJson is null or empty; && binds tighter than
        // ||, so either input alone is enough to send.
        if (!TextUtils.isEmpty(imeiMd5) || adJson != null && !adJson.isEmpty()) {
            String method = HttpHelper.METHOD_POST;
            String url = reportTag;
            try {
                // The template is decrypted with CryptoUtil.getKey(); every later step replaces
                // one placeholder token in it, and the finished text is encrypted with the same
                // key.
                String request = CryptoUtil.decrypt("9CD1B2C2FE486104FC1A46928BAC778A5AAD2FDAF62F738B13D875C1461A58D723FF8CD27CDA5DEA257FFE35A75BF9796E192A38DF55F14C3BA4B8B6355FD7CC2328CC8D26A56E07D00B85F1E6B5C8630D9C86500781D790977FFD954924AA817476D430D684E096695749981CFFEE6F6A3858304460CF82065561C8571D9362E0DE77D81A4FCE61607FF7FC203A3D9562F5C32593A964072961AF700E12A01193BE66E98BB09413EBAF4952972B4C9B7B08D2467A39CE7D60EF3A5CBF488A4EF3B831B7CEE668C03558D739A082F3EDB00971AF9D0C42F14A13F8FDC0EBBE6C3BDF3EE07D33A74D75E5717270DC878081E769BA894D09B0EA4C30398CD4993984D6174BF73CCA916C5286437219ADBB99C32B46DAE32FD2BDF946A7B3AD863764E62CFBB1291F806E47666E8486218422E3385940E80EB16093A31C1DA923395EDEC2C51DBAC2F2C359B528E10E5875B00D0AD67FD02CCFDFCC328AB8337D2E00961D65E7D565E846778016F21B6A85991910772960F82F95A227862A4C69A253F5A866369AEED540C7CAE0483F330B64E9C2D394789EE029ED6AA27666D64A489688498A6EF201C2AD684AC0BFE56FAB41A1AF626DDEF485429C0A7073E3608976845AD902A4B60EF80B7281C83C3096125932D0AA5BBE1AC823A134065B0755617D1241DB57EC42AE59596A5F51A5294554AEFFBF634F4AAF1D1467E47E4486C093A1704C72A17764BC4FDC9B99DA7EB3A4CF274895E567FFEC9065C444F301FA0DEA1AB5C2BB51F5B2EAC1AC08AA49367BCAD557E2E4C28116D08AC885342A8964EAA8F46BF738E6AA8767AF6170", CryptoUtil.getKey());
                // The two branches are exclusive: with an imeiMd5 value the ad-list placeholder is
                // blanked, otherwise the IMEI placeholder is blanked and the list is serialised;
                // the type placeholder gets a different decrypted constant in each branch.
                if (!TextUtils.isEmpty(imeiMd5)) {
                    // Placeholder tokens are decrypted with a digest of keySeed the first time
                    // they are needed and then reused from the static field on every later call.
                    if (SecretStrings.imeiKey == null) {
                        SecretStrings.imeiKey = CryptoUtil.decrypt("7B7F404C8104BC936E85DC7324149312", CryptoUtil.digest(SecretStrings.keySeed()));
                    }
                    request = StringUtils.replaceSafe(request, SecretStrings.imeiKey, imeiMd5);
                    if (SecretStrings.typeKey == null) {
                        SecretStrings.typeKey = CryptoUtil.decrypt("61FCDD502FCAD0201D5C3FB1B5AF06D1", CryptoUtil.digest(SecretStrings.keySeed()));
                    }
                    // Type value used when the report carries an imeiMd5 value rather than an ad
                    // list.
                    request = StringUtils.replaceSafe(request, SecretStrings.typeKey, CryptoUtil.decrypt("4586ECA4168E88436C9859B673039FEE", CryptoUtil.getKey()));
                    if (SecretStrings.adListKey == null) {
                        SecretStrings.adListKey = CryptoUtil.decrypt("1C104D8BA33EA2BD1F311498326E440D", CryptoUtil.digest(SecretStrings.keySeed()));
                    }
                    // The ad-list slot is emptied so the template carries no list alongside the
                    // imeiMd5 value.
                    request = StringUtils.replaceSafe(request, SecretStrings.adListKey, "");
                } else {
                    if (SecretStrings.imeiKey == null) {
                        SecretStrings.imeiKey = CryptoUtil.decrypt("7B7F404C8104BC936E85DC7324149312", CryptoUtil.digest(SecretStrings.keySeed()));
                    }
                    request = StringUtils.replaceSafe(request, SecretStrings.imeiKey, "");
                    if (SecretStrings.typeKey == null) {
                        SecretStrings.typeKey = CryptoUtil.decrypt("61FCDD502FCAD0201D5C3FB1B5AF06D1", CryptoUtil.digest(SecretStrings.keySeed()));
                    }
                    // Type value used for the ad-list form of the report.
                    request = StringUtils.replaceSafe(request, SecretStrings.typeKey, CryptoUtil.decrypt("8ECFA8A962F1CC1DF7583354C2AC0D29", CryptoUtil.getKey()));
                    if (SecretStrings.adListKey == null) {
                        SecretStrings.adListKey = CryptoUtil.decrypt("1C104D8BA33EA2BD1F311498326E440D", CryptoUtil.digest(SecretStrings.keySeed()));
                    }
                    // PackageUtils.buildReportParams turns the AdInfoRecord list into the text
                    // placed in the ad-list slot.
                    String replaced = StringUtils.replaceSafe(request, SecretStrings.adListKey, PackageUtils.buildReportParams(adJson));
                    request = replaced;
                }

                if (SecretStrings.firstUuidKey == null) {
                    SecretStrings.firstUuidKey = CryptoUtil.decrypt("91D55B0E73E758E20603A78B32E197F9", CryptoUtil.digest(SecretStrings.keySeed()));
                }
                // A fresh pair of random UUIDs fills two separate placeholders on each call, so no
                // two reports share them.
                String uuid1 = UUID.randomUUID().toString();
                String rfled = StringUtils.replaceSafe(request, SecretStrings.firstUuidKey, uuid1);
                request = rfled;
                if (SecretStrings.secondUuidKey == null) {
                    SecretStrings.secondUuidKey = CryptoUtil.decrypt("98D006C06BE4E6345195C06E565C2796", CryptoUtil.digest(SecretStrings.keySeed()));
                }
                String uuid2 = UUID.randomUUID().toString();
                rfled = StringUtils.replaceSafe(request, SecretStrings.secondUuidKey, uuid2);
                request = rfled;
                // The JVM http.agent property is read once and kept in PackageUtils.userAgent; a
                // null result is read again on the next call.
                if (PackageUtils.userAgent == null) {
                    try {
                        PackageUtils.userAgent = System.getProperty("http.agent");
                    } catch (Exception e) {

                    }
                }
                if (SecretStrings.userAgentKey == null) {
                    SecretStrings.userAgentKey = CryptoUtil.decrypt("4F7F2203FCEAC1B0ECC06C251A3937F2", CryptoUtil.digest(SecretStrings.keySeed()));
                }
                String ua = PackageUtils.userAgent;
                // The cached user agent, possibly null, goes into its slot; how null is handled is
                // left to replaceSafe.
                rfled = StringUtils.replaceSafe(request, SecretStrings.userAgentKey, ua);
                request = rfled;
                if (SecretStrings.brandKey == null) {
                    SecretStrings.brandKey = CryptoUtil.decrypt("7EFDB8B313B316FCE949F875BE1E96B5", CryptoUtil.digest(SecretStrings.keySeed()));
                }
                String brand = Build.BRAND;
                // Build.BRAND and, below, Build.MODEL and Build.VERSION.RELEASE fill the device
                // slots.
                rfled = StringUtils.replaceSafe(request, SecretStrings.brandKey, brand);
                request = rfled;
                if (SecretStrings.modelKey == null) {
                    SecretStrings.modelKey = CryptoUtil.decrypt("A92AC0552BB27DDE35D84B2E2D2D542E", CryptoUtil.digest(SecretStrings.keySeed()));
                }
                // Unlike the other tokens, the model token is applied with String.replaceAll, so
                // it is read as a regular expression and Build.MODEL as a replacement string; an
                // empty token is skipped and an exception leaves request unchanged.
                String deviceModel = SecretStrings.modelKey;
                String realModel = Build.MODEL;

                if (deviceModel != null) {
                    try {
                        if (deviceModel.length() > 0) request = request.replaceAll(deviceModel, realModel);
                    } catch (Exception e) {

                    }
                }

                if (SecretStrings.osVersionKey == null) {
                    SecretStrings.osVersionKey = CryptoUtil.decrypt("4606A24BF87CF4E31D0F6481B06097E4", CryptoUtil.digest(SecretStrings.keySeed()));
                }
                String release = Build.VERSION.RELEASE;
                // OS version text from Build.VERSION.RELEASE goes into its slot.
                rfled = StringUtils.replaceSafe(request, SecretStrings.osVersionKey, release);
                request = rfled;
                // The user-id, channel, app-name, package-name and version-name tokens come from
                // SecretStrings accessor methods instead of lazily filled fields.
                String keyReplace = SecretStrings.userIdKey();
                String userId = AdPrefs.getUserId();
                rfled = StringUtils.replaceSafe(request, keyReplace, userId);
                request = rfled;
                keyReplace = SecretStrings.channelKey();
                String channel = AdPrefs.getChannel();
                rfled = StringUtils.replaceSafe(request, keyReplace, channel);
                request = rfled;
                // Without an application context the three app slots are replaced with empty
                // strings rather than left holding their tokens.
                Context context = SdkContext.appContext;
                if (context != null) {
                    String pkgName = context.getPackageName();
                    keyReplace = SecretStrings.appNameKey();
                    // Stays empty if the package lookup or label load throws, so the app-name slot
                    // is still filled.
                    String appName = "";
                    try {
                        PackageManager packageManager = context.getPackageManager();
                        appName = packageManager.getPackageInfo(pkgName, 0).applicationInfo.loadLabel(packageManager)
                                .toString();
                    } catch (Exception e) {

                    }
                    rfled = StringUtils.replaceSafe(request, keyReplace, appName);
                    request = rfled;
                    rfled = StringUtils.replaceSafe(request, SecretStrings.packageNameKey(), pkgName);
                    request = rfled;
                    keyReplace = SecretStrings.versionNameKey();
                    // Version name is read through PackageUtils for this package and fills the
                    // version-name slot.
                    String appVn = PackageUtils.getVersionName(context, pkgName);
                    rfled = StringUtils.replaceSafe(request, keyReplace, appVn);
                    request = rfled;
                } else {
                    rfled = StringUtils.replaceSafe(request, SecretStrings.appNameKey(), "");
                    request = rfled;
                    rfled = StringUtils.replaceSafe(request, SecretStrings.packageNameKey(), "");
                    request = rfled;
                    rfled = StringUtils.replaceSafe(request, SecretStrings.versionNameKey(), "");
                    request = rfled;
                }
                // The filled template is encrypted with the same key used to decrypt it; any
                // exception above skips this and leaves body empty.
                body = CryptoUtil.encrypt(request, CryptoUtil.getKey());
            } catch (Exception e) {

            }

            // Both outcomes are only logged under tag "r"; nothing reaches the caller and there is
            // no retry.
            HttpHelper.enqueueRequest(method, url, body, new HttpHelper.ResultCallback() {
                @Override
                public void onError(int code, Exception e) {
                    AnalyticsLogger.logDebug("r", "report onFailure code =" + code + ", Exception = " + e);
                }

                @Override
                public void onSuccess(Object result) {
                    // The result is cast to String for the log line.
                    String response = (String) result;
                    AnalyticsLogger.logDebug("r", "report onSuccess msg = " + response);
                }
            });
        }
    }

    /**
     * 事件上报
     * @param eventId 事件ID
     */
    public static void sendEvent(Context context, final int eventId, int iType) {
        // Decrypted seed whose digest is the key for the URL and for the outgoing payload; the
        // template itself is decrypted with CryptoUtil.getKey().
        String key = CryptoUtil.decrypt("6FB70C969FFEACA6F6A455CF7BCFC6C30177B6E3BB6790CF3105145A50DF3906", CryptoUtil.getKey());

        String pkgName = context.getPackageName();
        String url = CryptoUtil.decrypt("4396D340FB807D8A67259790D847A16647FFF1FB7C32FF404B1375FC5B1A85EF7F562F219A81B10A9ED7CA02FCB1ED5972F68587F09EC601D6297F19649FA837CBBF3E458236D15AEF05FB8C100871B7", CryptoUtil.digest(key));
        // Unlike sendReport, the template is filled without any surrounding try, so a failure here
        // propagates to the caller.
        String request = CryptoUtil.decrypt("0EE57E7037BBC923A1E9382C66549150EDF790B49295C0988A15654438F90D9D405BEE7FED857DD405D1217F31913F623FC87D6B041F8C0B8D6F407B6923D811BC99261A2C287BA21A0818456A635EF6D60F205DAA35B1CEF2018239C59EFF2ECDCB7CF6CAD0F34B5332814EA89569C671BC0433EFB9793EE8B07A64681D58CAD8753EE0D82DFF1B8E03869B0CCCC24AB51EF7A08A42767C82917B2FE41C91BB80252433FB9AE3027FE531342B11C518", CryptoUtil.getKey());

        if (SecretStrings.timestampKey == null) {
            SecretStrings.timestampKey = CryptoUtil.decrypt("73E835AF408B5B676D960B7D51A1CEFA", CryptoUtil.digest(SecretStrings.keySeed()));
        }
        String keyReplace = SecretStrings.timestampKey;
        // Whole seconds since the epoch: for example 12345678 ms becomes "12345".
        String sysTs = String.valueOf(System.currentTimeMillis() / 1000);
        String rfled = StringUtils.replaceSafe(request, keyReplace, sysTs);
        request = rfled;

        // Package name comes straight from the passed context, so a null context throws at
        // getPackageName above.
        rfled = StringUtils.replaceSafe(request, SecretStrings.packageNameKey(), pkgName);
        request = rfled;

        keyReplace = SecretStrings.versionNameKey();
        String appVn = PackageUtils.getVersionName(context, pkgName);
        rfled = StringUtils.replaceSafe(request, keyReplace, appVn);
        request = rfled;

        if (SecretStrings.versionCodeKey == null) {
            SecretStrings.versionCodeKey = CryptoUtil.decrypt("D5F936565D39F96452BFB6E46CA553650AB352F5536D712265725FDE951EBA59", CryptoUtil.digest(SecretStrings.keySeed()));
        }
        keyReplace = SecretStrings.versionCodeKey;
        // Version code is converted to its decimal text for the slot.
        String vc = String.valueOf(PackageUtils.getVersionCode(context, pkgName));
        rfled = StringUtils.replaceSafe(request, keyReplace, vc);
        request = rfled;


        keyReplace = SecretStrings.channelKey();
        // Channel and, below, user id come from AdPrefs, the same sources sendReport uses.
        String channel = AdPrefs.getChannel();
        rfled = StringUtils.replaceSafe(request, keyReplace, channel);
        request = rfled;

        if (SecretStrings.tokenKey == null) {
            SecretStrings.tokenKey = CryptoUtil.decrypt("51B7D310FCD26A14CED197D6CAD13D02", CryptoUtil.digest(SecretStrings.keySeed()));
        }
        keyReplace = SecretStrings.tokenKey;
        // A null token is normalised to "" and stored back in AdPrefs, so the slot is always given
        // a string.
        if (AdPrefs.token == null) {
            AdPrefs.token = "";
        }
        String tokenString = AdPrefs.token;
        rfled = StringUtils.replaceSafe(request, keyReplace, tokenString);
        request = rfled;

        keyReplace = SecretStrings.userIdKey();
        String userId = AdPrefs.getUserId();
        rfled = StringUtils.replaceSafe(request, keyReplace, userId);
        request = rfled;

        if (SecretStrings.eventIdKey == null) {
            SecretStrings.eventIdKey = CryptoUtil.decrypt("BD314FE9577D28D34343E005EDD3EC3E", CryptoUtil.digest(SecretStrings.keySeed()));
        }
        keyReplace = SecretStrings.eventIdKey;
        // The event id is written as decimal text, e.g. 7 becomes "7".
        rfled = StringUtils.replaceSafe(request, keyReplace, String.valueOf(eventId));
        request = rfled;

        // iType is appended to the query text before encryption, and only when positive; zero or a
        // negative value adds nothing.
        if (iType > 0) request = request + "&iType=" + iType;
        // The payload is encrypted with the digest of the seed, the same key that decrypted the
        // URL.
        String encrypt = CryptoUtil.encrypt(request, CryptoUtil.digest(key));
        // The ciphertext is concatenated directly onto the URL, so the request carries everything
        // in the URL and sends a null body.
        String fullUrl = StringBuilderUtil.newStringBuilder(url).append(encrypt).toString();

        // eventId is final so both callbacks can name it in their log lines.
        HttpHelper.enqueueRequest(HttpHelper.METHOD_POST, fullUrl, null, new HttpHelper.ResultCallback() {
            @Override
            public void onError(int code, Exception e) {
                AnalyticsLogger.logDebug("r", "eventReport onFailure " + eventId + ", code =" + code + ", Exception = " + e);
            }

            @Override
            public void onSuccess(Object result) {
                String response = (String) result;
                AnalyticsLogger.logDebug("r", "eventReport onSuccess " + eventId + ", msg = " + response);
            }
        });
    }
}
