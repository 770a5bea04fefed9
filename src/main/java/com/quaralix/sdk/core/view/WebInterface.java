package com.quaralix.sdk.core.view;

/**
 * The landing page's JavaScript bridge ("WebInterface"); the pages the SDK opens call none of its
 * methods here.
 */
public final class WebInterface {
}
