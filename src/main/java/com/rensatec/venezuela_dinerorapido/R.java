package com.rensatec.venezuela_dinerorapido;

public final class R {
    private R() {}

    public static final class color {
        public static int colorAccent = 0x7f05006c;

        public static int colorPrimary = 0x7f05006d;

        public static int colorPrimaryDark = 0x7f05006e;

        public static int coreDarkBlue = 0x7f05007a;

        private color() {}
    }

    public static final class drawable {
        public static int flash_logo = 0x7f070089;

        public static int flash_logo_2 = 0x7f07008a;

        public static int galery = 0x7f07008b;

        public static int ic_baseline_close_24 = 0x7f070092;

        public static int ic_launcher_background = 0x7f0700a7;

        public static int ic_launcher_foreground = 0x7f0700a8;

        public static int login_header = 0x7f0700d0;

        public static int logo_dr = 0x7f0700d1;

        public static int logosuiche7b = 0x7f0700d2;

        public static int welcome_page1 = 0x7f070103;

        private drawable() {}
    }

    public static final class id {
        public static int barcodeRB = 0x7f09005c;

        public static int bt_close = 0x7f090068;

        public static int button = 0x7f090069;

        public static int decodeAssetsImageBtn = 0x7f09009c;

        public static int decodeImageFromGalleryBtn = 0x7f09009d;

        public static int decodeImageFromGalleryBtnFrame = 0x7f09009e;

        public static int flash_logo = 0x7f0900e3;

        public static int fromImageDemoImg = 0x7f0900e9;

        public static int fromImageGroup = 0x7f0900ea;

        public static int fromImageSeparator = 0x7f0900eb;

        public static int hGuideline = 0x7f0900f8;

        public static int imageLogoDr = 0x7f090110;

        public static int imageSuiche = 0x7f090111;

        public static int libraryBtn = 0x7f090122;

        public static int logo = 0x7f09012f;

        public static int pluginBtn = 0x7f090196;

        public static int qrRB = 0x7f09019d;

        public static int rGroup = 0x7f09019e;

        public static int scanBtn = 0x7f0901b1;

        public static int scanBtnNewDesign = 0x7f0901b2;

        public static int scanCustomViewBtn = 0x7f0901b3;

        public static int scanFlashBtn = 0x7f0901b4;

        public static int scanGroup = 0x7f0901b5;

        public static int scanNoFrameBtn = 0x7f0901b6;

        public static int scanRectangleBtn = 0x7f0901b7;

        public static int scanRectangleLandscapeBtn = 0x7f0901b8;

        public static int scanSeparator = 0x7f0901b9;

        public static int splash = 0x7f0901e5;

        public static int textView = 0x7f090218;

        public static int title = 0x7f090223;

        public static int toolbar_blue = 0x7f090229;

        public static int toolbar_title = 0x7f09022a;

        public static int web = 0x7f090247;

        private id() {}
    }

    public static final class layout {
        public static int activity_home = 0x7f0c001d;

        public static int activity_qr = 0x7f0c001e;

        public static int activity_qr_library = 0x7f0c001f;

        public static int activity_qr_plugin = 0x7f0c0020;

        public static int custom_tb = 0x7f0c0030;

        public static int custom_toolbar = 0x7f0c0031;

        public static int custom_view = 0x7f0c0032;

        public static int qr_overlay = 0x7f0c007e;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0d0000;

        public static int ic_launcher_foreground = 0x7f0d0001;

        public static int ic_launcher_round = 0x7f0d0002;

        private mipmap() {}
    }

    public static final class raw {
        public static int catalog = 0x7f0f0000;

        public static int catalog_dev_ve_banmo = 0x7f0f0002;

        public static int catalog_pro_ve_banmo = 0x7f0f0004;

        public static int catalogdev = 0x7f0f0005;

        public static int catalogpro = 0x7f0f0006;

        public static int splash = 0x7f0f0007;

        private raw() {}
    }

    public static final class string {
        public static int app_name = 0x7f10001c;

        private string() {}
    }

    public static final class style {
        public static int AppTheme = 0x7f110008;

        private style() {}
    }
}
