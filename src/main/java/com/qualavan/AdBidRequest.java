/*
 * Sends a protobuf bid request for one ad slot and turns the decoded bid response into ad units
 * for the callback. getBody builds the body through buildBidRequest. parseNetworkResponse
 * optionally inflates and then decodes the reply, and deliverResponse hands it to handleResponse.
 * handleResponse sorts bids by price and, for each bid, runs applySkipRules,
 * syncExtrasAndSettings, its own field copies and then applyClickLimit, in that order.
 * syncExtrasAndSettings and loadCachedSettings store or restore each bid's extra and setting maps
 * by code id and hash, so a later response that omits them reuses the cached values. Failures at
 * any stage reach listener.onAdError.
 */
package com.qualavan;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.qualavan.api.AdError;
import com.qualavan.api.AdRequest;
import com.qualavan.base.models.AdgainAdUnit;
import com.qualavan.base.models.rtb.Bid;
import com.qualavan.base.models.rtb.BidRequest;
import com.qualavan.base.models.rtb.BidResponse;
import com.qualavan.base.models.rtb.DataType;
import com.qualavan.base.models.rtb.ExtField;
import com.qualavan.base.models.rtb.Imp;
import com.qualavan.base.models.rtb.SeatBid;
import com.qualavan.share.proto.ProtoMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;
import org.json.JSONTokener;

public class AdBidRequest extends BaseRequest {

    /**
     * Must be non-null: the constructor checks it, and deliverError and most error paths in
     * handleResponse call it without a null check.
     */
    public final AdLoader.RequestCallback listener;
    /**
     * May be null; getBody then sends no body, and getHeaders falls back to the SDK app id.
     */
    public final AdRequest3 slot;

    public AdBidRequest(String url, AdRequest3 slot, AdLoader.RequestCallback listener) {
        super(url, 1, null);
        Preconditions.Checks.checkNotNull(listener);
        this.listener = listener;
        this.slot = slot;
        setRetryPolicy(new BackoffRetryPolicy(5000, 0, 0.0f));
        setShouldCache(false);
    }

    @Override
    public byte[] getBody() {
        // Stays null when slot is null or when building throws, in which case the method logs the
        // failure and returns a null body.
        ProtoMessage builder = null;
        try {
            if (this.slot != null) {
                BidRequest.BidRequestBuilder bidRequest = buildBidRequest(this.slot);
                builder = bidRequest.build();
            }
        } catch (Throwable e) {
            AdgainLog.errorWithThrowable("AdsRequest getBody error: ", e);
        }
        AdgainLog.infoIfForced(" request_url = " + getUrl() + "\n  send ad request:" + builder);
        if (builder != null) {
            byte[] bytes = null;
            try {
                // If encoding throws, the "cp" header is dropped from the map getHeaders returns
                // and encoding is retried once; a second failure propagates out of getBody.
                bytes = builder.encode();
            } catch (Throwable e) {
                getHeaders().remove("cp");
                bytes = builder.encode();
            }
            return bytes;
        } else {
            AdgainLog.error("builder Ads Post entry fail ");
            return null;
        }
    }

