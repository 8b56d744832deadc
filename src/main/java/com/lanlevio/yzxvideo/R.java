package com.lanlevio.yzxvideo;

public final class R {
  private R() {
  }

  public static final class attr {
    public static final int font = 2130968768;
    public static final int fontProviderAuthority = 2130968770;
    public static final int fontProviderCerts = 2130968771;
    public static final int fontProviderFetchStrategy = 2130968772;
    public static final int fontProviderFetchTimeout = 2130968773;
    public static final int fontProviderPackage = 2130968774;
    public static final int fontProviderQuery = 2130968775;
    public static final int fontStyle = 2130968776;
    public static final int fontWeight = 2130968777;

    private attr() {
    }
  }

  public static final class bool {
    public static final int abc_action_bar_embed_tabs = 2131034112;

    private bool() {
    }
  }

  public static final class color {
    public static final int notification_action_color_filter = 2131099807;
    public static final int notification_icon_bg_color = 2131099810;
    public static final int notification_material_background_media_default_color = 2131099811;
    public static final int primary_text_default_material_dark = 2131099827;
    public static final int ripple_material_light = 2131099849;
    public static final int secondary_text_default_material_dark = 2131099858;
    public static final int secondary_text_default_material_light = 2131099859;

    private color() {
    }
  }

  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 2131165262;
    public static final int compat_button_inset_vertical_material = 2131165263;
    public static final int compat_button_padding_horizontal_material = 2131165264;
    public static final int compat_button_padding_vertical_material = 2131165265;
    public static final int compat_control_corner_material = 2131165266;
    public static final int notification_action_icon_size = 2131165351;
    public static final int notification_action_text_size = 2131165352;
    public static final int notification_big_circle_margin = 2131165353;
    public static final int notification_content_margin_start = 2131165354;
    public static final int notification_large_icon_height = 2131165355;
    public static final int notification_large_icon_width = 2131165356;
    public static final int notification_main_column_padding_top = 2131165357;
    public static final int notification_media_narrow_margin = 2131165358;
    public static final int notification_right_icon_size = 2131165359;
    public static final int notification_right_side_padding_top = 2131165360;
    public static final int notification_small_icon_background_padding = 2131165361;
    public static final int notification_small_icon_size_as_large = 2131165362;
    public static final int notification_subtext_size = 2131165363;
    public static final int notification_top_pad = 2131165364;
    public static final int notification_top_pad_large_text = 2131165365;

