/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e), which no registry serves. Ad service: it is not
 * rebuilt. Only the members the app calls.
 */
package com.qq.e.ads.nativ;

/** An express ad's size in pixels; -2 lets the SDK choose. */
public class ADSize {
    public final int width;
    public final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
