/*
 * Holds one queued fetch request: the fetcher that queued it, its slot and the ad data, each set
 * once in the constructor.
 */
package cj.mobile.jt.core.utils;

import cj.mobile.jt.core.modle.AdData;

/** 单广告请求载荷（不可变）。 */
public final class PendingFetch {
    public final FetchSlot slot;
    public final AdData response;
    public final AdFetcher fetcher;
    public PendingFetch(AdFetcher fetcher, FetchSlot slot, AdData response) {
        this.fetcher = fetcher; this.slot = slot; this.response = response;
    }
}
