package com.weldalin.pome;

/**
 * Holds the integer IDs for the drawable resources, one constant per name, used wherever the
 * platform expects a drawable reference (for example Resources.getDrawable or
 * ImageView.setImageResource). Each value follows the standard Android resource ID layout
 * 0xPPTTEEEE: the top byte is the package (0x7f, the app's own package), the next byte is the
 * resource type (0x08 for every constant in this class), and the low two bytes are the entry index
 * within that type. For example, 0x7f080006 splits into package 0x7f, type 0x08 and entry 0x0006.
 * The build tools assign these numbers, and they can change whenever resources are added, removed
 * or renamed. Code should therefore refer to the names and never store or compare the raw numbers
 * across builds.
 */
public final class R$drawable {
  /**
   * The constants are static final ints, so the Java compiler inlines their values into every
   * class that reads them. If a value here changed without recompiling those callers, they would
   * keep the old number and could load a different drawable or fail to find one.
   */
  public static final int _icon_back_arrow = 0x7f080006;

  public static final int _icon_back_arrow_night = 0x7f080007;

  public static final int _icon_login_qq = 0x7f080008;

  public static final int _icon_login_qq_night = 0x7f080009;

  /**
   * Names here are sorted in ascending order, with a leading underscore before letters, and entry
   * indices rise by exactly one per name. A new drawable inserted by name shifts the index of
   * every entry after it. That is another reason no numeric value should be persisted.
   */
  public static final int _xpopup_shadow = 0x7f08000a;

  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f08000b;

  public static final int abc_action_bar_item_background_material = 0x7f08000c;

  public static final int abc_btn_borderless_material = 0x7f08000d;

  public static final int abc_btn_check_material = 0x7f08000e;

  public static final int abc_btn_check_material_anim = 0x7f08000f;

  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080010;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080011;

  public static final int abc_btn_colored_material = 0x7f080012;

  public static final int abc_btn_default_mtrl_shape = 0x7f080013;

  public static final int abc_btn_radio_material = 0x7f080014;

  public static final int abc_btn_radio_material_anim = 0x7f080015;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080016;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080017;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080018;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080019;

  public static final int abc_cab_background_internal_bg = 0x7f08001a;

  public static final int abc_cab_background_top_material = 0x7f08001b;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f08001c;

  public static final int abc_control_background_material = 0x7f08001d;

  public static final int abc_dialog_material_background = 0x7f08001e;

  public static final int abc_edit_text_material = 0x7f08001f;

  public static final int abc_ic_ab_back_material = 0x7f080020;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080021;

  public static final int abc_ic_clear_material = 0x7f080022;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080023;

  public static final int abc_ic_go_search_api_material = 0x7f080024;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080025;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080026;

  public static final int abc_ic_menu_overflow_material = 0x7f080027;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080028;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080029;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08002a;

  public static final int abc_ic_search_api_material = 0x7f08002b;

  public static final int abc_ic_voice_search_api_material = 0x7f08002c;

  public static final int abc_item_background_holo_dark = 0x7f08002d;

  public static final int abc_item_background_holo_light = 0x7f08002e;

  public static final int abc_list_divider_material = 0x7f08002f;

  public static final int abc_list_divider_mtrl_alpha = 0x7f080030;

  public static final int abc_list_focused_holo = 0x7f080031;

  public static final int abc_list_longpressed_holo = 0x7f080032;

  public static final int abc_list_pressed_holo_dark = 0x7f080033;

  public static final int abc_list_pressed_holo_light = 0x7f080034;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080035;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080036;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f080037;

  public static final int abc_list_selector_disabled_holo_light = 0x7f080038;

  public static final int abc_list_selector_holo_dark = 0x7f080039;

  public static final int abc_list_selector_holo_light = 0x7f08003a;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003b;

  public static final int abc_popup_background_mtrl_mult = 0x7f08003c;

  public static final int abc_ratingbar_indicator_material = 0x7f08003d;

  public static final int abc_ratingbar_material = 0x7f08003e;

  public static final int abc_ratingbar_small_material = 0x7f08003f;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080040;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080041;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080042;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080043;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080044;

  public static final int abc_seekbar_thumb_material = 0x7f080045;

  public static final int abc_seekbar_tick_mark_material = 0x7f080046;

  public static final int abc_seekbar_track_material = 0x7f080047;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f080048;

  public static final int abc_spinner_textfield_background_material = 0x7f080049;

  public static final int abc_star_black_48dp = 0x7f08004a;

  public static final int abc_star_half_black_48dp = 0x7f08004b;

  public static final int abc_switch_thumb_material = 0x7f08004c;

  public static final int abc_switch_track_mtrl_alpha = 0x7f08004d;

  public static final int abc_tab_indicator_material = 0x7f08004e;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004f;

  public static final int abc_text_cursor_material = 0x7f080050;

  public static final int abc_text_select_handle_left_mtrl = 0x7f080051;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f080052;

  public static final int abc_text_select_handle_right_mtrl = 0x7f080053;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080054;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080055;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080056;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080057;

  public static final int abc_textfield_search_material = 0x7f080058;

  public static final int abc_vector_test = 0x7f080059;

  public static final int action_bottom_bg = 0x7f08005a;

  public static final int action_more_icon = 0x7f08005b;

  public static final int activity_search_user_lay_bg = 0x7f08005c;

  public static final int ad_logo_bg = 0x7f08005d;

  public static final int ad_logo_transparent_bg = 0x7f08005e;

  public static final int ad_mate_error = 0x7f08005f;

  public static final int ad_sdk_ic_back = 0x7f080060;

  public static final int ad_sdk_icon = 0x7f080061;

  public static final int ad_sdk_icon_click_open = 0x7f080062;

  public static final int ad_sdk_icon_insert_close = 0x7f080063;

  public static final int adx_corners_13_color_7f000000 = 0x7f080064;

  public static final int adx_corners_15_color_white = 0x7f080065;

  public static final int ahh_chat_bg_bottom_sheet = 0x7f080066;

  public static final int ahh_chat_bg_input_field = 0x7f080067;

  public static final int ahh_chat_bg_option_selected = 0x7f080068;

  public static final int ahh_chat_bg_primary_button = 0x7f080069;

  public static final int ahh_logo = 0x7f08006a;

  public static final int ahh_offical_green = 0x7f08006b;

  public static final int ahh_robot_avatar = 0x7f08006c;

  public static final int anim = 0x7f08006d;

  public static final int anim_shake_download = 0x7f08006e;

  public static final int anonymous_bind_msg_btn_bg = 0x7f08006f;

  public static final int anonymous_msg_detail_reply_btn_bg = 0x7f080070;

  public static final int app_qr_code_slogan = 0x7f080071;

  public static final int arrow_down = 0x7f080072;

  public static final int arrow_go_out = 0x7f080073;

  public static final int arrow_right = 0x7f080074;

  public static final int arrow_up = 0x7f080075;

  public static final int avd_hide_password = 0x7f080076;

  public static final int avd_show_password = 0x7f080077;

  public static final int aweme_open_common_retry_bg = 0x7f080078;

  public static final int background_gray_corner_all_15 = 0x7f080079;

  public static final int background_red_corner_all_4 = 0x7f08007a;

  public static final int background_white_corner_24 = 0x7f08007b;

  public static final int background_white_corner_all_22 = 0x7f08007c;

  public static final int background_with_corner_15 = 0x7f08007d;

  public static final int beizi_ad_action_bg = 0x7f08007e;

  public static final int beizi_anim_shake = 0x7f08007f;

  public static final int beizi_banner_da_close = 0x7f080080;

  public static final int beizi_bg_circle = 0x7f080081;

  public static final int beizi_bg_operate_button = 0x7f080082;

  public static final int beizi_bg_place_holder = 0x7f080083;

  public static final int beizi_blue_corner = 0x7f080084;

  public static final int beizi_button_close_background = 0x7f080085;

  public static final int beizi_button_count_down_background = 0x7f080086;

  public static final int beizi_button_count_down_interstitial_background = 0x7f080087;

  public static final int beizi_click_arrow = 0x7f080088;

  public static final int beizi_close = 0x7f080089;

  public static final int beizi_close_two = 0x7f08008a;

  public static final int beizi_complaint_button_disable_shape = 0x7f08008b;

  public static final int beizi_complaint_button_enable_shape = 0x7f08008c;

  public static final int beizi_complaint_dialog_close = 0x7f08008d;

  public static final int beizi_complaint_dialog_shape = 0x7f08008e;

  public static final int beizi_complaint_edit_suggest = 0x7f08008f;

  public static final int beizi_complaint_edittext_bg = 0x7f080090;

  public static final int beizi_complaint_edittext_cursor = 0x7f080091;

  public static final int beizi_complaint_edittext_normal = 0x7f080092;

  public static final int beizi_custom_dialog_shape = 0x7f080093;

  public static final int beizi_divider_dotted_line = 0x7f080094;

  public static final int beizi_download_button_shape = 0x7f080095;

  public static final int beizi_download_confirm_background_confirm = 0x7f080096;

  public static final int beizi_download_confirm_background_landscape = 0x7f080097;

  public static final int beizi_download_confirm_background_portrait = 0x7f080098;

  public static final int beizi_download_dialog_shape = 0x7f080099;

  public static final int beizi_euler_angle = 0x7f08009a;

  public static final int beizi_hand = 0x7f08009b;

  public static final int beizi_ic_download_confirm_close = 0x7f08009c;

  public static final int beizi_ic_white_close = 0x7f08009d;

  public static final int beizi_icon_back_left = 0x7f08009e;

  public static final int beizi_icon_checkbox = 0x7f08009f;

  public static final int beizi_icon_shake_native = 0x7f0800a0;

  public static final int beizi_icon_shake_native_download = 0x7f0800a1;

  public static final int beizi_interstitial_close = 0x7f0800a2;

  public static final int beizi_logo_text_background = 0x7f0800a3;

  public static final int beizi_progress = 0x7f0800a4;

  public static final int beizi_progress_bg = 0x7f0800a5;

  public static final int beizi_scrollbar = 0x7f0800a6;

  public static final int beizi_shake_one = 0x7f0800a7;

  public static final int beizi_shake_one_download = 0x7f0800a8;

  public static final int beizi_shake_two = 0x7f0800a9;

  public static final int beizi_shake_two_download = 0x7f0800aa;

  public static final int beizi_slide_down_close_ad = 0x7f0800ab;

  public static final int beizi_slide_down_one = 0x7f0800ac;

  public static final int beizi_slide_down_three = 0x7f0800ad;

  public static final int beizi_slide_down_two = 0x7f0800ae;

  public static final int beizi_twist_roll = 0x7f0800af;

  public static final int beizi_twist_roll_one = 0x7f0800b0;

  public static final int beizi_twist_roll_two = 0x7f0800b1;

  public static final int beizi_twist_roo_go_image = 0x7f0800b2;

  public static final int beizi_voice_off = 0x7f0800b3;

  public static final int beizi_voice_on = 0x7f0800b4;

  public static final int beizi_white_corner = 0x7f0800b5;

  public static final int bg = 0x7f0800b6;

  public static final int bg_ahh_alert_dialog = 0x7f0800b7;

  public static final int bg_badge_gift_action = 0x7f0800b8;

  public static final int bg_badge_gift_dialog = 0x7f0800b9;

  public static final int bg_badge_gift_option_action = 0x7f0800ba;

  public static final int bg_badge_gift_option_card = 0x7f0800bb;

  public static final int bg_badge_gift_placeholder = 0x7f0800bc;

  public static final int bg_badge_gift_recipient_card = 0x7f0800bd;

  public static final int bg_badge_gift_search = 0x7f0800be;

  public static final int bg_badge_gift_select = 0x7f0800bf;

  public static final int bg_badge_home_expand_fade = 0x7f0800c0;

  public static final int bg_badge_manage_change = 0x7f0800c1;

  public static final int bg_badge_manage_surface = 0x7f0800c2;

  public static final int bg_badge_post_preview = 0x7f0800c3;

  public static final int bg_badge_share_benefits = 0x7f0800c4;

  public static final int bg_badge_share_card = 0x7f0800c5;

  public static final int bg_block_action_button = 0x7f0800c6;

  public static final int bg_block_category_info = 0x7f0800c7;

  public static final int bg_content_time_filter_accent = 0x7f0800c8;

  public static final int bg_content_time_filter_secondary = 0x7f0800c9;

  public static final int bg_debug_environment = 0x7f0800ca;

  public static final int bg_et = 0x7f0800cb;

  public static final int bg_group_chat = 0x7f0800cc;

  public static final int bg_item_subscription_config = 0x7f0800cd;

  public static final int bg_mix_chat_guide_bubble = 0x7f0800ce;

  public static final int bg_mix_chat_tag_surface = 0x7f0800cf;

  public static final int bg_mix_msg_todo_action_arrow = 0x7f0800d0;

  public static final int bg_mix_msg_todo_card = 0x7f0800d1;

  public static final int bg_mix_msg_todo_card_icon = 0x7f0800d2;

  public static final int bg_mix_msg_todo_meta_chip = 0x7f0800d3;

  public static final int bg_post_detail_comment = 0x7f0800d4;

  public static final int bg_top_left_right_13 = 0x7f0800d5;

  public static final int bg_vip_privilege_fallback = 0x7f0800d6;

  public static final int bg_vip_privilege_overlay = 0x7f0800d7;

  public static final int bg_vip_rights = 0x7f0800d8;

  public static final int brvah_sample_footer_loading = 0x7f0800d9;

  public static final int brvah_sample_footer_loading_progress = 0x7f0800da;

  public static final int btn_checkbox_checked_mtrl = 0x7f0800db;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800dc;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f0800dd;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800de;

  public static final int btn_radio_off_mtrl = 0x7f0800df;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800e0;

  public static final int btn_radio_on_mtrl = 0x7f0800e1;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800e2;

  public static final int chat_bottom_gradient_bg = 0x7f0800e3;

  public static final int chat_bottom_gradient_bg_2 = 0x7f0800e4;

  public static final int chat_bottom_gradient_bg_3 = 0x7f0800e5;

  public static final int chat_card_more = 0x7f0800e6;

  public static final int chat_circle_with_gradient_border_light = 0x7f0800e7;

  public static final int chat_contact_credit_bg = 0x7f0800e8;

  public static final int chat_contact_gender_male = 0x7f0800e9;

  public static final int chat_input_close = 0x7f0800ea;

  public static final int chat_mention_credit_bg = 0x7f0800eb;

  public static final int chat_message_bottom_gradient = 0x7f0800ec;

  public static final int chat_message_notice_bg = 0x7f0800ed;

  public static final int chat_message_quote_bg = 0x7f0800ee;

  public static final int chat_message_top_gradient = 0x7f0800ef;

  public static final int chat_mine_corner_bg = 0x7f0800f0;

  public static final int chat_more_item_bg = 0x7f0800f1;

  public static final int chat_other_corner_bg = 0x7f0800f2;

  public static final int chat_pengyouquan = 0x7f0800f3;

  public static final int chat_pickphoto_item_disable = 0x7f0800f4;

  public static final int chat_pickphoto_item_normal = 0x7f0800f5;

  public static final int chat_pickphoto_item_selector = 0x7f0800f6;

  public static final int chat_recent_contact_mask = 0x7f0800f7;

  public static final int chat_text_clear = 0x7f0800f8;

  public static final int chat_top_gradient_bg_pic = 0x7f0800f9;

  public static final int checkbox_switch_off = 0x7f0800fa;

  public static final int checkbox_switch_off_vertical = 0x7f0800fb;

  public static final int checkbox_switch_on = 0x7f0800fc;

  public static final int checkbox_switch_on_vertical = 0x7f0800fd;

  public static final int checked_black = 0x7f0800fe;

  public static final int checked_green = 0x7f0800ff;

  public static final int choose_address_location = 0x7f080100;

  public static final int choose_send_target_interest_item_num_bg = 0x7f080101;

  public static final int circle_9dp = 0x7f080102;

  public static final int circle_bg = 0x7f080103;

  public static final int circle_bottom_bg = 0x7f080104;

  public static final int circle_dialog_bg = 0x7f080105;

  public static final int circle_with_gradient_border = 0x7f080106;

  public static final int clear_button_bg = 0x7f080107;

