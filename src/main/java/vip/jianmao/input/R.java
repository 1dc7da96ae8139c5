package vip.jianmao.input;

/** Application resource IDs */
public final class R {
    private R() {}

    public static final class color {
        private color() {}
        public static int black      = 0x7f050021;
        public static int white      = 0x7f050061;
        public static int purple_200 = 0x7f05004c;
        public static int purple_500 = 0x7f05004d;
        public static int purple_700 = 0x7f05004e;
        public static int teal_200   = 0x7f05005b;
        public static int teal_700   = 0x7f05005c;
    }

    public static final class drawable {
        private drawable() {}
        public static int ic_launcher_background = 0x7f07005f;
        public static int ic_launcher_foreground = 0x7f070060;
        public static int circle = 0x7f070058;
    }

    public static final class id {
        private id() {}
        public static int webView    = 0x7f0800be;
        public static int floatWebview = 0x7f080057;
        public static int webView1   = 0x7f0800bf;

        public static int imageView  = 0x7f080064;
        public static int textView   = 0x7f0800ad;

        public static int tvItemFx1  = 0x7f0800b4;
    }

    public static final class layout {
        private layout() {}
        public static int activity_splash          = 0x7f0b001c;
        public static int activity_user_agreement  = 0x7f0b001d;
        public static int float_webview            = 0x7f0b001f;
        public static int floating_view            = 0x7f0b0020;
        public static int item_floating1           = 0x7f0b0023;
        public static int main_activity            = 0x7f0b0024;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher            = 0x7f0c0000;
        public static int ic_launcher_foreground = 0x7f0c0001;
        public static int ic_launcher_round      = 0x7f0c0002;
    }

    public static final class string {
        private string() {}
        public static int app_name   = 0x7f0d001c;
    }

    public static final class style {
        private style() {}
        public static int Theme_Aikey = 0x7f0e00f7;
    }

    public static final class xml {
        private xml() {}
        public static int backup_rules               = 0x7f100000;
        public static int data_extraction_rules      = 0x7f100001;
        public static int method                     = 0x7f100002;
    }
}
