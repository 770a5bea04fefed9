package com.lorradex.ad;

import com.lorradex.template.AdTemplateStore;
import com.lorradex.template.TemplateInfo;

/**
 * Picks the banner's template from the built-in store.
 */
public final class PomeBadgeState {
    private PomeBadgeState() {
    }

    public static TemplateInfo getBannerTemplate(AdContext adContext) {
        // Type 0 is the store's default row: text on the left, media on the right.
        return new TemplateInfo(new AdTemplateStore().createTemplate(adContext, 0, 0));
    }
}