  public static final int clear_button_bg_enable = 0x7f080108;

  public static final int clear_button_bg_selector = 0x7f080109;

  public static final int clear_button_text_selector = 0x7f08010a;

  public static final int club_add_background = 0x7f08010b;

  public static final int club_card_background = 0x7f08010c;

  public static final int club_detail_surface_top = 0x7f08010d;

  public static final int club_edittext_bottom_line = 0x7f08010e;

  public static final int club_modal_background = 0x7f08010f;

  public static final int club_my_add = 0x7f080110;

  public static final int club_my_add_background = 0x7f080111;

  public static final int club_my_card_background = 0x7f080112;

  public static final int club_my_delete = 0x7f080113;

  public static final int club_my_surface_top = 0x7f080114;

  public static final int club_my_type_normal = 0x7f080115;

  public static final int club_my_type_official = 0x7f080116;

  public static final int club_reputation_background = 0x7f080117;

  public static final int club_share_mask_left = 0x7f080118;

  public static final int club_share_mask_right = 0x7f080119;

  public static final int club_tab_indicator = 0x7f08011a;

  public static final int commom_checkbox_black = 0x7f08011b;

  public static final int commom_checkbox_green = 0x7f08011c;

  public static final int common_checkbox_bg = 0x7f08011d;

  public static final int common_checkbox_switch = 0x7f08011e;

  public static final int common_checkbox_switch_vertical = 0x7f08011f;

  public static final int common_checked = 0x7f080120;

  public static final int common_full_open_on_phone = 0x7f080121;

  public static final int common_google_signin_btn_icon_dark = 0x7f080122;

  public static final int common_google_signin_btn_icon_dark_focused = 0x7f080123;

  public static final int common_google_signin_btn_icon_dark_normal = 0x7f080124;

  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f080125;

  public static final int common_google_signin_btn_icon_disabled = 0x7f080126;

  public static final int common_google_signin_btn_icon_light = 0x7f080127;

  public static final int common_google_signin_btn_icon_light_focused = 0x7f080128;

  public static final int common_google_signin_btn_icon_light_normal = 0x7f080129;

  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f08012a;

  public static final int common_google_signin_btn_text_dark = 0x7f08012b;

  public static final int common_google_signin_btn_text_dark_focused = 0x7f08012c;

  public static final int common_google_signin_btn_text_dark_normal = 0x7f08012d;

  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f08012e;

  public static final int common_google_signin_btn_text_disabled = 0x7f08012f;

  public static final int common_google_signin_btn_text_light = 0x7f080130;

  public static final int common_google_signin_btn_text_light_focused = 0x7f080131;

  public static final int common_google_signin_btn_text_light_normal = 0x7f080132;

  public static final int common_google_signin_btn_text_light_normal_background = 0x7f080133;

  public static final int common_item_bg = 0x7f080134;

  public static final int common_unchecked = 0x7f080135;

  public static final int config_birthday_constellation_bg = 0x7f080136;

  public static final int config_identity_add_bg = 0x7f080137;

  public static final int config_identity_add_icon = 0x7f080138;

  public static final int config_identity_delete = 0x7f080139;

  public static final int config_identity_delete_1 = 0x7f08013a;

  public static final int config_identity_more_bg = 0x7f08013b;

  public static final int config_identity_tags_item_bg = 0x7f08013c;

  public static final int config_identity_tags_item_normal_bg = 0x7f08013d;

  public static final int config_identity_tags_item_selected_bg = 0x7f08013e;

  public static final int config_identity_top_corner_bg = 0x7f08013f;

  public static final int contact_club_expand_gradient_bg = 0x7f080140;

  public static final int control_picker_bg = 0x7f080141;

  public static final int corners = 0x7f080142;

  public static final int corners_15_color_7f000000 = 0x7f080143;

  public static final int corners_close_bg = 0x7f080144;

  public static final int count_down_bg = 0x7f080145;

  public static final int crowd_progressbar_bg = 0x7f080146;

  public static final int ct_account_brand_logo = 0x7f080147;

  public static final int cursor_color = 0x7f080148;

  public static final int custom_dialog_bg = 0x7f080149;

  public static final int customized_checkbox_selector = 0x7f08014a;

  public static final int customized_toggle_button_checked = 0x7f08014b;

  public static final int customized_toggle_button_uncheck = 0x7f08014c;

  public static final int data_ico_cancel = 0x7f08014d;

  public static final int default_app_icon = 0x7f08014e;

  public static final int default_backgroud_image = 0x7f08014f;

  public static final int default_web_icon = 0x7f080150;

  public static final int design_bottom_navigation_item_background = 0x7f080151;

  public static final int design_fab_background = 0x7f080152;

  public static final int design_ic_visibility = 0x7f080153;

  public static final int design_ic_visibility_off = 0x7f080154;

  public static final int design_password_eye = 0x7f080155;

  public static final int design_snackbar_background = 0x7f080156;

  public static final int dialog_loading = 0x7f080157;

  public static final int download = 0x7f080158;

  public static final int download_blue = 0x7f080159;

  public static final int download_blue_all = 0x7f08015a;

  public static final int download_download_radius_bg = 0x7f08015b;

  public static final int download_icon_radius_bg = 0x7f08015c;

  public static final int download_introduce_radius_bg = 0x7f08015d;

  public static final int download_radius_bg = 0x7f08015e;

  public static final int download_sub_radius_bg = 0x7f08015f;

  public static final int edit_matching_add_pic = 0x7f080160;

  public static final int edit_matching_add_pic_bg = 0x7f080161;

  public static final int edittext_bottom_line_bg = 0x7f080162;

  public static final int edittext_bottom_line_focused_bg = 0x7f080163;

  public static final int edittext_bottom_line_unfocused_bg = 0x7f080164;

  public static final int edittext_right_close = 0x7f080165;

  public static final int empty_logo = 0x7f080166;

  public static final int ensure_button_bg = 0x7f080167;

  /**
   * This family runs from 1 to 100, but it is ordered as strings, so epression_10 and
   * epression_100 come before epression_2. Code that needs the nth image must look it up by
   * building the name or by using its own table. It cannot add an offset to epression_1's ID,
   * because 0x7f080168 + 1 is epression_10, not epression_2.
   */
  public static final int epression_1 = 0x7f080168;

  public static final int epression_10 = 0x7f080169;

  public static final int epression_100 = 0x7f08016a;

  public static final int epression_11 = 0x7f08016b;

  public static final int epression_12 = 0x7f08016c;

  public static final int epression_13 = 0x7f08016d;

  public static final int epression_14 = 0x7f08016e;

  public static final int epression_15 = 0x7f08016f;

  public static final int epression_16 = 0x7f080170;

  public static final int epression_17 = 0x7f080171;

  public static final int epression_18 = 0x7f080172;

  public static final int epression_19 = 0x7f080173;

  public static final int epression_2 = 0x7f080174;

  public static final int epression_20 = 0x7f080175;

  public static final int epression_21 = 0x7f080176;

  public static final int epression_22 = 0x7f080177;

  public static final int epression_23 = 0x7f080178;

  public static final int epression_24 = 0x7f080179;

  public static final int epression_25 = 0x7f08017a;

  public static final int epression_26 = 0x7f08017b;

  public static final int epression_27 = 0x7f08017c;

  public static final int epression_28 = 0x7f08017d;

  public static final int epression_29 = 0x7f08017e;

  public static final int epression_3 = 0x7f08017f;

  public static final int epression_30 = 0x7f080180;

  public static final int epression_31 = 0x7f080181;

  public static final int epression_32 = 0x7f080182;

  public static final int epression_33 = 0x7f080183;

  public static final int epression_34 = 0x7f080184;

  public static final int epression_35 = 0x7f080185;

  public static final int epression_36 = 0x7f080186;

  public static final int epression_37 = 0x7f080187;

  public static final int epression_38 = 0x7f080188;

  public static final int epression_39 = 0x7f080189;

  public static final int epression_4 = 0x7f08018a;

  public static final int epression_40 = 0x7f08018b;

  public static final int epression_41 = 0x7f08018c;

  public static final int epression_42 = 0x7f08018d;

  public static final int epression_43 = 0x7f08018e;

  public static final int epression_44 = 0x7f08018f;

  public static final int epression_45 = 0x7f080190;

  public static final int epression_46 = 0x7f080191;

  public static final int epression_47 = 0x7f080192;

  public static final int epression_48 = 0x7f080193;

  public static final int epression_49 = 0x7f080194;

  public static final int epression_5 = 0x7f080195;

  public static final int epression_50 = 0x7f080196;

  public static final int epression_51 = 0x7f080197;

  public static final int epression_52 = 0x7f080198;

  public static final int epression_53 = 0x7f080199;

  public static final int epression_54 = 0x7f08019a;

  public static final int epression_55 = 0x7f08019b;

  public static final int epression_56 = 0x7f08019c;

  public static final int epression_57 = 0x7f08019d;

  public static final int epression_58 = 0x7f08019e;

  public static final int epression_59 = 0x7f08019f;

  public static final int epression_6 = 0x7f0801a0;

  public static final int epression_60 = 0x7f0801a1;

  public static final int epression_61 = 0x7f0801a2;

  public static final int epression_62 = 0x7f0801a3;

  public static final int epression_63 = 0x7f0801a4;

  public static final int epression_64 = 0x7f0801a5;

  public static final int epression_65 = 0x7f0801a6;

  public static final int epression_66 = 0x7f0801a7;

  public static final int epression_67 = 0x7f0801a8;

  public static final int epression_68 = 0x7f0801a9;

  public static final int epression_69 = 0x7f0801aa;

  public static final int epression_7 = 0x7f0801ab;

  public static final int epression_70 = 0x7f0801ac;

  public static final int epression_71 = 0x7f0801ad;

  public static final int epression_72 = 0x7f0801ae;

  public static final int epression_73 = 0x7f0801af;

  public static final int epression_74 = 0x7f0801b0;

  public static final int epression_75 = 0x7f0801b1;

  public static final int epression_76 = 0x7f0801b2;

  public static final int epression_77 = 0x7f0801b3;

  public static final int epression_78 = 0x7f0801b4;

  public static final int epression_79 = 0x7f0801b5;

  public static final int epression_8 = 0x7f0801b6;

  public static final int epression_80 = 0x7f0801b7;

  public static final int epression_81 = 0x7f0801b8;

  public static final int epression_82 = 0x7f0801b9;

  public static final int epression_83 = 0x7f0801ba;

  public static final int epression_84 = 0x7f0801bb;

  public static final int epression_85 = 0x7f0801bc;

  public static final int epression_86 = 0x7f0801bd;

  public static final int epression_87 = 0x7f0801be;

  public static final int epression_88 = 0x7f0801bf;

  public static final int epression_89 = 0x7f0801c0;

  public static final int epression_9 = 0x7f0801c1;

  public static final int epression_90 = 0x7f0801c2;

  public static final int epression_91 = 0x7f0801c3;

  public static final int epression_92 = 0x7f0801c4;

  public static final int epression_93 = 0x7f0801c5;

  public static final int epression_94 = 0x7f0801c6;

  public static final int epression_95 = 0x7f0801c7;

  public static final int epression_96 = 0x7f0801c8;

  public static final int epression_97 = 0x7f0801c9;

  public static final int epression_98 = 0x7f0801ca;

  public static final int epression_99 = 0x7f0801cb;

  public static final int fd_shape_toast = 0x7f0801cc;

  public static final int feed_down_logo = 0x7f0801cd;

  public static final int floating_icon_bg = 0x7f0801ce;

  public static final int floating_icon_long_bg = 0x7f0801cf;

  public static final int fly_verify_background = 0x7f0801d0;

  public static final int fly_verify_common_progress_dialog_bg = 0x7f0801d1;

  public static final int fly_verify_dialog_background = 0x7f0801d2;

  public static final int fly_verify_ic_popup_dialog_close = 0x7f0801d3;

  public static final int fly_verify_oauth_cursor = 0x7f0801d4;

  public static final int fly_verify_page_one_key_login_close = 0x7f0801d5;

  public static final int fly_verify_page_one_key_login_logo = 0x7f0801d6;

  public static final int fly_verify_popup_dialog_bg = 0x7f0801d7;

  public static final int fly_verify_shape_rectangle = 0x7f0801d8;

  public static final int friend_profile_footer_invite_btn_bg = 0x7f0801d9;

  public static final int friend_profile_vote = 0x7f0801da;

  public static final int gdt_ic_express_pause = 0x7f0801db;

  public static final int gdt_ic_express_play = 0x7f0801dc;

  public static final int gender_ai_bg = 0x7f0801dd;

  public static final int gender_female_age_bg = 0x7f0801de;

  public static final int gender_male_age_bg = 0x7f0801df;

  public static final int gender_male_age_white_bg = 0x7f0801e0;

  public static final int googleg_disabled_color_18 = 0x7f0801e1;

  public static final int googleg_standard_color_18 = 0x7f0801e2;

  public static final int group_chat_checkmark = 0x7f0801e3;

  public static final int home_page_step_2 = 0x7f0801e4;

  public static final int home_page_step_3 = 0x7f0801e5;

  public static final int home_page_step_4 = 0x7f0801e6;

  public static final int ic_alipay_icon = 0x7f0801e7;

  public static final int ic_arrow_down = 0x7f0801e8;

  public static final int ic_attention_btn_off = 0x7f0801e9;

  public static final int ic_attention_btn_on = 0x7f0801ea;

  public static final int ic_auth_wran = 0x7f0801eb;

  public static final int ic_badge_gift_back = 0x7f0801ec;

  public static final int ic_badge_gift_clear = 0x7f0801ed;

  public static final int ic_badge_gift_search = 0x7f0801ee;

  public static final int ic_call_answer = 0x7f0801ef;

  public static final int ic_call_answer_low = 0x7f0801f0;

  public static final int ic_call_answer_video = 0x7f0801f1;

  public static final int ic_call_answer_video_low = 0x7f0801f2;

  public static final int ic_call_decline = 0x7f0801f3;

  public static final int ic_call_decline_low = 0x7f0801f4;

  public static final int ic_checkmark = 0x7f0801f5;

  public static final int ic_clock_black_24dp = 0x7f0801f6;

  public static final int ic_common_back = 0x7f0801f7;

  public static final int ic_default_head_circle = 0x7f0801f8;

  public static final int ic_douyin_icon = 0x7f0801f9;

  public static final int ic_gender_male = 0x7f0801fa;

  public static final int ic_icon_binding_mail = 0x7f0801fb;

  public static final int ic_input_user_clear = 0x7f0801fc;

  public static final int ic_keyboard_black_24dp = 0x7f0801fd;

  public static final int ic_login_douyin = 0x7f0801fe;

  public static final int ic_login_logo = 0x7f0801ff;

  public static final int ic_menu_camera = 0x7f080200;

  public static final int ic_message_fold = 0x7f080201;

  public static final int ic_message_fold_down = 0x7f080202;

  public static final int ic_mix_msg_todo_action_expand = 0x7f080203;

  public static final int ic_mix_msg_todo_card = 0x7f080204;

  public static final int ic_more_fun_todo = 0x7f080205;

  public static final int ic_msg_receiver = 0x7f080206;

  public static final int ic_msg_sender = 0x7f080207;

  public static final int ic_mtrl_checked_circle = 0x7f080208;

  public static final int ic_mtrl_chip_checked_black = 0x7f080209;

  public static final int ic_mtrl_chip_checked_circle = 0x7f08020a;

  public static final int ic_mtrl_chip_close_circle = 0x7f08020b;

  public static final int ic_page_close = 0x7f08020c;

  public static final int ic_page_send_news = 0x7f08020d;

  public static final int ic_profile_setting = 0x7f08020e;

  public static final int ic_qr_code = 0x7f08020f;

  public static final int ic_qr_code_scan = 0x7f080210;

  public static final int ic_qr_code_scan_item = 0x7f080211;

  public static final int ic_rename = 0x7f080212;

  public static final int ic_save_local = 0x7f080213;

  public static final int ic_send_news = 0x7f080214;

  public static final int ic_share_pic = 0x7f080215;

  public static final int ic_shortcut_address_book = 0x7f080216;

  public static final int ic_shortcut_my_qrcode = 0x7f080217;

