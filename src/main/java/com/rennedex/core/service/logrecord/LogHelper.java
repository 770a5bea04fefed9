/*
 * Small helpers for event logging: working out an ad's act type and image kind from its slot,
 * building the key under which an ad's event timeline is stored, and checking a timeline for event
 * names.
 */
package com.rennedex.core.service.logrecord;

import android.text.TextUtils;

import com.rennedex.core.ad.BaseAdSlot;
import com.rennedex.core.domain.SdkAdInfo;
import com.rennedex.core.loader.AdDelegate;
import com.rennedex.core.utils.AdTypeUtil;

import java.util.Map;

public class LogHelper {

	/**
	 * A slot takes priority. When act_type is not Integer.MAX_VALUE, the slot's type is merged
	 * with it; otherwise, or if merging throws, the slot's own type is returned. Without a slot
	 * the SdkAdInfo's type is used, and 0 is returned when both are null.
	 */
	public static int getActType(BaseAdSlot baseAdSlot, SdkAdInfo sdkAdInfo, int act_type) {
		int act_type1 = 0;
		try {
			if (baseAdSlot != null) {
				if (act_type != Integer.MAX_VALUE) {
					try {
						act_type1 = AdTypeUtil.mergeActType(baseAdSlot.getAct_type(), act_type);
						return act_type1;
					} catch (Exception e) {
					}
				}
				return baseAdSlot.getAct_type();
			} else if (sdkAdInfo != null) {
				return sdkAdInfo.getAct_type();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return act_type1;
	}

	/**
	 * Returns 1 when there is no slot, 0 when the first image URL is missing or empty, 2 when it
	 * equals the video cover, 3 when it equals the default image, and 1 otherwise.
	 */
	public static int getImageType(BaseAdSlot baseAdSlot) {
		if (baseAdSlot == null) {
			return 1;
		}
		try {
			if (baseAdSlot.getImageUrls() == null || baseAdSlot.getImageUrls().length == 0 || TextUtils.isEmpty(baseAdSlot.getImageUrls()[0])) {
				return 0;
			}
			if (baseAdSlot.getImageUrls()[0].equals(baseAdSlot.getVideo_cover())) {
				return 2;
			}
			return baseAdSlot.getImageUrls()[0].equals(baseAdSlot.getDefImage()) ? 3 : 1;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/**
	 * 获取fromIdKey
	 */
	public static String getFromIdKey(SdkAdInfo sdkAdInfo) {
		if (sdkAdInfo == null) {
			return null;
		}
		try {
			String accept;
			try {
				accept = "MGMS".equals(sdkAdInfo.getSdk())
						? sdkAdInfo.getAppendInfo().getFromId() :
						sdkAdInfo.getAccept_id();
			} catch (Exception e) {
				e.printStackTrace();
				accept = null;
			}
			if (!TextUtils.isEmpty(accept)) {
				// Joins the network id with the SdkAdInfo's identity hash, so two info objects
				// with the same id keep separate timelines; for example, id "abc" and hash 12345
				// give "abc12345".
				return accept + System.identityHashCode(sdkAdInfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns true only when every non-null name is a key in the timeline and at least one name is
	 * non-null; a missing timeline or any failure gives false.
	 */
	public static boolean containsAnyEvent(AdDelegate adDelegate, String... evnets) {
		try {
			if (evnets.length == 0) {
				return false;
			}
			boolean result = false;
			Map<String, Long> timeline = null;
			try {
				timeline = adDelegate.getSdkAdInfo().getAppendInfo().getEventTimes(LogHelper.getFromIdKey(adDelegate.getSdkAdInfo()));
				if (timeline == null || timeline.isEmpty()) {
					return false;
				}
			} catch (Exception ignored) {
			}
			for (String evnet : evnets) {
				if (evnet != null) {
					if (!timeline.containsKey(evnet)) {
						return false;
					}
					result = true;
				}
			}
			return result;
		} catch (Exception ignored) {
		}
		return false;
	}
}
