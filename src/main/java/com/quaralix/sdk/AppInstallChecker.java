/*
 * Works out which vendor app store a device uses and opens a given app's page in that store.
 * getMarketPackage checks vendors in a fixed order against Build.MANUFACTURER, Build.BRAND and
 * vendor system properties read through getSystemProperty. It returns the first matching store
 * package and, as a side effect, sets marketType, the Huawei or Xiaomi flag, and a fresh
 * browserPackages list. openMarketDetail caches that package in marketPackage, builds an intent
 * shaped by those flags, and hands it to ResultChecker.startIntentSafely.
 */
package com.quaralix.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;

public final class AppInstallChecker {
	/**
	 * Set only on the EMUI branch of getMarketPackage and never cleared here; openMarketDetail
	 * checks it before isXiaomiMarket.
	 */
	public static boolean isHuaweiAppMarket;
	public static boolean isXiaomiMarket;
	public static String marketPackage;
	public static String brand;
	/**
	 * Set by getMarketPackage to 2 for the Honor and Huawei branches, 3 for OPPO/OnePlus, 4 for
	 * vivo, 1 for the other matched vendors, and -1 when nothing matches.
	 */
	public static int marketType;
	/**
	 * Replaced by a new empty list on each getMarketPackage call, then filled with the matched
	 * vendor's browser packages; it stays empty when no vendor matches.
	 */
	public static ArrayList browserPackages;

	/**
	 * Calls the hidden static SystemProperties.get(key, "") by reflection; the Class object passed
	 * as receiver is ignored for a static method. A reflection failure and a null result both give
	 * "", so callers only test for emptiness.
	 */
	public static String getSystemProperty(String key) {
		Class c;
		String property = "";
		try {
			c = Class.forName("android.os.SystemProperties");
			Class[] paramTypes = {String.class, String.class};
			Method method = c.getMethod("get", paramTypes);
			property = (String) method.invoke(c, key, "");
		} catch (Exception ignored) {
		}

		return (property == null) ? "" : property;
	}

