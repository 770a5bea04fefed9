package cj.mobile.jt.core.modle.merger;

import cj.mobile.jt.common.track.event.EventType;
import cj.mobile.jt.core.modle.AdData;
import cj.mobile.jt.core.modle.Creative;

import java.util.List;
import java.util.Map;

/** Copies the creative's tracking urls into the ad, each event's list through its setter. */
public final class ListMergeStep implements MergeStep {
    private final SetterRegistry registry = new SetterRegistry();

    @Override
    public void apply(AdData adData, Creative creative) {
        for (Object entry : registry.setters.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            List urls = creative.trackUrls.get((EventType) e.getKey());
            if (urls != null) {
                ((ListFieldSetter) e.getValue()).set(adData.shape, urls);
            }
        }
    }
}