  public static final int ic_shortcut_qrcode_scan = 0x7f080218;

  public static final int ic_shortcut_send_news = 0x7f080219;

  public static final int ic_sidebar_feature_guide = 0x7f08021a;

  public static final int ic_sidebar_function_guide = 0x7f08021b;

  public static final int ic_sidebar_stranger = 0x7f08021c;

  public static final int ic_sidebar_todo_reminder = 0x7f08021d;

  public static final int ic_tag_add = 0x7f08021e;

  public static final int ic_wechat_black = 0x7f08021f;

  public static final int icon_about_pome = 0x7f080220;

  public static final int icon_address_close = 0x7f080221;

  public static final int icon_address_edit = 0x7f080222;

  public static final int icon_address_information = 0x7f080223;

  public static final int icon_alipay = 0x7f080224;

  public static final int icon_amount_minus = 0x7f080225;

  public static final int icon_amount_plus = 0x7f080226;

  public static final int icon_anon = 0x7f080227;

  public static final int icon_anon_self = 0x7f080228;

  public static final int icon_answer_privacy = 0x7f080229;

  public static final int icon_attention_chosen = 0x7f08022a;

  public static final int icon_attention_paid = 0x7f08022b;

  public static final int icon_attention_tag = 0x7f08022c;

  public static final int icon_back = 0x7f08022d;

  public static final int icon_back_to_top = 0x7f08022e;

  public static final int icon_back_white = 0x7f08022f;

  public static final int icon_badge_expand_right = 0x7f080230;

  public static final int icon_banner_close = 0x7f080231;

  public static final int icon_big_grey_arrow = 0x7f080232;

  public static final int icon_binding_chevron = 0x7f080233;

  public static final int icon_binding_mobile = 0x7f080234;

  public static final int icon_binding_others = 0x7f080235;

  public static final int icon_binding_phone = 0x7f080236;

  public static final int icon_binding_question = 0x7f080237;

  public static final int icon_binding_shield = 0x7f080238;

  public static final int icon_blacklist = 0x7f080239;

  public static final int icon_blacklist_cancel = 0x7f08023a;

  public static final int icon_blacklist_explaination = 0x7f08023b;

  public static final int icon_blacklist_view = 0x7f08023c;

  public static final int icon_block_sign = 0x7f08023d;

  public static final int icon_block_tag_more = 0x7f08023e;

  public static final int icon_btn_ask = 0x7f08023f;

  public static final int icon_chat_setting = 0x7f080240;

  public static final int icon_chat_setting_chosen = 0x7f080241;

  public static final int icon_check_upadtes = 0x7f080242;

  public static final int icon_clear_cache = 0x7f080243;

  public static final int icon_close_halfwindow = 0x7f080244;

  public static final int icon_close_page = 0x7f080245;

  public static final int icon_close_qa_window = 0x7f080246;

  public static final int icon_close_spring_window = 0x7f080247;

  public static final int icon_close_window = 0x7f080248;

  public static final int icon_closetext = 0x7f080249;

  public static final int icon_comment_range = 0x7f08024a;

  public static final int icon_comment_reply = 0x7f08024b;

  public static final int icon_constellation_aquarius = 0x7f08024c;

  public static final int icon_constellation_aries = 0x7f08024d;

  public static final int icon_constellation_cancer = 0x7f08024e;

  public static final int icon_constellation_capricorn = 0x7f08024f;

  public static final int icon_constellation_gemini = 0x7f080250;

  public static final int icon_constellation_leo = 0x7f080251;

  public static final int icon_constellation_libra = 0x7f080252;

  public static final int icon_constellation_pisces = 0x7f080253;

  public static final int icon_constellation_sagittarius = 0x7f080254;

  public static final int icon_constellation_scorpio = 0x7f080255;

  public static final int icon_constellation_taurus = 0x7f080256;

  public static final int icon_constellation_virgo = 0x7f080257;

  public static final int icon_contact_us = 0x7f080258;

  public static final int icon_delete_pic = 0x7f080259;

  public static final int icon_delete_question_big = 0x7f08025a;

  public static final int icon_delete_search = 0x7f08025b;

  public static final int icon_download_pic = 0x7f08025c;

  public static final int icon_drawer_fans = 0x7f08025d;

  public static final int icon_drawer_following = 0x7f08025e;

  public static final int icon_drawer_my_clubs = 0x7f08025f;

  public static final int icon_dynamic_comment = 0x7f080260;

  public static final int icon_dynamic_forward = 0x7f080261;

  public static final int icon_dynamic_more = 0x7f080262;

  public static final int icon_dynamic_question = 0x7f080263;

  public static final int icon_edit_again = 0x7f080264;

  public static final int icon_edit_profile = 0x7f080265;

  public static final int icon_empower_album = 0x7f080266;

  public static final int icon_empower_chosen = 0x7f080267;

  public static final int icon_empower_info = 0x7f080268;

  public static final int icon_empower_notice = 0x7f080269;

  public static final int icon_empower_unchosen = 0x7f08026a;

  public static final int icon_exit_login = 0x7f08026b;

  public static final int icon_face_smile = 0x7f08026c;

  public static final int icon_find_password = 0x7f08026d;

  public static final int icon_floating_window_close = 0x7f08026e;

  public static final int icon_followed = 0x7f08026f;

  public static final int icon_gender_female = 0x7f080270;

  public static final int icon_gender_male = 0x7f080271;

  public static final int icon_gender_privacy = 0x7f080272;

  public static final int icon_gender_puzzle = 0x7f080273;

  public static final int icon_grey_arrow = 0x7f080274;

  public static final int icon_hide_identity = 0x7f080275;

  public static final int icon_id_bg = 0x7f080276;

  public static final int icon_info_edit = 0x7f080277;

  public static final int icon_input_down = 0x7f080278;

  public static final int icon_input_keyboard = 0x7f080279;

  public static final int icon_jingyin = 0x7f08027a;

  public static final int icon_keyboard = 0x7f08027b;

  public static final int icon_list_flow = 0x7f08027c;

  public static final int icon_load_over = 0x7f08027d;

  public static final int icon_login_alipay = 0x7f08027e;

  public static final int icon_login_douyin = 0x7f08027f;

  public static final int icon_login_wechat = 0x7f080280;

  public static final int icon_login_weibo = 0x7f080281;

  public static final int icon_mailbox_black = 0x7f080282;

  public static final int icon_mailbox_block = 0x7f080283;

  public static final int icon_mailbox_block_setting = 0x7f080284;

  public static final int icon_mailbox_share = 0x7f080285;

  public static final int icon_marquee_chosen = 0x7f080286;

  public static final int icon_marquee_unchosen = 0x7f080287;

  public static final int icon_mini_arrow = 0x7f080288;

  public static final int icon_more = 0x7f080289;

  public static final int icon_more_black = 0x7f08028a;

  public static final int icon_more_block_sth = 0x7f08028b;

  public static final int icon_more_block_sth_cancel = 0x7f08028c;

  public static final int icon_more_daynight = 0x7f08028d;

  public static final int icon_more_disinterest = 0x7f08028e;

  public static final int icon_more_function = 0x7f08028f;

  public static final int icon_more_operation = 0x7f080290;

  public static final int icon_more_sticky = 0x7f080291;

  public static final int icon_more_sticky_cancel = 0x7f080292;

  public static final int icon_my_account = 0x7f080293;

  public static final int icon_my_comment = 0x7f080294;

  public static final int icon_my_setting = 0x7f080295;

  public static final int icon_my_tag = 0x7f080296;

  public static final int icon_my_tag_arrow = 0x7f080297;

  public static final int icon_my_wallet = 0x7f080298;

  public static final int icon_next_step = 0x7f080299;

  public static final int icon_notice_arrow = 0x7f08029a;

  public static final int icon_notice_message = 0x7f08029b;

  public static final int icon_notice_system = 0x7f08029c;

  public static final int icon_notice_unauthorized_close = 0x7f08029d;

  public static final int icon_notification_arrow = 0x7f08029e;

  public static final int icon_notification_close = 0x7f08029f;

  public static final int icon_notification_settings = 0x7f0802a0;

  public static final int icon_ok = 0x7f0802a1;

  public static final int icon_packup_keyboard = 0x7f0802a2;

  public static final int icon_password_invisible = 0x7f0802a3;

  public static final int icon_password_visible = 0x7f0802a4;

  public static final int icon_pay_chosen = 0x7f0802a5;

  public static final int icon_pay_unchosen = 0x7f0802a6;

  public static final int icon_personal_id = 0x7f0802a7;

  public static final int icon_personal_more = 0x7f0802a8;

  public static final int icon_personal_page_arrow = 0x7f0802a9;

  public static final int icon_personal_style_list = 0x7f0802aa;

  public static final int icon_personal_style_waterfall = 0x7f0802ab;

  public static final int icon_personal_vip = 0x7f0802ac;

  public static final int icon_pic_comment = 0x7f0802ad;

  public static final int icon_pic_comment_close = 0x7f0802ae;

  public static final int icon_pic_comment_lock = 0x7f0802af;

  public static final int icon_pic_white_triangle = 0x7f0802b0;

  public static final int icon_plus_block_tag = 0x7f0802b1;

  public static final int icon_pome_txt = 0x7f0802b2;

  public static final int icon_post_add_pic = 0x7f0802b3;

  public static final int icon_post_delete_pic = 0x7f0802b4;

  public static final int icon_post_detail_comment = 0x7f0802b5;

  public static final int icon_post_detail_like = 0x7f0802b6;

  public static final int icon_post_detail_like_selected = 0x7f0802b7;

  public static final int icon_post_detail_more = 0x7f0802b8;

  public static final int icon_post_detail_question = 0x7f0802b9;

  public static final int icon_post_fall_bg = 0x7f0802ba;

  public static final int icon_post_like_fall = 0x7f0802bb;

  public static final int icon_post_like_fall_selected = 0x7f0802bc;

  public static final int icon_post_like_tile = 0x7f0802bd;

  public static final int icon_post_like_tile_selected = 0x7f0802be;

  public static final int icon_post_publish_arrow = 0x7f0802bf;

  public static final int icon_post_publish_tag = 0x7f0802c0;

  public static final int icon_post_publish_watermark = 0x7f0802c1;

  public static final int icon_post_question_bg = 0x7f0802c2;

  public static final int icon_press_block_tag = 0x7f0802c3;

  public static final int icon_press_disinterest = 0x7f0802c4;

  public static final int icon_press_personal_page = 0x7f0802c5;

  public static final int icon_press_report = 0x7f0802c6;

  public static final int icon_previous_level = 0x7f0802c7;

  public static final int icon_privacy_protection = 0x7f0802c8;

  public static final int icon_privacy_settings = 0x7f0802c9;

  public static final int icon_profile_mailbox_arrow = 0x7f0802ca;

  public static final int icon_profile_mailbox_lock = 0x7f0802cb;

  public static final int icon_profile_scan = 0x7f0802cc;

  public static final int icon_publish_button = 0x7f0802cd;

  public static final int icon_publish_button_close = 0x7f0802ce;

  public static final int icon_publish_button_tag = 0x7f0802cf;

  public static final int icon_qa_detail_packup = 0x7f0802d0;

  public static final int icon_qa_grid = 0x7f0802d1;

  public static final int icon_qa_invisible = 0x7f0802d2;

  public static final int icon_qa_more_grey = 0x7f0802d3;

  public static final int icon_qa_pic = 0x7f0802d4;

  public static final int icon_qa_timeline = 0x7f0802d5;

  public static final int icon_qa_upload_pic = 0x7f0802d6;

  public static final int icon_qa_waiting_arrow = 0x7f0802d7;

  public static final int icon_question_address = 0x7f0802d8;

  public static final int icon_question_bg = 0x7f0802d9;

  public static final int icon_question_invite_chat = 0x7f0802da;

  public static final int icon_recommend_friends = 0x7f0802db;

  public static final int icon_recommend_people = 0x7f0802dc;

  public static final int icon_recommend_refresh = 0x7f0802dd;

  public static final int icon_recommend_tag = 0x7f0802de;

  public static final int icon_release_tag = 0x7f0802df;

  public static final int icon_report = 0x7f0802e0;

  public static final int icon_respond_collect_card = 0x7f0802e1;

  public static final int icon_respond_open_card = 0x7f0802e2;

  public static final int icon_right_arrow = 0x7f0802e3;

  public static final int icon_save_pic = 0x7f0802e4;

  public static final int icon_search_grey = 0x7f0802e5;

  public static final int icon_send_message = 0x7f0802e6;

  public static final int icon_send_message_enabled = 0x7f0802e7;

  public static final int icon_shake = 0x7f0802e8;

  public static final int icon_shake_all = 0x7f0802e9;

  public static final int icon_shake_background = 0x7f0802ea;

  public static final int icon_share_c_friendcircle = 0x7f0802eb;

  public static final int icon_share_c_link = 0x7f0802ec;

  public static final int icon_share_c_pic = 0x7f0802ed;

  public static final int icon_share_c_picture = 0x7f0802ee;

  public static final int icon_share_c_qq = 0x7f0802ef;

  public static final int icon_share_c_qzone = 0x7f0802f0;

  public static final int icon_share_c_wechat = 0x7f0802f1;

  public static final int icon_share_c_weibo = 0x7f0802f2;

  public static final int icon_share_friend_circle = 0x7f0802f3;

  public static final int icon_share_link = 0x7f0802f4;

  public static final int icon_share_more = 0x7f0802f5;

  public static final int icon_share_pic = 0x7f0802f6;

  public static final int icon_share_picture = 0x7f0802f7;

  public static final int icon_share_qq = 0x7f0802f8;

  public static final int icon_share_qzone = 0x7f0802f9;

  public static final int icon_share_square = 0x7f0802fa;

  public static final int icon_share_wechat = 0x7f0802fb;

  public static final int icon_share_weibo = 0x7f0802fc;

  public static final int icon_shengyin = 0x7f0802fd;

  public static final int icon_show_identity = 0x7f0802fe;

  public static final int icon_shuoshuo = 0x7f0802ff;

  public static final int icon_square_search = 0x7f080300;

  public static final int icon_sth_invisible = 0x7f080301;

  public static final int icon_sth_visible = 0x7f080302;

  public static final int icon_sticky_dynamic = 0x7f080303;

  public static final int icon_sticky_dynamic_small = 0x7f080304;

  public static final int icon_superask = 0x7f080305;

  public static final int icon_superask_chosen = 0x7f080306;

  public static final int icon_superask_unable_edit = 0x7f080307;

  public static final int icon_superask_unchosen = 0x7f080308;

  public static final int icon_tag_delete = 0x7f080309;

  public static final int icon_tag_dynamic = 0x7f08030a;

  public static final int icon_tag_flag = 0x7f08030b;

  public static final int icon_tag_list_flow = 0x7f08030c;

  public static final int icon_tag_waterfall_flow = 0x7f08030d;

  public static final int icon_time_filter = 0x7f08030e;

  public static final int icon_tuwen = 0x7f08030f;

  public static final int icon_upload_pic = 0x7f080310;

  public static final int icon_verify1 = 0x7f080311;

  public static final int icon_vip_center = 0x7f080312;

  public static final int icon_vip_mini = 0x7f080313;

  public static final int icon_visible_myself = 0x7f080314;

  public static final int icon_visible_myself_small = 0x7f080315;

  public static final int icon_visible_range = 0x7f080316;

  public static final int icon_visible_top = 0x7f080317;

  public static final int icon_waterfall_flow = 0x7f080318;

  public static final int icon_watermark_setting = 0x7f080319;

  public static final int icon_watermark_style01 = 0x7f08031a;

  public static final int icon_watermark_style02 = 0x7f08031b;

  public static final int icon_web_authorize_titlebar_back = 0x7f08031c;

  public static final int icon_wechat_pay = 0x7f08031d;

  public static final int identity_setting_remove_icon = 0x7f08031e;

  public static final int input_no_sender_icon = 0x7f08031f;

  public static final int input_ref_info_lay_bg = 0x7f080320;

  public static final int inter_v2_fill_bg = 0x7f080321;

  public static final int inter_v3_bg = 0x7f080322;

  public static final int interest_expand_iv_bg = 0x7f080323;

  public static final int interest_share_already_apply = 0x7f080324;