	/**
	 * Order matters, because the first matching branch returns: a device whose brand is HUAWEI and
	 * whose MIUI property is set still resolves to com.huawei.appmarket.
	 */
	public static String getMarketPackage() {
		try {
			String manufacturer = Build.MANUFACTURER;
			if (TextUtils.isEmpty(manufacturer)) {
				manufacturer = "";
			}

			String brand = Build.BRAND;
			if (TextUtils.isEmpty(brand)) {
				brand = "";
			}
			browserPackages = new ArrayList();

			// A HONOR manufacturer takes the Honor store only when BuildEx.getOsBrand is not
			// "Harmony". A lookup failure, or a null result whose toString throws, is caught and
			// also counts as not Harmony.
			boolean is_honor = manufacturer.equalsIgnoreCase("HONOR");
			int temp = 0;
			if (is_honor) {
				boolean hasHarmony = false;
				try {
					Class clz = Class.forName("com.huawei.system.BuildEx");
					Method getOsBrand = clz.getMethod("getOsBrand");
					String osBrandVal = getOsBrand.invoke(clz).toString();
					hasHarmony = "Harmony".equalsIgnoreCase(osBrandVal);
				} catch (Throwable ignored) {
				}
				// Example: manufacturer HONOR, brand HONOR, OS brand "Harmony": temp stays 0, and
				// the brand test below sends the device to com.huawei.appmarket.
				if (!hasHarmony) {
					temp = 1;
				}
			}

			/*
			 * 华为
			 * */
			if (temp != 0) {
				marketType = 2;
				browserPackages.add("com.hihonor.baidu.browser");
				browserPackages.add("com.huawei.browser");
				return "com.hihonor.appmarket";
			} else {
				boolean is_huawei = manufacturer.equalsIgnoreCase("HUAWEI") || brand.equalsIgnoreCase("HUAWEI")
						|| brand.equalsIgnoreCase("HONOR") || brand.equalsIgnoreCase("HINOVA")
						|| brand.equalsIgnoreCase("NZONE");
				// The EMUI property also matches devices whose manufacturer and brand strings are
				// not in the list above.
				if (is_huawei || !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"))) {
					/* emui */
					AppInstallChecker.isHuaweiAppMarket = true;
					marketType = 2;
					browserPackages.add("com.huawei.browser");
					browserPackages.add("com.hicloud.browser");
					return "com.huawei.appmarket";
				}

				/*
				 * oppo
				 * */

				boolean is_oppo = manufacturer.equalsIgnoreCase("OPPO") || brand.equalsIgnoreCase("OPPO")
						|| brand.equalsIgnoreCase("REALME")
						|| !TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom"));

				// OnePlus joins the OPPO branch by name alone, without the opporom property check.
				if (is_oppo || manufacturer.equalsIgnoreCase("ONEPLUS") || brand.equalsIgnoreCase("ONEPLUS")) {
					/*
					 * oppo / oneplus
					 * */
					marketType = 3;
					browserPackages.add("com.heytap.browser");
					browserPackages.add("com.oneplus.browser");
					browserPackages.add("com.android.browser");
					return "com.heytap.market";
				}

				/*
				 * vivo
				 * */
				if (manufacturer.equalsIgnoreCase("VIVO") || brand.equalsIgnoreCase("VIVO")
						|| !TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version"))) {
					/*
					 * vivo
					 * */
					marketType = 4;
					browserPackages.add("com.vivo.browser");
					return "com.bbk.appstore";
				}

				/*
				 * 小米
				 * */
				is_huawei = manufacturer.equalsIgnoreCase("XIAOMI") || brand.equalsIgnoreCase("XIAOMI")
						|| brand.equalsIgnoreCase("REDMI");
				// The is_huawei variable is reused here to hold the Xiaomi/Redmi match.
				if (is_huawei || !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))) {
					AppInstallChecker.isXiaomiMarket = true;
					marketType = 1;
					browserPackages.add("com.android.browser");
					browserPackages.add("com.mi.globalbrowser");
					return "com.xiaomi.market";
				}

				/*
				 * 海信
				 * */
				if (manufacturer.equalsIgnoreCase("HISENSE") || brand.equalsIgnoreCase("HISENSE")) {
					marketType = 1;
					browserPackages.add("com.hisense.browser");
					return "cn.hisense.hiphone.appstore";
				}

				/*
				 * 努比亚
				 * */
				if (manufacturer.equalsIgnoreCase("NUBIA") || brand.equalsIgnoreCase("NUBIA")) {
					marketType = 1;
					browserPackages.add("cn.nubia.browser");
					return "cn.nubia.neostore";
				} else if (manufacturer.equalsIgnoreCase("LENOVO") || brand.equalsIgnoreCase("LENOVO")
						|| brand.equalsIgnoreCase("ZUK") || manufacturer.equalsIgnoreCase("MOTOROLA")
						|| brand.equalsIgnoreCase("MOTOROLA")) {
					/*
					 * 联想
					 * */
					marketType = 1;
					browserPackages.add("com.zui.browser");
					browserPackages.add("com.lenovo.browser");
					browserPackages.add("com.motorola.motoguc");
					return "com.lenovo.leos.appstore";
				}

				/*
				 * 魅族
				 * */
				if (manufacturer.equalsIgnoreCase("MEIZU") || brand.equalsIgnoreCase("MEIZU")
						|| Build.DISPLAY.toUpperCase().contains("FLYME")) {
					/*
					 * 魅族
					 * */
					marketType = 1;
					browserPackages.add("com.android.browser");
					return "com.meizu.mstore";
				} else {
					boolean is_blackshark = manufacturer.equalsIgnoreCase("BLACKSHARK")
							|| brand.equalsIgnoreCase("BLACKSHARK");
					if (is_blackshark) {
						/* 黑鲨  */
						marketType = 1;
						browserPackages.add("com.ume.browser.hs");
						return "com.blackshark.market";
					} else {
						// No vendor matched: -1 and null, with browserPackages left empty.
						marketType = -1;
						return null;
					}
				}
			}
		} catch (Throwable ignored) {
			// Any failure returns null without resetting marketType or the flags from earlier
			// calls.
			return null;
		}
	}

	/**
	 * An empty or null packageName returns 41 before any store lookup. Otherwise the result of
	 * startIntentSafely is returned, with 1 mapped to 5.
	 */
	public static int openMarketDetail(Context context, String packageName) {
		int i = 0;
		if (TextUtils.isEmpty(packageName)) {
			return 41;
		} else {
			// Only a non-null result stays cached, so on an unrecognised device every call runs
			// getMarketPackage again.
			if (marketPackage == null) {
				marketPackage = getMarketPackage();
			}
			String market = marketPackage;
			Intent intent;
			Uri uri;
			if (isHuaweiAppMarket) {
				intent = new Intent("com.huawei.appmarket.intent.action.AppDetail");
				if (!TextUtils.isEmpty(market)) {
					intent.setPackage(market);
				}
				// The Huawei form passes the target app in an extra, not in a URI.
				intent.putExtra("APP_PACKAGENAME", packageName);
				// FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i = ResultChecker.startIntentSafely(context, intent);
			} else if (isXiaomiMarket) {
				// The Xiaomi form opens a store search for the package name rather than a details
				// page.
				uri = Uri.parse("market://search?q=" + packageName);
				intent = new Intent("android.intent.action.VIEW", uri);
				if (!TextUtils.isEmpty(market)) {
					intent.setPackage(market);
				}
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i = ResultChecker.startIntentSafely(context, intent);
			} else {
				uri = Uri.parse("market://details?id=" + packageName);
				intent = new Intent("android.intent.action.VIEW", uri);
				// With no known store package, the intent is left unbound and any app handling
				// market: URIs may receive it.
				if (!TextUtils.isEmpty(market)) {
					intent.setPackage(market);
				}
				intent.addFlags(268468224);
				i = ResultChecker.startIntentSafely(context, intent);
			}

			if (i == 1) {
				i = 5;
			}

			return i;
		}
	}

}
