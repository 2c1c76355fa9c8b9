package androidx.viewpager;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int alpha = 2130968623;
        public static final int font = 2130969088;
        public static final int fontProviderAuthority = 2130969090;
        public static final int fontProviderCerts = 2130969091;
        public static final int fontProviderFetchStrategy = 2130969093;
        public static final int fontProviderFetchTimeout = 2130969094;
        public static final int fontProviderPackage = 2130969095;
        public static final int fontProviderQuery = 2130969096;
        public static final int fontStyle = 2130969098;
        public static final int fontVariationSettings = 2130969099;
        public static final int fontWeight = 2130969100;
        public static final int ttcIndex = 2130969960;
    }

    public static final class color {
        private color() {}

        public static final int notification_action_color_filter = 2131100402;
        public static final int notification_icon_bg_color = 2131100403;
        public static final int ripple_material_light = 2131100422;
        public static final int secondary_text_default_material_light = 2131100424;
    }

    public static final class dimen {
        private dimen() {}

        public static final int compat_button_inset_horizontal_material = 2131165271;
        public static final int compat_button_inset_vertical_material = 2131165272;
        public static final int compat_button_padding_horizontal_material = 2131165273;
        public static final int compat_button_padding_vertical_material = 2131165274;
        public static final int compat_control_corner_material = 2131165275;
        public static final int compat_notification_large_icon_max_height = 2131165276;
        public static final int compat_notification_large_icon_max_width = 2131165277;
        public static final int notification_action_icon_size = 2131165991;
        public static final int notification_action_text_size = 2131165992;
        public static final int notification_big_circle_margin = 2131165993;
        public static final int notification_content_margin_start = 2131165994;
        public static final int notification_large_icon_height = 2131165995;
        public static final int notification_large_icon_width = 2131165996;
        public static final int notification_main_column_padding_top = 2131165997;
        public static final int notification_media_narrow_margin = 2131165998;
        public static final int notification_right_icon_size = 2131165999;
        public static final int notification_right_side_padding_top = 2131166000;
        public static final int notification_small_icon_background_padding = 2131166001;
        public static final int notification_small_icon_size_as_large = 2131166002;
        public static final int notification_subtext_size = 2131166003;
        public static final int notification_top_pad = 2131166004;
        public static final int notification_top_pad_large_text = 2131166005;
    }

    public static final class drawable {
        private drawable() {}

        public static final int notification_action_background = 2131231141;
        public static final int notification_bg = 2131231142;
        public static final int notification_bg_low = 2131231143;
        public static final int notification_bg_low_normal = 2131231144;
        public static final int notification_bg_low_pressed = 2131231145;
        public static final int notification_bg_normal = 2131231146;
        public static final int notification_bg_normal_pressed = 2131231147;
        public static final int notification_icon_background = 2131231148;
        public static final int notification_template_icon_bg = 2131231150;
        public static final int notification_template_icon_low_bg = 2131231151;
        public static final int notification_tile_bg = 2131231152;
        public static final int notify_panel_notification_icon_bg = 2131231153;
    }

    public static final class id {
        private id() {}

        public static final int action_container = 2131361896;
        public static final int action_divider = 2131361898;
        public static final int action_image = 2131361899;
        public static final int action_text = 2131361905;
        public static final int actions = 2131361906;
        public static final int async = 2131361935;
        public static final int blocking = 2131361954;
        public static final int chronometer = 2131361993;
        public static final int forever = 2131362168;
        public static final int icon = 2131362237;
        public static final int icon_group = 2131362238;
        public static final int info = 2131362250;
        public static final int italic = 2131362257;
        public static final int line1 = 2131362273;
        public static final int line3 = 2131362274;
        public static final int normal = 2131362378;
        public static final int notification_background = 2131362380;
        public static final int notification_main_column = 2131362382;
        public static final int notification_main_column_container = 2131362383;
        public static final int right_icon = 2131362433;
        public static final int right_side = 2131362434;
        public static final int tag_transition_group = 2131362550;
        public static final int tag_unhandled_key_event_manager = 2131362551;
        public static final int tag_unhandled_key_listeners = 2131362552;
        public static final int text = 2131362554;
        public static final int text2 = 2131362555;
        public static final int time = 2131362595;
        public static final int title = 2131362596;
    }

    public static final class integer {
        private integer() {}

        public static final int status_bar_notification_info_maxnum = 2131427397;
    }

    public static final class layout {
        private layout() {}

        public static final int notification_action = 2131558531;
        public static final int notification_action_tombstone = 2131558532;
        public static final int notification_template_custom_big = 2131558539;
        public static final int notification_template_icon_group = 2131558540;
        public static final int notification_template_part_chronometer = 2131558544;
        public static final int notification_template_part_time = 2131558545;
    }

    public static final class string {
        private string() {}

        public static final int status_bar_notification_info_overflow = 2131886611;
    }

    public static final class style {
        private style() {}

        public static final int TextAppearance_Compat_Notification = 2131952090;
        public static final int TextAppearance_Compat_Notification_Info = 2131952091;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131952093;
        public static final int TextAppearance_Compat_Notification_Time = 2131952096;
        public static final int TextAppearance_Compat_Notification_Title = 2131952098;
        public static final int Widget_Compat_NotificationActionContainer = 2131952457;
        public static final int Widget_Compat_NotificationActionText = 2131952458;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968623, 2130969200};
        public static final int ColorStateListItem_alpha = 3;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_android_lStar = 2;
        public static final int ColorStateListItem_lStar = 4;

        public static final int[] FontFamily = {2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFallbackQuery = 2;
        public static final int FontFamily_fontProviderFetchStrategy = 3;
        public static final int FontFamily_fontProviderFetchTimeout = 4;
        public static final int FontFamily_fontProviderPackage = 5;
        public static final int FontFamily_fontProviderQuery = 6;
        public static final int FontFamily_fontProviderSystemFontFamily = 7;

        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969088, 2130969098, 2130969099, 2130969100, 2130969960};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;

        public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;

        public static final int[] GradientColorItem = {16843173, 16844052};
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
    }
}