  public static final int interest_share_cannot_apply = 0x7f080325;

  public static final int interest_share_offical_grey = 0x7f080326;

  public static final int interest_share_upgrade = 0x7f080327;

  public static final int interest_type_circle_normal = 0x7f080328;

  public static final int interest_type_circle_offical = 0x7f080329;

  public static final int interest_type_custom = 0x7f08032a;

  public static final int interest_type_normal = 0x7f08032b;

  public static final int interest_type_offical = 0x7f08032c;

  public static final int interest_type_offical_grey = 0x7f08032d;

  public static final int interstitial_close_bg = 0x7f08032e;

  public static final int interstitial_cta = 0x7f08032f;

  public static final int interstitial_star = 0x7f080330;

  public static final int ip_icon_back = 0x7f080331;

  public static final int ip_icon_close = 0x7f080332;

  public static final int item_head = 0x7f080333;

  public static final int item_select = 0x7f080334;

  public static final int item_unselect = 0x7f080335;

  public static final int iv_ad_pop_close = 0x7f080336;

  public static final int jpush_notification_icon = 0x7f080337;

  public static final int jutui_countdown_bg = 0x7f080338;

  public static final int jutui_cta_bg = 0x7f080339;

  public static final int jutui_native_shake_bg_75 = 0x7f08033a;

  public static final int jutui_region_bg_80 = 0x7f08033b;

  public static final int jutui_region_bg_blue = 0x7f08033c;

  public static final int jutui_reward_bottom_bg_white = 0x7f08033d;

  public static final int jutui_shake_bg_80 = 0x7f08033e;

  public static final int jyad_bg_ad_time = 0x7f08033f;

  public static final int jyad_downloader_appinfo_btn = 0x7f080340;

  public static final int jyad_downloader_bg_appinfo_dialog = 0x7f080341;

  public static final int jyad_downloader_notify_arrow = 0x7f080342;

  public static final int jyad_downloader_notify_bg = 0x7f080343;

  public static final int jyad_downloader_notify_button = 0x7f080344;

  public static final int jyad_downloader_notify_progress = 0x7f080345;

  public static final int jyad_image_loading_shape = 0x7f080346;

  public static final int kb_shape_indicator = 0x7f080347;

  public static final int kb_shape_indicator_focus = 0x7f080348;

  public static final int kb_shape_indicator_spacing = 0x7f080349;

  public static final int keyboard_selector = 0x7f08034a;

  public static final int ksad_ad_dislike_bottom = 0x7f08034b;

  public static final int ksad_ad_dislike_gray = 0x7f08034c;

  public static final int ksad_ad_hand = 0x7f08034d;

  public static final int ksad_ad_icon = 0x7f08034e;

  public static final int ksad_ad_live_end = 0x7f08034f;

  public static final int ksad_api_default_app_icon = 0x7f080350;

  public static final int ksad_arrow_left = 0x7f080351;

  public static final int ksad_author_circle = 0x7f080352;

  public static final int ksad_author_icon_bg = 0x7f080353;

  public static final int ksad_button_bg = 0x7f080354;

  public static final int ksad_click_wave_bg = 0x7f080355;

  public static final int ksad_close_bg = 0x7f080356;

  public static final int ksad_compliance_view_bg = 0x7f080357;

  public static final int ksad_compliance_white_bg = 0x7f080358;

  public static final int ksad_coupon_dialog_action_btn_bg = 0x7f080359;

  public static final int ksad_coupon_dialog_bg = 0x7f08035a;

  public static final int ksad_default_app_icon = 0x7f08035b;

  public static final int ksad_download_progress_mask_bg = 0x7f08035c;

  public static final int ksad_draw_bottom_bg = 0x7f08035d;

  public static final int ksad_draw_card_close = 0x7f08035e;

  public static final int ksad_draw_card_white_bg = 0x7f08035f;

  public static final int ksad_draw_concert_light_bg = 0x7f080360;

  public static final int ksad_draw_convert_light_press = 0x7f080361;

  public static final int ksad_draw_convert_light_unpress = 0x7f080362;

  public static final int ksad_draw_convert_normal_bg = 0x7f080363;

  public static final int ksad_draw_download_progress = 0x7f080364;

  public static final int ksad_draw_follow_arrow_down = 0x7f080365;

  public static final int ksad_draw_follow_btn_bg = 0x7f080366;

  public static final int ksad_draw_live_actionbar_shop_bg = 0x7f080367;

  public static final int ksad_draw_live_bottom_base_bg = 0x7f080368;

  public static final int ksad_draw_live_button_bg = 0x7f080369;

  public static final int ksad_feed_actionbar_before_bg = 0x7f08036a;

  public static final int ksad_feed_actionbar_cover_bg = 0x7f08036b;

  public static final int ksad_feed_actionbar_cover_normal = 0x7f08036c;

  public static final int ksad_feed_actionbar_cover_pressed = 0x7f08036d;

  public static final int ksad_feed_actionbar_h5_cover = 0x7f08036e;

  public static final int ksad_feed_app_download_before_bg = 0x7f08036f;

  public static final int ksad_feed_app_h5_before_bg = 0x7f080370;

  public static final int ksad_feed_biserial_bg = 0x7f080371;

  public static final int ksad_feed_download_progress = 0x7f080372;

  public static final int ksad_feed_download_progress_novel = 0x7f080373;

  public static final int ksad_feed_immerse_image_bg = 0x7f080374;

  public static final int ksad_feed_immerse_video_bg = 0x7f080375;

  public static final int ksad_feed_novel_bg = 0x7f080376;

  public static final int ksad_feed_novel_bottom_bg = 0x7f080377;

  public static final int ksad_feed_shake_bg = 0x7f080378;

  public static final int ksad_feed_webview_bg = 0x7f080379;

  public static final int ksad_ic_arrow_right = 0x7f08037a;

  public static final int ksad_ic_arrow_right_main_color = 0x7f08037b;

  public static final int ksad_ic_clock = 0x7f08037c;

  public static final int ksad_ic_clock_grey = 0x7f08037d;

  public static final int ksad_ic_default_user_avatar = 0x7f08037e;

  public static final int ksad_ic_fire = 0x7f08037f;

  public static final int ksad_ic_reflux_recommend = 0x7f080380;

  public static final int ksad_ic_rotate_line = 0x7f080381;

  public static final int ksad_ic_rotate_phone = 0x7f080382;

  public static final int ksad_ic_shake_combo_hand = 0x7f080383;

  public static final int ksad_ic_shake_hand = 0x7f080384;

  public static final int ksad_ic_shake_phone = 0x7f080385;

  public static final int ksad_icon_auto_close = 0x7f080386;

  public static final int ksad_image_player_sweep1 = 0x7f080387;

  public static final int ksad_image_player_sweep2 = 0x7f080388;

  public static final int ksad_install_dialog_bg = 0x7f080389;

  public static final int ksad_install_tips_bg = 0x7f08038a;

  public static final int ksad_install_tips_bottom_bg = 0x7f08038b;

  public static final int ksad_install_tips_btn_install_bg = 0x7f08038c;

  public static final int ksad_install_tips_btn_install_bottom_bg = 0x7f08038d;

  public static final int ksad_install_tips_ic_close = 0x7f08038e;

  public static final int ksad_interstitial_actionbar_app_progress = 0x7f08038f;

  public static final int ksad_interstitial_btn_bg = 0x7f080390;

  public static final int ksad_interstitial_btn_voice = 0x7f080391;

  public static final int ksad_interstitial_btn_watch_continue_bg = 0x7f080392;

  public static final int ksad_interstitial_close = 0x7f080393;

  public static final int ksad_interstitial_intercept_dialog_bg = 0x7f080394;

  public static final int ksad_interstitial_left_arrow = 0x7f080395;

  public static final int ksad_interstitial_left_slide_bg = 0x7f080396;

  public static final int ksad_interstitial_mute = 0x7f080397;

  public static final int ksad_interstitial_playable_timer_bg = 0x7f080398;

  public static final int ksad_interstitial_right_arrow = 0x7f080399;

  public static final int ksad_interstitial_right_slide_bg = 0x7f08039a;

  public static final int ksad_interstitial_toast_bg = 0x7f08039b;

  public static final int ksad_interstitial_toast_logo = 0x7f08039c;

  public static final int ksad_interstitial_unmute = 0x7f08039d;

  public static final int ksad_interstitial_video_play = 0x7f08039e;

  public static final int ksad_jinniu_light_sweep = 0x7f08039f;

  public static final int ksad_ksad_reward_btn_blue_bg = 0x7f0803a0;

  public static final int ksad_ksad_reward_follow_btn_follow_bg = 0x7f0803a1;

  public static final int ksad_ksad_reward_follow_btn_follow_unchecked_bg = 0x7f0803a2;

  public static final int ksad_live_icon_corner_badge_bg = 0x7f0803a3;

  public static final int ksad_live_top_back = 0x7f0803a4;

  public static final int ksad_logo_bg_big_radius = 0x7f0803a5;

  public static final int ksad_logo_gray = 0x7f0803a6;

  public static final int ksad_logo_white = 0x7f0803a7;

  public static final int ksad_main_color_card_bg = 0x7f0803a8;

  public static final int ksad_message_toast_2_bg = 0x7f0803a9;

  public static final int ksad_message_toast_bg = 0x7f0803aa;

  public static final int ksad_native_rotate_alpha_phone = 0x7f0803ab;

  public static final int ksad_native_rotate_circle = 0x7f0803ac;

  public static final int ksad_native_rotate_line = 0x7f0803ad;

  public static final int ksad_native_rotate_phone = 0x7f0803ae;

  public static final int ksad_native_video_duration_bg = 0x7f0803af;

  public static final int ksad_navi_back_selector = 0x7f0803b0;

  public static final int ksad_navi_close_selector = 0x7f0803b1;

  public static final int ksad_navigation_back = 0x7f0803b2;

  public static final int ksad_navigation_back_pressed = 0x7f0803b3;

  public static final int ksad_navigation_close = 0x7f0803b4;

  public static final int ksad_navigation_close_pressed = 0x7f0803b5;

  public static final int ksad_notification_control_btn_bg_checked = 0x7f0803b6;

  public static final int ksad_notification_control_btn_bg_unchecked = 0x7f0803b7;

  public static final int ksad_notification_default_icon = 0x7f0803b8;

  public static final int ksad_notification_install_bg = 0x7f0803b9;

  public static final int ksad_notification_progress = 0x7f0803ba;

  public static final int ksad_notification_small_icon = 0x7f0803bb;

  public static final int ksad_page_close = 0x7f0803bc;

  public static final int ksad_photo_video_play_icon_2 = 0x7f0803bd;

  public static final int ksad_play_again_dialog_img = 0x7f0803be;

  public static final int ksad_play_again_dialog_img_bg = 0x7f0803bf;

  public static final int ksad_playable_pre_tips_bg = 0x7f0803c0;

  public static final int ksad_reward_apk_stars_divider = 0x7f0803c1;

  public static final int ksad_reward_apk_tags_divider = 0x7f0803c2;

  public static final int ksad_reward_call_bg = 0x7f0803c3;

  public static final int ksad_reward_card_bg = 0x7f0803c4;

  public static final int ksad_reward_card_close = 0x7f0803c5;

  public static final int ksad_reward_card_tag_bg = 0x7f0803c6;

  public static final int ksad_reward_card_tag_white_bg = 0x7f0803c7;

  public static final int ksad_reward_deep_task_icon_bg = 0x7f0803c8;

  public static final int ksad_reward_deep_task_view_bg = 0x7f0803c9;

  public static final int ksad_reward_follow_add = 0x7f0803ca;

  public static final int ksad_reward_follow_arrow_down = 0x7f0803cb;

  public static final int ksad_reward_gift = 0x7f0803cc;

  public static final int ksad_reward_install_btn_bg = 0x7f0803cd;

  public static final int ksad_reward_jinniu_close = 0x7f0803ce;

  public static final int ksad_reward_live_action_bottom_bg = 0x7f0803cf;

  public static final int ksad_reward_live_app_download_bg = 0x7f0803d0;

  public static final int ksad_reward_live_download_progress = 0x7f0803d1;

  public static final int ksad_reward_live_end_bottom_action_btn_bg = 0x7f0803d2;

  public static final int ksad_reward_live_end_bottom_bg = 0x7f0803d3;

  public static final int ksad_reward_live_end_bottom_des_btn_bg = 0x7f0803d4;

  public static final int ksad_reward_open_land_page_time_bg = 0x7f0803d5;

  public static final int ksad_reward_order_card_coupon_divider = 0x7f0803d6;

  public static final int ksad_reward_origrin_live_actionbar_bg = 0x7f0803d7;

  public static final int ksad_reward_origrin_live_button_bg = 0x7f0803d8;

  public static final int ksad_reward_preview_bottom_bg = 0x7f0803d9;

  public static final int ksad_reward_preview_close = 0x7f0803da;

  public static final int ksad_reward_preview_top_gift = 0x7f0803db;

  public static final int ksad_reward_preview_topbar_progress = 0x7f0803dc;

  public static final int ksad_reward_red_right_arrow = 0x7f0803dd;

  public static final int ksad_reward_reflux_recommand = 0x7f0803de;

  public static final int ksad_reward_reflux_title_close = 0x7f0803df;

  public static final int ksad_reward_step_big_icon_forground = 0x7f0803e0;

  public static final int ksad_reward_step_icon_bg_unchecked = 0x7f0803e1;

  public static final int ksad_reward_step_icon_checked = 0x7f0803e2;

  public static final int ksad_reward_task_dialog_bg = 0x7f0803e3;

  public static final int ksad_sdk_logo = 0x7f0803e4;

  public static final int ksad_seconed_confirm_bg = 0x7f0803e5;

  public static final int ksad_seekbar_btn_slider = 0x7f0803e6;

  public static final int ksad_seekbar_btn_slider_gray = 0x7f0803e7;

  public static final int ksad_shake_center_bg = 0x7f0803e8;

  public static final int ksad_shake_layout_bg = 0x7f0803e9;

  public static final int ksad_shake_tips_bg = 0x7f0803ea;

  public static final int ksad_shake_tips_icon_bg = 0x7f0803eb;

  public static final int ksad_skip_view_bg = 0x7f0803ec;

  public static final int ksad_slide_hand = 0x7f0803ed;

  public static final int ksad_slide_hand_bg = 0x7f0803ee;

  public static final int ksad_slide_square_bg_shape = 0x7f0803ef;

  public static final int ksad_splash_actionbar_bg = 0x7f0803f0;

  public static final int ksad_splash_base_arrows = 0x7f0803f1;

  public static final int ksad_splash_bg_slide = 0x7f0803f2;

  public static final int ksad_splash_default_bgimg = 0x7f0803f3;

  public static final int ksad_splash_default_icon = 0x7f0803f4;

  public static final int ksad_splash_down_highlight_arrow = 0x7f0803f5;

  public static final int ksad_splash_endcard_btn_bg = 0x7f0803f6;

  public static final int ksad_splash_endcard_close = 0x7f0803f7;

  public static final int ksad_splash_endcard_close_bg = 0x7f0803f8;

  public static final int ksad_splash_endcard_giftbox = 0x7f0803f9;

  public static final int ksad_splash_endcard_title = 0x7f0803fa;

  public static final int ksad_splash_float_white_bg = 0x7f0803fb;

  public static final int ksad_splash_hand = 0x7f0803fc;

  public static final int ksad_splash_hand_lb = 0x7f0803fd;

  public static final int ksad_splash_hand_lt = 0x7f0803fe;

  public static final int ksad_splash_hand_rb = 0x7f0803ff;

  public static final int ksad_splash_hand_rt = 0x7f080400;

  public static final int ksad_splash_left_highlight_arrow = 0x7f080401;

  public static final int ksad_splash_logo = 0x7f080402;

  public static final int ksad_splash_logo_bg = 0x7f080403;

  public static final int ksad_splash_mute = 0x7f080404;

  public static final int ksad_splash_mute_pressed = 0x7f080405;

  public static final int ksad_splash_right_highlight_arrow = 0x7f080406;

  public static final int ksad_splash_rotate_combo_left_arrow = 0x7f080407;

  public static final int ksad_splash_rotate_combo_phone = 0x7f080408;

