package cj.mobile.jt.core.modle.merger;

import cj.mobile.jt.core.modle.AdData;
import cj.mobile.jt.core.modle.Creative;

/** Copies the creative's id, type and material into the ad. */
public final class FieldMergeStep implements MergeStep {
    @Override
    public void apply(AdData adData, Creative creative) {
        adData.adId = creative.id;
        adData.info.type = creative.adType;
        adData.title = creative.title;
        adData.description = creative.description;
        adData.imageUrl = creative.imageUrl;
        adData.iconUrl = creative.iconUrl;
        adData.clickUrl = creative.clickUrl;
        adData.downloadUrl = creative.downloadUrl;
        adData.appName = creative.appName;
    }
}
