package androidx.asynclayoutinflater;

public final class R {
   public static final class attr {
      public static int alpha = 2130968623;

      public static int font = 2130968741;

      public static int fontProviderAuthority = 2130968743;

      public static int fontProviderCerts = 2130968744;

      public static int fontProviderFetchStrategy = 2130968746;

      public static int fontProviderFetchTimeout = 2130968747;

      public static int fontProviderPackage = 2130968748;

      public static int fontProviderQuery = 2130968749;

      public static int fontStyle = 2130968751;

      public static int fontVariationSettings = 2130968752;

      public static int fontWeight = 2130968753;

      public static int ttcIndex = 2130968959;
   }

   public static final class color {
      public static int notification_action_color_filter = 2131099774;

      public static int notification_icon_bg_color = 2131099775;

      public static int ripple_material_light = 2131099786;

      public static int secondary_text_default_material_light = 2131099788;
   }

   public static final class dimen {
      public static int compat_button_inset_horizontal_material = 2131165267;

      public static int compat_button_inset_vertical_material = 2131165268;

      public static int compat_button_padding_horizontal_material = 2131165269;

      public static int compat_button_padding_vertical_material = 2131165270;

      public static int compat_control_corner_material = 2131165271;

      public static int compat_notification_large_icon_max_height = 2131165272;

      public static int compat_notification_large_icon_max_width = 2131165273;

      public static int notification_action_icon_size = 2131165295;

      public static int notification_action_text_size = 2131165296;

      public static int notification_big_circle_margin = 2131165297;

      public static int notification_content_margin_start = 2131165298;

      public static int notification_large_icon_height = 2131165299;

      public static int notification_large_icon_width = 2131165300;

      public static int notification_main_column_padding_top = 2131165301;

      public static int notification_media_narrow_margin = 2131165302;

      public static int notification_right_icon_size = 2131165303;

      public static int notification_right_side_padding_top = 2131165304;

      public static int notification_small_icon_background_padding = 2131165305;

      public static int notification_small_icon_size_as_large = 2131165306;

      public static int notification_subtext_size = 2131165307;

      public static int notification_top_pad = 2131165308;

      public static int notification_top_pad_large_text = 2131165309;
   }

   public static final class drawable {
      public static int notification_action_background = 2131230901;

      public static int notification_bg = 2131230902;

      public static int notification_bg_low = 2131230903;

      public static int notification_bg_low_normal = 2131230904;

      public static int notification_bg_low_pressed = 2131230905;

      public static int notification_bg_normal = 2131230906;

      public static int notification_bg_normal_pressed = 2131230907;

      public static int notification_icon_background = 2131230908;

      public static int notification_template_icon_bg = 2131230910;

      public static int notification_template_icon_low_bg = 2131230911;

      public static int notification_tile_bg = 2131230912;

      public static int notify_panel_notification_icon_bg = 2131230913;
   }

   public static final class id {
      public static int action_container = 2131296303;

      public static int action_divider = 2131296305;

      public static int action_image = 2131296308;

      public static int action_text = 2131296316;

      public static int actions = 2131296317;

      public static int async = 2131296329;

      public static int blocking = 2131296332;

      public static int chronometer = 2131296441;

      public static int forever = 2131296473;

      public static int icon = 2131296985;

      public static int icon_group = 2131296987;

      public static int info = 2131296996;

      public static int italic = 2131296997;

      public static int line1 = 2131297006;

      public static int line3 = 2131297007;

      public static int normal = 2131297020;

      public static int notification_background = 2131297021;

      public static int notification_main_column = 2131297022;

      public static int notification_main_column_container = 2131297023;

      public static int right_icon = 2131297043;

      public static int right_side = 2131297044;

      public static int tag_transition_group = 2131297105;

      public static int tag_unhandled_key_event_manager = 2131297106;

      public static int tag_unhandled_key_listeners = 2131297107;

      public static int text = 2131297109;

      public static int text2 = 2131297110;

      public static int time = 2131297116;

      public static int title = 2131297117;
   }

   public static final class integer {
      public static int status_bar_notification_info_maxnum = 2131361799;
   }

   public static final class layout {
      public static int notification_action = 2131493503;

      public static int notification_action_tombstone = 2131493504;

      public static int notification_template_custom_big = 2131493505;

      public static int notification_template_icon_group = 2131493506;

      public static int notification_template_part_chronometer = 2131493507;

      public static int notification_template_part_time = 2131493508;
   }

   public static final class string {
      public static int status_bar_notification_info_overflow = 2131755162;
   }

   public static final class style {
      public static int TextAppearance_Compat_Notification = 2131820852;

      public static int TextAppearance_Compat_Notification_Info = 2131820853;

      public static int TextAppearance_Compat_Notification_Line2 = 2131820854;

      public static int TextAppearance_Compat_Notification_Time = 2131820855;

      public static int TextAppearance_Compat_Notification_Title = 2131820856;

      public static int Widget_Compat_NotificationActionContainer = 2131820967;

      public static int Widget_Compat_NotificationActionText = 2131820968;
   }

   public static final class styleable {
      public static int ColorStateListItem_alpha = 3;

      public static int ColorStateListItem_android_alpha = 1;

      public static int ColorStateListItem_android_color;

      public static int ColorStateListItem_android_lStar = 2;

      public static int ColorStateListItem_lStar = 4;

      public static int FontFamilyFont_android_font;

      public static int FontFamilyFont_android_fontStyle = 2;

      public static int FontFamilyFont_android_fontVariationSettings = 4;

      public static int FontFamilyFont_android_fontWeight = 1;

      public static int FontFamilyFont_android_ttcIndex = 3;

      public static int FontFamilyFont_font = 5;

      public static int FontFamilyFont_fontStyle = 6;

      public static int FontFamilyFont_fontVariationSettings = 7;

      public static int FontFamilyFont_fontWeight = 8;

      public static int FontFamilyFont_ttcIndex = 9;

      public static int FontFamily_fontProviderAuthority;

      public static int FontFamily_fontProviderCerts = 1;

      public static int FontFamily_fontProviderFallbackQuery = 2;

      public static int FontFamily_fontProviderFetchStrategy = 3;

      public static int FontFamily_fontProviderFetchTimeout = 4;

      public static int FontFamily_fontProviderPackage = 5;

      public static int FontFamily_fontProviderQuery = 6;

      public static int FontFamily_fontProviderSystemFontFamily = 7;

      public static int GradientColorItem_android_color;

      public static int GradientColorItem_android_offset = 1;

      public static int GradientColor_android_centerColor = 7;

      public static int GradientColor_android_centerX = 3;

      public static int GradientColor_android_centerY = 4;

      public static int GradientColor_android_endColor = 1;

      public static int GradientColor_android_endX = 10;

      public static int GradientColor_android_endY = 11;

      public static int GradientColor_android_gradientRadius = 5;

      public static int GradientColor_android_startColor;

      public static int GradientColor_android_startX = 8;

      public static int GradientColor_android_startY = 9;

      public static int GradientColor_android_tileMode = 6;

      public static int GradientColor_android_type = 2;

      public static int[] ColorStateListItem = new int[]{16843173, 16843551, 16844359, 2130968623, 2130968778};

      public static int[] FontFamily = new int[]{2130968743, 2130968744, 2130968745, 2130968746, 2130968747, 2130968748, 2130968749, 2130968750};

      public static int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968741, 2130968751, 2130968752, 2130968753, 2130968959};

      public static int[] GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};

      public static int[] GradientColorItem = new int[]{16843173, 16844052};
   }
}
