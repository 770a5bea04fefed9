package com.elrinor.core.utils;

/**
 * Bidding events reported for each source: request, response, win and fail notices, show,
 * consumption and click.
 */
public enum ActionEnum {
    D_REQUEST, D_RESPONSE, D_WIN_NOTICE, D_FAIL_NOTICE, D_SHOW, D_CONSUMER, D_CLICK
}
