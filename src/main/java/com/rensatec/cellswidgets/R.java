package com.rensatec.cellswidgets;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int cellsButtonLinkStyle = 2130903194;
        public static int cellsButtonPrimaryStyle = 2130903195;
        public static int cellsCircleInitialView_bottomColor = 2130903196;
        public static int cellsCircleInitialView_font = 2130903197;
        public static int cellsCircleInitialView_initials = 2130903198;
        public static int cellsCircleInitialView_textColor = 2130903199;
        public static int cellsCircleInitialView_topColor = 2130903200;
        public static int cellsEditTextPasswordStyle = 2130903201;
        public static int cellsEditTextPlainStyle = 2130903202;
        public static int cellsEditText_allowCopyPaste = 2130903203;
        public static int cellsEditText_background = 2130903204;
        public static int cellsEditText_clearPasswordWhenDel = 2130903205;
        public static int cellsEditText_errorHorizontalMargin = 2130903206;
        public static int cellsEditText_errorIcon = 2130903207;
        public static int cellsEditText_errorIconSize = 2130903208;
        public static int cellsEditText_errorIconTint = 2130903209;
        public static int cellsEditText_errorPadding = 2130903210;
        public static int cellsEditText_errorTextAppearance = 2130903211;
        public static int cellsEditText_height = 2130903212;
        public static int cellsEditText_hintTextAppearance = 2130903213;
        public static int cellsEditText_horizontalPadding = 2130903214;
        public static int cellsEditText_leftActionIcon = 2130903215;
        public static int cellsEditText_leftActionIconTint = 2130903216;
        public static int cellsEditText_leftActionSize = 2130903217;
        public static int cellsEditText_rightActionIcon = 2130903218;
        public static int cellsEditText_rightActionIconTint = 2130903219;
        public static int cellsEditText_rightActionSize = 2130903220;
        public static int cellsEditText_textAppearance = 2130903221;
        public static int cellsEditText_verticalPadding = 2130903222;
        public static int cellsPageIndicator = 2130903255;
        public static int cellsSkeletonPlaceHolderView_color = 2130903256;
        public static int cellsSkeletonPlaceHolderView_sharpOffsetEnd = 2130903257;
        public static int cellsSkeletonPlaceHolderView_sharpOffsetStart = 2130903258;
        public static int cellsSkeletonView_fadeTransitionDuration = 2130903259;
        public static int cellsSkeletonView_highlightColor = 2130903260;
        public static int cellsSkeletonView_layout = 2130903261;
        public static int cellsSkeletonView_moveTransitionDuration = 2130903262;
        public static int cellsSkeletonView_sharpOffsetStart = 2130903263;
        public static int cellsSpinnerDefaultStyle = 2130903265;
        public static int cellsSpinner_background = 2130903266;
        public static int cellsSpinner_height = 2130903267;
        public static int cellsSpinner_horizontalPadding = 2130903268;
        public static int cellsSpinner_rightActionIcon = 2130903269;
        public static int cellsSpinner_rightActionIconTint = 2130903270;
        public static int cellsSpinner_rightActionSize = 2130903271;
        public static int cellsSpinner_textAppearance = 2130903272;
        public static int cellsSpinner_titleTextAppearance = 2130903273;
        public static int cellsSpinner_verticalPadding = 2130903274;
        public static int cellsTextViewClaim = 2130903275;
        public static int cellsTextViewDescription = 2130903276;
        public static int cellsTextViewGreeting = 2130903277;
        public static int cellsTextViewHeadline = 2130903278;
        public static int cellsTextViewUserName = 2130903279;
        public static int cellsToolbarBackground = 2130903280;
        public static int cellsToolbarStyle = 2130903281;
        public static int cellsToolbarTitleTextAppearance = 2130903282;
        public static int state_error = 2130904079;
        public static int state_password_visible = 2130904082;

        private attr() {
        }
    }

    public static final class color {
        public static int BBVA_100 = 2131034112;
        public static int BBVA_200 = 2131034113;
        public static int BBVA_200_t30 = 2131034114;
        public static int BBVA_300 = 2131034115;
        public static int BBVA_400 = 2131034116;
        public static int BBVA_500 = 2131034117;
        public static int BBVA_600 = 2131034118;
        public static int BBVA_AQUA = 2131034119;
        public static int BBVA_BLACK = 2131034120;
        public static int BBVA_BLACK_t30 = 2131034121;
        public static int BBVA_CORAL = 2131034122;
        public static int BBVA_CORE_BLUE = 2131034123;
        public static int BBVA_CORE_BLUE_t30 = 2131034124;
        public static int BBVA_DARK_AQUA = 2131034125;
        public static int BBVA_DARK_CORAL = 2131034126;
        public static int BBVA_DARK_CORE_BLUE = 2131034127;
        public static int BBVA_DARK_MEDIUM_BLUE = 2131034128;
        public static int BBVA_DARK_RED = 2131034129;
        public static int BBVA_DARK_SKY_BLUE = 2131034130;
        public static int BBVA_LIGHT_AQUA = 2131034131;
        public static int BBVA_LIGHT_CORAL = 2131034132;
        public static int BBVA_LIGHT_CORE_BLUE = 2131034133;
        public static int BBVA_LIGHT_MEDIUM_BLUE = 2131034134;
        public static int BBVA_LIGHT_RED = 2131034135;
        public static int BBVA_LIGHT_SKY_BLUE = 2131034136;
        public static int BBVA_MEDIUM_AQUA = 2131034137;
        public static int BBVA_MEDIUM_BLUE = 2131034138;
        public static int BBVA_MEDIUM_CORAL = 2131034139;
        public static int BBVA_MEDIUM_RED = 2131034140;
        public static int BBVA_NAVY = 2131034141;
        public static int BBVA_NAVY_t90 = 2131034142;
        public static int BBVA_NAVY_t95 = 2131034143;
        public static int BBVA_RED = 2131034144;
        public static int BBVA_SKY_BLUE = 2131034145;
        public static int BBVA_SKY_BLUE_t30 = 2131034146;
        public static int BBVA_WHITE = 2131034147;
        public static int BBVA_WHITE_AQUA = 2131034148;
        public static int BBVA_WHITE_CORAL = 2131034149;
        public static int BBVA_WHITE_RED = 2131034150;
        public static int BBVA_WHITE_t10 = 2131034151;
        public static int BBVA_WHITE_t30 = 2131034152;
        public static int BBVA_YELLOW = 2131034153;
        public static int aqua_10 = 2131034190;
        public static int aqua_20 = 2131034191;
        public static int aqua_40 = 2131034192;
        public static int aqua_60 = 2131034193;
        public static int aqua_70 = 2131034194;
        public static int aqua_80 = 2131034195;
        public static int black = 2131034200;
        public static int blue_40 = 2131034202;
        public static int blue_60 = 2131034203;
        public static int blue_60_70 = 2131034204;
        public static int core_blue_40 = 2131034235;
        public static int core_blue_60 = 2131034236;
        public static int core_blue_70 = 2131034237;
        public static int core_blue_80 = 2131034238;
        public static int green_10 = 2131034286;
        public static int green_20 = 2131034287;
        public static int green_40 = 2131034288;
        public static int green_60 = 2131034289;
        public static int green_70 = 2131034290;
        public static int green_80 = 2131034291;
        public static int neutral_blue_10 = 2131034767;
        public static int neutral_blue_100 = 2131034768;
        public static int neutral_blue_20 = 2131034769;
        public static int neutral_blue_30 = 2131034770;
        public static int neutral_blue_40 = 2131034771;
        public static int neutral_blue_50 = 2131034772;
        public static int neutral_blue_60 = 2131034773;
        public static int neutral_blue_70 = 2131034774;
        public static int neutral_blue_80 = 2131034775;
        public static int neutral_blue_90 = 2131034776;
        public static int neutral_grey_10 = 2131034777;
        public static int neutral_grey_100 = 2131034778;
        public static int neutral_grey_20 = 2131034779;
        public static int neutral_grey_40 = 2131034780;
        public static int neutral_grey_50 = 2131034781;
        public static int neutral_grey_70 = 2131034782;
        public static int orange_10 = 2131034785;
        public static int orange_20 = 2131034786;
        public static int orange_40 = 2131034787;
        public static int orange_60 = 2131034788;
        public static int orange_70 = 2131034789;
        public static int pink_10 = 2131034790;
        public static int pink_20 = 2131034791;
        public static int pink_40 = 2131034792;
        public static int pink_60 = 2131034793;
        public static int pink_70 = 2131034794;
        public static int purple_10 = 2131034803;
        public static int purple_20 = 2131034804;
        public static int purple_40 = 2131034805;
        public static int purple_60 = 2131034806;
        public static int purple_70 = 2131034807;
        public static int red_10 = 2131034809;
        public static int red_20 = 2131034810;
        public static int red_40 = 2131034811;
        public static int red_60 = 2131034812;
        public static int red_70 = 2131034813;
        public static int red_80 = 2131034814;
        public static int sand_10 = 2131034817;
        public static int sand_20 = 2131034818;
        public static int sand_40 = 2131034819;
        public static int sand_60 = 2131034820;
        public static int sand_70 = 2131034821;
        public static int sand_80 = 2131034822;
        public static int sky_10 = 2131034830;
        public static int sky_40 = 2131034831;
        public static int sky_40_70 = 2131034832;
        public static int transparent = 2131034845;
        public static int white = 2131034853;
        public static int white_70 = 2131034854;
        public static int yellow_10 = 2131034855;
        public static int yellow_20 = 2131034856;
        public static int yellow_40 = 2131034857;
        public static int yellow_60 = 2131034858;
        public static int yellow_70 = 2131034859;
        public static int yellow_80 = 2131034860;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_done = 2131165340;

        private drawable() {
        }
    }

    public static final class font {
        public static int benton = 2131230720;
        public static int benton_sans_bbva_bold = 2131230721;
        public static int benton_sans_bbva_book = 2131230722;
        public static int benton_sans_bbva_book_italic = 2131230723;
        public static int benton_sans_bbva_light = 2131230724;
        public static int benton_sans_bbva_light_italic = 2131230725;
        public static int benton_sans_bbva_medium = 2131230726;
        public static int benton_sans_bbva_medium_italic = 2131230727;
        public static int benton_sans_bbva_regular = 2131230728;
        public static int benton_sans_bbva_regular_italic = 2131230729;

        private font() {
        }
    }

    public static final class id {
        public static int actionButton = 2131296305;
        public static int chevron = 2131296377;
        public static int constraintLayout = 2131296395;
        public static int editText = 2131296453;
        public static int errorImage = 2131296462;
        public static int errorLabel = 2131296463;
        public static int errorLayout = 2131296464;
        public static int finish = 2131296474;
        public static int finish_transition = 2131296475;
        public static int hintTextView = 2131296512;
        public static int leftActionButton = 2131296543;
        public static int selectedOption = 2131296716;
        public static int skeleton_content_layout = 2131296727;
        public static int skeleton_mask = 2131296728;
        public static int spinner_container = 2131296740;
        public static int start = 2131296753;
        public static int step_one = 2131296759;
        public static int step_one_transition = 2131296760;
        public static int titleTextView = 2131296806;

        private id() {
        }
    }

    public static final class layout {
        public static int content_edit_text = 2131492903;
        public static int content_edit_text_default = 2131492904;
        public static int content_skeleton = 2131492907;
        public static int content_spinner = 2131492908;
        public static int content_spinner_default = 2131492909;

        private layout() {
        }
    }

    public static final class style {
        public static int Cells = 2131820819;
        public static int Cells_Widget = 2131820820;

        private style() {
        }
    }

    public static final class styleable {
        public static int CellsCircleInitialsView_cellsCircleInitialView_bottomColor = 0;
        public static int CellsCircleInitialsView_cellsCircleInitialView_font = 1;
        public static int CellsCircleInitialsView_cellsCircleInitialView_initials = 2;
        public static int CellsCircleInitialsView_cellsCircleInitialView_textColor = 3;
        public static int CellsCircleInitialsView_cellsCircleInitialView_topColor = 4;
        public static int CellsEditText_cellsEditText_allowCopyPaste = 0;
        public static int CellsEditText_cellsEditText_background = 1;
        public static int CellsEditText_cellsEditText_clearPasswordWhenDel = 2;
        public static int CellsEditText_cellsEditText_errorHorizontalMargin = 3;
        public static int CellsEditText_cellsEditText_errorIcon = 4;
        public static int CellsEditText_cellsEditText_errorIconSize = 5;
        public static int CellsEditText_cellsEditText_errorIconTint = 6;
        public static int CellsEditText_cellsEditText_errorPadding = 7;
        public static int CellsEditText_cellsEditText_errorTextAppearance = 8;
        public static int CellsEditText_cellsEditText_height = 9;
        public static int CellsEditText_cellsEditText_hintTextAppearance = 10;
        public static int CellsEditText_cellsEditText_horizontalPadding = 11;
        public static int CellsEditText_cellsEditText_leftActionIcon = 12;
        public static int CellsEditText_cellsEditText_leftActionIconTint = 13;
        public static int CellsEditText_cellsEditText_leftActionSize = 14;
        public static int CellsEditText_cellsEditText_rightActionIcon = 15;
        public static int CellsEditText_cellsEditText_rightActionIconTint = 16;
        public static int CellsEditText_cellsEditText_rightActionSize = 17;
        public static int CellsEditText_cellsEditText_textAppearance = 18;
        public static int CellsEditText_cellsEditText_verticalPadding = 19;
        public static int CellsSkeletonPlaceHolderView_cellsSkeletonPlaceHolderView_color = 0;
        public static int CellsSkeletonPlaceHolderView_cellsSkeletonPlaceHolderView_sharpOffsetEnd = 1;
        public static int CellsSkeletonPlaceHolderView_cellsSkeletonPlaceHolderView_sharpOffsetStart = 2;
        public static int CellsSkeletonView_cellsSkeletonView_fadeTransitionDuration = 0;
        public static int CellsSkeletonView_cellsSkeletonView_highlightColor = 1;
        public static int CellsSkeletonView_cellsSkeletonView_layout = 2;
        public static int CellsSkeletonView_cellsSkeletonView_moveTransitionDuration = 3;
        public static int CellsSkeletonView_cellsSkeletonView_sharpOffsetStart = 4;
        public static int CellsSpinner_cellsSpinner_background = 0;
        public static int CellsSpinner_cellsSpinner_height = 1;
        public static int CellsSpinner_cellsSpinner_horizontalPadding = 2;
        public static int CellsSpinner_cellsSpinner_rightActionIcon = 3;
        public static int CellsSpinner_cellsSpinner_rightActionIconTint = 4;
        public static int CellsSpinner_cellsSpinner_rightActionSize = 5;
        public static int CellsSpinner_cellsSpinner_textAppearance = 6;
        public static int CellsSpinner_cellsSpinner_titleTextAppearance = 7;
        public static int CellsSpinner_cellsSpinner_verticalPadding = 8;
        public static int Toolbar_android_gravity = 0;
        public static int Toolbar_android_minHeight = 1;
        public static int Toolbar_buttonGravity = 2;
        public static int Toolbar_cellsToolbarBackground = 3;
        public static int Toolbar_cellsToolbarTitleTextAppearance = 4;
        public static int Toolbar_collapseContentDescription = 5;
        public static int Toolbar_collapseIcon = 6;
        public static int Toolbar_contentInsetEnd = 7;
        public static int Toolbar_contentInsetEndWithActions = 8;
        public static int Toolbar_contentInsetLeft = 9;
        public static int Toolbar_contentInsetRight = 10;
        public static int Toolbar_contentInsetStart = 11;
        public static int Toolbar_contentInsetStartWithNavigation = 12;
        public static int Toolbar_logo = 13;
        public static int Toolbar_logoDescription = 14;
        public static int Toolbar_maxButtonHeight = 15;
        public static int Toolbar_menu = 16;
        public static int Toolbar_navigationContentDescription = 17;
        public static int Toolbar_navigationIcon = 18;
        public static int Toolbar_popupTheme = 19;
        public static int Toolbar_subtitle = 20;
        public static int Toolbar_subtitleTextAppearance = 21;
        public static int Toolbar_subtitleTextColor = 22;
        public static int Toolbar_title = 23;
        public static int Toolbar_titleMargin = 24;
        public static int Toolbar_titleMarginBottom = 25;
        public static int Toolbar_titleMarginEnd = 26;
        public static int Toolbar_titleMarginStart = 27;
        public static int Toolbar_titleMarginTop = 28;
        public static int Toolbar_titleMargins = 29;
        public static int Toolbar_titleTextAppearance = 30;
        public static int Toolbar_titleTextColor = 31;
        public static int[] CellsCircleInitialsView = {
                2130903196, 2130903197, 2130903198, 2130903199,
                2130903200
        };
        public static int[] CellsEditText = {
                2130903203, 2130903204, 2130903205, 2130903206,
                2130903207, 2130903208, 2130903209, 2130903210,
                2130903211, 2130903212, 2130903213, 2130903214,
                2130903215, 2130903216, 2130903217, 2130903218,
                2130903219, 2130903220, 2130903221, 2130903222
        };
        public static int[] CellsSkeletonPlaceHolderView = {
                2130903256, 2130903257, 2130903258
        };
        public static int[] CellsSkeletonView = {
                2130903259, 2130903260, 2130903261, 2130903262,
                2130903263
        };
        public static int[] CellsSpinner = {
                2130903266, 2130903267, 2130903268, 2130903269,
                2130903270, 2130903271, 2130903272, 2130903273,
                2130903274
        };
        public static int[] Toolbar = {
                16842927, 16843072, 2130903168, 2130903280,
                2130903282, 2130903342, 2130903343, 2130903404,
                2130903405, 2130903406, 2130903407, 2130903408,
                2130903409, 2130903803, 2130903805, 2130903864,
                2130903872, 2130903918, 2130903919, 2130903975,
                2130904094, 2130904096, 2130904097, 2130904225,
                2130904229, 2130904230, 2130904231, 2130904232,
                2130904233, 2130904234, 2130904236, 2130904237
        };

        private styleable() {
        }
    }

    public static final class xml {
        public static int scene_skeleton = 2131951618;

        private xml() {
        }
    }
}
