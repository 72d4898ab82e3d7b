package com.zhy.view.flowlayout;

public final class R {

  public R() {
  }

  public static final class attr {
    public static final int font = 2130968825;
    public static final int fontProviderAuthority = 2130968827;
    public static final int fontProviderCerts = 2130968828;
    public static final int fontProviderFetchStrategy = 2130968829;
    public static final int fontProviderFetchTimeout = 2130968830;
    public static final int fontProviderPackage = 2130968831;
    public static final int fontProviderQuery = 2130968832;
    public static final int fontStyle = 2130968833;
    public static final int fontWeight = 2130968834;
    public static final int max_select = 2130969015;
    public static final int tag_gravity = 2130969302;

    public attr() {
    }
  }

  public static final class bool {
    public static final int abc_action_bar_embed_tabs = 2131034112;

    public bool() {
    }
  }

  public static final class color {
    public static final int notification_action_color_filter = 2131100009;
    public static final int notification_icon_bg_color = 2131100010;
    public static final int notification_material_background_media_default_color = 2131100011;
    public static final int primary_text_default_material_dark = 2131100030;
    public static final int ripple_material_light = 2131100054;
    public static final int secondary_text_default_material_dark = 2131100055;
    public static final int secondary_text_default_material_light = 2131100056;

    public color() {
    }
  }

  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 2131165294;
    public static final int compat_button_inset_vertical_material = 2131165295;
    public static final int compat_button_padding_horizontal_material = 2131165296;
    public static final int compat_button_padding_vertical_material = 2131165297;
    public static final int compat_control_corner_material = 2131165298;
    public static final int notification_action_icon_size = 2131165708;
    public static final int notification_action_text_size = 2131165709;
    public static final int notification_big_circle_margin = 2131165710;
    public static final int notification_content_margin_start = 2131165711;
    public static final int notification_large_icon_height = 2131165712;
    public static final int notification_large_icon_width = 2131165713;
    public static final int notification_main_column_padding_top = 2131165714;
    public static final int notification_media_narrow_margin = 2131165715;
    public static final int notification_right_icon_size = 2131165716;
    public static final int notification_right_side_padding_top = 2131165717;
    public static final int notification_small_icon_background_padding = 2131165718;
    public static final int notification_small_icon_size_as_large = 2131165719;
    public static final int notification_subtext_size = 2131165720;
    public static final int notification_top_pad = 2131165721;
    public static final int notification_top_pad_large_text = 2131165722;

    public dimen() {
    }
  }

  public static final class drawable {
    public static final int notification_action_background = 2131231710;
    public static final int notification_bg = 2131231711;
    public static final int notification_bg_low = 2131231712;
    public static final int notification_bg_low_normal = 2131231713;
    public static final int notification_bg_low_pressed = 2131231714;
    public static final int notification_bg_normal = 2131231715;
    public static final int notification_bg_normal_pressed = 2131231716;
    public static final int notification_icon_background = 2131231717;
    public static final int notification_template_icon_bg = 2131231718;
    public static final int notification_template_icon_low_bg = 2131231719;
    public static final int notification_tile_bg = 2131231720;
    public static final int notify_panel_notification_icon_bg = 2131231721;

    public drawable() {
    }
  }

  public static final class id {
    public static final int action0 = 2131296285;
    public static final int action_container = 2131296293;
    public static final int action_divider = 2131296295;
    public static final int action_image = 2131296296;
    public static final int action_text = 2131296302;
    public static final int actions = 2131296305;
    public static final int async = 2131296339;
    public static final int blocking = 2131296358;
    public static final int cancel_action = 2131296439;
    public static final int center = 2131296483;
    public static final int chronometer = 2131296509;
    public static final int end_padder = 2131296640;
    public static final int forever = 2131296733;
    public static final int icon = 2131296785;
    public static final int icon_group = 2131296786;
    public static final int info = 2131296860;
    public static final int italic = 2131296878;
    public static final int left = 2131297103;
    public static final int line1 = 2131297155;
    public static final int line3 = 2131297156;
    public static final int media_actions = 2131297437;
    public static final int normal = 2131297500;
    public static final int notification_background = 2131297502;
    public static final int notification_main_column = 2131297503;
    public static final int notification_main_column_container = 2131297504;
    public static final int right = 2131297766;
    public static final int right_icon = 2131297768;
    public static final int right_side = 2131297772;
    public static final int status_bar_latest_event_content = 2131298008;
    public static final int tag_transition_group = 2131298046;
    public static final int text = 2131298056;
    public static final int text2 = 2131298057;
    public static final int time = 2131298089;
    public static final int title = 2131298096;

    public id() {
    }
  }

  public static final class integer {
    public static final int cancel_button_image_alpha = 2131361798;
    public static final int status_bar_notification_info_maxnum = 2131361807;

    public integer() {
    }
  }

  public static final class layout {
    public static final int notification_action = 2131493395;
    public static final int notification_action_tombstone = 2131493396;
    public static final int notification_media_action = 2131493397;
    public static final int notification_media_cancel_action = 2131493398;
    public static final int notification_template_big_media = 2131493399;
    public static final int notification_template_big_media_custom = 2131493400;
    public static final int notification_template_big_media_narrow = 2131493401;
    public static final int notification_template_big_media_narrow_custom = 2131493402;
    public static final int notification_template_custom_big = 2131493403;
    public static final int notification_template_icon_group = 2131493404;
    public static final int notification_template_lines_media = 2131493405;
    public static final int notification_template_media = 2131493406;
    public static final int notification_template_media_custom = 2131493407;
    public static final int notification_template_part_chronometer = 2131493408;
    public static final int notification_template_part_time = 2131493409;

    public layout() {
    }
  }

  public static final class string {
    public static final int app_name = 2131755167;
    public static final int gravity_center = 2131755306;
    public static final int gravity_left = 2131755307;
    public static final int gravity_right = 2131755308;
    public static final int status_bar_notification_info_overflow = 2131755552;

    public string() {
    }
  }

  public static final class style {
    public static final int TextAppearance_Compat_Notification = 2131820835;
    public static final int TextAppearance_Compat_Notification_Info = 2131820836;
    public static final int TextAppearance_Compat_Notification_Info_Media = 2131820837;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131820838;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 2131820839;
    public static final int TextAppearance_Compat_Notification_Media = 2131820840;
    public static final int TextAppearance_Compat_Notification_Time = 2131820841;
    public static final int TextAppearance_Compat_Notification_Time_Media = 2131820842;
    public static final int TextAppearance_Compat_Notification_Title = 2131820843;
    public static final int TextAppearance_Compat_Notification_Title_Media = 2131820844;
    public static final int Widget_Compat_NotificationActionContainer = 2131820982;
    public static final int Widget_Compat_NotificationActionText = 2131820983;

    public style() {
    }
  }

  public static final class styleable {
    public static final int TagFlowLayout_max_select = 0;
    public static final int TagFlowLayout_tag_gravity = 1;
    public static final int[] FontFamily = new int[]{2130968827, 2130968828, 2130968829, 2130968830, 2130968831, 2130968832};
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;
    public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 2130968825, 2130968833, 2130968834};
    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int FontFamilyFont_font = 3;
    public static final int FontFamilyFont_fontStyle = 4;
    public static final int FontFamilyFont_fontWeight = 5;
    public static final int[] TagFlowLayout = new int[]{2130969015, 2130969302};

    public styleable() {
    }
  }
}
