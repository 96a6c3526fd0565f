package com.rensatec.qr;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int labelPosition = 2130903688;
        public static int qrcode = 2130903984;

        private attr() {
        }
    }

    public static final class color {
        public static int black = 2131034200;
        public static int blue = 2131034201;
        public static int blue_dark = 2131034205;
        public static int blue_link = 2131034206;
        public static int transparent = 2131034845;
        public static int white = 2131034853;

        private color() {
        }
    }

    public static final class dimen {
        public static int space_large = 2131100219;
        public static int space_medium = 2131100220;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int barcode = 2131165279;
        public static int qrcode = 2131165436;

        private drawable() {
        }
    }

    public static final class id {
        public static int graphicOverlay = 2131296499;
        public static int left = 2131296542;
        public static int placeHolder = 2131296661;
        public static int preview = 2131296666;
        public static int right = 2131296678;
        public static int topLayout = 2131296812;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_scanner_ml = 2131492897;

        private layout() {
        }
    }

    public static final class string {
        public static int app_name = 2131755036;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme_Base_NoActionBar = 2131820553;
        public static int AppTheme_NoActionBar_Fullscreen = 2131820554;
        public static int styleButton = 2131821724;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] Barcode = new int[]{2130903688, 2130903984};
        public static int Barcode_labelPosition = 0;
        public static int Barcode_qrcode = 1;

        private styleable() {
        }
    }
}
