/*
 * Builds analytics event beans for ad-loading stages and hands them to the registered LogService.
 * logEvent and logCodeEvent fetch the ad's timeline from its AppendInfo and create a plain or
 * code-carrying bean. prepareEvent then gathers ids, ad type, counters and the request id from the
 * AdDelegate, and sendEvent fills the common fields, may rename the event, and logs it. Each
 * lookup is wrapped on its own, so a failing getter leaves only its own field empty and the event
 * is still sent.
 */
package com.rennedex.core.service.logrecord;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.rennedex.base.AdConfigHolder;
import com.rennedex.base.middleware.ServiceHolder;
import com.rennedex.core.AdSdk;
import com.rennedex.core.ad.AdType;
import com.rennedex.core.domain.AppendInfo;
import com.rennedex.core.loader.AdDelegate;
import com.rennedex.core.router.ServiceRouter;
import com.rennedex.core.router.log.EventBean;
import com.rennedex.core.router.log.bean.CodeMsg;
import com.rennedex.core.router.log.bean.DebugMsg;
import com.rennedex.core.router.service.LogService;
import com.rennedex.core.utils.NetworkUtil;
import com.rennedex.core.utils.StringUtil;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class EventLogger {
	/**
	 * Serialises attachTimeline calls made from sendEvent, so that writes to a timeline map and
	 * the copy taken from it do not interleave.
	 */
	public static final Object LOCK = new Object();

	public static void logEvent(int eventCode, String eventStage, AdDelegate adDelegate) {
		// A code of -1 makes logCodeEvent build a plain EventBean instead of a CodeMsg.
		logCodeEvent(eventCode, eventStage, adDelegate, -1, null);
	}

	public static void prepareEvent(int inited, String eventStage, AdDelegate adDelegate, EventBean eventBean) {
		try {
			// The network app id and placement id are added only for SDK infos other than "MGMS".
			if (adDelegate != null && adDelegate.getSdkAdInfo() != null && !"MGMS".equals(adDelegate.getSdkAdInfo().getSdk())) {
				eventBean.put2Data("aid", adDelegate.getSdkAdInfo().getApp_id());
				eventBean.put2Data("pid", adDelegate.getSdkAdInfo().getPid());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		AppendInfo appendInfo = getAppendInfo(adDelegate);
		if (eventBean != null && appendInfo != null) {
			try {
				// Only a stage of exactly "e8" gets a running "times" counter from AppendInfo; any
				// other stage, or an empty one, leaves the data unchanged.
				if (!(TextUtils.isEmpty(eventStage) || eventStage.hashCode() != 3187 || !eventStage.equals("e8"))) {
					eventBean.data.put("times", appendInfo.incrementAndGetEventCount(eventStage));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		LinkedHashMap<String, Long> hashMap = null;
		try {
			AppendInfo appendInfo1 = getAppendInfo(adDelegate);
			if (appendInfo1 != null) {
				hashMap = appendInfo1.getEventTimes(LogHelper.getFromIdKey(adDelegate.getSdkAdInfo()));
			}
		} catch (Exception exception) {
		}

		String accept_id = null;
		try {
			if (adDelegate == null || adDelegate.getSdkAdInfo() == null) {
			} else {
				// The network id depends on the source: other SDKs use their accept id, while
				// "MGMS" infos use the from id stored in AppendInfo.
				if (!"MGMS".equals(adDelegate.getSdkAdInfo().getSdk())) {
					accept_id = adDelegate.getSdkAdInfo().getAccept_id();
				} else {
					AppendInfo appendInfo1 = getAppendInfo(adDelegate);
					if (appendInfo1 != null) {
						accept_id = appendInfo1.getFromId();
					}
				}
			}
		} catch (Exception exception) {
		}

		String pid = null;
		try {
			pid = adDelegate == null || adDelegate.getAdLoader() == null ? null : adDelegate.getAdLoader().getPosId();
		} catch (Exception exception) {
		}

		AdType adType = null;
		try {
			adType = adDelegate == null || adDelegate.getAdLoader() == null ? null : adDelegate.getAdLoader().getAdType();
		} catch (Exception exception) {
		}

		// Without an AppendInfo, -1 is sent as all_times.
		long eCurTime = -1;
		try {
			AppendInfo appendInfo2 = getAppendInfo(adDelegate);
			if (appendInfo2 != null) {
				eCurTime = appendInfo2.getCurAllTimes();
			}
		} catch (Exception exception) {
		}

		String reqId = null;
		try {
			AppendInfo appendInfo3 = getAppendInfo(adDelegate);
			if (appendInfo3 != null) {
				reqId = appendInfo3.getCurReqId();
			}
		} catch (Exception exception) {
		}

		sendEvent(hashMap, inited, eventStage, accept_id, pid, adType, eCurTime, reqId, eventBean);
	}


	public static void createAndLogEvent(LinkedHashMap<String, Long> timeline, int inited, String eventStage, String accept, String pid, AdType adType,
										 long eCurTime, String reqId) {
		sendEvent(timeline, inited, eventStage, accept, pid, adType, eCurTime, reqId, new EventBean().init(eventStage, timeline));
	}

	/**
	 * Never throws. A null bean is replaced by an empty one, and filling the fields and delivering
	 * the bean sit in separate try blocks, so a failure while filling fields still lets the bean
	 * be logged.
	 */
	public static void sendEvent(LinkedHashMap<String, Long> timeline, int inited, String eventStage, String accept, String pid, AdType adType,
						  long eCurTime, String reqId, EventBean eventBean) {
		try {
			if (eventBean == null) {
				eventBean = new EventBean();
			}
			if (TextUtils.isEmpty(eventBean.event) && !TextUtils.isEmpty(eventStage)) {
				eventBean.event = eventStage;
			}

			synchronized (LOCK) {
				attachTimeline(timeline, eventBean);
			}

			eventBean.app_id = StringUtil.normalize(AdConfigHolder.adConfig() == null ? "" : AdConfigHolder.adConfig().appId(), 0);
			eventBean.pid = pid;
			eventBean.ad_type = adType == null ? 0 : adType.value();
			eventBean.all_times = eCurTime;
			eventBean.uuid = reqId;
			eventBean.network = StringUtil.normalize(NetworkUtil.networkType, 0);
			eventBean.adn = StringUtil.normalize(accept, 0);

			// For inited of 10 or above (DebugMsg beans excepted), the real stage is moved into
			// data under "event" and the top-level event becomes a fixed code: 10 gives "d1", 15
			// gives "d2", and any other value, such as 12, gives an empty string.
			if (inited >= 10 && !(eventBean instanceof DebugMsg)) {
				eventBean.put2Data("event", eventBean.event);
				if (inited == 10) {
					eventStage = "d1";
				} else if (inited == 15) {
					eventStage = "d2";
				} else {
					eventStage = "";
				}
				eventBean.event = eventStage;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// The LogService is looked up lazily and cached in ServiceHolder; while none is
			// registered the event is dropped and the lookup is tried again on the next call.
			if (ServiceHolder.logService == null) {
				ServiceHolder.logService = ServiceRouter.getService(LogService.class);
			}
			LogService eventLogger = ServiceHolder.logService;
			if (eventLogger != null) {
				eventLogger.log(inited, eventBean);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Adds the init time as "e0" and this event's msec to the timeline map, but leaves the bean
	 * holding a copy taken before this event was added. For example, with a map of {e0, e1} and
	 * event "e2", the map becomes {e0, e1, e2} while the bean is sent with {e0, e1}.
	 */
	public static void attachTimeline(LinkedHashMap<String, Long> timeline, @NonNull EventBean eventBean) {
		try {
			// A timeline already on the bean takes precedence, and an empty map passed in is never
			// attached.
			if (eventBean.timeline == null && timeline != null && !timeline.isEmpty()) {
				eventBean.timeline = timeline;
			}
			if (eventBean.timeline != null) {
				try {
					if (!eventBean.timeline.containsKey("e0")) {
						eventBean.timeline.put("e0", AdSdk.getInitTime());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		LinkedHashMap<String, Long> fz = null;
		try {
			if (eventBean.timeline != null) {
				fz = new LinkedHashMap<>();
				try {
					Set<Map.Entry<String, Long>> entries = eventBean.timeline.entrySet();
					for (Map.Entry<String, Long> entry : entries) {
						fz.put(entry.getKey(), entry.getValue());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
            /*e5、e6 只记录第一次*/
			if (eventBean.timeline != null) {
				// "e5" and "e6" keep their first timestamp, so a repeated e5 does not overwrite
				// it; every other stage is overwritten on each call.
				if (!(("e5".equals(eventBean.event) || "e6".equals(eventBean.event)) && eventBean.timeline.containsKey(eventBean.event))) {
					eventBean.timeline.put(eventBean.event, eventBean.msec);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (fz != null) {
			eventBean.timeline = fz;
		}
	}

	public static void logCodeEvent(int enter, String from, AdDelegate adDelegate, int code, String msg) {
		LinkedHashMap<String, Long> timeline = null;
		try {
			AppendInfo appendInfo = getAppendInfo(adDelegate);
			if (appendInfo != null) {
				timeline = appendInfo.getEventTimes(LogHelper.getFromIdKey(adDelegate.getSdkAdInfo()));
			}
		} catch (Exception e) {
		}
		EventBean eventBean = null;
		try {
			// A code above -1 selects a CodeMsg carrying code and msg. If creating the bean
			// throws, null is passed on and sendEvent substitutes an empty bean.
			eventBean = code > -1 ? new CodeMsg().init(from, timeline).setData(code, msg) : new EventBean().init(from, timeline);
		} catch (Exception e) {
			e.printStackTrace();
		}
		prepareEvent(enter, from, adDelegate, eventBean);
	}

	public static AppendInfo getAppendInfo(AdDelegate adDelegate) {
		// Returns null when either the delegate or its SdkAdInfo is missing; callers then skip all
		// per-ad data.
		return adDelegate == null || adDelegate.getSdkAdInfo() == null ? null : adDelegate.getSdkAdInfo().getAppendInfo();
	}

}
