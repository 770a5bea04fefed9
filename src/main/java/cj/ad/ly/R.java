package cj.ad.ly;

public final class R {

    public static final class id {
        public static final int iv_one = 0x7f0a4000;
        public static final int tv_click = 0x7f0a4001;
        public static final int tv_time = 0x7f0a4002;
        public static final int rl_native = 0x7f0a0b59;
        public static final int rl_image = 0x7f0a0b43;
        public static final int iv_ly_jt_con = 0x7f0a7a00;
        public static final int tv_desc = 0x7f0a7a01;
        public static final int iv_close = 0x7f0a7a02;
        public static final int iv = 0x7f0a7c00;
        public static final int fl = 0x7f0a7c01;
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
        public static final int ly_jt_native_view_big_img = 0x7f0d026b;
        public static final int ly_jt_native_view_lr = 0x7f0d026c;
        public static final int ly_view_gdt_splash_landscape = 0x7f0d0274;
        public static final int ly_view_gdt_splash_vertical = 0x7f0d0275;
        private layout() {
        }
    }

    private R() {
    }
}
