package cj.ad.ly;

public final class R {

    public static final class id {
        public static final int iv_one = 0x7f0a4000;
        public static final int tv_click = 0x7f0a4001;
        public static final int tv_time = 0x7f0a4002;
        public static final int rl_native = 0x7f0a0b59;
        private id() {
        }
    }

    public static final class mipmap {
        public static final int ly_fw_icon = 0x7f0f4000;
        private mipmap() {
        }
    }

    public static final class layout {
        public static final int ly_sup_splash = 0x7f0d0272;
        public static final int ly_hailiang_native_express = 0x7f0d0260;
        private layout() {
        }
    }

    private R() {
    }
}
