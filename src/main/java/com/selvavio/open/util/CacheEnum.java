/*
 * Two constants, IMAGE and VIDEO, carrying no extra data.
 */
package com.selvavio.open.util;

public enum CacheEnum {
    IMAGE,
    VIDEO
}