  public static final int ksad_splash_rotate_combo_right_arrow = 0x7f080409;

  public static final int ksad_splash_rotate_type_two = 0x7f08040a;

  public static final int ksad_splash_shake_combo_border = 0x7f08040b;

  public static final int ksad_splash_shake_combo_button = 0x7f08040c;

  public static final int ksad_splash_side_bg = 0x7f08040d;

  public static final int ksad_splash_slide_animation_hand = 0x7f08040e;

  public static final int ksad_splash_slide_round_bg = 0x7f08040f;

  public static final int ksad_splash_slide_round_white_bg = 0x7f080410;

  public static final int ksad_splash_slide_square_bg = 0x7f080411;

  public static final int ksad_splash_slide_tag = 0x7f080412;

  public static final int ksad_splash_sound_selector = 0x7f080413;

  public static final int ksad_splash_unmute = 0x7f080414;

  public static final int ksad_splash_unmute_pressed = 0x7f080415;

  public static final int ksad_splash_up_highlight_arrow = 0x7f080416;

  public static final int ksad_splash_vplus_close = 0x7f080417;

  public static final int ksad_split_mini_video_close_btn = 0x7f080418;

  public static final int ksad_star_checked = 0x7f080419;

  public static final int ksad_star_half = 0x7f08041a;

  public static final int ksad_star_unchecked = 0x7f08041b;

  public static final int ksad_tips_card_bg = 0x7f08041c;

  public static final int ksad_toast_corner_bg = 0x7f08041d;

  public static final int ksad_toast_text = 0x7f08041e;

  public static final int ksad_video_actionbar_app_progress = 0x7f08041f;

  public static final int ksad_video_actionbar_cover_bg = 0x7f080420;

  public static final int ksad_video_actionbar_cover_normal = 0x7f080421;

  public static final int ksad_video_actionbar_cover_pressed = 0x7f080422;

  public static final int ksad_video_actionbar_h5_bg = 0x7f080423;

  public static final int ksad_video_app_12_bg = 0x7f080424;

  public static final int ksad_video_app_16_bg = 0x7f080425;

  public static final int ksad_video_app_20_bg = 0x7f080426;

  public static final int ksad_video_btn_bg = 0x7f080427;

  public static final int ksad_video_closedialog_bg = 0x7f080428;

  public static final int ksad_video_install_bg = 0x7f080429;

  public static final int ksad_video_play_165 = 0x7f08042a;

  public static final int ksad_video_play_176 = 0x7f08042b;

  public static final int ksad_video_player_back_btn = 0x7f08042c;

  public static final int ksad_video_player_exit_fullscreen_btn = 0x7f08042d;

  public static final int ksad_video_player_fullscreen_btn = 0x7f08042e;

  public static final int ksad_video_player_pause_btn = 0x7f08042f;

  public static final int ksad_video_player_pause_center = 0x7f080430;

  public static final int ksad_video_player_play_btn = 0x7f080431;

  public static final int ksad_video_progress = 0x7f080432;

  public static final int ksad_video_progress_normal = 0x7f080433;

  public static final int ksad_video_reward_deep_task_icon = 0x7f080434;

  public static final int ksad_video_reward_icon = 0x7f080435;

  public static final int ksad_video_skip_icon = 0x7f080436;

  public static final int ksad_video_sound_close = 0x7f080437;

  public static final int ksad_video_sound_open = 0x7f080438;

  public static final int ksad_video_sound_selector = 0x7f080439;

  public static final int ksad_web_exit_intercept_dialog_bg = 0x7f08043a;

  public static final int ksad_web_exit_intercept_negative_btn_bg = 0x7f08043b;

  public static final int ksad_web_exit_intercept_positive_btn_bg = 0x7f08043c;

  public static final int ksad_web_reward_task_img = 0x7f08043d;

  public static final int ksad_web_reward_task_text_bg = 0x7f08043e;

  public static final int ksad_web_tip_bar_close_button = 0x7f08043f;

  public static final int layer_list_progressbar = 0x7f080440;

  /**
   * As above, string ordering puts light_progress_loading10 and 11 directly after 1. A frame
   * sequence built from consecutive IDs would play frames out of order.
   */
  public static final int light_progress_loading1 = 0x7f080441;

  public static final int light_progress_loading10 = 0x7f080442;

  public static final int light_progress_loading11 = 0x7f080443;

  public static final int light_progress_loading2 = 0x7f080444;

  public static final int light_progress_loading3 = 0x7f080445;

  public static final int light_progress_loading4 = 0x7f080446;

  public static final int light_progress_loading5 = 0x7f080447;

  public static final int light_progress_loading6 = 0x7f080448;

  public static final int light_progress_loading7 = 0x7f080449;

  public static final int light_progress_loading8 = 0x7f08044a;

  public static final int light_progress_loading9 = 0x7f08044b;

  public static final int live_loading_anim = 0x7f08044c;

  public static final int live_loading_background = 0x7f08044d;

  public static final int login_button_disabled = 0x7f08044e;

  public static final int login_button_enabled = 0x7f08044f;

  public static final int login_button_selector = 0x7f080450;

  public static final int login_by_alipay_bg = 0x7f080451;

  public static final int login_by_wechat_bg = 0x7f080452;

  public static final int login_right_arrow = 0x7f080453;

  public static final int ly_background_down_time = 0x7f080454;

  public static final int ly_bg_circular_bead_blue = 0x7f080455;

  public static final int ly_bg_circular_bead_white = 0x7f080456;

  public static final int ly_bg_constellatory = 0x7f080457;

  public static final int ly_bg_enhance_video_down = 0x7f080458;

  public static final int ly_bg_round_reward_look = 0x7f080459;

  public static final int ly_constellatory_progress = 0x7f08045a;

  public static final int ly_constellatory_progress_bg = 0x7f08045b;

  public static final int ly_gdt_splash_bg = 0x7f08045c;

  public static final int ly_splash_click_bg = 0x7f08045d;

  public static final int main_bg_color_img = 0x7f08045e;

  public static final int material_cursor_drawable = 0x7f08045f;

  public static final int material_ic_calendar_black_24dp = 0x7f080460;

  public static final int material_ic_clear_black_24dp = 0x7f080461;

  public static final int material_ic_edit_black_24dp = 0x7f080462;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080463;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080464;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080465;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080466;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080467;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080468;

  public static final int message_share_corner_bg = 0x7f080469;

  public static final int message_share_head = 0x7f08046a;

  public static final int message_share_logo = 0x7f08046b;

  public static final int message_share_tail = 0x7f08046c;

  public static final int mg_chaping_bg = 0x7f08046d;

  public static final int mg_chaping_bg_a = 0x7f08046e;

  public static final int mg_feed_big_bg = 0x7f08046f;

  public static final int mg_feed_big_bg_bottom = 0x7f080470;

  public static final int mg_feed_big_bg_top = 0x7f080471;

  public static final int mg_feed_down_bg = 0x7f080472;

  public static final int mg_install_shape = 0x7f080473;

  public static final int mg_next_right = 0x7f080474;

  public static final int mg_reward_video_djs_land = 0x7f080475;

  public static final int mg_splash_shake_down = 0x7f080476;

  public static final int mg_text_stroke_shape = 0x7f080477;

  public static final int mg_under_line_shape = 0x7f080478;

  public static final int mg_video_confim = 0x7f080479;

  public static final int mg_video_confim_back = 0x7f08047a;

  public static final int mg_video_confim_continue = 0x7f08047b;

  public static final int mg_video_land_info = 0x7f08047c;

  public static final int mg_video_no_sund = 0x7f08047d;

  public static final int mg_video_sound = 0x7f08047e;

  public static final int mg_video_timer_back = 0x7f08047f;

  public static final int mgad_ic_rotate_line = 0x7f080480;

  public static final int mgad_ic_shake_phone = 0x7f080481;

  public static final int mgmobi_review_a = 0x7f080482;

  public static final int qualavan_arrow_base = 0x7f080483;

  public static final int qualavan_arrow_down = 0x7f080484;

  public static final int qualavan_arrow_left = 0x7f080485;

  public static final int qualavan_arrow_right = 0x7f080486;

  public static final int qualavan_arrow_up = 0x7f080487;

  public static final int qualavan_download_file_progress = 0x7f080488;

  public static final int qualavan_hand_common = 0x7f080489;

  public static final int qualavan_image_ad_close = 0x7f08048a;

  public static final int qualavan_image_ad_logo = 0x7f08048b;

  public static final int qualavan_image_ad_sound_off = 0x7f08048c;

  public static final int qualavan_image_ad_sound_on = 0x7f08048d;

  public static final int qualavan_image_shake_new = 0x7f08048e;

  public static final int qualavan_image_video_back_left = 0x7f08048f;

  public static final int qualavan_image_video_fullscreen = 0x7f080490;

  public static final int qualavan_image_video_mute = 0x7f080491;

  public static final int qualavan_image_video_play = 0x7f080492;

  public static final int qualavan_image_video_replay = 0x7f080493;

  public static final int qualavan_image_video_small = 0x7f080494;

  public static final int qualavan_image_video_unmute = 0x7f080495;

  public static final int qualavan_joy_pocket_1 = 0x7f080496;

  public static final int qualavan_joy_pocket_2 = 0x7f080497;

  public static final int qualavan_joy_pocket_3 = 0x7f080498;

  public static final int qualavan_round_bg = 0x7f080499;

  public static final int qualavan_shape_app_icon_bg = 0x7f08049a;

  public static final int qualavan_shape_app_info_bg = 0x7f08049b;

  public static final int qualavan_shape_auto_open_bg = 0x7f08049c;

  public static final int qualavan_shape_auto_open_btn = 0x7f08049d;

  public static final int qualavan_shape_blur_bg = 0x7f08049e;

  public static final int qualavan_shape_close_bt = 0x7f08049f;

  public static final int qualavan_shape_continue_btn = 0x7f0804a0;

  public static final int qualavan_shape_cta_bg = 0x7f0804a1;

  public static final int qualavan_shape_cta_bt = 0x7f0804a2;

  public static final int qualavan_shape_dialog_bg = 0x7f0804a3;

  public static final int qualavan_shape_download_btn = 0x7f0804a4;

  public static final int qualavan_shape_exit_btn = 0x7f0804a5;

  public static final int qualavan_shape_image_video_block = 0x7f0804a6;

  public static final int qualavan_shape_open_app_bg = 0x7f0804a7;

  public static final int qualavan_shape_open_dialog_bg = 0x7f0804a8;

  public static final int qualavan_shape_skip_bt = 0x7f0804a9;

  public static final int qualavan_shape_skip_button_bg = 0x7f0804aa;

  public static final int qualavan_shape_video_progress = 0x7f0804ab;

  public static final int qualavan_shape_view_bg = 0x7f0804ac;

  public static final int qualavan_whitebg_stroke33 = 0x7f0804ad;

  public static final int mgms_ad = 0x7f0804ae;

  public static final int mgms_ad_close = 0x7f0804af;

  public static final int mgms_bg_alpha_oval = 0x7f0804b0;

  public static final int mgms_bg_alpha_rect = 0x7f0804b1;

  public static final int mgms_bg_alpha_rect_40 = 0x7f0804b2;

  public static final int mgms_bg_alpha_rect_40_radius = 0x7f0804b3;

  public static final int mgms_bg_alpha_rect_40_radius4 = 0x7f0804b4;

  public static final int mgms_bg_button_blue = 0x7f0804b5;

  public static final int mgms_bg_button_blue_new = 0x7f0804b6;

  public static final int mgms_bg_button_border_blue = 0x7f0804b7;

  public static final int mgms_bg_button_gray = 0x7f0804b8;

  public static final int mgms_bg_button_gray_new = 0x7f0804b9;

  public static final int mgms_bg_draw_botton = 0x7f0804ba;

  public static final int mgms_bg_oval_gray = 0x7f0804bb;

  public static final int mgms_bg_white = 0x7f0804bc;

  public static final int mgms_black_oval_gray = 0x7f0804bd;

  public static final int mgms_detail_background = 0x7f0804be;

  public static final int mgms_dialog_bg = 0x7f0804bf;

  public static final int mgms_download_round = 0x7f0804c0;

  public static final int mgms_gdt_logo = 0x7f0804c1;

  public static final int mgms_ic_back = 0x7f0804c2;

  public static final int mgms_ic_back_black = 0x7f0804c3;

  public static final int mgms_ic_back_white = 0x7f0804c4;

  public static final int mgms_ic_express_close = 0x7f0804c5;

  public static final int mgms_ic_express_close_big = 0x7f0804c6;

  public static final int mgms_ic_gift = 0x7f0804c7;

  public static final int mgms_ic_right = 0x7f0804c8;

  public static final int mgms_ksad_sdk_logo = 0x7f0804c9;

  public static final int mgms_pause = 0x7f0804ca;

  public static final int mgms_pause_btn_style = 0x7f0804cb;

  public static final int mgms_pause_pressed = 0x7f0804cc;

  public static final int mgms_pid_config = 0x7f0804cd;

  public static final int mgms_play = 0x7f0804ce;

  public static final int mgms_play_btn_style = 0x7f0804cf;

  public static final int mgms_play_pressed = 0x7f0804d0;

  public static final int mgms_player_center_play = 0x7f0804d1;

  public static final int mgms_reward_video_bar_shape = 0x7f0804d2;

  public static final int mgms_reward_video_creative_button_shape = 0x7f0804d3;

  public static final int mgms_score = 0x7f0804d4;

  public static final int mgms_shake = 0x7f0804d5;

  public static final int mgms_shake_angle = 0x7f0804d6;

  public static final int mgms_shake_blue = 0x7f0804d7;

  public static final int mgms_shake_bottom = 0x7f0804d8;

  public static final int mgms_shape_alpha_white_round_bg = 0x7f0804d9;

  public static final int mgms_shape_download_alertdialog = 0x7f0804da;

  public static final int mgms_small_move = 0x7f0804db;

  public static final int mgms_up_arraw = 0x7f0804dc;

  public static final int mgms_video_player_icon_audio_vol_mute_new = 0x7f0804dd;

  public static final int mgms_video_player_icon_audio_vol_new = 0x7f0804de;

  public static final int mgms_voice_closed = 0x7f0804df;

  public static final int mgms_voice_open = 0x7f0804e0;

  public static final int mixchat_female = 0x7f0804e1;

  public static final int mixchat_male = 0x7f0804e2;

  public static final int mobcommon_authorize_bottom_left_round_btn = 0x7f0804e3;

  public static final int mobcommon_authorize_bottom_right_round_btn = 0x7f0804e4;

  public static final int mobcommon_authorize_dialog_bg = 0x7f0804e5;

  public static final int mobpush_close_circle = 0x7f0804e6;

  public static final int mobpush_full_skip_background_circle = 0x7f0804e7;

  public static final int mobpush_ic_notification_close = 0x7f0804e8;

  public static final int mobpush_interstitial_bg = 0x7f0804e9;

  public static final int mobpush_interstitial_btn_green_bg = 0x7f0804ea;

  public static final int mobpush_interstitial_cancel_btn_bg = 0x7f0804eb;

  public static final int mobpush_notification_button_bg = 0x7f0804ec;

  public static final int mopush_banner_background_circle = 0x7f0804ed;

  public static final int ms_ad = 0x7f0804ee;

  public static final int ms_ad_close = 0x7f0804ef;

  public static final int ms_bg_alpha_oval = 0x7f0804f0;

  public static final int ms_bg_alpha_rect = 0x7f0804f1;

  public static final int ms_bg_alpha_rect_40 = 0x7f0804f2;

  public static final int ms_bg_alpha_rect_40_radius = 0x7f0804f3;

  public static final int ms_bg_alpha_rect_40_radius19 = 0x7f0804f4;

  public static final int ms_bg_alpha_rect_40_radius4 = 0x7f0804f5;

  public static final int ms_bg_button_blue = 0x7f0804f6;

  public static final int ms_bg_button_blue_new = 0x7f0804f7;

  public static final int ms_bg_button_border_blue = 0x7f0804f8;

  public static final int ms_bg_button_gray = 0x7f0804f9;

  public static final int ms_bg_button_gray_new = 0x7f0804fa;

  public static final int ms_bg_button_v2 = 0x7f0804fb;

  public static final int ms_bg_close = 0x7f0804fc;