    private dimen() {
    }
  }

  public static final class drawable {
    public static final int audio_signal0 = 2131230844;
    public static final int audio_signal1 = 2131230845;
    public static final int audio_signal2 = 2131230846;
    public static final int audio_signal3 = 2131230847;
    public static final int converse_answer = 2131230968;
    public static final int converse_answer_down = 2131230969;
    public static final int converse_call_answer = 2131230970;
    public static final int converse_call_dial = 2131230971;
    public static final int converse_call_endcall = 2131230972;
    public static final int converse_call_hangup = 2131230973;
    public static final int converse_dial = 2131230974;
    public static final int converse_dial_down = 2131230975;
    public static final int converse_endcall = 2131230976;
    public static final int converse_endcall_down = 2131230977;
    public static final int converse_hangup = 2131230978;
    public static final int converse_hangup_down = 2131230979;
    public static final int converse_head1 = 2131230980;
    public static final int converse_mute = 2131230981;
    public static final int converse_mute_down = 2131230982;
    public static final int converse_mute_selector = 2131230983;
    public static final int converse_speaker = 2131230984;
    public static final int converse_speaker_down = 2131230985;
    public static final int converse_switch = 2131230987;
    public static final int converse_video = 2131230988;
    public static final int converse_video_down = 2131230989;
    public static final int converse_video_selector = 2131230990;
    public static final int dial0 = 2131231018;
    public static final int dial0_down = 2131231019;
    public static final int dial1 = 2131231020;
    public static final int dial1_down = 2131231021;
    public static final int dial2 = 2131231022;
    public static final int dial2_down = 2131231023;
    public static final int dial3 = 2131231024;
    public static final int dial3_down = 2131231025;
    public static final int dial4 = 2131231026;
    public static final int dial4_down = 2131231027;
    public static final int dial5 = 2131231028;
    public static final int dial5_down = 2131231029;
    public static final int dial6 = 2131231030;
    public static final int dial6_down = 2131231031;
    public static final int dial7 = 2131231032;
    public static final int dial7_down = 2131231033;
    public static final int dial8 = 2131231034;
    public static final int dial8_down = 2131231035;
    public static final int dial9 = 2131231036;
    public static final int dial9_down = 2131231037;
    public static final int dial_husa = 2131231038;
    public static final int dial_husa_down = 2131231039;
    public static final int dial_star = 2131231040;
    public static final int dial_star_down = 2131231041;
    public static final int digit0 = 2131231044;
    public static final int digit1 = 2131231045;
    public static final int digit2 = 2131231046;
    public static final int digit3 = 2131231047;
    public static final int digit4 = 2131231048;
    public static final int digit5 = 2131231049;
    public static final int digit6 = 2131231050;
    public static final int digit7 = 2131231051;
    public static final int digit8 = 2131231052;
    public static final int digit9 = 2131231053;
    public static final int digit_husa = 2131231054;
    public static final int digit_star = 2131231055;
    public static final int logo = 2131231262;
    public static final int notification_action_background = 2131231339;
    public static final int notification_bg = 2131231340;
    public static final int notification_bg_low = 2131231341;
    public static final int notification_bg_low_normal = 2131231342;
    public static final int notification_bg_low_pressed = 2131231343;
    public static final int notification_bg_normal = 2131231344;
    public static final int notification_bg_normal_pressed = 2131231345;
    public static final int notification_icon_background = 2131231346;
    public static final int notification_template_icon_bg = 2131231347;
    public static final int notification_template_icon_low_bg = 2131231348;
    public static final int notification_tile_bg = 2131231349;
    public static final int notify_panel_notification_icon_bg = 2131231350;
    public static final int open_door_bg = 2131231355;
    public static final int video_signal0 = 2131231572;
    public static final int video_signal1 = 2131231573;
    public static final int video_signal2 = 2131231574;
    public static final int video_signal3 = 2131231575;

    private drawable() {
    }
  }

  public static final class id {
    public static final int action0 = 2131296270;
    public static final int action_container = 2131296278;
    public static final int action_divider = 2131296280;
    public static final int action_image = 2131296281;
    public static final int action_text = 2131296287;
    public static final int actions = 2131296288;
    public static final int async = 2131296312;
    public static final int audio_call_answer = 2131296313;
    public static final int audio_call_endcall = 2131296314;
    public static final int audio_call_hangup = 2131296315;
    public static final int audio_call_rl = 2131296316;
    public static final int audio_information = 2131296317;
    public static final int audio_main = 2131296318;
    public static final int blocking = 2131296328;
    public static final int cancel_action = 2131296370;
    public static final int chronometer = 2131296403;
    public static final int converse_call_dial = 2131296425;
    public static final int converse_call_mute = 2131296426;
    public static final int converse_call_speaker = 2131296427;
    public static final int converse_call_switch = 2131296428;
    public static final int converse_call_time = 2131296429;
    public static final int converse_call_video = 2131296430;
    public static final int converse_client = 2131296431;
    public static final int converse_information = 2131296432;
    public static final int converse_information_callId = 2131296433;
    public static final int converse_main = 2131296434;
    public static final int converse_name = 2131296435;
    public static final int converse_network = 2131296436;
    public static final int converse_time = 2131296437;
    public static final int dial_close = 2131296474;
    public static final int dial_endcall = 2131296475;
    public static final int digit0 = 2131296479;
    public static final int digit1 = 2131296480;
    public static final int digit2 = 2131296481;
    public static final int digit3 = 2131296482;
    public static final int digit4 = 2131296483;
    public static final int digit5 = 2131296484;
    public static final int digit6 = 2131296485;
    public static final int digit7 = 2131296486;
    public static final int digit8 = 2131296487;
    public static final int digit9 = 2131296488;
    public static final int digit_husa = 2131296489;
    public static final int digit_star = 2131296490;
    public static final int end_padder = 2131296517;
    public static final int forever = 2131296562;
    public static final int ib_opendoor = 2131296594;
    public static final int icon = 2131296595;
    public static final int icon_group = 2131296596;
    public static final int id_layout_mps = 2131296600;
    public static final int info = 2131296619;
    public static final int italic = 2131296628;
    public static final int key_converse_call_time = 2131296652;
    public static final int key_converse_name = 2131296653;
    public static final int key_converse_network = 2131296654;
    public static final int key_layout = 2131296655;
    public static final int key_network_call_time = 2131296656;
    public static final int layout_call_mute = 2131296681;
    public static final int layout_call_speaker = 2131296682;
    public static final int layout_call_video = 2131296683;
    public static final int line1 = 2131296711;
    public static final int line3 = 2131296712;
    public static final int ll_network_call_time = 2131296729;
    public static final int ll_video_call = 2131296731;
    public static final int ll_video_function = 2131296732;
    public static final int ll_video_network_time = 2131296733;
    public static final int locallayout = 2131296734;
    public static final int media_actions = 2131296773;
    public static final int network_information = 2131296831;
    public static final int network_tip111 = 2131296832;
    public static final int normal = 2131296838;
    public static final int notification_background = 2131296839;
    public static final int notification_main_column = 2131296840;
    public static final int notification_main_column_container = 2131296841;
    public static final int remotelayout = 2131296930;
    public static final int right_icon = 2131296938;
    public static final int right_side = 2131296939;
    public static final int rl_converse_info = 2131296942;
    public static final int status_bar_latest_event_content = 2131297046;
    public static final int text = 2131297057;
    public static final int text2 = 2131297059;
    public static final int text_dtmf_number = 2131297075;
    public static final int time = 2131297086;
    public static final int title = 2131297092;
    public static final int video_call_answer = 2131297240;
    public static final int video_call_hangup = 2131297241;

    private id() {
    }
  }

  public static final class integer {
    public static final int cancel_button_image_alpha = 2131361796;
    public static final int status_bar_notification_info_maxnum = 2131361806;

    private integer() {
    }
  }

  public static final class layout {
    public static final int activity_audio_converse = 2131427357;
    public static final int activity_video_converse_new = 2131427369;
    public static final int notification_action = 2131427566;
    public static final int notification_action_tombstone = 2131427567;
    public static final int notification_media_action = 2131427571;
    public static final int notification_media_cancel_action = 2131427572;
    public static final int notification_template_big_media = 2131427573;
    public static final int notification_template_big_media_custom = 2131427574;
    public static final int notification_template_big_media_narrow = 2131427575;
    public static final int notification_template_big_media_narrow_custom = 2131427576;
    public static final int notification_template_custom_big = 2131427577;
    public static final int notification_template_icon_group = 2131427578;
    public static final int notification_template_lines_media = 2131427579;
    public static final int notification_template_media = 2131427580;
    public static final int notification_template_media_custom = 2131427581;
    public static final int notification_template_part_chronometer = 2131427582;
    public static final int notification_template_part_time = 2131427583;
    public static final int numpad = 2131427584;

    private layout() {
    }
  }

  public static final class string {
    public static final int app_name = 2131623970;
    public static final int dial_hide = 2131623976;
    public static final int status_bar_notification_info_overflow = 2131624141;

    private string() {
    }
  }

  public static final class style {
    public static final int TextAppearance_Compat_Notification = 2131689719;
    public static final int TextAppearance_Compat_Notification_Info = 2131689720;
    public static final int TextAppearance_Compat_Notification_Info_Media = 2131689721;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131689722;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 2131689723;
    public static final int TextAppearance_Compat_Notification_Media = 2131689724;
    public static final int TextAppearance_Compat_Notification_Time = 2131689725;
    public static final int TextAppearance_Compat_Notification_Time_Media = 2131689726;
    public static final int TextAppearance_Compat_Notification_Title = 2131689727;
    public static final int TextAppearance_Compat_Notification_Title_Media = 2131689728;
    public static final int Widget_Compat_NotificationActionContainer = 2131689848;
    public static final int Widget_Compat_NotificationActionText = 2131689849;

    private style() {
    }
  }

  public static final class styleable {
    public static final int[] FontFamily = {
      0x7f0400c2, 0x7f0400c3, 0x7f0400c4, 0x7f0400c5, 0x7f0400c6,
      0x7f0400c7
    };

    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int FontFamilyFont_font = 3;
    public static final int FontFamilyFont_fontStyle = 4;
    public static final int FontFamilyFont_fontWeight = 5;

    public static final int[] FontFamilyFont = {
      0x1010532, 0x1010533, 0x101053f, 0x7f0400c0, 0x7f0400c8,
      0x7f0400c9
    };

    public static final int FontFamily_fontProviderAuthority = 0;

    public static final int FontFamily_fontProviderCerts = 1;

    public static final int FontFamily_fontProviderFetchStrategy = 2;

    public static final int FontFamily_fontProviderFetchTimeout = 3;

    public static final int FontFamily_fontProviderPackage = 4;

    public static final int FontFamily_fontProviderQuery = 5;

    private styleable() {
    }
  }
}
