package com.quaralix.sdk;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * 已加载广告的缓存池，按 {@link AdSortRules#COMPARATOR} 排序，取用时返回同一代码位中最优的可展示广告
 */
public final class AdSdkConfig implements AdSelector {
    @SuppressWarnings("unchecked")
    public final ConcurrentSkipListSet<AdCandidate> candidates = new ConcurrentSkipListSet<>(AdSortRules.COMPARATOR);

    public void put(AdCandidate candidate) {
        if (candidate != null) {
            candidates.add(candidate);
        }
    }

    public void putAll(List<AdCandidate> list) {
        if (list == null) {
            return;
        }
        for (AdCandidate candidate : list) {
            put(candidate);
        }
    }

    public void remove(AdCandidate candidate) {
        if (candidate != null) {
            candidates.remove(candidate);
        }
    }

    public int size() {
        return candidates.size();
    }

    /**
     * 取出代码位 label 下第一个未过期且可展示的广告；过期或失效的广告顺带移除
     */
    public AdCandidate select(PlayerConfig query) {
        if (query == null || TextUtils.isEmpty(query.label)) {
            return null;
        }
        for (AdCandidate candidate : candidates) {
            if (candidate == null || !TextUtils.equals(query.label, candidate.getAdId())) {
                continue;
            }
            if (candidate.isExpired() || !candidate.isValid()) {
                candidates.remove(candidate);
                continue;
            }
            if (candidate.isCanShow()) {
                candidates.remove(candidate);
                return candidate;
            }
        }
        return null;
    }
}
