package com.huawei.hms.kit.awareness.sdk;

/**
 * Resource ids used by the awareness SDK.
 */
public final class R {

    private R() {
    }

    public static final class layout {

        public static final int activity_endisable_service = 0x7f0c001e;

        private layout() {
        }
    }

    public static final class id {

        public static final int enable_service_text = 0x7f0900a9;

        private id() {
        }
    }

    public static final class string {

        public static final int app_name = 0x7f100037;
        public static final int hms_bindfaildlg_message = 0x7f100058;
        public static final int hms_bindfaildlg_title = 0x7f100059;
        public static final int hms_confirm = 0x7f10005a;

        private string() {
        }
    }

    public static final class color {

        public static final int emui_color_gray_1 = 0x7f0500db;
        public static final int emui_color_gray_10 = 0x7f0500dc;
        public static final int emui_color_gray_7 = 0x7f0500dd;

        private color() {
        }
    }

    public static final class integer {

        public static final int HMS_FWK_MINI_VERSION = 0x7f0a0000;
        public static final int KIT_MINI_VERSION = 0x7f0a0001;

        private integer() {
        }
    }
}
