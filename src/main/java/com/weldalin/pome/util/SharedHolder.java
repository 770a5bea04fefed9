/*
 * Shares one PlaceholderUtil made at class load; getInstance returns whatever the public field
 * holds.
 */
package com.weldalin.pome.util;

public abstract class SharedHolder {

    public static PlaceholderUtil getInstance() {
        return SharedHolder.instance;
    }

    public static PlaceholderUtil instance = new PlaceholderUtil();
}
