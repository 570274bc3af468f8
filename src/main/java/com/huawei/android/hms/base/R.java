package com.huawei.android.hms.base;

public final class R {
    private R() {
    }

    public static final class color{
        private color() {
        }
        public static final int emui_color_gray_1 = 0x7f050037;
        public static final int emui_color_gray_10 = 0x7f050038;
        public static final int emui_color_gray_7 = 0x7f050039;
    }

    public static final class id{
        private id() {
        }
        public static final int enable_service_text = 0x7f08013f;
    }

    public static final class layout{
        private layout() {
        }

        public static final int activity_endisable_service = 0x7f0a001e;

    }

    public static final class string{
        private string() {
        }
        public static final int hms_apk_not_installed_hints = 0x7f0d01a3;
        public static final int hms_bindfaildlg_message = 0x7f0d01a4;
        public static final int hms_bindfaildlg_title = 0x7f0d01a5;
        public static final int hms_confirm = 0x7f0d01ab;
        public static final int hms_is_spoof = 0x7f0d01bd;
        public static final int hms_spoof_hints = 0x7f0d01bf;
    }

    public static final class style{
        private style() {
        }
        public static final int Base_Translucent = 0x7f0e00a4;
    }

}
