/*
 * Stand-in for the Huawei HMS ads kit (com.huawei.hms.ads), which the registry does not serve. Ad
 * service: it is not rebuilt. A splash request with an ad id loads one plain placeholder ad (a solid
 * view) once the kit is started, and reports the callbacks that the code listens for. Only the
 * members the code calls.
 */
package com.huawei.hms.ads;

/** What a bid asks for; the placeholder takes any. */
public class BiddingParam {
}