    /**
     * Builds a request with exactly one Imp, whose id is a fresh random UUID on every call. Any
     * Throwable is logged and the partly filled builder is still returned, so fields set before
     * the failure are kept.
     */
    public static BidRequest.BidRequestBuilder buildBidRequest(final AdRequest3 message) {
        BidRequest.BidRequestBuilder bidBuilder = new BidRequest.BidRequestBuilder();
        try {
            bidBuilder.setId(message.getRequestId());
            Imp.ImpBuilder impBuilder = new Imp.ImpBuilder();
            impBuilder.setId(UUID.randomUUID().toString());
            impBuilder.setTagId(message.getCodeId());
            impBuilder.setAdType(message.getAdType());
            // secure flag: 1 when cleartext traffic is not allowed
            impBuilder.setSecure(!NetworkUtils.getCleartextAllowed() ? 1 : 0);
            impBuilder.setAdCount(message.getAdCount());
            impBuilder.setOrientation(message.getOrientation());
            impBuilder.setBidFloor(message.getBidFloor());
            impBuilder.setProtocolVersion(1);
            Imp imp = impBuilder.build();
            List<Imp> impList = new ArrayList<>();
            impList.add(imp);
            bidBuilder.setImp(impList);
            bidBuilder.setApp(DeviceInfo.appBuilder().build());
            bidBuilder.setDevice(DeviceInfo.deviceBuilder(LocationInfoManager.getInstance().getInfoProvider()).build());
            bidBuilder.setUser(DeviceInfo.userBuilder().build());
            // Hash lookups have their own catch, so a failure here still lets the version be set
            // afterwards.
            try {
                String chash = AdExtMapHelper.getInstance().queryCurrentHash(message.getCodeId());
                if (!TextUtils.isEmpty(chash)) {
                    bidBuilder.current_hash = chash;
                }
                String shash = AdSettingDbHelper.getInstance().getHashes(message.getCodeId());
                if (!TextUtils.isEmpty(shash)) {
                    // The stored value is comma separated, so "a,b" becomes the list [a, b].
                    bidBuilder.s_hash_list = Arrays.asList(shash.split(","));
                }
                AdgainLog.infoIfForced("---createBidRequest chash: " + bidBuilder.current_hash + " sHash: " + shash + " list " + bidBuilder.s_hash_list);
            } catch (Exception e) {
                AdgainLog.errorWithTag("---createBidRequest Exception: ", e.getMessage());
            }
            bidBuilder.setSVersion("4.2.6.9");
        } catch (Throwable throwable) {
            AdgainLog.errorWithThrowable("createBidRequest error: ", throwable);
        }
        return bidBuilder;
    }

    @Override
    public CallResult parseNetworkResponse(NetworkResponse response) {
        // A "cp" response header equal to "1" marks a zlib-compressed body; any other value or no
        // header means raw protobuf.
        try {
            if (response.data == null) {
                return CallResult.ofError(new ResponseException(response));
            }
            byte[] bData;
            if (response.headers.containsKey("cp") && "1".equals(response.headers.get("cp"))) {
                bData = ZlibUtils.decompress(response.data);
            } else {
                bData = response.data;
            }
            // A null decode result, like a null body, becomes a ResponseException. Any throw from
            // inflating or decoding is wrapped the same way, so deliverError maps all of these to
            // information-lost.
            BidResponse bidResponse = (BidResponse) BidResponse.ADAPTER.decode(bData);
            if (bidResponse != null) {
                return CallResult.ofResult(bidResponse, HttpHeaderParser.parseCacheHeaders(response));
            }
            return CallResult.ofError(new ResponseException(response));
        } catch (Throwable e) {
            AdgainLog.errorWithThrowable("AdsReq parseNetworkResponse error: ", e);
            return CallResult.ofError(new ResponseException(e));
        }
    }

    @Override
    public void deliverError(AdError2 error) {
        AdError adError;
        // Maps errors in order: parse failures first, then any message containing the substring
        // "400", then everything else, including a null message, as a network error. No response
        // id is known here, so null is passed.
        if (error instanceof ResponseException) {
            adError = AdError.ERROR_AD_INFORMATION_LOSE;
        } else if (error.getMessage() != null && error.getMessage().contains("400")) {
            adError = AdError.ERROR_AD_BAD_REQUEST;
        } else {
            adError = AdError.ERROR_AD_NETWORK;
        }
        this.listener.onAdError(adError.getErrorCode(), error.getMessage(), null, this.slot);
    }

    @Override
    public void deliverResponse(Object data) {
        handleResponse((BidResponse) data);
    }

    @Override
    public String getBodyContentType() {
        return "application/octet-stream";
    }

    @Override
    public Map getHeaders() {
        // SLOT_ID is added only when both slot and its adRequest are present. APPID prefers a
        // non-empty slot.appId over the SDK-wide app id.
        Map headers = super.getHeaders();
        if (this.slot != null) {
            AdRequest adRequest = this.slot.adRequest;
            if (adRequest != null) {
                headers.put("SLOT_ID", adRequest.getCodeId());
            }
        }

        headers.put("APPID", this.slot != null && !TextUtils.isEmpty(this.slot.appId) ? this.slot.appId : SdkManager.getInstance().getAppId());
        return headers;
    }