  public static final int ms_bg_draw_botton = 0x7f0804fd;

  public static final int ms_bg_linear_270_bottom_radius = 0x7f0804fe;

  public static final int ms_bg_linear_90_top_radius = 0x7f0804ff;

  public static final int ms_bg_oval_gray = 0x7f080500;

  public static final int ms_bg_radius_3 = 0x7f080501;

  public static final int ms_bg_white = 0x7f080502;

  public static final int ms_bg_white_radius_6 = 0x7f080503;

  public static final int ms_black_oval_gray = 0x7f080504;

  public static final int ms_detail_background = 0x7f080505;

  public static final int ms_dialog_bg = 0x7f080506;

  public static final int ms_download_round = 0x7f080507;

  public static final int ms_gdt_logo = 0x7f080508;

  public static final int ms_ic_back = 0x7f080509;

  public static final int ms_ic_back_black = 0x7f08050a;

  public static final int ms_ic_back_white = 0x7f08050b;

  public static final int ms_ic_express_close = 0x7f08050c;

  public static final int ms_ic_express_close_big = 0x7f08050d;

  public static final int ms_ic_gift = 0x7f08050e;

  public static final int ms_ic_right = 0x7f08050f;

  public static final int ms_ksad_sdk_logo = 0x7f080510;

  public static final int ms_pause = 0x7f080511;

  public static final int ms_pause_btn_style = 0x7f080512;

  public static final int ms_pause_pressed = 0x7f080513;

  public static final int ms_pid_config = 0x7f080514;

  public static final int ms_play = 0x7f080515;

  public static final int ms_play_btn_style = 0x7f080516;

  public static final int ms_play_pressed = 0x7f080517;

  public static final int ms_player_center_play = 0x7f080518;

  public static final int ms_reward_video_bar_shape = 0x7f080519;

  public static final int ms_reward_video_creative_button_shape = 0x7f08051a;

  public static final int ms_score = 0x7f08051b;

  public static final int ms_shake = 0x7f08051c;

  public static final int ms_shake_angle = 0x7f08051d;

  public static final int ms_shake_blue = 0x7f08051e;

  public static final int ms_shake_bottom = 0x7f08051f;

  public static final int ms_shape_alpha_white_round_bg = 0x7f080520;

  public static final int ms_shape_download_alertdialog = 0x7f080521;

  public static final int ms_small_move = 0x7f080522;

  public static final int ms_up_arraw = 0x7f080523;

  public static final int ms_video_player_icon_audio_vol_mute_new = 0x7f080524;

  public static final int ms_video_player_icon_audio_vol_new = 0x7f080525;

  public static final int ms_voice_closed = 0x7f080526;

  public static final int ms_voice_open = 0x7f080527;

  public static final int mtrl_dialog_background = 0x7f080528;

  public static final int mtrl_dropdown_arrow = 0x7f080529;

  public static final int mtrl_ic_arrow_drop_down = 0x7f08052a;

  public static final int mtrl_ic_arrow_drop_up = 0x7f08052b;

  public static final int mtrl_ic_cancel = 0x7f08052c;

  public static final int mtrl_ic_error = 0x7f08052d;

  public static final int mtrl_popupmenu_background = 0x7f08052e;

  public static final int mtrl_popupmenu_background_dark = 0x7f08052f;

  public static final int mtrl_tabs_default_indicator = 0x7f080530;

  public static final int multiple_user_msg_mask_left_bg = 0x7f080531;

  public static final int multiple_user_msg_mask_right_bg = 0x7f080532;

  public static final int my_profile_watch_user_avatar_bg = 0x7f080533;

  public static final int my_session_item_close = 0x7f080534;

  public static final int navigation_empty_icon = 0x7f080535;

  public static final int next_button_background_disable = 0x7f080536;

  public static final int next_button_background_normal = 0x7f080537;

  public static final int next_button_background_selector = 0x7f080538;

  public static final int nmadssp_arrow_right = 0x7f080539;

  public static final int nmadssp_back = 0x7f08053a;

  public static final int nmadssp_close = 0x7f08053b;

  public static final int nmadssp_dialog_bg = 0x7f08053c;

  public static final int nmadssp_dislike_close = 0x7f08053d;

  public static final int nmadssp_hands_swipe = 0x7f08053e;

  public static final int nmadssp_icon_replay = 0x7f08053f;

  public static final int nmadssp_icon_shuffle_on = 0x7f080540;

  public static final int nmadssp_logo_ad = 0x7f080541;

  public static final int nmadssp_shake_arr = 0x7f080542;

  public static final int nmadssp_shake_mobile = 0x7f080543;

  public static final int nmadssp_shap_corner = 0x7f080544;

  public static final int nmadssp_up_arrow = 0x7f080545;

  public static final int nmadssp_webview_close = 0x7f080546;

  public static final int nmssp_gradient = 0x7f080547;

  public static final int no_interest_dlg_item_bg = 0x7f080548;

  public static final int no_interest_dlg_item_normal_bg = 0x7f080549;

  public static final int no_interest_dlg_item_selected_bg = 0x7f08054a;

  public static final int no_interest_dlg_tag_icon_normal = 0x7f08054b;

  public static final int no_interest_dlg_tag_icon_selected = 0x7f08054c;

  public static final int no_interest_dlg_tag_icon_selector = 0x7f08054d;

  public static final int no_interest_dlg_user_icon_normal = 0x7f08054e;

  public static final int no_interest_dlg_user_icon_selected = 0x7f08054f;

  public static final int no_interest_dlg_user_icon_selector = 0x7f080550;

  public static final int no_interest_edittext_bg = 0x7f080551;

  public static final int no_interest_white_bg = 0x7f080552;

  public static final int notification_action_background = 0x7f080553;

  public static final int notification_bg = 0x7f080554;

  public static final int notification_bg_low = 0x7f080555;

  public static final int notification_bg_low_normal = 0x7f080556;

  public static final int notification_bg_low_pressed = 0x7f080557;

  public static final int notification_bg_normal = 0x7f080558;

  public static final int notification_bg_normal_pressed = 0x7f080559;

  public static final int notification_icon_background = 0x7f08055a;

  public static final int notification_line_bg = 0x7f08055b;

  public static final int notification_oversize_large_icon_bg = 0x7f08055c;

  public static final int notification_template_icon_bg = 0x7f08055d;

  public static final int notification_template_icon_low_bg = 0x7f08055e;

  public static final int notification_tile_bg = 0x7f08055f;

  public static final int notify_panel_notification_icon_bg = 0x7f080560;

  public static final int official_certification_icon = 0x7f080561;

  public static final int openplatform_auth_backpress_icon = 0x7f080562;

  public static final int openplatform_open_custom_dialog_bg = 0x7f080563;

  public static final int pic_bar_code = 0x7f080564;

  public static final int pic_card_1 = 0x7f080565;

  public static final int pic_card_2 = 0x7f080566;

  public static final int pic_card_3 = 0x7f080567;

  public static final int pic_crown_black = 0x7f080568;

  public static final int pic_crown_golden = 0x7f080569;

  public static final int pic_cutline = 0x7f08056a;

  public static final int pic_default_qrcode = 0x7f08056b;

  public static final int pic_default_watermark = 0x7f08056c;

  public static final int pic_greetings = 0x7f08056d;

  public static final int pic_greetings_words = 0x7f08056e;

  public static final int pic_guide_block = 0x7f08056f;

  public static final int pic_guide_mailbox = 0x7f080570;

  public static final int pic_guide_my_like = 0x7f080571;

  public static final int pic_guide_page_01 = 0x7f080572;

  public static final int pic_guide_page_02 = 0x7f080573;

  public static final int pic_guide_page_03 = 0x7f080574;

  public static final int pic_guide_page_04 = 0x7f080575;

  public static final int pic_id_head_shadow = 0x7f080576;

  public static final int pic_id_top = 0x7f080577;

  public static final int pic_logo_blue = 0x7f080578;

  public static final int pic_logo_white = 0x7f080579;

  public static final int pic_middle_circle = 0x7f08057a;

  public static final int pic_new_vision = 0x7f08057b;

  public static final int pic_none_blacklist = 0x7f08057c;

  public static final int pic_none_disinterest = 0x7f08057d;

  public static final int pic_none_dynaic = 0x7f08057e;

  public static final int pic_none_friends = 0x7f08057f;

  public static final int pic_none_network = 0x7f080580;

  public static final int pic_none_notice = 0x7f080581;

  public static final int pic_none_qa = 0x7f080582;

  public static final int pic_none_search = 0x7f080583;

  public static final int pic_notice_side_rail = 0x7f080584;

  public static final int pic_novice_guide_friendlink = 0x7f080585;

  public static final int pic_novice_guide_link = 0x7f080586;

  public static final int pic_novice_guide_qq = 0x7f080587;

  public static final int pic_novice_guide_qzone = 0x7f080588;

  public static final int pic_novice_guide_wechat = 0x7f080589;

  public static final int pic_novice_guide_weibo = 0x7f08058a;

  public static final int pic_pay_ask = 0x7f08058b;

  public static final int pic_pay_personal_bg = 0x7f08058c;

  public static final int pic_pay_pic_comment = 0x7f08058d;

  public static final int pic_pay_recommend = 0x7f08058e;

  public static final int pic_pay_sticky_dynamic = 0x7f08058f;

  public static final int pic_personal_head_shadow = 0x7f080590;

  public static final int pic_placeholder_avatar = 0x7f080591;

  public static final int pic_placeholder_image = 0x7f080592;

  public static final int pic_share_ask_bg = 0x7f080593;

  public static final int pic_share_long_press = 0x7f080594;

  public static final int pic_share_long_press_grey = 0x7f080595;

  public static final int pic_share_style = 0x7f080596;

  public static final int pic_share_top = 0x7f080597;

  public static final int pic_share_top_bg = 0x7f080598;

  public static final int pic_slogan = 0x7f080599;

  public static final int pic_small_title_bg = 0x7f08059a;

  public static final int pic_splash_bottom = 0x7f08059b;

  public static final int pic_splash_head = 0x7f08059c;

  public static final int pic_square_change_style = 0x7f08059d;

  public static final int pic_tag_bubble = 0x7f08059e;

  public static final int pic_top_circle = 0x7f08059f;

  public static final int pic_top_qa = 0x7f0805a0;

  public static final int pic_vip = 0x7f0805a1;

  public static final int pic_vip_circle = 0x7f0805a2;

  public static final int pic_watermark = 0x7f0805a3;

  public static final int pick_user_cancel_button_bg = 0x7f0805a4;

  public static final int play = 0x7f0805a5;

  public static final int popup_menu_bg = 0x7f0805a6;

  public static final int preview_dialog_header_bg = 0x7f0805a7;

  public static final int private_chat_checkmark = 0x7f0805a8;

  public static final int profile_club_add = 0x7f0805a9;

  public static final int profile_club_official = 0x7f0805aa;

  public static final int profile_credit_bg = 0x7f0805ab;

  public static final int profile_credit_bg_border_1dp = 0x7f0805ac;

  public static final int profile_message_delete = 0x7f0805ad;

  public static final int profile_qr_slogan_border = 0x7f0805ae;

  public static final int profile_reply_icon = 0x7f0805af;

  public static final int profile_tags_item_bg = 0x7f0805b0;

  public static final int profile_transmit_icon = 0x7f0805b1;

  public static final int progress_dialog_anim = 0x7f0805b2;

  public static final int qr_code_close_img = 0x7f0805b3;

  public static final int qr_code_my_img = 0x7f0805b4;

  public static final int qr_code_photo_img = 0x7f0805b5;

  public static final int qr_code_scan_effect = 0x7f0805b6;

  public static final int radio_checked = 0x7f0805b7;

  public static final int radio_selector = 0x7f0805b8;

  public static final int radio_unchecked = 0x7f0805b9;

  public static final int rc_ad_shape_corner = 0x7f0805ba;

  public static final int rc_ad_shape_corner_native = 0x7f0805bb;

  public static final int ref_close_icon = 0x7f0805bc;

  public static final int retry_btn_default = 0x7f0805bd;

  public static final int retry_btn_press = 0x7f0805be;

  public static final int retry_btn_selector = 0x7f0805bf;

  public static final int rl_interstitial_cta_a_bg = 0x7f0805c0;

  public static final int rl_splash_count_down_skip = 0x7f0805c1;

  public static final int sa_mtg_icon = 0x7f0805c2;

  public static final int scrollbar_thumb = 0x7f0805c3;

  public static final int scrollbar_track = 0x7f0805c4;

  public static final int sdk_logo_png = 0x7f0805c5;

  public static final int search_icon = 0x7f0805c6;

  public static final int search_user_chat = 0x7f0805c7;

  public static final int search_user_contact_mark = 0x7f0805c8;

  public static final int search_user_credit_bg = 0x7f0805c9;

  public static final int search_user_interest_down = 0x7f0805ca;

  public static final int search_user_interest_expand_icon = 0x7f0805cb;

  public static final int search_user_interest_item_lay_bg = 0x7f0805cc;

  public static final int search_user_interest_item_lay_bg_normal = 0x7f0805cd;

  public static final int search_user_interest_item_lay_bg_selected = 0x7f0805ce;

  public static final int search_user_interest_up = 0x7f0805cf;

  public static final int search_user_tag_other = 0x7f0805d0;

  public static final int search_user_top_search_bg = 0x7f0805d1;

  public static final int secverify_auth_button = 0x7f0805d2;

  public static final int secverify_auth_checkbox = 0x7f0805d3;

  public static final int secverify_auth_close = 0x7f0805d4;

  public static final int select_rule_check_mark = 0x7f0805d5;

  public static final int select_rule_identity_icon = 0x7f0805d6;

  public static final int selector_home_tab = 0x7f0805d7;

  public static final int selector_message_kit = 0x7f0805d8;

  public static final int selector_plaza_search_tab = 0x7f0805d9;

  public static final int selector_progress_app_version = 0x7f0805da;

  public static final int selector_web_authorize_titlebar_back = 0x7f0805db;

  public static final int session_count_tv_bg = 0x7f0805dc;

  public static final int session_list_item_bg = 0x7f0805dd;

  public static final int shape_badge_action_btn = 0x7f0805de;

  public static final int shape_badge_dialog_panel = 0x7f0805df;

  public static final int shape_badge_home_order = 0x7f0805e0;

  public static final int shape_badge_home_slot = 0x7f0805e1;

  public static final int shape_badge_home_slot_empty = 0x7f0805e2;

  public static final int shape_badge_manage_section = 0x7f0805e3;

  public static final int shape_badge_manage_slot_card = 0x7f0805e4;

  public static final int shape_badge_manage_slot_inner = 0x7f0805e5;

  public static final int shape_badge_pick_icon = 0x7f0805e6;

  public static final int shape_badge_pick_icon_selected = 0x7f0805e7;

  public static final int shape_circle = 0x7f0805e8;

  public static final int shape_circle_avatar = 0x7f0805e9;

  public static final int shape_dialog_header_bg = 0x7f0805ea;

  public static final int shape_launch_screen = 0x7f0805eb;

  public static final int shape_permission_dialog = 0x7f0805ec;

  public static final int shape_prompt = 0x7f0805ed;

  public static final int shape_toast = 0x7f0805ee;

  public static final int shape_white_corner = 0x7f0805ef;

  public static final int share_friend = 0x7f0805f0;

  public static final int share_multiple_user_msg_mask_left_bg = 0x7f0805f1;

  public static final int share_multiple_user_msg_mask_right_bg = 0x7f0805f2;

  public static final int share_qq = 0x7f0805f3;

  public static final int share_save_to_local = 0x7f0805f4;

  public static final int share_tag_bg = 0x7f0805f5;

  public static final int share_tag_normal = 0x7f0805f6;

  public static final int share_tag_offical = 0x7f0805f7;

  public static final int share_target_cop_link = 0x7f0805f8;

  public static final int share_wechat = 0x7f0805f9;

  public static final int share_weibo = 0x7f0805fa;

  public static final int sig_circle_gray = 0x7f0805fb;

  public static final int sig_cta_bg = 0x7f0805fc;

  public static final int sig_dislike_layout_background = 0x7f0805fd;

  public static final int sig_dislike_suggest_ev = 0x7f0805fe;

