package com.lorradex.kwn;

public final class R {
    private R() {}

    public static final class id {
        public static final int ug_track_banner_clicked = 0x7f0a4800;
    }
}
