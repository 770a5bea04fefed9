package com.pribefen.android.dp;

public final class R {

    public static final class style {
        public static final int WmAdTransTheme = 2131952451;
        private style() {
        }
    }

    private R() {
    }
}