  public static final int sig_image_shake = 0x7f0805ff;

  public static final int sig_image_shake_new = 0x7f080600;

  public static final int sig_image_video_back_left = 0x7f080601;

  public static final int sig_image_video_back_left_black = 0x7f080602;

  public static final int sig_image_video_back_right = 0x7f080603;

  public static final int sig_image_video_background_block = 0x7f080604;

  public static final int sig_image_video_background_white = 0x7f080605;

  public static final int sig_image_video_fullscreen = 0x7f080606;

  public static final int sig_image_video_mute = 0x7f080607;

  public static final int sig_image_video_play = 0x7f080608;

  public static final int sig_image_video_replay = 0x7f080609;

  public static final int sig_image_video_small = 0x7f08060a;

  public static final int sig_image_video_unmute = 0x7f08060b;

  public static final int sig_interstitial_cta_bg = 0x7f08060c;

  public static final int sig_layout_background_left_right_radius = 0x7f08060d;

  public static final int sig_layout_background_radius = 0x7f08060e;

  public static final int sig_shake_layout_background = 0x7f08060f;

  public static final int sig_video_bottom_progress = 0x7f080610;

  public static final int slide_lr_layout_select = 0x7f080611;

  public static final int slogan = 0x7f080612;

  public static final int smscode_button_nomal = 0x7f080613;

  public static final int smscode_button_requesting = 0x7f080614;

  public static final int splash_brand_logo = 0x7f080615;

  public static final int splash_brand_slogan = 0x7f080616;

  public static final int splash_brand_wordmark = 0x7f080617;

  public static final int ssdk_auth_title_back = 0x7f080618;

  public static final int ssdk_back_arr = 0x7f080619;

  public static final int ssdk_checkboxed = 0x7f08061a;

  public static final int ssdk_country_back_arrow = 0x7f08061b;

  public static final int ssdk_country_cl_divider = 0x7f08061c;

  public static final int ssdk_country_clear_search = 0x7f08061d;

  public static final int ssdk_country_search_icon = 0x7f08061e;

  public static final int ssdk_country_sharesdk_icon = 0x7f08061f;

  public static final int ssdk_exception_icon = 0x7f080620;

  public static final int ssdk_identify_icon = 0x7f080621;

  public static final int ssdk_input_bg_focus = 0x7f080622;

  public static final int ssdk_left_back = 0x7f080623;

  public static final int ssdk_load_dot_white = 0x7f080624;

  public static final int ssdk_loading = 0x7f080625;

  public static final int ssdk_logo = 0x7f080626;

  public static final int ssdk_mobile_logo = 0x7f080627;

  public static final int ssdk_title_div = 0x7f080628;

  public static final int ssdk_weibo_common_shadow_top = 0x7f080629;

  public static final int ssdk_weibo_empty_failed = 0x7f08062a;

  public static final int starsad_detainment_dialog_bg = 0x7f08062b;

  public static final int starsad_detainment_dialog_continue_bg = 0x7f08062c;

  public static final int starsad_detainment_dialog_progress_bg = 0x7f08062d;

  public static final int starsad_detainment_dialog_skip_bg = 0x7f08062e;

  public static final int starsad_download_delete = 0x7f08062f;

  public static final int starsad_download_float_bg = 0x7f080630;

  public static final int starsad_express_operate_bg = 0x7f080631;

  public static final int starsad_feedback_dialog_bg = 0x7f080632;

  public static final int starsad_feedback_edit_bg = 0x7f080633;

  public static final int starsad_feedback_gray_button_bg = 0x7f080634;

  public static final int starsad_ic_arrow_left = 0x7f080635;

  public static final int starsad_ic_arrow_right = 0x7f080636;

  public static final int starsad_ic_detainment_gift = 0x7f080637;

  public static final int starsad_ic_more = 0x7f080638;

  public static final int starsad_ic_more_white = 0x7f080639;

  public static final int starsad_ic_red_pack = 0x7f08063a;

  public static final int starsad_ic_rotate_line = 0x7f08063b;

  public static final int starsad_ic_rotate_phone = 0x7f08063c;

  public static final int starsad_ic_shadow = 0x7f08063d;

  public static final int starsad_ic_shake_hand = 0x7f08063e;

  public static final int starsad_ic_shake_phone = 0x7f08063f;

  public static final int starsad_ic_slide_hand = 0x7f080640;

  public static final int starsad_ic_splash_bg = 0x7f080641;

  public static final int starsad_img_erase = 0x7f080642;

  public static final int starsad_interstitial_dialog_bg = 0x7f080643;

  public static final int starsad_landing_back = 0x7f080644;

  public static final int starsad_landing_close = 0x7f080645;

  public static final int starsad_landing_close_bg = 0x7f080646;

  public static final int starsad_logo_black = 0x7f080647;

  public static final int starsad_logo_white = 0x7f080648;

  public static final int starsad_progressbar_download_color = 0x7f080649;

  public static final int starsad_reawrd_download_bg = 0x7f08064a;

  public static final int starsad_reward_close = 0x7f08064b;

  public static final int starsad_reward_play = 0x7f08064c;

  public static final int starsad_reward_replay = 0x7f08064d;

  public static final int starsad_shake_layout_bg = 0x7f08064e;

  public static final int starsad_skip_view_bg = 0x7f08064f;

  public static final int starsad_splash_actionbar_bg = 0x7f080650;

  public static final int starsad_splash_bg_slide = 0x7f080651;

  public static final int starsad_splash_logo_bg = 0x7f080652;

  public static final int starsad_tif_title_bg = 0x7f080653;

  public static final int starsad_tif_title_round_bg = 0x7f080654;

  public static final int starsad_video_btn_bg = 0x7f080655;

  public static final int starsad_video_pause = 0x7f080656;

  public static final int starsad_video_player = 0x7f080657;

  public static final int starsad_video_player_selector = 0x7f080658;

  public static final int starsad_video_sound_close = 0x7f080659;

  public static final int starsad_video_sound_open = 0x7f08065a;

  public static final int starsad_video_sound_selector = 0x7f08065b;

  public static final int stop = 0x7f08065c;

  public static final int tab_indicator_line = 0x7f08065d;

  public static final int target_button_shape = 0x7f08065e;

  public static final int test_custom_background = 0x7f08065f;

  public static final int calrizo_activity_transparent_bg = 0x7f080660;

  public static final int tianmu_bg_background_1b72e6_radius4 = 0x7f080661;

  public static final int calrizo_bg_background_fe4a73_radius15 = 0x7f080662;

  public static final int calrizo_bg_banner_action_button = 0x7f080663;

  public static final int calrizo_bg_interstitial_gradient = 0x7f080664;

  public static final int calrizo_bg_native_adapter_splash = 0x7f080665;

  public static final int calrizo_bg_reward_action_bar_gradient_end = 0x7f080666;

  public static final int calrizo_bg_reward_action_bar_gradient_start = 0x7f080667;

  public static final int calrizo_bg_splash_action_button = 0x7f080668;

  public static final int calrizo_bg_splash_action_button_blue = 0x7f080669;

  public static final int calrizo_bg_splash_gradient = 0x7f08066a;

  public static final int calrizo_bg_splash_gradient1 = 0x7f08066b;

  public static final int calrizo_bg_splash_gradient2 = 0x7f08066c;

  public static final int calrizo_bg_splash_gradient3 = 0x7f08066d;

  public static final int calrizo_download_chevron_right_black_24dp = 0x7f08066e;

  public static final int calrizo_download_confirm_background_confirm = 0x7f08066f;

  public static final int calrizo_download_confirm_background_landscape = 0x7f080670;

  public static final int calrizo_download_confirm_background_portrait = 0x7f080671;

  public static final int calrizo_download_ic_pause_24dp = 0x7f080672;

  public static final int calrizo_download_ic_play_24dp = 0x7f080673;

  public static final int calrizo_erase_finger = 0x7f080674;

  public static final int calrizo_erase_path = 0x7f080675;

  public static final int calrizo_gradient_45000000_radius20 = 0x7f080676;

  public static final int calrizo_gradient_f36664_radius5 = 0x7f080677;

  public static final int calrizo_icon_ad_install = 0x7f080678;

  public static final int calrizo_icon_avatar_default = 0x7f080679;

  public static final int calrizo_icon_back = 0x7f08067a;

  public static final int calrizo_icon_close = 0x7f08067b;

  public static final int calrizo_icon_direction_bg = 0x7f08067c;

  public static final int calrizo_icon_more = 0x7f08067d;

  public static final int calrizo_icon_notice_pause = 0x7f08067e;

  public static final int calrizo_icon_notice_pause_transparent = 0x7f08067f;

  public static final int calrizo_icon_notice_start = 0x7f080680;

  public static final int calrizo_icon_notice_start_transparent = 0x7f080681;

  public static final int calrizo_icon_platform_icon = 0x7f080682;

  public static final int calrizo_icon_play = 0x7f080683;

  public static final int calrizo_icon_rec_round_close = 0x7f080684;

  public static final int calrizo_icon_right_arrow = 0x7f080685;

  public static final int calrizo_icon_round_close = 0x7f080686;

  public static final int calrizo_progress_bar = 0x7f080687;

  public static final int calrizo_progress_bar_bg_border1_radius4 = 0x7f080688;

  public static final int calrizo_reward_close = 0x7f080689;

  public static final int calrizo_reward_mute = 0x7f08068a;

  public static final int calrizo_reward_voice = 0x7f08068b;

  public static final int calrizo_selector_blue_pressed = 0x7f08068c;

  public static final int calrizo_selector_red_pressed = 0x7f08068d;

  public static final int calrizo_shake_phone = 0x7f08068e;

  public static final int calrizo_shake_phone_tip = 0x7f08068f;

  public static final int calrizo_shape_000000_radius20 = 0x7f080690;

  public static final int calrizo_shape_17000000 = 0x7f080691;

  public static final int tianmu_shape_1b72e6_radius4 = 0x7f080692;

  public static final int calrizo_shape_27000000_radius4 = 0x7f080693;

  public static final int calrizo_shape_33000000_radius8 = 0x7f080694;

  public static final int calrizo_shape_45000000_radius20 = 0x7f080695;

  public static final int calrizo_shape_555454_radius7 = 0x7f080696;

  public static final int calrizo_shape_75000000_radius2 = 0x7f080697;

  public static final int calrizo_shape_75000000_radius20 = 0x7f080698;

  public static final int calrizo_shape_75cccccc_circle = 0x7f080699;

  public static final int calrizo_shape_96000000_radius7 = 0x7f08069a;

  public static final int calrizo_shape_a1ffffff_radius16 = 0x7f08069b;

  public static final int calrizo_shape_cbffffff_radius16 = 0x7f08069c;

  public static final int tianmu_shape_circle_9b9b9b_broad = 0x7f08069d;

  public static final int calrizo_shape_download_dialog_bgd_bar = 0x7f08069e;

  public static final int calrizo_shape_download_dialog_progressbar = 0x7f08069f;

  public static final int calrizo_shape_download_pause_radius8 = 0x7f0806a0;

  public static final int calrizo_shape_downloading_back_radius8 = 0x7f0806a1;

  public static final int calrizo_shape_downloading_radius8 = 0x7f0806a2;

  public static final int calrizo_shape_e02020_radius24 = 0x7f0806a3;

  public static final int calrizo_shape_e02020_radius4 = 0x7f0806a4;

  public static final int calrizo_shape_e02020_radius6 = 0x7f0806a5;

  public static final int calrizo_shape_ed3646_radius4 = 0x7f0806a6;

  public static final int calrizo_shape_fa6400_radius4 = 0x7f0806a7;

  public static final int calrizo_shape_ff0091ff_radius4 = 0x7f0806a8;

  public static final int calrizo_shape_ff3790ef_radius36 = 0x7f0806a9;

  public static final int tianmu_shape_ff7c9eb9_radius36 = 0x7f0806aa;

  public static final int calrizo_shape_ff944a0c_radius40 = 0x7f0806ab;

  public static final int calrizo_shape_ffda50_radius4 = 0x7f0806ac;

  public static final int calrizo_shape_ffed3646_radius10 = 0x7f0806ad;

  public static final int tianmu_shape_fff9f9f9_radius4 = 0x7f0806ae;

  public static final int calrizo_shape_ffffff_bottom_radius5 = 0x7f0806af;

  public static final int calrizo_shape_ffffff_radius20 = 0x7f0806b0;

  public static final int calrizo_shape_ffffffff_radius12 = 0x7f0806b1;

  public static final int calrizo_shape_ffffffff_radius4 = 0x7f0806b2;

  public static final int calrizo_shape_sway_perfect_circle_bg = 0x7f0806b3;

  public static final int calrizo_shape_teetertotter_bg = 0x7f0806b4;

  public static final int calrizo_sliding_animal_figer = 0x7f0806b5;

  public static final int calrizo_sliding_screen_figer = 0x7f0806b6;

  public static final int calrizo_splash_bottom_arc = 0x7f0806b7;

  public static final int calrizo_splash_bottom_arc_slide_icon = 0x7f0806b8;

  public static final int calrizo_sway_icon_phone = 0x7f0806b9;

  public static final int calrizo_sway_left_arrow_bg = 0x7f0806ba;

  public static final int calrizo_sway_left_arrow_fill = 0x7f0806bb;

  public static final int calrizo_sway_right_arrow_bg = 0x7f0806bc;

  public static final int calrizo_sway_right_arrow_fill = 0x7f0806bd;

  public static final int calrizo_teetertotter_def_circle = 0x7f0806be;

  public static final int calrizo_text_cbffffff_underline = 0x7f0806bf;

  public static final int calrizo_video_ic_action_close = 0x7f0806c0;

  public static final int calrizo_video_ic_action_pause = 0x7f0806c1;

  public static final int calrizo_video_ic_action_play_arrow = 0x7f0806c2;

  public static final int calrizo_video_ic_action_replay = 0x7f0806c3;

  public static final int calrizo_video_progress_loading = 0x7f0806c4;

  public static final int calrizo_video_seekbar_thumb = 0x7f0806c5;

  public static final int calrizo_video_seekbar_thumb_normal = 0x7f0806c6;

  public static final int calrizo_video_seekbar_thumb_pressed = 0x7f0806c7;

  public static final int calrizo_video_selector_play_button = 0x7f0806c8;

  public static final int calrizo_video_shape_back_bg = 0x7f0806c9;

  public static final int calrizo_video_shape_play_bg = 0x7f0806ca;

  public static final int calrizo_video_shape_standard_controller_top_bg = 0x7f0806cb;

  public static final int calrizo_video_shape_stardard_controller_bottom_bg = 0x7f0806cc;

  public static final int calrizo_video_shape_status_view_btn = 0x7f0806cd;

  public static final int time_period_top_lay_bg = 0x7f0806ce;

  public static final int to_mark_mine = 0x7f0806cf;

  public static final int to_mark_mine_text = 0x7f0806d0;

  public static final int to_mark_other = 0x7f0806d1;

  public static final int to_mark_other_text = 0x7f0806d2;

  public static final int toast_bg = 0x7f0806d3;

  public static final int tooltip_frame_dark = 0x7f0806d4;

  public static final int tooltip_frame_light = 0x7f0806d5;

  public static final int tp_notification_background = 0x7f0806d6;

  public static final int trend_link_lay_bg = 0x7f0806d7;

  public static final int triangle_down = 0x7f0806d8;

  public static final int triangle_up = 0x7f0806d9;

  public static final int tt_ad_download_progress_bar_horizontal = 0x7f0806da;

  public static final int tt_ad_logo = 0x7f0806db;

  public static final int tt_ad_logo_backup = 0x7f0806dc;

  public static final int tt_ad_logo_new = 0x7f0806dd;

  public static final int tt_ad_logo_small = 0x7f0806de;

  public static final int tt_ad_skip_btn_bg = 0x7f0806df;

  public static final int tt_adapter_baidu_logo = 0x7f0806e0;

  public static final int tt_adapter_gdt_logo = 0x7f0806e1;

  public static final int tt_adapter_ks_logo = 0x7f0806e2;

  public static final int tt_adl_action_bg = 0x7f0806e3;

  public static final int tt_adl_action_new_bg = 0x7f0806e4;

  public static final int tt_adl_download_progress_bar_horizontal = 0x7f0806e5;