    /**
     * Returns a new list in descending price order. Prices are compared by intValue, so 2.9 and
     * 2.1 both count as 2 and keep their input order, because Collections.sort is stable. Null,
     * empty and one-element lists are returned as they are, and the original order is returned if
     * sorting throws.
     */
    public final List<Bid> sortBids(List<Bid> bids) {
        if (bids == null || bids.isEmpty() || bids.size() == 1) {
            return bids;
        }
        try {
            List<Bid> sortBids = new ArrayList<>(bids);
            Collections.sort(sortBids, new Comparator<Bid>() {
                @Override
                public int compare(Bid lhs, Bid rhs) {
                    return rhs.price.intValue() - lhs.price.intValue();
                }
            });
            return sortBids;
        } catch (Exception ignored) {
        }
        return bids;
    }

    /**
     * Fills gaps in bid.setting from the cache row for this code id and s_hash, using an empty
     * hash when the bid has none. set[0] is a JSON object mapping each key to a NO_WRAP Base64
     * encoding of an ExtField. Keys already in the bid win over cached ones, and isCache=1 marks
     * the map. Any exception silently stops the fill, possibly after some keys were added and
     * before isCache is set.
     */
    public final void loadCachedSettings(Bid bid) {
        try {
            String hash = bid.setting.containsKey("s_hash") ? bid.setting.get("s_hash").string_val : "";
            String[] set = AdSettingDbHelper.getInstance().getSetting(slot.getCodeId(), hash);
            JSONTokener tokener = new JSONTokener(set[0]);
            JSONObject object = new JSONObject(tokener);
            final Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                final String next = keys.next();
                byte[] decode = Base64.decode(object.get(next).toString(), 2);
                if (!bid.setting.containsKey(next)) {
                    bid.setting.put(next, (ExtField) ExtField.ADAPTER.decode(decode));
                }
            }
            bid.setting.put("isCache", new ExtField(DataType.TYPE_INT, Long.valueOf(1L)));
        } catch (Exception ignored) {
        }
    }

    public final void syncExtrasAndSettings(Bid bid, AdgainAdUnit ad) {
        if (bid == null) {
            return;
        }
        try {
            // A current_hash plus at least one other key counts as a full extra map: every entry
            // is encoded and saved under the code id and that hash. Otherwise the cached map for
            // the code id is decoded into bid.extra, overwriting same-named keys. This differs
            // from loadCachedSettings, which keeps existing keys. A failure in either branch is
            // swallowed by its inner catch.
            if (bid.extra != null && bid.extra.containsKey("current_hash") && bid.extra.size() > 1) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    for (String key : bid.extra.keySet()) {
                        jsonObject.put(key, Base64.encodeToString(bid.extra.get(key).encode(), 2));
                    }
                    AdExtMapHelper.getInstance().saveExtMap(ad.getCodeId(), bid.extra.get("current_hash").string_val, jsonObject.toString());
                } catch (Exception ignored) {
                }
            } else {
                try {
                    String extMapJson = AdExtMapHelper.queryExtMap(ad.getCodeId());
                    JSONTokener jsonTokener = new JSONTokener(extMapJson);
                    JSONObject cacheJsonObject = new JSONObject(jsonTokener);
                    final Iterator<String> keys = cacheJsonObject.keys();
                    while (keys.hasNext()) {
                        final String next = keys.next();
                        byte[] decode = Base64.decode(cacheJsonObject.get(next).toString(), 2);
                        bid.extra.put(next, (ExtField) ExtField.ADAPTER.decode(decode));
                    }
                    bid.extra.put("isCache", new ExtField(DataType.TYPE_INT, Long.valueOf(1L)));
                } catch (Exception ignored) {
                }
            }
            AdgainLog.infoIfForced("-----ad.ext jsonObject extra; " + bid.extra);
            // Same save-or-restore rule for settings, keyed by the s_hash value; restoring goes
            // through loadCachedSettings.
            if (bid.setting != null && bid.setting.containsKey("s_hash") && bid.setting.size() > 1) {
                String key = bid.setting.get("s_hash").string_val;
                JSONObject jsonObject = new JSONObject();
                for (String k : bid.setting.keySet()) {
                    jsonObject.put(k, Base64.encodeToString(bid.setting.get(k).encode(), 2));
                }
                AdSettingDbHelper.saveSetting(ad.getCodeId(), key, jsonObject.toString());
            } else {
                loadCachedSettings(bid);
            }
            // Reconciles four keys between extra and setting, recording both values under short
            // keys (s_ for setting, e_ for extra) into ad.originJson only when at least one pair
            // was recorded. For example, extra mcr=3 and setting mcr=5 give {"s_m":5,"e_m":3}, and
            // setting mcr becomes 3. This must run before applyClickLimit and setSettingMap, which
            // read the merged settings.
            if (bid.extra != null && bid.setting != null) {
                JSONObject jsonObject = new JSONObject();
                if (bid.extra.containsKey("cf")) {
                    if (bid.setting.containsKey("cf")) {
                        jsonObject.put("s_d", AdExtraUtils.getIntField(bid.setting, "cf"));
                        jsonObject.put("e_d", AdExtraUtils.getIntField(bid.extra, "cf"));
                    }
                    // cf is removed from settings whenever extra carries it, whether or not
                    // settings had it; the other three keys are instead copied from extra into
                    // settings.
                    bid.setting.remove("cf");
                }
                if (bid.extra.containsKey("mcr")) {
                    if (bid.setting.containsKey("mcr")) {
                        jsonObject.put("s_m", AdExtraUtils.getIntField(bid.setting, "mcr"));
                        jsonObject.put("e_m", AdExtraUtils.getIntField(bid.extra, "mcr"));
                    }
                    bid.setting.put("mcr", bid.extra.get("mcr"));
                }
                if (bid.extra.containsKey("enableFullScreenClick")) {
                    jsonObject.put("s_f", AdExtraUtils.getIntField(bid.setting, "enableFullScreenClick"));
                    jsonObject.put("e_f", AdExtraUtils.getIntField(bid.extra, "enableFullScreenClick"));
                    bid.setting.put("enableFullScreenClick", bid.extra.get("enableFullScreenClick"));
                }
                if (bid.extra.containsKey("shakeAdType")) {
                    jsonObject.put("s_s", AdExtraUtils.getIntField(bid.setting, "shakeAdType"));
                    jsonObject.put("e_s", AdExtraUtils.getIntField(bid.extra, "shakeAdType"));
                    bid.setting.put("shakeAdType", bid.extra.get("shakeAdType"));
                }
                if (jsonObject.length() > 0) {
                    ad.originJson = jsonObject.toString();
                }
            }
            AdgainLog.infoIfForced("-----ad.ext jsonObject  setting: " + bid.setting);
        } catch (Exception e) {
            e.printStackTrace();
            AdgainLog.debug("-----ad.ext Exception " + e.getMessage());
        }
    }

    public final void applyClickLimit(Bid bid, AdgainAdUnit adUnit) {
        // Runs only in show mode 0 and when settings exist. "misC" holds "<lastMillis>_<times>";
        // when it is empty, the setting's mcr is used directly.
        if (AdConfigManager.getInstance().getShowMode() == 0 && bid.setting != null) {
            String value = SeedPrefs.getStringOrEmpty("misC");
            int mcr = AdExtraUtils.getIntField(bid.setting, "mcr");
            if (TextUtils.isEmpty(value)) {
                adUnit.mcr = mcr;
                return;
            }
            long last = 0;
            int times = 0;
            try {
                String[] split = value.split("_");
                last = Long.parseLong(split[0]);
                // A malformed value leaves last=0 and times=0, which counts as more than 24 hours
                // ago.
                times = Integer.parseInt(split[1]);
            } catch (Exception ignored) {
            }
            try {
                long cTime = System.currentTimeMillis();

                int max = AdConfigManager.getInstance().getMcrMax();
                AdgainLog.infoIfForced("----calClickTimes: " + last + " " + times + " " + (cTime - last > 24 * 60 * 60 * 1000) + " " + mcr + " max" + max);
                // Example: with misC "1000_2" read within 24 hours and max 3, times 2 < 3, so mcr
                // comes from the setting. With times 3, adUnit.mcr is left unassigned. After 24
                // hours the setting's mcr applies whatever times is.
                if (cTime - last > 24 * 60 * 60 * 1000) {
                    if (bid.setting.get("mcr") != null) {
                        adUnit.mcr = mcr;
                    }
                } else if (times < max) {
                    // toIntExact throws when the value is outside int range, and a missing mcr
                    // entry throws here too. Both are caught below and leave adUnit unchanged.
                    int googleTimes = Math.toIntExact(bid.setting.get("mcr").int_val);
                    if (googleTimes > 10) {
                        // Runs after handleResponse has set closeStyle from close_style, so this
                        // value replaces it for mcr above 10.
                        adUnit.closeStyle = 2;
                    }
                    adUnit.mcr = googleTimes;
                }
            } catch (Exception e) {
                AdgainLog.debug("----calClickTimes:Exception  " + e.getMessage());
            }
        }
    }

    /**
     * Returns early when the ad has no deeplink, no config string, a null scheme, or a scheme
     * whose lowercase form occurs anywhere in the config string. The check is a substring match,
     * so a config containing "https" also excludes "http". The store is only read here; nothing is
     * written back.
     */
    public final void applySkipRules(boolean mayShowS2Dialog, KeyValueStore store, AdgainAdUnit ad) {
        boolean found = mayShowS2Dialog;
        try {
            AdConfigManager config = AdConfigManager.getInstance();
            String blacklist = config.getHConfig();
            String deeplink = ad.getDeeplinkUrl();
            Uri uri = null;
            if (deeplink != null) {
                uri = Uri.parse(deeplink);
            }
            if (uri == null || blacklist == null) {
                return;
            }
            String scheme = uri.getScheme();
            if (scheme == null || blacklist.contains(scheme.toLowerCase())) {
                return;
            }
            List<SkipConfig> list = config.getS2List();
            if (list == null) {
                return;
            }
            long currentTime = System.currentTimeMillis();
            Context context = SdkManager.getInstance().getContext();
            for (SkipConfig item : list) {
                if (item == null) {
                    continue;
                }
                // found is checked at the top of the next iteration, so after the first match the
                // loop returns on the next non-null item. If mayShowS2Dialog is true, it returns
                // at the first non-null item without touching the ad.
                if (found) {
                    return;
                }
                long lastShown = store.getLong("s2_adid_" + item.adId, 0L);
                // An item is skipped while fewer than intervalDays whole days have passed since
                // its adId was last recorded in the store; a missing record counts as time 0.
                if (currentTime - lastShown < item.intervalDays * 86400000) {
                    continue;
                }

                if (!CalendarUtils.isCurrentHourAllowed(item.hours)) {
                    continue;
                }

                // Type 2 needs an installed handler for the link and type 1 always matches. For
                // other types, http and https links match, other links need a handler, and a null
                // link leaves found false.
                int type = item.type;
                if (type == 2) {
                    found = AppScanner.isUrlHandlerInstalled(context, item.link);
                } else if (type == 1) {
                    found = true;
                } else if (item.link != null) {
                    if ((item.link.startsWith("http://") || item.link.startsWith("https://"))) {
                        found = true;
                    } else {
                        found = AppScanner.isUrlHandlerInstalled(context, item.link);
                    }
                }

                if (found) {
                    ad.skip2 = item;
                    ad.subPrice = item.subPrice;
                    // setSubPrice is called only for a positive price, though ad.subPrice is
                    // assigned either way.
                    if (ad.subPrice > 0) {
                        ad.setSubPrice(ad.subPrice);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    public void handleResponse(BidResponse response) {
        if (response != null) {
            // A non-zero server code is passed through as the error code. A missing seatbid
            // reports code 0, because code is known to be 0 at that point.
            if (response.code != 0) {
                listener.onAdError(response.code, AdError.ERROR_AD_NETWORK.getMessage(), response.id, slot);
                return;
            }
            SeatBid seatBid = response.seatbid;
            if (seatBid == null) {
                listener.onAdError(response.code, AdError.ERROR_AD_NETWORK.getMessage(), response.id, slot);
                return;
            }
            List<Bid> sortBids = sortBids(seatBid.bid);
            final List<Bid> bidList = sortBids;
            if (bidList != null && !bidList.isEmpty()) {
                try {
                    List<AdgainAdUnit> adUnits = new ArrayList<>();
                    KeyValueStore store = new KeyValueStore(SdkManager.getInstance().getContext());
                    // s2Total counts the current day. When s2Latest is on another day, the stored
                    // total is reset to 0 and the local count starts at 0.
                    long lastSkip2Time = store.getLong("s2Latest", 0L);
                    long skip2Days = 0;
                    if (CalendarUtils.isSameDay(lastSkip2Time, System.currentTimeMillis())) {
                        skip2Days = store.getLong("s2Total", 0);
                    } else {
                        store.putLong("s2Total", 0);
                    }
                    for (int i = 0; i < bidList.size(); i++) {
                        Bid bid = bidList.get(i);
                        AdgainAdUnit ad = new AdgainAdUnit(bid, response.id, bid.id, slot);
                        // Skip rules are tried only for interaction type 2 with a deeplink, more
                        // than one hour after s2Latest and while the daily count is below s2Freq.
                        // For example, if s2Latest was 30 minutes ago, no bid in this response is
                        // checked.
                        if (ad.getInteractionType() == 2
                                && ad.getDeeplinkUrl() != null
                                && System.currentTimeMillis() - lastSkip2Time > 60 * 60 * 1000
                                && skip2Days < AdConfigManager.getInstance().s2Freq) {
                            applySkipRules(false, store, ad);
                        }
                        ad.initMacroKeys();
                        adUnits.add(ad);
                        // Runs after the ad is created and added, and before the setting and extra
                        // reads below, which depend on the merged and cached maps.
                        syncExtrasAndSettings(bid, ad);
                        try {
                            if (bid.setting != null) {
                                ad.closeStyle = AdExtraUtils.getIntField(bid.setting, "close_style");
                                String vv;
                                if (bid.setting.containsKey("valid_m")) {
                                    // validValue is "<now>_<valid_m>", falling back to a suffix of
                                    // 30 when settings lack valid_m or are absent.
                                    vv = System.currentTimeMillis() + "_" + bid.setting.get("valid_m").string_val;
                                } else {
                                    vv = System.currentTimeMillis() + "_30";
                                }
                                ad.validValue = vv;
                            } else {
                                ad.validValue = System.currentTimeMillis() + "_30";
                            }
                            // The settings value, defaulting to 10, is replaced by extra's value
                            // only when extra has the key.
                            ad.skipTotalTime = AdExtraUtils.getIntFieldOrDefault(bid.setting, "skipTotalTime", 10);
                            if (bid.extra != null) {
                                ad.autoPlay = AdExtraUtils.getIntField(bid.extra, "video_auto_play");
                                ad.videoMute = AdExtraUtils.getIntField(bid.extra, "video_mute");
                                // total and index are set only when extra is non-null.
                                ad.total = bidList.size();
                                ad.index = i;
                                ad.priceType = AdExtraUtils.getIntField(bid.extra, "price_t");
                                ad.delayShowSkip = AdExtraUtils.getIntField(bid.extra, "skip_d");
                                // Defaults to 60 and is clamped to 5..90, so 120 becomes 90 and 3
                                // becomes 5.
                                ad.rewardVideoMax = AdExtraUtils.getIntFieldOrDefault(bid.extra, "reward_video_max", 60);
                                if (ad.rewardVideoMax < 5) {
                                    ad.rewardVideoMax = 5;
                                }
                                if (ad.rewardVideoMax > 90) {
                                    ad.rewardVideoMax = 90;
                                }
                                ad.rewardOpenAppTime = AdExtraUtils.getIntField(bid.extra, "reward_experience_time");
                                if (bid.extra.containsKey("skipTotalTime")) {
                                    ad.skipTotalTime = AdExtraUtils.getIntFieldOrDefault(bid.extra, "skipTotalTime", 10);
                                }
                            }
                            AdTrackDatabase.getInstance().insertRecord(ad.getCodeId(), AdExtraUtils.getIntField(bid.extra, "req_per_day"));
                        } catch (Exception ignored) {
                        }
                        applyClickLimit(bid, ad);
                        ad.setSettingMap(bid.setting);
                        AdgainLog.infoIfForced("-------ad extraMap " + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + " " + bid.extra + " setting: " + bid.setting);
                    }
                    if (listener != null) {
                        listener.onAdLoaded(adUnits, slot);
                    }
                } catch (Throwable throwable) {
                    AdgainLog.errorWithThrowable("ads Response: error ", throwable);
                    listener.onAdError(AdError.ERROR_AD_INFORMATION_LOSE.getErrorCode(), throwable.getMessage(), response.id, slot);
                }
            } else {
                listener.onAdError(AdError.ERROR_AD_INFORMATION_LOSE.getErrorCode(), "SeatBid is null", null, slot);
            }
        } else {
            listener.onAdError(AdError.ERROR_AD_INFORMATION_LOSE.getErrorCode(), "bidResponse is null", null, slot);
        }
    }
}
