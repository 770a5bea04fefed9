package com.lorradex.base;

import com.lorradex.ad.AdContext;

/**
 * A store of layout templates: gives the template text for an ad.
 */
public abstract class BaseTemplate {
    public abstract String createTemplate(AdContext context, int type, int layoutId);
}