  public static final int tt_adl_download_progress_bar_horizontal_new = 0x7f0806e6;

  public static final int tt_adl_install_action_bg = 0x7f0806e7;

  public static final int tt_app_detail_back_btn = 0x7f0806e8;

  public static final int tt_app_detail_black = 0x7f0806e9;

  public static final int tt_app_detail_info = 0x7f0806ea;

  public static final int tt_appdownloader_action_bg = 0x7f0806eb;

  public static final int tt_appdownloader_action_new_bg = 0x7f0806ec;

  public static final int tt_appdownloader_ad_detail_download_progress = 0x7f0806ed;

  public static final int tt_appdownloader_detail_download_success_bg = 0x7f0806ee;

  public static final int tt_appdownloader_download_progress_bar_horizontal = 0x7f0806ef;

  public static final int tt_appdownloader_download_progress_bar_horizontal_new = 0x7f0806f0;

  public static final int tt_appdownloader_download_progress_bar_horizontal_night = 0x7f0806f1;

  public static final int tt_arrow_down = 0x7f0806f2;

  public static final int tt_arrow_left = 0x7f0806f3;

  public static final int tt_arrow_right = 0x7f0806f4;

  public static final int tt_arrow_up = 0x7f0806f5;

  public static final int tt_back_video = 0x7f0806f6;

  public static final int tt_blue_hand = 0x7f0806f7;

  public static final int tt_browser_progress_style = 0x7f0806f8;

  public static final int tt_close_btn = 0x7f0806f9;

  public static final int tt_close_move_details_normal = 0x7f0806fa;

  public static final int tt_copy_privacy_url_btn = 0x7f0806fb;

  public static final int tt_coupon_bg = 0x7f0806fc;

  public static final int tt_dislike_icon = 0x7f0806fd;

  public static final int tt_dislike_icon2 = 0x7f0806fe;

  public static final int tt_dislike_icon_inter_night = 0x7f0806ff;

  public static final int tt_dislike_icon_night = 0x7f080700;

  public static final int tt_download_btn_bg = 0x7f080701;

  public static final int tt_download_dialog_btn_bg = 0x7f080702;

  public static final int tt_ecomm_page_backup_img = 0x7f080703;

  public static final int tt_ecomm_page_btn_bg = 0x7f080704;

  public static final int tt_ecomm_page_line = 0x7f080705;

  public static final int tt_enlarge_video = 0x7f080706;

  public static final int tt_forward_video = 0x7f080707;

  public static final int tt_gdt_logo = 0x7f080708;

  public static final int tt_ic_back_light = 0x7f080709;

  public static final int tt_ic_top_again_bg = 0x7f08070a;

  public static final int tt_ic_top_arrow_right = 0x7f08070b;

  public static final int tt_icon_live_video = 0x7f08070c;

  public static final int tt_im_fs_handle = 0x7f08070d;

  public static final int tt_im_fs_tip = 0x7f08070e;

  public static final int tt_ks_logo = 0x7f08070f;

  public static final int tt_live_ad_loading_btn_status = 0x7f080710;

  public static final int tt_live_ad_status_icon = 0x7f080711;

  public static final int tt_live_avatar_bg = 0x7f080712;

  public static final int tt_live_feed_status_icon = 0x7f080713;

  public static final int tt_live_icon_red = 0x7f080714;

  public static final int tt_live_loading = 0x7f080715;

  public static final int tt_live_video_loading_progress = 0x7f080716;

  public static final int tt_lu_backup_img = 0x7f080717;

  public static final int tt_mute = 0x7f080718;

  public static final int tt_new_pause_video = 0x7f080719;

  public static final int tt_new_play_video = 0x7f08071a;

  public static final int tt_normalscreen_loading = 0x7f08071b;

  public static final int tt_open_app_detail_download_btn_bg = 0x7f08071c;

  public static final int tt_open_app_detail_list_item = 0x7f08071d;

  public static final int tt_play_movebar_textpage = 0x7f08071e;

  public static final int tt_playable_btn_bk = 0x7f08071f;

  public static final int tt_playable_game_icon = 0x7f080720;

  public static final int tt_ratingbar_empty_star2 = 0x7f080721;

  public static final int tt_ratingbar_full_star2 = 0x7f080722;

  public static final int tt_refreshing_video_textpage = 0x7f080723;

  public static final int tt_refreshing_video_textpage_normal = 0x7f080724;

  public static final int tt_refreshing_video_textpage_pressed = 0x7f080725;

  public static final int tt_retain_gift = 0x7f080726;

  public static final int tt_reward_auth_gold_icon = 0x7f080727;

  public static final int tt_reward_box_time_bg = 0x7f080728;

  public static final int tt_reward_browse_multi_icon = 0x7f080729;

  public static final int tt_reward_chest_box = 0x7f08072a;

  public static final int tt_reward_chest_btn_bg = 0x7f08072b;

  public static final int tt_reward_chest_gift2 = 0x7f08072c;

  public static final int tt_reward_chest_gift_open2 = 0x7f08072d;

  public static final int tt_reward_chest_tip = 0x7f08072e;

  public static final int tt_reward_coin = 0x7f08072f;

  public static final int tt_reward_dislike_icon = 0x7f080730;

  public static final int tt_reward_full_feedback = 0x7f080731;

  public static final int tt_reward_full_mute = 0x7f080732;

  public static final int tt_reward_full_unmute = 0x7f080733;

  public static final int tt_right_arrow = 0x7f080734;

  public static final int tt_saas_close = 0x7f080735;

  public static final int tt_shadow_fullscreen_top = 0x7f080736;

  public static final int tt_shop_page_red_bag = 0x7f080737;

  public static final int tt_shop_page_return = 0x7f080738;

  public static final int tt_shrink_fullscreen = 0x7f080739;

  public static final int tt_shrink_video = 0x7f08073a;

  public static final int tt_skip_btn = 0x7f08073b;

  public static final int tt_splash_ad_backup_bg = 0x7f08073c;

  public static final int tt_splash_ad_backup_btn_bg = 0x7f08073d;

  public static final int tt_splash_arrow = 0x7f08073e;

  public static final int tt_splash_card_btn_bg = 0x7f08073f;

  public static final int tt_splash_card_close = 0x7f080740;

  public static final int tt_splash_card_feedback_bg = 0x7f080741;

  public static final int tt_splash_card_shake = 0x7f080742;

  public static final int tt_splash_click_bar_go = 0x7f080743;

  public static final int tt_splash_hand = 0x7f080744;

  public static final int tt_splash_hand2 = 0x7f080745;

  public static final int tt_splash_hand3 = 0x7f080746;

  public static final int tt_splash_mute = 0x7f080747;

  public static final int tt_splash_rock = 0x7f080748;

  public static final int tt_splash_shake_hand = 0x7f080749;

  public static final int tt_splash_slide_right_bg = 0x7f08074a;

  public static final int tt_splash_slide_right_circle = 0x7f08074b;

  public static final int tt_splash_slide_up_10 = 0x7f08074c;

  public static final int tt_splash_slide_up_arrow = 0x7f08074d;

  public static final int tt_splash_slide_up_bg = 0x7f08074e;

  public static final int tt_splash_slide_up_circle = 0x7f08074f;

  public static final int tt_splash_slide_up_finger = 0x7f080750;

  public static final int tt_splash_twist = 0x7f080751;

  public static final int tt_splash_unlock_btn_bg = 0x7f080752;

  public static final int tt_splash_unlock_icon_empty = 0x7f080753;

  public static final int tt_splash_unlock_image_arrow = 0x7f080754;

  public static final int tt_splash_unlock_image_go = 0x7f080755;

  public static final int tt_splash_unmute = 0x7f080756;

  public static final int tt_star = 0x7f080757;

  public static final int tt_star_empty_bg = 0x7f080758;

  public static final int tt_star_full_bg = 0x7f080759;

  public static final int tt_star_thick = 0x7f08075a;

  public static final int tt_stop_movebar_textpage = 0x7f08075b;

  public static final int tt_suggestion_logo = 0x7f08075c;

  public static final int tt_tooltip_people = 0x7f08075d;

  public static final int tt_ugen_back = 0x7f08075e;

  public static final int tt_ugen_close = 0x7f08075f;

  public static final int tt_ugen_logo = 0x7f080760;

  public static final int tt_ugen_muted = 0x7f080761;

  public static final int tt_ugen_rating_star = 0x7f080762;

  public static final int tt_ugen_unmuted = 0x7f080763;

  public static final int tt_unmute = 0x7f080764;

  public static final int tt_user = 0x7f080765;

  public static final int tt_video_close_drawable = 0x7f080766;

  public static final int tt_video_loading_progress_bar = 0x7f080767;

  public static final int tt_white_hand = 0x7f080768;

  public static final int tt_white_righterbackicon_titlebar = 0x7f080769;

  public static final int tt_white_slide_up = 0x7f08076a;

  public static final int tt_wriggle_union = 0x7f08076b;

  public static final int tt_wriggle_union_white = 0x7f08076c;

  public static final int ttdownloader_bg_appinfo_btn = 0x7f08076d;

  public static final int ttdownloader_bg_appinfo_dialog = 0x7f08076e;

  public static final int ttdownloader_bg_button_blue_corner = 0x7f08076f;

  public static final int ttdownloader_bg_kllk_btn1 = 0x7f080770;

  public static final int ttdownloader_bg_kllk_btn2 = 0x7f080771;

  public static final int ttdownloader_bg_transparent = 0x7f080772;

  public static final int ttdownloader_bg_white_corner = 0x7f080773;

  public static final int ttdownloader_dash_line = 0x7f080774;

  public static final int ttdownloader_icon_back_arrow = 0x7f080775;

  public static final int ttdownloader_icon_download = 0x7f080776;

  public static final int ttdownloader_icon_yes = 0x7f080777;

  public static final int ttt_ad_cover_btn_begin_bg = 0x7f080778;

  public static final int ttt_ad_load_bg_selector = 0x7f080779;

  public static final int ttt_ad_load_btn_bg_shape = 0x7f08077a;

  public static final int ttt_ad_load_fail_bg_shape = 0x7f08077b;

  public static final int ttt_ad_load_success_bg_shape = 0x7f08077c;

  public static final int ttt_ad_unload_bg_shape = 0x7f08077d;

  public static final int ttt_alert_selector = 0x7f08077e;

  public static final int ttt_arrow_selector = 0x7f08077f;

  public static final int ttt_btn_bg_blue = 0x7f080780;

  public static final int ttt_btn_bg_creative = 0x7f080781;

  public static final int ttt_btn_bg_red = 0x7f080782;

  public static final int ttt_card_bg = 0x7f080783;

  public static final int ttt_dialog_bg_shape = 0x7f080784;

  public static final int ttt_dislike_icon = 0x7f080785;

  public static final int ttt_feedback = 0x7f080786;

  public static final int ttt_mediation_card_bg = 0x7f080787;

  public static final int ttt_mute = 0x7f080788;

  public static final int ttt_rit_bidding_bg_shape = 0x7f080789;

  public static final int tv_text_stroke_shape_a = 0x7f08078a;

  public static final int ucrop_crop = 0x7f08078b;

  public static final int ucrop_ic_angle = 0x7f08078c;

  public static final int ucrop_ic_crop = 0x7f08078d;

  public static final int ucrop_ic_crop_unselected = 0x7f08078e;

  public static final int ucrop_ic_cross = 0x7f08078f;

  public static final int ucrop_ic_done = 0x7f080790;

  public static final int ucrop_ic_next = 0x7f080791;

  public static final int ucrop_ic_reset = 0x7f080792;

  public static final int ucrop_ic_rotate = 0x7f080793;

  public static final int ucrop_ic_rotate_unselected = 0x7f080794;

  public static final int ucrop_ic_scale = 0x7f080795;

  public static final int ucrop_ic_scale_unselected = 0x7f080796;

  public static final int ucrop_rotate = 0x7f080797;

  public static final int ucrop_scale = 0x7f080798;

  public static final int ucrop_shadow_upside = 0x7f080799;

  public static final int ucrop_vector_ic_crop = 0x7f08079a;

  public static final int ucrop_vector_loader = 0x7f08079b;

  public static final int ucrop_vector_loader_animated = 0x7f08079c;

  public static final int ucrop_wrapper_controls_shape = 0x7f08079d;

  public static final int umcsdk_check_image = 0x7f08079e;

  public static final int umcsdk_dialog_loading = 0x7f08079f;

  public static final int umcsdk_loading = 0x7f0807a0;

  public static final int umcsdk_login_btn_bg = 0x7f0807a1;

  public static final int umcsdk_login_btn_normal = 0x7f0807a2;

  public static final int umcsdk_login_btn_press = 0x7f0807a3;

  public static final int umcsdk_login_btn_unable = 0x7f0807a4;

  public static final int umcsdk_return_bg = 0x7f0807a5;

  public static final int umcsdk_uncheck_image = 0x7f0807a6;

  public static final int unchecked_black = 0x7f0807a7;

  public static final int user_picker_dialog_searchbar_bg = 0x7f0807a8;

  public static final int user_tags_mine_layout_item_bg = 0x7f0807a9;

  /**
   * These seven names sort in their numeric order only because each suffix is a single digit.
   * Adding an eighth through tenth would break consecutive-ID assumptions in the same way as the
   * families above.
   */
  public static final int voice_bg_upglide_1 = 0x7f0807aa;

  public static final int voice_bg_upglide_2 = 0x7f0807ab;

  public static final int voice_bg_upglide_3 = 0x7f0807ac;

  public static final int voice_bg_upglide_4 = 0x7f0807ad;

  public static final int voice_bg_upglide_5 = 0x7f0807ae;

  public static final int voice_bg_upglide_6 = 0x7f0807af;

  public static final int voice_bg_upglide_7 = 0x7f0807b0;

  public static final int vx_friend = 0x7f0807b1;

  public static final int weibo = 0x7f0807b2;

  public static final int weibosdk_common_shadow_top = 0x7f0807b3;

  public static final int weibosdk_empty_failed = 0x7f0807b4;

  public static final int white_all_corner = 0x7f0807b5;

  public static final int xupdate_bg_app_info = 0x7f0807b6;

  public static final int xupdate_bg_app_top = 0x7f0807b7;

  public static final int xupdate_icon_app_close = 0x7f0807b8;

  public static final int xupdate_icon_app_update = 0x7f0807b9;

  public static final int yf_circle_bg = 0x7f0807ba;

  public static final int yo_bg_btn_big = 0x7f0807bb;

  public static final int yo_bg_btn_big_3 = 0x7f0807bc;

  public static final int yo_bg_btn_remain = 0x7f0807bd;

  public static final int yo_bg_card = 0x7f0807be;

  public static final int yo_bg_card_ls = 0x7f0807bf;

  public static final int yo_bg_circle_bottom = 0x7f0807c0;

  public static final int yo_bg_circle_half = 0x7f0807c1;

  public static final int yo_bg_duration = 0x7f0807c2;

  public static final int yo_bg_product_status = 0x7f0807c3;

  public static final int yo_bg_progress = 0x7f0807c4;

  public static final int yo_bg_progress_download = 0x7f0807c5;

  public static final int yo_bg_progress_ring = 0x7f0807c6;

  public static final int yo_bg_remain = 0x7f0807c7;

  public static final int yo_bg_slide_view = 0x7f0807c8;

  public static final int yo_bg_tip_skip = 0x7f0807c9;

  public static final int yo_bg_tip_skip_cancel = 0x7f0807ca;

  public static final int yo_bg_trans_radius = 0x7f0807cb;

  public static final int yo_bg_trans_radius_4 = 0x7f0807cc;

  public static final int yo_bg_white_radius = 0x7f0807cd;

  public static final int zfcj_bg_download_dialog = 0x7f0807ce;

  public static final int zfcj_bg_pop_bottom_close = 0x7f0807cf;

  public static final int zfcj_bg_pop_bottom_close_black = 0x7f0807d0;

  public static final int zfcj_icon_splash_shake = 0x7f0807d1;

  public static final int zfcj_icon_splash_shake_bg = 0x7f0807d2;

  /**
   * The private constructor stops this holder of constants from being instantiated; every member
   * is static.
   */
  private R$drawable() {
  }
}
