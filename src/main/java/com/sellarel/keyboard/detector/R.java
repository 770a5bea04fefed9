package com.sellarel.keyboard.detector;

/**
 * Ids of the keyboard detector (callback/KeyboardLayoutHelper): view tags and the panel view.
 */
public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int animMarginBottom = 0x7f0a00a8;
        public static final int animMarginBottomVisible = 0x7f0a00a9;
        public static final int keyboardDetectorPanel = 0x7f0a2c00;
    }
}
