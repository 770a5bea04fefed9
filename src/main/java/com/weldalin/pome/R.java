package com.weldalin.pome;

public final class R {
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
public static final class drawable {
    public static final int profile_club_add_icon = 0x7f0808a9;
    public static final int profile_club_verified = 0x7f0808aa;
    public static final int bg_home_page_badge_empty = 0x7f082e00; // HomePageBadgeAdapter
    public static final int bg_home_page_badge_pinned = 0x7f082e01; // HomePageBadgeAdapter
    public static final int bg_home_page_badge_mounted = 0x7f082e02; // HomePageBadgeAdapter
    public static final int badge_placeholder = 0x7f082e03; // HomePageBadgeAdapter
    public static final int ic_delete_x28 = 0x7f083200;
    public static final int img_empty_bg = 0x7f082200; // WebActivity1 error page
    public static final int pome_space = 0x7f082c00;
    public static final int bg_article_share_style2 = 0x7f0807d3;
    public static final int bg_bottom_sheet_light = 0x7f0807d4;
    public static final int bg_choose_interest = 0x7f0807d5;
    public static final int bg_comment_top_bg = 0x7f0807d6;
    public static final int bg_custom_background = 0x7f0807d7;
    public static final int bg_customize_custom_background_top = 0x7f0807d8;
    public static final int bg_dialog_panel = 0x7f0807d9;
    public static final int bg_female_gradient = 0x7f0807da;
    public static final int bg_male_gradient = 0x7f0807db;
    public static final int bg_paper_popup_item = 0x7f0807dc;
    public static final int bg_question_top_bg = 0x7f0807dd;
    public static final int bg_share_poster = 0x7f0807de;
    public static final int bg_share_target_panel = 0x7f0807df;
    public static final int button_dark_primary = 0x7f0807e0;
    public static final int club_headtag_ai_2 = 0x7f0807e1;
    public static final int club_headtag_venue = 0x7f0807e2;
    public static final int color_type_c1_ix_chevron_right = 0x7f0807e3;
    public static final int create_mode_card = 0x7f0807e4;
    public static final int create_mode_list = 0x7f0807e5;
    public static final int gender_female = 0x7f0807e6;
    public static final int gender_male = 0x7f0807e7;
    public static final int gender_more = 0x7f0807e8;
    public static final int gender_secret = 0x7f0807e9;
    public static final int ic_add_outline = 0x7f0807ea;
    public static final int ic_avatar_default = 0x7f0807eb;
    public static final int ic_badge_nav_shop = 0x7f0807ec;
    public static final int ic_block = 0x7f0807ed;
    public static final int ic_check = 0x7f0807ee;
    public static final int ic_close_eye_outline = 0x7f0807ef;
    public static final int ic_club_interest_locked = 0x7f0807f0;
    public static final int ic_club_interest_selected = 0x7f0807f1;
    public static final int ic_club_plus_circle = 0x7f0807f2;
    public static final int ic_collection_empty_position = 0x7f0807f3;
    public static final int ic_content_empty = 0x7f0807f4;
    public static final int ic_data_empty = 0x7f0807f5;
    public static final int ic_edit_04 = 0x7f0807f6;
    public static final int ic_empty = 0x7f0807f7;
    public static final int ic_empty_common = 0x7f0807f8;
    public static final int ic_empty_content = 0x7f0807f9;
    public static final int ic_error_circle = 0x7f0807fa;
    public static final int ic_feed_mode_stream = 0x7f0807fb;
    public static final int ic_filter_outline = 0x7f0807fc;
    public static final int ic_forbid_outline = 0x7f0807fd;
    public static final int ic_guide_mailbox_detail_hint = 0x7f0807fe;
    public static final int ic_guide_mailbox_hint = 0x7f0807ff;
    public static final int ic_guide_zone_jump_pm_hint = 0x7f080800;
    public static final int ic_guide_zone_sample_pm_hint = 0x7f080801;
    public static final int ic_home_back_to_top = 0x7f080802;
    public static final int ic_home_new_msg = 0x7f080803;
    public static final int ic_home_new_search = 0x7f080804;
    public static final int ic_launcher_sm = 0x7f080805;
    public static final int ic_launcher_sm_secondary = 0x7f080806;
    public static final int ic_list_mode_list = 0x7f080807;
    public static final int ic_lock = 0x7f080808;
    public static final int ic_login_eye_close = 0x7f080809;
    public static final int ic_login_eye_open = 0x7f08080a;
    public static final int ic_mail_block = 0x7f08080b;
    public static final int ic_mail_block_d = 0x7f08080c;
    public static final int ic_mail_block_q = 0x7f08080d;
    public static final int ic_mail_block_q_sel = 0x7f08080e;
    public static final int ic_nav_discover = 0x7f08080f;
    public static final int ic_pencil = 0x7f080810;
    public static final int ic_picture_add = 0x7f080811;
    public static final int ic_play_picture = 0x7f080812;
    public static final int ic_play_picture_lock = 0x7f080813;
    public static final int ic_plaza_list_add = 0x7f080814;
    public static final int ic_post_like = 0x7f080815;
    public static final int ic_post_liked = 0x7f080816;
    public static final int ic_question_private = 0x7f080817;
    public static final int ic_question_secrecy = 0x7f080818;
    public static final int ic_question_super = 0x7f080819;
    public static final int ic_question_super_chose = 0x7f08081a;
    public static final int ic_question_super_chose_disable = 0x7f08081b;
    public static final int ic_share_03 = 0x7f08081c;
    public static final int ic_share_circle_of_friends = 0x7f08081d;
    public static final int ic_share_laptip = 0x7f08081e;
    public static final int ic_share_other = 0x7f08081f;
    public static final int ic_share_qq = 0x7f080820;
    public static final int ic_share_wechat = 0x7f080821;
    public static final int ic_share_weibo = 0x7f080822;
    public static final int ic_sort = 0x7f080823;
    public static final int ic_super_question_flag_gold = 0x7f080824;
    public static final int ic_tag_card = 0x7f080825;
    public static final int ic_tag_line = 0x7f080826;
    public static final int ic_unblock = 0x7f080827;
    public static final int ic_voice_nebulae_small = 0x7f080828;
    public static final int icon_empty = 0x7f080829;
    public static final int icon_no_have = 0x7f08082a;
    public static final int icon_tag = 0x7f08082b;
    public static final int image_badge_default = 0x7f08082c;
    public static final int image_setting_wx = 0x7f08082d;
    public static final int img_empty = 0x7f08082e;
    public static final int img_homepage_tip = 0x7f08082f;
    public static final int img_tag = 0x7f080830;
    public static final int img_user = 0x7f080831;
    public static final int iv_welcome_1 = 0x7f080832;
    public static final int iv_welcome_2 = 0x7f080833;
    public static final int iv_welcome_3 = 0x7f080834;
    public static final int iv_welcome_4 = 0x7f080835;
    public static final int mailbox_more = 0x7f080836;
    public static final int mailbox_qq = 0x7f080837;
    public static final int mailbox_qq_space = 0x7f080838;
    public static final int mailbox_wechat = 0x7f080839;
    public static final int mailbox_wechat_moments = 0x7f08083a;
    public static final int mailbox_weibo = 0x7f08083b;
    public static final int mine_avator_bg = 0x7f08083c;
    public static final int my_qrcode_back = 0x7f08083d;
    public static final int plaza_tag_empty = 0x7f08083e;
    public static final int post_default_empty = 0x7f08083f;
    public static final int post_default_empty_2 = 0x7f080840;
    public static final int poster_tag_close = 0x7f080841;
    public static final int profile_female = 0x7f080842;
    public static final int profile_male = 0x7f080843;
    public static final int shape_circle_grey = 0x7f080844;
    public static final int shape_club_rating_bg = 0x7f080845;
    public static final int shape_selected = 0x7f080846;
    public static final int shape_unselected = 0x7f080847;
    public static final int shape_vip_card_item_bg = 0x7f080848;
    public static final int share_cover = 0x7f080849;
    public static final int state_empty = 0x7f08084a;
    public static final int tag_like = 0x7f08084b;
    public static final int tag_liked = 0x7f08084c;
    public static final int thin_password_invisible = 0x7f08084d;
    public static final int thin_password_visible = 0x7f08084e;
    public static final int user_badge_default = 0x7f08084f;
    public static final int v22_guild_checkbox_selected = 0x7f080850;
    public static final int v22_guild_checkbox_unselected = 0x7f080851;
    public static final int vd_close_tag = 0x7f080852;
    public static final int vector_comment_history = 0x7f080853;
    public static final int vector_empty_man = 0x7f080854;
    public static final int vic_home_tag_self = 0x7f080855;
    public static final int vic_home_tag_self_light = 0x7f080856;
    public static final int vic_home_tag_self_top = 0x7f080857;
    public static final int vic_home_tag_top = 0x7f080858;
    public static final int vic_home_tag_top_light = 0x7f080859;
    public static final int vic_state_empty1 = 0x7f08085a;
    public static final int vip_qcdj_bg = 0x7f08085b;
    public static final int xmlicon_footerarrowcirclewarm = 0x7f08085c;
    public static final int zone_setting_item_block = 0x7f08085d;
    public static final int zone_setting_item_contact = 0x7f08085e;
    public static final int zone_setting_item_followed_tag = 0x7f08085f;
    public static final int zone_setting_item_followers = 0x7f080860;
    public static final int zone_setting_item_following = 0x7f080861;
    public static final int zone_setting_item_help = 0x7f080862;
    public static final int zone_setting_item_my_clubs = 0x7f080863;
    public static final int zone_setting_item_my_comment = 0x7f080864;
    public static final int zone_setting_item_notification = 0x7f080865;
    public static final int zone_setting_item_privacy = 0x7f080866;
    public static final int zone_setting_item_share = 0x7f080867;
    public static final int zone_setting_item_system = 0x7f080868;
    public static final int zone_setting_item_theme = 0x7f080869;
    public static final int zone_setting_item_watermark = 0x7f08086a;
    public static final int zone_watermark_style_off = 0x7f08086b;
    public static final int zone_watermark_style_on = 0x7f08086c;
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
  private drawable() {
  }
}

/**
 * Each constant is an Android resource ID packed as 0xPPTTEEEE: the top byte is the package
 * (0x7f), the next byte is the resource type (0x0a for every entry here), and the low 16 bits are
 * the entry index. For example, 0x7f0a0191 is package 0x7f, type 0x0a, entry 0x0191 = 401. The
 * entries run without gaps from 0x0000 to 0x0191, which gives 402 IDs, and each value appears only
 * once. Because these are static final int constants, Java inlines their values into the classes
 * that use them at compile time. If a value changes here, those classes still hold the old number
 * until they are recompiled. Entry indices follow the names in plain string order, so adding,
 * removing or renaming an ID moves the value of every name that sorts after it. Any ID value saved
 * outside the running app will then point at a different name.
 */
public static final class id {
    public static final int actionText = 0x7f0a2e00; // HomePageBadgeAdapter
    public static final int positionText = 0x7f0a2e01; // HomePageBadgeAdapter
    public static final int profileSetting = 0x7f0a2e26; // ZoneHomeFragment
    public static final int settingMenu = 0x7f0a2e27; // HomeActivity
    public static final int circle_share = 0x7f0a03a5;
    public static final int local_share = 0x7f0a0776;
    public static final int iv_up_top = 0x7f0a2006;
    public static final int iv_share_wx_circle = 0x7f0a2005;
    public static final int iv_share_wx = 0x7f0a2004;
    public static final int iv_share_wb = 0x7f0a2003;
    public static final int iv_share_qzone = 0x7f0a2002;
    public static final int iv_share_qq = 0x7f0a2001;
    public static final int iv_share_copy_link = 0x7f0a2000;
    public static final int download = 0x7f0a2a1c;
    public static final int question_grid_flag = 0x7f0a037b;
    public static final int message_home_setting = 0x7f0a0bbc;
    public static final int message_home_list = 0x7f0a0b85;
    public static final int layoutAnswerUser = 0x7f0a2a02;
    public static final int listContainer = 0x7f0a2a03;
    public static final int tvTimeLabel = 0x7f0a2a04;
    public static final int tv_content = 0x7f0a2a05;
    public static final int vQRCode = 0x7f0a2a06;
    public static final int viewAnswer = 0x7f0a2a07;
    public static final int viewAnswerTime = 0x7f0a2a08;
    public static final int viewAnswerUserName = 0x7f0a2a09;
    public static final int viewQuestion = 0x7f0a2a0a;
    public static final int ivQR = 0x7f0a2a0b;
    public static final int shadowLayout = 0x7f0a2a0c;
    public static final int tagLayout = 0x7f0a2a0d;
    public static final int share_style_1 = 0x7f0a2a0e;
    public static final int share_style_2 = 0x7f0a2a0f;
    public static final int tv_save = 0x7f0a2a10;
    public static final int tv_share_qq = 0x7f0a2a11;
    public static final int tv_share_qzone = 0x7f0a2a12;
    public static final int tv_share_timeline = 0x7f0a2a13;
    public static final int tv_share_wechat = 0x7f0a2a14;
    public static final int tv_share_weibo = 0x7f0a2a15;
    public static final int delete = 0x7f0a2a16;
    public static final int fall_block = 0x7f0a2a17;
    public static final int fall_block_tag = 0x7f0a2a18;
    public static final int reportAny = 0x7f0a2a19;
    public static final int tv_image = 0x7f0a2a1a;
    public static final int answerPrivacy = 0x7f0a2a00;
    public static final int answerNoShare = 0x7f0a2a01;
    public static final int _face = 0x7f0a106f;
    public static final int account_logoff = 0x7f0a1070;
    public static final int account_safe = 0x7f0a1071;
    public static final int actionGroup = 0x7f0a1072;
    public static final int actionView = 0x7f0a1073;
    public static final int agreement_text = 0x7f0a1074;
    public static final int all_time = 0x7f0a1075;
    public static final int animate = 0x7f0a1076;
    public static final int answerImageView = 0x7f0a1077;
    public static final int answerWrap = 0x7f0a1078;
    public static final int appName = 0x7f0a1079;
    public static final int app_bar = 0x7f0a107a;
    public static final int app_bar_layout = 0x7f0a107b;
    public static final int appbar = 0x7f0a107c;
    public static final int append = 0x7f0a107d;
    public static final int arrowIcon = 0x7f0a107e;
    public static final int arrowView = 0x7f0a107f;
    public static final int arrow_image = 0x7f0a1080;
    public static final int avatarIcon = 0x7f0a1081;
    public static final int avatarImageView = 0x7f0a1082;
    public static final int avatar_image = 0x7f0a1083;
    public static final int avatar_layout = 0x7f0a1084;
    public static final int avatar_start = 0x7f0a1085;
    public static final int avatar_view = 0x7f0a1086;
    public static final int backBtn = 0x7f0a1087;
    public static final int backButton = 0x7f0a1088;
    public static final int backView = 0x7f0a1089;
    public static final int back_icon = 0x7f0a108a;
    public static final int background_wrap = 0x7f0a108b;
    public static final int badgeDesc = 0x7f0a108c;
    public static final int badgeView = 0x7f0a108d;
    public static final int bannerImageView = 0x7f0a108e;
    public static final int bannerTitle = 0x7f0a108f;
    public static final int benefitsAction = 0x7f0a1090;
    public static final int benefitsSection = 0x7f0a1091;
    public static final int benefitsSummary = 0x7f0a1092;
    public static final int bg = 0x7f0a1093;
    public static final int bgCode = 0x7f0a1094;
    public static final int bg_image = 0x7f0a1095;
    public static final int bind_question = 0x7f0a1096;
    public static final int binding = 0x7f0a1097;
    public static final int blacklist_button = 0x7f0a1098;
    public static final int block = 0x7f0a1099;
    public static final int block_count = 0x7f0a109a;
    public static final int block_tag_button = 0x7f0a109b;
    public static final int blur = 0x7f0a109c;
    public static final int border = 0x7f0a109d;
    public static final int bottom = 0x7f0a01b0;
    /** The numeric id 2131362223 of the dialog background in AgreementDialog and TokenInvalidDialog. */
    public static final int dialog_wrap = 0x7f0a01af;
    public static final int bottomDividerView = 0x7f0a109e;
    public static final int bottomView = 0x7f0a109f;
    public static final int britenix_board = 0x7f0a10a0;
    public static final int britenix_panel = 0x7f0a10a1;
    public static final int btnBack = 0x7f0a10a2;
    public static final int btn_back = 0x7f0a10a3;
    public static final int btn_edit = 0x7f0a10a4;
    public static final int btn_edit_answer = 0x7f0a10a5;
    public static final int btn_sort = 0x7f0a10a6;
    public static final int cache_clear = 0x7f0a10a7;
    public static final int cancel = 0x7f0a01e0;
    public static final int card = 0x7f0a10a8;
    public static final int card_first = 0x7f0a10a9;
    public static final int card_second = 0x7f0a10aa;
    public static final int categoryDetail = 0x7f0a10ab;
    public static final int categoryIconView = 0x7f0a10ac;
    public static final int categoryTitle = 0x7f0a10ad;
    public static final int change_phone = 0x7f0a10ae;
    public static final int chat = 0x7f0a10af;
    public static final int checkData = 0x7f0a10b0;
    public static final int clean = 0x7f0a10b1;
    public static final int clear = 0x7f0a10b2;
    public static final int clear_button = 0x7f0a10b3;
    public static final int close = 0x7f0a10b4;
    public static final int closeBtn = 0x7f0a10b5;
    public static final int code = 0x7f0a10b6;
    public static final int code_frame = 0x7f0a10b7;
    public static final int code_input = 0x7f0a10b8;
    public static final int code_text = 0x7f0a10b9;
    public static final int collapseMailMessage = 0x7f0a10ba;
    public static final int commentCnt = 0x7f0a10bb;
    public static final int comment_count_view = 0x7f0a10bc;
    public static final int confirm = 0x7f0a026c;
    public static final int confirmEye = 0x7f0a10bd;
    public static final int contact = 0x7f0a10be;
    public static final int container = 0x7f0a027b;
    public static final int content = 0x7f0a027c;
    public static final int contentAnswerText = 0x7f0a10bf;
    public static final int content_description = 0x7f0a10c0;
    public static final int content_layout = 0x7f0a0285;
    public static final int content_tips = 0x7f0a10c1;
    public static final int content_title = 0x7f0a10c2;
    public static final int copy = 0x7f0a10c3;
    public static final int copyChannel = 0x7f0a10c4;
    public static final int count = 0x7f0a10c5;
    public static final int countdownView = 0x7f0a10c6;
    public static final int coupon_frame = 0x7f0a10c7;
    public static final int coupon_text = 0x7f0a10c8;
    public static final int cover = 0x7f0a10c9;
    public static final int createLogin = 0x7f0a10ca;
    public static final int crop_view = 0x7f0a10cb;
    public static final int cta = 0x7f0a10cc;
    public static final int custom = 0x7f0a02b0;
    public static final int custom_end = 0x7f0a10cd;
    public static final int custom_start = 0x7f0a10ce;
    public static final int daily = 0x7f0a10cf;
    public static final int debug = 0x7f0a10d0;
    public static final int del_question = 0x7f0a10d1;
    public static final int deleteButton = 0x7f0a10d2;
    public static final int deleteView = 0x7f0a10d3;
    public static final int desc = 0x7f0a10d4;
    public static final int desc_text = 0x7f0a10d5;
    public static final int description = 0x7f0a10d6;
    public static final int detail = 0x7f0a10d7;
    public static final int disinterest_button = 0x7f0a10d8;
    public static final int dismiss_mail = 0x7f0a10d9;
    public static final int divider = 0x7f0a10da;
    public static final int divider_view = 0x7f0a02ee;
    public static final int done = 0x7f0a10db;
    public static final int douyinLogin = 0x7f0a10dc;
    public static final int duration = 0x7f0a10dd;
    public static final int dynamic_count_view = 0x7f0a10de;
    public static final int dynamic_visibility = 0x7f0a10df;
    public static final int dynamic_visibility_value = 0x7f0a10e0;
    public static final int edit = 0x7f0a10e1;
    public static final int edited_label = 0x7f0a10e2;
    public static final int editor = 0x7f0a10e3;
    public static final int empty_container = 0x7f0a10e4;
    public static final int empty_view = 0x7f0a032a;
    public static final int enter = 0x7f0a10e5;
    public static final int env = 0x7f0a10e6;
    public static final int expandIcon = 0x7f0a10e7;
    public static final int extra = 0x7f0a10e8;
    public static final int eye = 0x7f0a10e9;
    public static final int f_question_list_recycler = 0x7f0a10ea;
    public static final int f_question_list_refresh = 0x7f0a10eb;
    public static final int f_refresh_id1 = 0x7f0a10ec;
    public static final int face = 0x7f0a10ed;
    public static final int fans = 0x7f0a10ee;
    public static final int feedback_item = 0x7f0a10ef;
    public static final int firstTextView = 0x7f0a10f0;
    public static final int flag = 0x7f0a10f1;
    public static final int follow = 0x7f0a10f2;
    public static final int followView = 0x7f0a10f3;
    public static final int follow_button = 0x7f0a10f4;
    public static final int follow_context = 0x7f0a10f5;
    public static final int follow_likes = 0x7f0a10f6;
    public static final int follow_likes_switch = 0x7f0a10f7;
    public static final int follow_tag = 0x7f0a10f8;
    public static final int follow_view = 0x7f0a10f9;
    public static final int following = 0x7f0a10fa;
    public static final int footer = 0x7f0a10fb;
    public static final int footerView = 0x7f0a10fc;
    public static final int footer_text = 0x7f0a10fd;
    public static final int form_container = 0x7f0a10fe;
    public static final int frameLayout = 0x7f0a10ff;
    public static final int from = 0x7f0a1100;
    public static final int fromTextQuestion = 0x7f0a1101;
    public static final int gender = 0x7f0a1102;
    public static final int go = 0x7f0a1103;
    public static final int goView = 0x7f0a1104;
    public static final int gridLayout = 0x7f0a1105;
    public static final int group = 0x7f0a1106;
    public static final int header_layout = 0x7f0a1107;
    public static final int help = 0x7f0a1108;
    public static final int hint = 0x7f0a1109;
    public static final int history = 0x7f0a110a;
    public static final int hl = 0x7f0a110b;
    public static final int homeContainer = 0x7f0a110c;
    public static final int homePageCount = 0x7f0a110d;
    public static final int homePageExpand = 0x7f0a110e;
    public static final int homePageExpandFade = 0x7f0a110f;
    public static final int homePageRecycler = 0x7f0a1110;
    public static final int home_topnav_left = 0x7f0a1111;
    public static final int home_topnav_middle = 0x7f0a1112;
    public static final int home_topnav_right = 0x7f0a1113;
    public static final int icon = 0x7f0a03ec;
    public static final int iconImageView = 0x7f0a1114;
    public static final int iconTagQuestionFrom = 0x7f0a1115;
    public static final int icon_image = 0x7f0a1116;
    public static final int image = 0x7f0a03fb;
    public static final int imageBox = 0x7f0a1117;
    public static final int imageDelete = 0x7f0a1118;
    public static final int imageShareCard = 0x7f0a1119;
    public static final int images = 0x7f0a111a;
    public static final int img_mode = 0x7f0a111b;
    public static final int index = 0x7f0a111c;
    public static final int indicator = 0x7f0a111d;
    public static final int info = 0x7f0a041b;
    public static final int input = 0x7f0a111e;
    public static final int inputAlipayLogin = 0x7f0a111f;
    public static final int inputClickArea = 0x7f0a1120;
    public static final int inputContainer = 0x7f0a1121;
    public static final int inputRoot = 0x7f0a1122;
    public static final int input_view = 0x7f0a1123;
    public static final int installationId = 0x7f0a1124;
    public static final int interest_list = 0x7f0a1125;
    public static final int ivAvatar = 0x7f0a1126;
    public static final int ivBack = 0x7f0a1127;
    public static final int ivGender = 0x7f0a1128;
    public static final int ivLock = 0x7f0a1129;
    public static final int ivNicknameBadgeList = 0x7f0a112a;
    public static final int ivShare = 0x7f0a112b;
    public static final int ivState = 0x7f0a112c;
    public static final int iv_back = 0x7f0a112d;
    public static final int iv_check = 0x7f0a112e;
    public static final int iv_splash = 0x7f0a112f;
    public static final int keyboard = 0x7f0a1130;
    public static final int label = 0x7f0a1131;
    public static final int last_30_days = 0x7f0a1132;
    public static final int last_7_days = 0x7f0a1133;
    public static final int layoutAvatar = 0x7f0a1134;
    public static final int length = 0x7f0a1135;
    public static final int lengthView = 0x7f0a1136;
    public static final int like = 0x7f0a1137;
    public static final int likeCnt = 0x7f0a1138;
    public static final int like_count_view = 0x7f0a1139;
    public static final int like_switch = 0x7f0a113a;
    public static final int linearLayout = 0x7f0a113b;
    public static final int list = 0x7f0a113c;
    public static final int listView = 0x7f0a113d;
    public static final int list_sort_view = 0x7f0a113e;
    public static final int llDay = 0x7f0a113f;
    public static final int llFollowSystem = 0x7f0a1140;
    public static final int llNight = 0x7f0a1141;
    public static final int llStartPage = 0x7f0a1142;
    public static final int llStartPageList = 0x7f0a1143;
    public static final int login = 0x7f0a1144;
    public static final int loginWay = 0x7f0a1145;
    public static final int logo = 0x7f0a1146;
    public static final int logout = 0x7f0a1147;
    public static final int look_image_back = 0x7f0a1148;
    public static final int look_image_delete = 0x7f0a1149;
    public static final int magic_indicator = 0x7f0a114a;
    public static final int mailTimeFilter = 0x7f0a114b;
    public static final int mailboxController = 0x7f0a114c;
    public static final int mailboxFeedMode = 0x7f0a114d;
    public static final int mailboxStyleToggle = 0x7f0a114e;
    public static final int mainAction = 0x7f0a114f;
    public static final int master = 0x7f0a1150;
    public static final int memberCountTextView = 0x7f0a1151;
    public static final int menu_answer = 0x7f0a1152;
    public static final int menu_n = 0x7f0a1153;
    public static final int message = 0x7f0a0807;
    public static final int mineMailEdit = 0x7f0a1154;
    public static final int mineMailLens = 0x7f0a1155;
    public static final int mineMailMenuMore = 0x7f0a1156;
    public static final int mode_hint = 0x7f0a1157;
    public static final int modifyView = 0x7f0a1158;
    public static final int module = 0x7f0a1159;
    public static final int more_tags_button = 0x7f0a115a;
    public static final int more_users_button = 0x7f0a115b;
    public static final int mutualFollow = 0x7f0a115c;
    public static final int my_clubs = 0x7f0a115d;
    public static final int my_comments = 0x7f0a115e;
    public static final int nameTextQuestion = 0x7f0a115f;
    public static final int nameTextView = 0x7f0a1160;
    public static final int nameView = 0x7f0a1161;
    public static final int name_input = 0x7f0a1162;
    public static final int name_text = 0x7f0a1163;
    public static final int name_view = 0x7f0a1164;
    public static final int nav_bottom_view = 0x7f0a1165;
    public static final int nicknameBadgeListView = 0x7f0a1166;
    public static final int note_text = 0x7f0a1167;
    public static final int orderId = 0x7f0a1168;
    public static final int original = 0x7f0a1169;
    public static final int otherMethods = 0x7f0a116a;
    public static final int page_item_five = 0x7f0a116b;
    public static final int page_item_four = 0x7f0a116c;
    public static final int page_item_one = 0x7f0a116d;
    public static final int page_item_three = 0x7f0a116e;
    public static final int page_item_two = 0x7f0a116f;
    public static final int pager_background = 0x7f0a1170;
    public static final int panel_layout = 0x7f0a1171;
    public static final int partition = 0x7f0a1172;
    public static final int passwordLogin = 0x7f0a1173;
    public static final int permission_close = 0x7f0a1174;
    public static final int permission_content = 0x7f0a1175;
    public static final int permission_wrap = 0x7f0a1176;
    public static final int phone_frame = 0x7f0a1177;
    public static final int phone_text = 0x7f0a1178;
    public static final int pome_id = 0x7f0a1179;
    public static final int post_flag = 0x7f0a117a;
    public static final int post_type_dialog_circle_id = 0x7f0a117b;
    public static final int poster_container = 0x7f0a117c;
    public static final int poster_view = 0x7f0a117d;
    public static final int price_frame = 0x7f0a117e;
    public static final int price_text = 0x7f0a117f;
    public static final int privacy_policy = 0x7f0a1180;
    public static final int profileFollowFansView = 0x7f0a1181;
    public static final int profileFollowView = 0x7f0a1182;
    public static final int profile_page_recycler = 0x7f0a1183;
    public static final int publishInfo = 0x7f0a1184;
    public static final int publishTips = 0x7f0a1185;
    public static final int pwd = 0x7f0a1186;
    public static final int pwdNew = 0x7f0a1187;
    public static final int qa_visibility = 0x7f0a1188;
    public static final int qa_visibility_value = 0x7f0a1189;
    public static final int qqEntry = 0x7f0a118a;
    public static final int qqLogin = 0x7f0a118b;
    public static final int qr_code = 0x7f0a118c;
    public static final int qr_image = 0x7f0a118d;
    public static final int qrcode = 0x7f0a118e;
    public static final int question_count_view = 0x7f0a118f;
    public static final int question_flag = 0x7f0a1190;
    public static final int radio_button = 0x7f0a1191;
    public static final int rating_item = 0x7f0a1192;
    public static final int ratio_password = 0x7f0a1193;
    public static final int ratio_text = 0x7f0a1194;
    public static final int ratio_view = 0x7f0a1195;
    public static final int reasonView = 0x7f0a1196;
    public static final int recycler = 0x7f0a1197;
    public static final int recyclerViewLayout = 0x7f0a1198;
    public static final int recyclerView_sub = 0x7f0a1199;
    public static final int reference_one = 0x7f0a119a;
    public static final int reference_two = 0x7f0a119b;
    public static final int refreshLayout = 0x7f0a119c;
    public static final int refreshView = 0x7f0a119d;
    public static final int refresh_view = 0x7f0a119e;
    public static final int remark = 0x7f0a119f;
    public static final int replyTextView = 0x7f0a11a0;
    public static final int replyView = 0x7f0a11a1;
    public static final int reply_cnt = 0x7f0a11a2;
    public static final int report_question = 0x7f0a11a3;
    public static final int report_questioner = 0x7f0a11a4;
    public static final int root = 0x7f0a11a5;
    public static final int rootView = 0x7f0a11a6;
    public static final int root_view = 0x7f0a11a7;
    public static final int rope = 0x7f0a11a8;
    public static final int rv = 0x7f0a11a9;
    public static final int rvList = 0x7f0a11aa;
    public static final int rv_list = 0x7f0a11ab;
    public static final int s1 = 0x7f0a11ac;
    public static final int s2 = 0x7f0a11ad;
    public static final int s3 = 0x7f0a11ae;
    public static final int s4 = 0x7f0a11af;
    public static final int s5 = 0x7f0a11b0;
    public static final int s6 = 0x7f0a11b1;
    public static final int sabotage_button = 0x7f0a11b2;
    public static final int save = 0x7f0a11b3;
    public static final int save_image = 0x7f0a11b4;
    public static final int sbDay = 0x7f0a11b5;
    public static final int sbFollowSystem = 0x7f0a11b6;
    public static final int sbNight = 0x7f0a11b7;
    public static final int sbStartPage = 0x7f0a11b8;
    public static final int scroll_root = 0x7f0a11b9;
    public static final int search = 0x7f0a11ba;
    public static final int search_container = 0x7f0a11bb;
    public static final int search_input = 0x7f0a11bc;
    public static final int secVerify = 0x7f0a11bd;
    public static final int secVerifyBenefit = 0x7f0a11be;
    public static final int secondTextView = 0x7f0a11bf;
    public static final int send = 0x7f0a11c0;
    public static final int session = 0x7f0a11c1;
    public static final int set_web_question = 0x7f0a11c2;
    public static final int shade_top = 0x7f0a11c3;
    public static final int share = 0x7f0a11c4;
    public static final int share_button = 0x7f0a11c5;
    public static final int share_daily = 0x7f0a11c6;
    public static final int share_image = 0x7f0a11c7;
    public static final int share_list = 0x7f0a11c8;
    public static final int share_qq = 0x7f0a11c9;
    public static final int share_qzone = 0x7f0a11ca;
    public static final int share_text = 0x7f0a11cb;
    public static final int share_weibo = 0x7f0a11cc;
    public static final int share_wx = 0x7f0a11cd;
    public static final int share_wx_friend = 0x7f0a11ce;
    public static final int showPriceView = 0x7f0a11cf;
    public static final int show_club = 0x7f0a11d0;
    public static final int show_club_switch = 0x7f0a11d1;
    public static final int show_follow_lists = 0x7f0a11d2;
    public static final int show_follow_lists_switch = 0x7f0a11d3;
    public static final int signature = 0x7f0a11d4;
    public static final int signature_view = 0x7f0a11d5;
    public static final int size = 0x7f0a11d6;
    public static final int skip = 0x7f0a11d7;
    public static final int skip_btn = 0x7f0a11d8;
    public static final int slotAction = 0x7f0a11d9;
    public static final int slotContainer = 0x7f0a11da;
    public static final int slotInfo = 0x7f0a11db;
    public static final int slotName = 0x7f0a11dc;
    public static final int slotScene = 0x7f0a11dd;
    public static final int slotSpace = 0x7f0a11de;
    public static final int smsForm = 0x7f0a11df;
    public static final int specialTipsBgView = 0x7f0a11e0;
    public static final int splash_container = 0x7f0a11e1;
    public static final int splash_image_view = 0x7f0a11e2;
    public static final int state_icon = 0x7f0a11e3;
    public static final int state_layout = 0x7f0a11e4;
    public static final int state_message = 0x7f0a11e5;
    public static final int state_question = 0x7f0a11e6;
    public static final int status = 0x7f0a11e7;
    public static final int sub = 0x7f0a11e8;
    public static final int submit_frame = 0x7f0a11e9;
    public static final int submit_text = 0x7f0a11ea;
    public static final int subtitle = 0x7f0a11eb;
    public static final int subtitle_text = 0x7f0a11ec;
    public static final int superQuestion = 0x7f0a11ed;
    public static final int swipe_refresh = 0x7f0a11ee;
    public static final int switch_ = 0x7f0a11ef;
    public static final int switch_description = 0x7f0a11f0;
    public static final int switch_mode_button = 0x7f0a11f1;
    public static final int system = 0x7f0a11f2;
    public static final int systemNoticeEntry = 0x7f0a11f3;
    public static final int systemNoticePermissionEntry = 0x7f0a11f4;
    public static final int systemNoticePermissionState = 0x7f0a11f5;
    public static final int systemNoticeSwitch = 0x7f0a11f6;
    public static final int tab_layout = 0x7f0a11f7;
    public static final int tabs = 0x7f0a11f8;
    public static final int tag = 0x7f0a11f9;
    public static final int tagBackground = 0x7f0a11fa;
    public static final int tagNameView = 0x7f0a11fb;
    public static final int tag_container = 0x7f0a11fc;
    public static final int tag_editor = 0x7f0a11fd;
    public static final int tag_follow_button = 0x7f0a11fe;
    public static final int tag_item = 0x7f0a11ff;
    public static final int tag_list = 0x7f0a1200;
    public static final int tag_name_view = 0x7f0a1201;
    public static final int tag_scroll_view = 0x7f0a1202;
    public static final int tags = 0x7f0a1203;
    public static final int tags_shadow = 0x7f0a1204;
    public static final int tags_wrap = 0x7f0a1205;
    public static final int takeQrcodeView = 0x7f0a1206;
    public static final int textView = 0x7f0a1207;
    public static final int text_length = 0x7f0a1208;
    public static final int text_size = 0x7f0a1209;
    public static final int text_view_tag = 0x7f0a120a;
    public static final int theme = 0x7f0a120b;
    public static final int thirdTextView = 0x7f0a120c;
    public static final int this_year = 0x7f0a120d;
    public static final int thumbnail = 0x7f0a120e;
    public static final int time = 0x7f0a0e91;
    public static final int timeFilterIcon = 0x7f0a120f;
    public static final int time_answer = 0x7f0a1210;
    public static final int time_limit = 0x7f0a1211;
    public static final int tips = 0x7f0a1212;
    public static final int title = 0x7f0a0ea7;
    public static final int titleSpecialTips = 0x7f0a1213;
    public static final int titleView = 0x7f0a1214;
    public static final int title_bar = 0x7f0a1215;
    public static final int title_text = 0x7f0a1216;
    public static final int title_view = 0x7f0a1217;
    public static final int titlebar = 0x7f0a1218;
    public static final int top = 0x7f0a0ec6;
    public static final int topDividerView = 0x7f0a1219;
    public static final int topSwitch = 0x7f0a121a;
    public static final int tv = 0x7f0a121b;
    public static final int tvAge = 0x7f0a121c;
    public static final int tvArea = 0x7f0a121d;
    public static final int tvClubName = 0x7f0a121e;
    public static final int tvDesc = 0x7f0a121f;
    public static final int tvFollowContext = 0x7f0a1220;
    public static final int tvInterestName = 0x7f0a1221;
    public static final int tvInviteCount = 0x7f0a1222;
    public static final int tvLikeCnt = 0x7f0a1223;
    public static final int tvMotto = 0x7f0a1224;
    public static final int tvName = 0x7f0a1225;
    public static final int tvNickname = 0x7f0a1226;
    public static final int tvRating = 0x7f0a1227;
    public static final int tvStartPageTitle = 0x7f0a1228;
    public static final int tvTags = 0x7f0a1229;
    public static final int tv_name = 0x7f0a122a;
    public static final int tv_right = 0x7f0a122b;
    public static final int tv_slot_name = 0x7f0a122c;
    public static final int tv_version = 0x7f0a122d;
    public static final int unfollowView = 0x7f0a122e;
    public static final int upgrade = 0x7f0a122f;
    public static final int uploadLog = 0x7f0a1230;
    public static final int url = 0x7f0a1231;
    public static final int user = 0x7f0a1232;
    public static final int userAvatar = 0x7f0a1233;
    public static final int userBadges = 0x7f0a1234;
    public static final int userInfoContainer = 0x7f0a1235;
    public static final int userName = 0x7f0a1236;
    public static final int user_agreement = 0x7f0a1237;
    public static final int user_count_view = 0x7f0a1238;
    public static final int user_list = 0x7f0a1239;
    public static final int user_recommend_tag_card = 0x7f0a123a;
    public static final int user_recommend_tag_dynamic_count = 0x7f0a123b;
    public static final int user_recommend_tag_follow = 0x7f0a123c;
    public static final int user_recommend_tag_label = 0x7f0a123d;
    public static final int user_recommend_tag_title = 0x7f0a123e;
    public static final int user_recommend_tag_user_count = 0x7f0a123f;
    public static final int user_recommend_user_avatar = 0x7f0a1240;
    public static final int user_recommend_user_background = 0x7f0a1241;
    public static final int user_recommend_user_card = 0x7f0a1242;
    public static final int user_recommend_user_follow = 0x7f0a1243;
    public static final int user_recommend_user_label = 0x7f0a1244;
    public static final int user_recommend_user_name = 0x7f0a1245;
    public static final int user_recommend_user_signature = 0x7f0a1246;
    public static final int username = 0x7f0a1247;
    public static final int v_bg = 0x7f0a1248;
    public static final int version = 0x7f0a1249;
    public static final int viewBack = 0x7f0a124a;
    public static final int viewPager = 0x7f0a124b;
    public static final int viewShareTitle = 0x7f0a124c;
    public static final int viewShowOff = 0x7f0a124d;
    public static final int viewStatusBarPlaceholder = 0x7f0a124e;
    public static final int view_pager = 0x7f0a124f;
    public static final int vip = 0x7f0a1250;
    public static final int visibility = 0x7f0a1251;
    public static final int vp = 0x7f0a1252;
    public static final int w1 = 0x7f0a1253;
    public static final int w2 = 0x7f0a1254;
    public static final int w3 = 0x7f0a1255;
    public static final int w4 = 0x7f0a1256;
    public static final int w5 = 0x7f0a1257;
    public static final int w6 = 0x7f0a1258;
    public static final int watermark = 0x7f0a1259;
    public static final int wbEntry = 0x7f0a125a;
    public static final int web_question_view = 0x7f0a125b;
    public static final int wechatLogin = 0x7f0a125c;
    public static final int weiboLogin = 0x7f0a125d;
    public static final int with = 0x7f0a125e;
    public static final int words = 0x7f0a125f;
    public static final int wrap = 0x7f0a0fe6;
    public static final int wxEntry = 0x7f0a1260;
    public static final int wxNumber = 0x7f0a1261;
    public static final int yesterday = 0x7f0a1262;
  /**
   * Uppercase names sort before lowercase ones in character-code order. That is why ALT through
   * Translate take the lowest entries, 0x0000 to 0x0016, ahead of every lowercase name.
   */
  public static final int ALT = 0x7f0a0000;

  public static final int BOTTOM_END = 0x7f0a0001;

  public static final int BOTTOM_START = 0x7f0a0002;

  public static final int BaseQuickAdapter_databinding_support = 0x7f0a0003;

  public static final int BaseQuickAdapter_dragging_support = 0x7f0a0004;

  public static final int BaseQuickAdapter_swiping_support = 0x7f0a0005;

  public static final int BaseQuickAdapter_viewholder_support = 0x7f0a0006;

  public static final int CTRL = 0x7f0a0007;

  public static final int FUNCTION = 0x7f0a0008;

  public static final int FixedBehind = 0x7f0a0009;

  public static final int FixedFront = 0x7f0a000a;

  public static final int META = 0x7f0a000b;

  public static final int MatchLayout = 0x7f0a000c;

  public static final int NO_DEBUG = 0x7f0a000d;

  public static final int SHIFT = 0x7f0a000e;

  public static final int SHOW_ALL = 0x7f0a000f;

  public static final int SHOW_PATH = 0x7f0a0010;

  public static final int SHOW_PROGRESS = 0x7f0a0011;

  public static final int SYM = 0x7f0a0012;

  public static final int Scale = 0x7f0a0013;

  public static final int TOP_END = 0x7f0a0014;

  public static final int TOP_START = 0x7f0a0015;

  public static final int Translate = 0x7f0a0016;

  public static final int about = 0x7f0a0017;

  public static final int accelerate = 0x7f0a0018;

  public static final int accessibility_action_clickable_span = 0x7f0a0019;

  /**
   * The numbered suffixes sort as text, not as numbers. After _0 and _1 come _10 through _19, then
   * _2, then _20 and onward. So accessibility_custom_action_2 is 0x7f0a0026, which is above _19 at
   * 0x7f0a0025. Code that reaches these IDs by adding an offset to _0 would land on the wrong
   * action.
   */
  public static final int accessibility_custom_action_0 = 0x7f0a001a;

  public static final int accessibility_custom_action_1 = 0x7f0a001b;

  public static final int accessibility_custom_action_10 = 0x7f0a001c;

  public static final int accessibility_custom_action_11 = 0x7f0a001d;

  public static final int accessibility_custom_action_12 = 0x7f0a001e;

  public static final int accessibility_custom_action_13 = 0x7f0a001f;

  public static final int accessibility_custom_action_14 = 0x7f0a0020;

  public static final int accessibility_custom_action_15 = 0x7f0a0021;

  public static final int accessibility_custom_action_16 = 0x7f0a0022;

  public static final int accessibility_custom_action_17 = 0x7f0a0023;

  public static final int accessibility_custom_action_18 = 0x7f0a0024;

  public static final int accessibility_custom_action_19 = 0x7f0a0025;

  /**
   * This is the first entry after the run _10 to _19, which is why its index is 0x26 rather than
   * 0x1c.
   */
  public static final int accessibility_custom_action_2 = 0x7f0a0026;

  public static final int accessibility_custom_action_20 = 0x7f0a0027;

  public static final int accessibility_custom_action_21 = 0x7f0a0028;

  public static final int accessibility_custom_action_22 = 0x7f0a0029;

  public static final int accessibility_custom_action_23 = 0x7f0a002a;

  public static final int accessibility_custom_action_24 = 0x7f0a002b;

  public static final int accessibility_custom_action_25 = 0x7f0a002c;

  public static final int accessibility_custom_action_26 = 0x7f0a002d;

  public static final int accessibility_custom_action_27 = 0x7f0a002e;

  public static final int accessibility_custom_action_28 = 0x7f0a002f;

  public static final int accessibility_custom_action_29 = 0x7f0a0030;

  /**
   * The same text ordering puts _3 after _29 and _30 and _31 after it, so the number in the name
   * cannot be used to find the value.
   */
  public static final int accessibility_custom_action_3 = 0x7f0a0031;

  public static final int accessibility_custom_action_30 = 0x7f0a0032;

  public static final int accessibility_custom_action_31 = 0x7f0a0033;

  public static final int accessibility_custom_action_4 = 0x7f0a0034;

  public static final int accessibility_custom_action_5 = 0x7f0a0035;

  public static final int accessibility_custom_action_6 = 0x7f0a0036;

  public static final int accessibility_custom_action_7 = 0x7f0a0037;

  public static final int accessibility_custom_action_8 = 0x7f0a0038;

  public static final int accessibility_custom_action_9 = 0x7f0a0039;

  public static final int account = 0x7f0a003a;

  public static final int action = 0x7f0a003b;

  /**
   * Here action0 sorts directly after action, and both come before actionDown. The digit '0' has a
   * lower character code than 'D', so the entry indices follow that order and not word boundaries.
   */
  public static final int action0 = 0x7f0a003c;

  public static final int actionDown = 0x7f0a003d;

  public static final int actionDownUp = 0x7f0a003e;

  public static final int actionUp = 0x7f0a003f;

  /**
   * Underscored action_ names come after the camel-case actionDown, actionDownUp and actionUp,
   * because '_' has a higher character code than any uppercase letter. The same rule orders
   * adCard, adCountdown and adIcon before ad_action_icon further down.
   */
  public static final int action_animation_slide = 0x7f0a0040;

  public static final int action_bar = 0x7f0a0041;

  public static final int action_bar_activity_content = 0x7f0a0042;

  public static final int action_bar_container = 0x7f0a0043;

  public static final int action_bar_root = 0x7f0a0044;

  public static final int action_bar_spinner = 0x7f0a0045;

  public static final int action_bar_subtitle = 0x7f0a0046;

  public static final int action_bar_title = 0x7f0a0047;

  public static final int action_click_view = 0x7f0a0048;

  public static final int action_container = 0x7f0a0049;

  public static final int action_context_bar = 0x7f0a004a;

  public static final int action_divider = 0x7f0a004b;

  public static final int action_image = 0x7f0a004c;

  public static final int action_layout = 0x7f0a004d;

  public static final int action_lottie_view = 0x7f0a004e;

  public static final int action_menu_divider = 0x7f0a004f;

  public static final int action_menu_presenter = 0x7f0a0050;

  public static final int action_mode_bar = 0x7f0a0051;

  public static final int action_mode_bar_stub = 0x7f0a0052;

  public static final int action_mode_close_button = 0x7f0a0053;

  public static final int action_text = 0x7f0a0054;

  public static final int action_text_title = 0x7f0a0055;

  public static final int action_text_title2 = 0x7f0a0056;

  public static final int action_text_title2_big = 0x7f0a0057;

  public static final int action_text_title_big = 0x7f0a0058;

  public static final int actions = 0x7f0a0059;

  public static final int activity_chooser_view_content = 0x7f0a005a;

  public static final int activity_sdk_splash_mediaContainer = 0x7f0a005b;

  /**
   * The camel-case adCard, adCountdown and adIcon take 0x5c to 0x5e, just before the ad_ group,
   * because uppercase letters sort below '_'.
   */
  public static final int adCard = 0x7f0a005c;

  public static final int adCountdown = 0x7f0a005d;

  public static final int adIcon = 0x7f0a005e;

  public static final int ad_action_icon = 0x7f0a005f;

  public static final int ad_close = 0x7f0a0060;

  public static final int ad_close_area = 0x7f0a0061;

  public static final int ad_close_delay_area = 0x7f0a0062;

  public static final int ad_close_delay_bottom_area = 0x7f0a0063;

  public static final int ad_close_over_area = 0x7f0a0064;

  public static final int ad_container = 0x7f0a0065;

  public static final int ad_content = 0x7f0a0066;

  public static final int ad_contentPanel = 0x7f0a0067;

  public static final int ad_desc = 0x7f0a0068;

  public static final int ad_desc_small = 0x7f0a0069;

  public static final int ad_down_icon = 0x7f0a006a;

  public static final int ad_fill_bg = 0x7f0a006b;

  public static final int ad_icon = 0x7f0a006c;

  public static final int ad_icon_name = 0x7f0a006d;

  public static final int ad_icon_name_small = 0x7f0a006e;

  public static final int ad_icon_small = 0x7f0a006f;

  public static final int ad_id = 0x7f0a0070;

  public static final int ad_id_tv = 0x7f0a0071;

  public static final int ad_image = 0x7f0a0072;

  public static final int ad_image_area = 0x7f0a0073;

  public static final int ad_image_blur = 0x7f0a0074;

  public static final int ad_image_click = 0x7f0a0075;

  public static final int ad_list = 0x7f0a0076;

  public static final int ad_load_btn = 0x7f0a0077;

  public static final int ad_load_desc = 0x7f0a0078;

  public static final int ad_load_status = 0x7f0a0079;

  public static final int ad_load_title = 0x7f0a007a;

  public static final int ad_log = 0x7f0a007b;

  public static final int ad_name = 0x7f0a007c;

  public static final int ad_sdk_h5_back_iv = 0x7f0a007d;

  public static final int ad_sdk_h5_title_tv = 0x7f0a007e;

  public static final int ad_sdk_h5_wv = 0x7f0a007f;

  public static final int ad_test = 0x7f0a0080;

  public static final int ad_title_creative_btn_layout = 0x7f0a0081;

  public static final int ad_type = 0x7f0a0082;

  public static final int ad_view_container = 0x7f0a0083;

  public static final int adapter_no_fit = 0x7f0a0084;

  public static final int adapter_status = 0x7f0a0085;

  public static final int adapter_version = 0x7f0a0086;

  public static final int add = 0x7f0a0087;

  public static final int address_book_title = 0x7f0a0088;

  public static final int adjust_height = 0x7f0a0089;

  public static final int adjust_settings = 0x7f0a008a;

  public static final int adjust_width = 0x7f0a008b;

  public static final int adn_icon = 0x7f0a008c;

  public static final int adn_info = 0x7f0a008d;

  public static final int adn_layout = 0x7f0a008e;

  public static final int adn_list = 0x7f0a008f;

  public static final int adn_name = 0x7f0a0090;

  public static final int adn_no_fit = 0x7f0a0091;

  public static final int adn_num = 0x7f0a0092;

  public static final int adn_type = 0x7f0a0093;

  public static final int adn_version = 0x7f0a0094;

  public static final int adns_info = 0x7f0a0095;

  public static final int adx_cancel = 0x7f0a0096;

  public static final int adx_open_other_app = 0x7f0a0097;

  public static final int adx_sure = 0x7f0a0098;

  public static final int adx_time_container = 0x7f0a0099;

  public static final int age_group_row = 0x7f0a009a;

  public static final int age_group_value = 0x7f0a009b;

  public static final int agentweb_webview_id = 0x7f0a009c;

  public static final int agreement = 0x7f0a009d;

  public static final int ah_mark_iv = 0x7f0a009e;

  public static final int album = 0x7f0a009f;

  public static final int alertTitle = 0x7f0a00a0;

  public static final int aligned = 0x7f0a00a1;

  public static final int alipay = 0x7f0a00a2;

  public static final int all = 0x7f0a00a3;

  public static final int allStates = 0x7f0a00a4;

  public static final int always = 0x7f0a00a5;

  /**
   * This name comes from a library resource merged into this package. That is why it carries the
   * 0x7f package byte instead of a framework package byte.
   */
  public static final int androidx_compose_ui_view_composition_context = 0x7f0a00a6;

  public static final int anim = 0x7f0a00a7;

  public static final int animMarginBottom = 0x7f0a00a8;

  public static final int animMarginBottomVisible = 0x7f0a00a9;

  public static final int animateToEnd = 0x7f0a00aa;

  public static final int animateToStart = 0x7f0a00ab;

  public static final int animation_slide_view = 0x7f0a00ac;

  public static final int animation_view = 0x7f0a00ad;

  public static final int animation_view2 = 0x7f0a00ae;

  public static final int animation_view_big = 0x7f0a00af;

  public static final int animation_view_big_area = 0x7f0a00b0;

  public static final int animator_area = 0x7f0a00b1;

  public static final int answer = 0x7f0a00b2;

  public static final int answerBtn = 0x7f0a00b3;

  public static final int answerContent = 0x7f0a00b4;

  public static final int answerImage = 0x7f0a00b5;

  public static final int answerNickname = 0x7f0a00b6;

  public static final int answerSecret = 0x7f0a00b7;

  public static final int answered = 0x7f0a00b8;

  public static final int answeredVS = 0x7f0a00b9;

  public static final int antiClockwise = 0x7f0a00ba;

  public static final int anticipate = 0x7f0a00bb;

  public static final int appBar = 0x7f0a00bc;

  public static final int appBarLayout = 0x7f0a00bd;

  public static final int app_des = 0x7f0a00be;

  public static final int app_icon = 0x7f0a00bf;

  public static final int app_id = 0x7f0a00c0;

  public static final int app_key = 0x7f0a00c1;

  public static final int app_name = 0x7f0a00c2;

  public static final int appendImage = 0x7f0a00c3;

  public static final int areaCode = 0x7f0a00c4;

  public static final int arrow = 0x7f0a00c5;

  public static final int arrow_down = 0x7f0a00c6;

  public static final int arrow_icon = 0x7f0a00c7;

  public static final int arrow_up = 0x7f0a00c8;

  public static final int asConfigured = 0x7f0a00c9;

  public static final int async = 0x7f0a00ca;

  public static final int attachPopupContainer = 0x7f0a00cb;

  public static final int auth_content = 0x7f0a00cc;

  public static final int auth_mark_iv = 0x7f0a00cd;

  public static final int auth_subtitle = 0x7f0a00ce;

  public static final int auth_title = 0x7f0a00cf;

  public static final int auth_title_tv = 0x7f0a00d0;

  public static final int auth_top_divider = 0x7f0a00d1;

  public static final int auto = 0x7f0a00d2;

  public static final int autoComplete = 0x7f0a00d3;

  public static final int autoCompleteToEnd = 0x7f0a00d4;

  public static final int autoCompleteToStart = 0x7f0a00d5;

  public static final int automatic = 0x7f0a00d6;

  /**
   * The avatar names show the same rule. avatar2 comes first, then the camel-case avatarQuestion
   * and avatarWrap, then the underscored avatar_ names, since digits sort below uppercase letters
   * and uppercase letters sort below '_'.
   */
  public static final int avatar = 0x7f0a00d7;

  public static final int avatar2 = 0x7f0a00d8;

  public static final int avatarQuestion = 0x7f0a00d9;

  public static final int avatarWrap = 0x7f0a00da;

  public static final int avatar_card = 0x7f0a00db;

  public static final int avatar_cardview = 0x7f0a00dc;

  public static final int avatar_iv = 0x7f0a00dd;

  public static final int avatar_lay = 0x7f0a00de;

  public static final int avatar_name_card_lay = 0x7f0a00df;

  public static final int avatar_name_lay = 0x7f0a00e0;

  public static final int back = 0x7f0a00e1;

  public static final int back_tv = 0x7f0a00e2;

  public static final int back_view = 0x7f0a00e3;

  public static final int background = 0x7f0a00e4;

  public static final int backgroundView = 0x7f0a00e5;

  public static final int backgroundWrap = 0x7f0a00e6;

  /**
   * Every camel-case badge name, 0xe7 to 0xf8, comes before the underscored badge_ names, 0xf9 to
   * 0xfb.
   */
  public static final int badgeEquipStatus = 0x7f0a00e7;

  public static final int badgeIcon = 0x7f0a00e8;

  public static final int badgeName = 0x7f0a00e9;

  public static final int badgePreview = 0x7f0a00ea;

  public static final int badgePreviewAvatar = 0x7f0a00eb;

  public static final int badgePreviewIcons = 0x7f0a00ec;

  public static final int badgePreviewNickname = 0x7f0a00ed;

  public static final int badgeSelectionInfo = 0x7f0a00ee;

  public static final int badgeSelectionRow = 0x7f0a00ef;

  public static final int badgeShareBenefits = 0x7f0a00f0;

  public static final int badgeShareBenefitsCount = 0x7f0a00f1;

  public static final int badgeShareBenefitsSummary = 0x7f0a00f2;

  public static final int badgeShareCard = 0x7f0a00f3;

  public static final int badgeShareDescription = 0x7f0a00f4;

  public static final int badgeShareFooter = 0x7f0a00f5;

  public static final int badgeShareIcon = 0x7f0a00f6;

  public static final int badgeShareName = 0x7f0a00f7;

  public static final int badgeShareStatus = 0x7f0a00f8;

  public static final int badge_description = 0x7f0a00f9;

  public static final int badge_image = 0x7f0a00fa;

  public static final int badge_name = 0x7f0a00fb;

  public static final int balance = 0x7f0a00fc;

  public static final int ban = 0x7f0a00fd;

  public static final int banner = 0x7f0a00fe;

  public static final int banner_ad_container = 0x7f0a00ff;

  public static final int banner_ad_fragment_container = 0x7f0a0100;

  public static final int banner_container = 0x7f0a0101;

  public static final int banner_full_tk_card_view = 0x7f0a0102;

  public static final int bar_click_view = 0x7f0a0103;

  public static final int bar_edit_text = 0x7f0a0104;

  public static final int bar_lottie_view = 0x7f0a0105;

  public static final int barrier = 0x7f0a0106;

  public static final int base_list = 0x7f0a0107;

  public static final int base_setting = 0x7f0a0108;

  public static final int base_setting_indication = 0x7f0a0109;

  public static final int base_setting_text = 0x7f0a010a;

  public static final int baseline = 0x7f0a010b;

  public static final int beginOnFirstDraw = 0x7f0a010c;

  public static final int beginning = 0x7f0a010d;

  public static final int beizi_ad_action = 0x7f0a010e;

  public static final int beizi_ad_container = 0x7f0a010f;

  public static final int beizi_ad_cover_image_container = 0x7f0a0110;

  public static final int beizi_ad_cover_image_container_parent = 0x7f0a0111;

  public static final int beizi_ad_logo = 0x7f0a0112;

  public static final int beizi_addeci_content_tv = 0x7f0a0113;

  public static final int beizi_addeci_content_wb = 0x7f0a0114;

  public static final int beizi_addep_fold_iv = 0x7f0a0115;

  public static final int beizi_addep_item_divider_view = 0x7f0a0116;

  public static final int beizi_addep_title_tv = 0x7f0a0117;

  public static final int beizi_appinfo_intro_below_line = 0x7f0a0118;

  public static final int beizi_appinfo_intro_layout = 0x7f0a0119;

  public static final int beizi_appinfo_intro_textview = 0x7f0a011a;

  public static final int beizi_appinfo_permission_below_line = 0x7f0a011b;

  public static final int beizi_appinfo_permission_layout = 0x7f0a011c;

  public static final int beizi_appinfo_permission_textview = 0x7f0a011d;

  public static final int beizi_appinfo_privacy_below_line = 0x7f0a011e;

  public static final int beizi_appinfo_privacy_layout = 0x7f0a011f;

  public static final int beizi_appinfo_privacy_textview = 0x7f0a0120;

  public static final int beizi_close = 0x7f0a0121;

  public static final int beizi_close_view = 0x7f0a0122;

  public static final int beizi_dislike_item_multi_one_title = 0x7f0a0123;

  public static final int beizi_dislike_item_multi_two_recycleview = 0x7f0a0124;

  public static final int beizi_dislike_item_multi_two_recycleview_item = 0x7f0a0125;

  public static final int beizi_dislike_item_multi_two_title = 0x7f0a0126;

  public static final int beizi_dislike_reasons_list_recycleview = 0x7f0a0127;

  public static final int beizi_download_appinfo_back = 0x7f0a0128;

  public static final int beizi_download_appinfo_divider_tablayout = 0x7f0a0129;

  public static final int beizi_download_appinfo_intro_content_scrollview = 0x7f0a012a;

  public static final int beizi_download_appinfo_intro_content_textview = 0x7f0a012b;

  public static final int beizi_download_appinfo_intro_content_webview = 0x7f0a012c;

  public static final int beizi_download_appinfo_persmission_content_scrollview = 0x7f0a012d;

  public static final int beizi_download_appinfo_persmission_content_textview = 0x7f0a012e;

  public static final int beizi_download_appinfo_persmission_content_webview = 0x7f0a012f;

  public static final int beizi_download_appinfo_privacy_content_scrollview = 0x7f0a0130;

  public static final int beizi_download_appinfo_privacy_content_textview = 0x7f0a0131;

  public static final int beizi_download_appinfo_privacy_content_webview = 0x7f0a0132;

  public static final int beizi_download_appinfo_tablayout = 0x7f0a0133;

  public static final int beizi_download_appinfo_title = 0x7f0a0134;

  public static final int beizi_download_dialog_close_iv = 0x7f0a0135;

  public static final int beizi_download_dialog_container_fl = 0x7f0a0136;

  public static final int beizi_download_dialog_developer_tv = 0x7f0a0137;

  public static final int beizi_download_dialog_download_container_ll = 0x7f0a0138;

  public static final int beizi_download_dialog_download_ll = 0x7f0a0139;

  public static final int beizi_download_dialog_expand_lv = 0x7f0a013a;

  public static final int beizi_download_dialog_icon_iv = 0x7f0a013b;

  public static final int beizi_download_dialog_market_cancel_tv = 0x7f0a013c;

  public static final int beizi_download_dialog_market_confirm_tv = 0x7f0a013d;

  public static final int beizi_download_dialog_market_container_ll = 0x7f0a013e;

  public static final int beizi_download_dialog_name_tv = 0x7f0a013f;

  public static final int beizi_download_dialog_version_tv = 0x7f0a0140;

  public static final int beizi_interstitial_ad_app_download_info_tv = 0x7f0a0141;

  public static final int beizi_interstitial_ad_app_icon_iv = 0x7f0a0142;

  public static final int beizi_interstitial_ad_close_container_rl = 0x7f0a0143;

  public static final int beizi_interstitial_ad_close_iv = 0x7f0a0144;

  public static final int beizi_interstitial_ad_close_text_container_ll = 0x7f0a0145;

  public static final int beizi_interstitial_ad_complain_tv = 0x7f0a0146;

  public static final int beizi_interstitial_ad_container_ll = 0x7f0a0147;

  public static final int beizi_interstitial_ad_content_rl = 0x7f0a0148;

  public static final int beizi_interstitial_ad_countdown_tv = 0x7f0a0149;

  public static final int beizi_interstitial_ad_divide_view = 0x7f0a014a;

  public static final int beizi_interstitial_ad_img_iv = 0x7f0a014b;

  public static final int beizi_interstitial_ad_interaction_container_landscape_rl = 0x7f0a014c;

  public static final int beizi_interstitial_ad_interaction_container_portrait_rl = 0x7f0a014d;

  public static final int beizi_interstitial_ad_logo_container_fl = 0x7f0a014e;

  public static final int beizi_interstitial_ad_material_container_rl = 0x7f0a014f;

  public static final int beizi_interstitial_ad_subtitle_tv = 0x7f0a0150;

  public static final int beizi_interstitial_ad_title_container_ll = 0x7f0a0151;

  public static final int beizi_interstitial_ad_title_divider_view = 0x7f0a0152;

  public static final int beizi_interstitial_ad_title_tv = 0x7f0a0153;

  public static final int beizi_interstitial_ad_video_replay_container_rl = 0x7f0a0154;

  public static final int beizi_interstitial_ad_video_replay_iv = 0x7f0a0155;

  public static final int beizi_interstitial_ad_video_vv = 0x7f0a0156;

  public static final int beizi_interstitial_ad_voice_iv = 0x7f0a0157;

  public static final int beizi_material_design = 0x7f0a0158;

  public static final int beizi_media_view = 0x7f0a0159;

  public static final int beizi_reward_video_ad_app_download_info_tv = 0x7f0a015a;

  public static final int beizi_reward_video_ad_app_icon_iv = 0x7f0a015b;

  public static final int beizi_reward_video_ad_app_interaction_container_ll = 0x7f0a015c;

  public static final int beizi_reward_video_ad_app_subtitle_tv = 0x7f0a015d;

  public static final int beizi_reward_video_ad_app_title_tv = 0x7f0a015e;

  public static final int beizi_reward_video_ad_container_rl = 0x7f0a015f;

  public static final int beizi_reward_video_ad_end_car_app_icon_iv = 0x7f0a0160;

  public static final int beizi_reward_video_ad_end_car_app_subtitle_tv = 0x7f0a0161;

  public static final int beizi_reward_video_ad_end_car_app_title_tv = 0x7f0a0162;

  public static final int beizi_reward_video_ad_end_car_close_tv = 0x7f0a0163;

  public static final int beizi_reward_video_ad_end_car_container_fl = 0x7f0a0164;

  public static final int beizi_reward_video_ad_end_car_container_rl = 0x7f0a0165;

  public static final int beizi_reward_video_ad_end_car_image_iv = 0x7f0a0166;

  public static final int beizi_reward_video_ad_end_car_interaction_container_ll = 0x7f0a0167;

  public static final int beizi_reward_video_ad_end_car_interaction_iv = 0x7f0a0168;

  public static final int beizi_reward_video_ad_end_car_interaction_title_tv = 0x7f0a0169;

  public static final int beizi_reward_video_ad_end_car_logo_container_fl = 0x7f0a016a;

  public static final int beizi_reward_video_ad_get_rewards_close_tv = 0x7f0a016b;

  public static final int beizi_reward_video_ad_get_rewards_container_ll = 0x7f0a016c;

  public static final int beizi_reward_video_ad_image_iv = 0x7f0a016d;

  public static final int beizi_reward_video_ad_interaction_container_ll = 0x7f0a016e;

  public static final int beizi_reward_video_ad_interaction_iv = 0x7f0a016f;

  public static final int beizi_reward_video_ad_interaction_title_tv = 0x7f0a0170;

  public static final int beizi_reward_video_ad_logo_container_fl = 0x7f0a0171;

  public static final int beizi_reward_video_ad_video_vv = 0x7f0a0172;

  public static final int beizi_reward_video_ad_voice_close_container_rl = 0x7f0a0173;

  public static final int beizi_reward_video_ad_voice_iv = 0x7f0a0174;

  public static final int beizi_reward_video_ad_voice_outline_view = 0x7f0a0175;

  public static final int beizi_reward_video_cancel_privilege_dialog_tv = 0x7f0a0176;

  public static final int beizi_reward_video_complaint_tv = 0x7f0a0177;

  public static final int beizi_reward_video_privilege_dialog_app_icon_iv = 0x7f0a0178;

  public static final int beizi_reward_video_privilege_dialog_app_info_ll = 0x7f0a0179;

  public static final int beizi_reward_video_privilege_dialog_app_subtitle_tv = 0x7f0a017a;

  public static final int beizi_reward_video_privilege_dialog_app_title_tv = 0x7f0a017b;

  public static final int beizi_reward_video_privilege_dialog_container_ll = 0x7f0a017c;

  public static final int beizi_reward_video_privilege_dialog_content_container_ll = 0x7f0a017d;

  public static final int beizi_reward_video_privilege_dialog_countdown_tv = 0x7f0a017e;

  public static final int beizi_reward_video_privilege_dialog_interaction_container_ll = 0x7f0a017f;

  public static final int beizi_reward_video_privilege_dialog_interaction_iv = 0x7f0a0180;

  public static final int beizi_reward_video_privilege_dialog_interaction_title_tv = 0x7f0a0181;

  public static final int beizi_reward_video_privilege_dialog_tip_detail_tv = 0x7f0a0182;

  public static final int beizi_reward_video_privilege_dialog_tip_sub_title_tv = 0x7f0a0183;

  public static final int beizi_reward_video_privilege_dialog_tip_title_tv = 0x7f0a0184;

  public static final int beizi_reward_video_progress_bar = 0x7f0a0185;

  public static final int beizi_reward_video_quit_dialog_close_ad_tv = 0x7f0a0186;

  public static final int beizi_reward_video_quit_dialog_container_rl = 0x7f0a0187;

  public static final int beizi_reward_video_quit_dialog_content_container_ll = 0x7f0a0188;

  public static final int beizi_reward_video_quit_dialog_continue_play_tv = 0x7f0a0189;

  public static final int beizi_reward_video_quit_dialog_get_reward_tv = 0x7f0a018a;

  public static final int beizi_reward_video_quit_dialog_quit_tv = 0x7f0a018b;

  public static final int beizi_right_view = 0x7f0a018c;

  public static final int beizi_root_container = 0x7f0a018d;

  public static final int beizi_twist_describe_text = 0x7f0a018e;

  public static final int beizi_twist_go_imageview = 0x7f0a018f;

  public static final int beizi_twist_right_first_image = 0x7f0a0190;

  /**
   * This is the highest entry, 0x0191. Any new ID that sorts after this name takes 0x0192, and one
   * that sorts earlier moves this entry up.
   */
  public static final int beizi_twist_right_second_image = 0x7f0a0191;

/**
 * Holds int view ids for the ksad_ layouts, one constant per id. The values run from 0x7f0a0538 to
 * 0x7f0a0694 in steps of one, in the same order as the names are sorted, with no gaps and no
 * repeats. That gives 0x694 - 0x538 + 1 = 0x15D = 349 ids, and 349 fields are declared. Each value
 * must stay unique, because a lookup by id returns whichever view carries that number. If two
 * names shared a value, a find call could return a view from the wrong group. Because every field
 * is a static final int set to a constant, Java copies the number into each class that reads it
 * rather than reading this field at run time. Changing a value here without recompiling every user
 * leaves old numbers in those classes.
 */
    /**
     * This is the lowest value in the class. Each later field adds one to the one before it, so
     * 0x7f0a0538 + 1 = 0x7f0a0539 on the next line.
     */
    public static final int ksad_end_reward_icon_layout = 0x7f0a0538;
    public static final int ksad_end_right_call_btn = 0x7f0a0539;
    /**
     * The _content and _content_layout ids on this and the next line are separate numbers,
     * 0x7f0a053a and 0x7f0a053b. Code that looks up one cannot get the other.
     */
    public static final int ksad_exit_intercept_content = 0x7f0a053a;
    public static final int ksad_exit_intercept_content_layout = 0x7f0a053b;
    public static final int ksad_exit_intercept_dialog_layout = 0x7f0a053c;
    public static final int ksad_fans_count = 0x7f0a053d;
    public static final int ksad_fans_hot_icon = 0x7f0a053e;
    public static final int ksad_feed_ad_label = 0x7f0a053f;
    public static final int ksad_feed_ad_video_container = 0x7f0a0540;
    public static final int ksad_feed_biserial_image = 0x7f0a0541;
    public static final int ksad_feed_biserial_video = 0x7f0a0542;
    public static final int ksad_feed_bottombar_container = 0x7f0a0543;
    public static final int ksad_feed_logo = 0x7f0a0544;
    public static final int ksad_feed_novel_image = 0x7f0a0545;
    public static final int ksad_feed_novel_video = 0x7f0a0546;
    public static final int ksad_feed_shake_bg = 0x7f0a0547;
    public static final int ksad_feed_shake_icon = 0x7f0a0548;
    public static final int ksad_feed_video_container = 0x7f0a0549;
    public static final int ksad_foreground_cover = 0x7f0a054a;
    public static final int ksad_h5_ad_desc = 0x7f0a054b;
    public static final int ksad_h5_container = 0x7f0a054c;
    public static final int ksad_h5_desc = 0x7f0a054d;
    public static final int ksad_h5_open = 0x7f0a054e;
    public static final int ksad_h5_open_btn = 0x7f0a054f;
    public static final int ksad_h5_open_cover = 0x7f0a0550;
    public static final int ksad_half_bottom_container = 0x7f0a0551;
    public static final int ksad_half_container_content_fragment = 0x7f0a0552;
    public static final int ksad_hand = 0x7f0a0553;
    public static final int ksad_hand_slide_hand = 0x7f0a0554;
    public static final int ksad_hand_slide_tail = 0x7f0a0555;
    public static final int ksad_image_container = 0x7f0a0556;
    public static final int ksad_info_container = 0x7f0a0557;
    public static final int ksad_inside_circle = 0x7f0a0558;
    public static final int ksad_install_cancel = 0x7f0a0559;
    public static final int ksad_install_tips_close = 0x7f0a055a;
    public static final int ksad_install_tips_content = 0x7f0a055b;
    public static final int ksad_install_tips_icon = 0x7f0a055c;
    public static final int ksad_install_tips_install = 0x7f0a055d;
    public static final int ksad_install_tv = 0x7f0a055e;
    /**
     * The interstitial ids run from 0x7f0a055f to 0x7f0a0579, which is 27 consecutive values.
     * Adding a name in the middle of the alphabet shifts every later value by one, so no code
     * should store these numbers outside this class.
     */
    public static final int ksad_interstitial_aggregate_convert = 0x7f0a055f;
    public static final int ksad_interstitial_aggregate_cut = 0x7f0a0560;
    public static final int ksad_interstitial_aggregate_refresh = 0x7f0a0561;
    public static final int ksad_interstitial_auto_close = 0x7f0a0562;
    public static final int ksad_interstitial_close_outer = 0x7f0a0563;
    public static final int ksad_interstitial_count_down = 0x7f0a0564;
    public static final int ksad_interstitial_desc = 0x7f0a0565;
    public static final int ksad_interstitial_download_btn = 0x7f0a0566;
    public static final int ksad_interstitial_full_bg = 0x7f0a0567;
    public static final int ksad_interstitial_intercept_app_icon = 0x7f0a0568;
    public static final int ksad_interstitial_intercept_app_title = 0x7f0a0569;
    public static final int ksad_interstitial_intercept_dialog_btn_continue = 0x7f0a056a;
    public static final int ksad_interstitial_intercept_dialog_btn_deny = 0x7f0a056b;
    public static final int ksad_interstitial_intercept_dialog_desc = 0x7f0a056c;
    public static final int ksad_interstitial_intercept_dialog_detail = 0x7f0a056d;
    public static final int ksad_interstitial_logo = 0x7f0a056e;
    public static final int ksad_interstitial_mute = 0x7f0a056f;
    public static final int ksad_interstitial_name = 0x7f0a0570;
    public static final int ksad_interstitial_native = 0x7f0a0571;
    public static final int ksad_interstitial_native_container = 0x7f0a0572;
    public static final int ksad_interstitial_native_video_container = 0x7f0a0573;
    public static final int ksad_interstitial_play_end = 0x7f0a0574;
    public static final int ksad_interstitial_playable_timer = 0x7f0a0575;
    public static final int ksad_interstitial_playing = 0x7f0a0576;
    public static final int ksad_interstitial_tail_frame = 0x7f0a0577;
    public static final int ksad_interstitial_toast_container = 0x7f0a0578;
    public static final int ksad_interstitial_video_blur = 0x7f0a0579;
    public static final int ksad_js_container = 0x7f0a057a;
    public static final int ksad_js_full_card = 0x7f0a057b;
    public static final int ksad_js_interact = 0x7f0a057c;
    public static final int ksad_js_live_card = 0x7f0a057d;
    public static final int ksad_js_reward_card = 0x7f0a057e;
    public static final int ksad_js_reward_image_card = 0x7f0a057f;
    public static final int ksad_js_task = 0x7f0a0580;
    public static final int ksad_js_tk_back_dialog = 0x7f0a0581;
    public static final int ksad_js_topfloor = 0x7f0a0582;
    public static final int ksad_kwad_titlebar = 0x7f0a0583;
    public static final int ksad_kwad_titlebar_title = 0x7f0a0584;
    public static final int ksad_kwad_web_navi_back = 0x7f0a0585;
    public static final int ksad_kwad_web_navi_close = 0x7f0a0586;
    public static final int ksad_kwad_web_title_bar = 0x7f0a0587;
    public static final int ksad_land_page_logo = 0x7f0a0588;
    public static final int ksad_land_page_root = 0x7f0a0589;
    public static final int ksad_landing_page_container = 0x7f0a058a;
    public static final int ksad_landing_page_root = 0x7f0a058b;
    public static final int ksad_landing_page_webview = 0x7f0a058c;
    public static final int ksad_live_actionbar_btn = 0x7f0a058d;
    public static final int ksad_live_author_icon = 0x7f0a058e;
    public static final int ksad_live_bg_img = 0x7f0a058f;
    public static final int ksad_live_container = 0x7f0a0590;
    public static final int ksad_live_end_bg_mantle = 0x7f0a0591;
    public static final int ksad_live_end_bottom_action_btn = 0x7f0a0592;
    /**
     * Each _landscape id gets its own value, one above its portrait partner, for example
     * 0x7f0a0592 and 0x7f0a0593. Code that handles both orientations must look up each name on its
     * own. The landscape value cannot be found by reusing the portrait one.
     */
    public static final int ksad_live_end_bottom_action_btn_landscape = 0x7f0a0593;
    public static final int ksad_live_end_bottom_des_btn = 0x7f0a0594;
    public static final int ksad_live_end_bottom_des_btn_landscape = 0x7f0a0595;
    public static final int ksad_live_end_bottom_divider = 0x7f0a0596;
    public static final int ksad_live_end_bottom_divider_landscape = 0x7f0a0597;
    public static final int ksad_live_end_bottom_title = 0x7f0a0598;
    public static final int ksad_live_end_bottom_title_landscape = 0x7f0a0599;
    public static final int ksad_live_end_detail_layout = 0x7f0a059a;
    public static final int ksad_live_end_detail_layout_landscape = 0x7f0a059b;
    public static final int ksad_live_end_detail_like_person_count = 0x7f0a059c;
    public static final int ksad_live_end_detail_like_person_count_landscape = 0x7f0a059d;
    public static final int ksad_live_end_detail_watch_person_count = 0x7f0a059e;
    public static final int ksad_live_end_detail_watch_person_count_landscape = 0x7f0a059f;
    public static final int ksad_live_end_detail_watch_time = 0x7f0a05a0;
    public static final int ksad_live_end_detail_watch_time_landscape = 0x7f0a05a1;
    public static final int ksad_live_end_page_author_icon = 0x7f0a05a2;
    public static final int ksad_live_end_page_author_icon_landscape = 0x7f0a05a3;
    public static final int ksad_live_end_page_bg = 0x7f0a05a4;
    public static final int ksad_live_end_page_bg_landscape = 0x7f0a05a5;
    public static final int ksad_live_end_page_close_btn = 0x7f0a05a6;
    public static final int ksad_live_end_page_layout_root = 0x7f0a05a7;
    public static final int ksad_live_end_page_layout_root_landscape = 0x7f0a05a8;
    public static final int ksad_live_end_text = 0x7f0a05a9;
    public static final int ksad_live_end_top_divider = 0x7f0a05aa;
    public static final int ksad_live_end_top_divider_landscape = 0x7f0a05ab;
    public static final int ksad_live_end_txt = 0x7f0a05ac;
    public static final int ksad_live_end_txt_landscape = 0x7f0a05ad;
    public static final int ksad_live_subscribe_dialog_btn_close = 0x7f0a05ae;
    public static final int ksad_live_subscribe_dialog_btn_continue = 0x7f0a05af;
    public static final int ksad_live_subscribe_dialog_btn_deny = 0x7f0a05b0;
    public static final int ksad_live_subscribe_dialog_content = 0x7f0a05b1;
    public static final int ksad_live_subscribe_dialog_content_txt = 0x7f0a05b2;
    public static final int ksad_live_subscribe_dialog_icon = 0x7f0a05b3;
    public static final int ksad_live_subscribe_dialog_title = 0x7f0a05b4;
    public static final int ksad_live_subscribe_dialog_vide_detail = 0x7f0a05b5;
    public static final int ksad_live_subscribe_end_btn_close = 0x7f0a05b6;
    public static final int ksad_live_subscribe_end_btn_subscribe = 0x7f0a05b7;
    public static final int ksad_live_subscribe_end_icon = 0x7f0a05b8;
    public static final int ksad_live_subscribe_end_root = 0x7f0a05b9;
    public static final int ksad_live_subscribe_end_start_time = 0x7f0a05ba;
    public static final int ksad_live_subscribe_end_subscribe_count = 0x7f0a05bb;
    public static final int ksad_live_subscribe_end_title = 0x7f0a05bc;
    public static final int ksad_live_video_container = 0x7f0a05bd;
    public static final int ksad_logo_container = 0x7f0a05be;
    public static final int ksad_logo_icon = 0x7f0a05bf;
    public static final int ksad_logo_text = 0x7f0a05c0;
    public static final int ksad_manual_tips_view = 0x7f0a05c1;
    public static final int ksad_merchant_web_container = 0x7f0a05c2;
    public static final int ksad_message_toast_txt = 0x7f0a05c3;
    public static final int ksad_middle_end_card = 0x7f0a05c4;
    public static final int ksad_middle_end_card_webview_container = 0x7f0a05c5;
    public static final int ksad_multi_ad_container = 0x7f0a05c6;
    public static final int ksad_multi_ad_indicator = 0x7f0a05c7;
    public static final int ksad_native_container_stub = 0x7f0a05c8;
    public static final int ksad_native_tk_container = 0x7f0a05c9;
    public static final int ksad_no_title_common_content_layout = 0x7f0a05ca;
    public static final int ksad_no_title_common_content_text = 0x7f0a05cb;
    public static final int ksad_no_title_common_dialog_layout = 0x7f0a05cc;
    public static final int ksad_no_title_common_negative_btn = 0x7f0a05cd;
    public static final int ksad_no_title_common_positive_btn = 0x7f0a05ce;
    public static final int ksad_normal_text = 0x7f0a05cf;
    public static final int ksad_origin_live_bottom_layout = 0x7f0a05d0;
    public static final int ksad_origin_live_bottom_text = 0x7f0a05d1;
    public static final int ksad_outside_circle = 0x7f0a05d2;
    public static final int ksad_play_detail_top_toolbar = 0x7f0a05d3;
    public static final int ksad_play_end_top_toolbar = 0x7f0a05d4;
    public static final int ksad_play_end_web_card_container = 0x7f0a05d5;
    public static final int ksad_play_right_area = 0x7f0a05d6;
    public static final int ksad_play_right_area_bg_img = 0x7f0a05d7;
    public static final int ksad_play_right_area_container = 0x7f0a05d8;
    public static final int ksad_play_web_card_webView = 0x7f0a05d9;
    /**
     * The ids from here to ksad_playabel_pre_tips_text are spelled playabale and playabel. The ids
     * that follow them are spelled playable. A lookup has to use the exact spelling of each field,
     * or it names a different constant or none at all.
     */
    public static final int ksad_playabale_end_blur_img = 0x7f0a05da;
    public static final int ksad_playabale_end_btn_action = 0x7f0a05db;
    public static final int ksad_playabale_end_btn_container = 0x7f0a05dc;
    public static final int ksad_playabale_end_card = 0x7f0a05dd;
    public static final int ksad_playabale_end_content = 0x7f0a05de;
    public static final int ksad_playabale_end_desc = 0x7f0a05df;
    public static final int ksad_playabale_end_icon = 0x7f0a05e0;
    public static final int ksad_playabale_end_title = 0x7f0a05e1;
    public static final int ksad_playabale_logo = 0x7f0a05e2;
    public static final int ksad_playabale_middle_divider = 0x7f0a05e3;
    public static final int ksad_playabale_try = 0x7f0a05e4;
    public static final int ksad_playabel_pre_tips_icon = 0x7f0a05e5;
    public static final int ksad_playabel_pre_tips_text = 0x7f0a05e6;
    public static final int ksad_playable_activity_root = 0x7f0a05e7;
    public static final int ksad_playable_end_stub = 0x7f0a05e8;
    public static final int ksad_playable_end_tags = 0x7f0a05e9;
    public static final int ksad_playable_pre_tips_root = 0x7f0a05ea;
    public static final int ksad_playable_pre_tips_stub = 0x7f0a05eb;
    public static final int ksad_playable_webview = 0x7f0a05ec;
    public static final int ksad_playend_native_container = 0x7f0a05ed;
    public static final int ksad_playend_native_jinniu = 0x7f0a05ee;
    public static final int ksad_pre_form_card = 0x7f0a05ef;
    public static final int ksad_preload_left_container = 0x7f0a05f0;
    public static final int ksad_preload_right_container = 0x7f0a05f1;
    public static final int ksad_preview_topbar_close = 0x7f0a05f2;
    public static final int ksad_preview_topbar_progress = 0x7f0a05f3;
    public static final int ksad_preview_topbar_reward_count = 0x7f0a05f4;
    public static final int ksad_preview_topbar_reward_gift_icon = 0x7f0a05f5;
    public static final int ksad_preview_topbar_reward_tips = 0x7f0a05f6;
    public static final int ksad_preview_webview_container = 0x7f0a05f7;
    public static final int ksad_product_price = 0x7f0a05f8;
    public static final int ksad_progress_bar = 0x7f0a05f9;
    public static final int ksad_progress_bg = 0x7f0a05fa;
    /**
     * Code that finds this view must use this spelling, contaiber, as it stands.
     */
    public static final int ksad_push_ad_contaiber = 0x7f0a05fb;
    public static final int ksad_recycler_container = 0x7f0a05fc;
    public static final int ksad_recycler_view = 0x7f0a05fd;
    public static final int ksad_reward_apk_info_card_h5 = 0x7f0a05fe;
    public static final int ksad_reward_apk_info_card_native_container = 0x7f0a05ff;
    /**
     * The value crosses from 0x...05ff to 0x...0600 here. The order is still unbroken; only the
     * third hex digit carries.
     */
    public static final int ksad_reward_apk_info_card_root = 0x7f0a0600;
    public static final int ksad_reward_apk_info_desc = 0x7f0a0601;
    public static final int ksad_reward_apk_info_desc_2 = 0x7f0a0602;
    public static final int ksad_reward_apk_info_icon = 0x7f0a0603;
    public static final int ksad_reward_apk_info_install_action = 0x7f0a0604;
    public static final int ksad_reward_apk_info_install_container = 0x7f0a0605;
    public static final int ksad_reward_apk_info_install_start = 0x7f0a0606;
    public static final int ksad_reward_apk_info_name = 0x7f0a0607;
    public static final int ksad_reward_apk_info_score = 0x7f0a0608;
    public static final int ksad_reward_apk_info_stub = 0x7f0a0609;
    public static final int ksad_reward_apk_info_tags = 0x7f0a060a;
    public static final int ksad_reward_app_download_btn = 0x7f0a060b;
    public static final int ksad_reward_btn_for_live_cover = 0x7f0a060c;
    public static final int ksad_reward_close_extend_dialog_btn_continue = 0x7f0a060d;
    public static final int ksad_reward_close_extend_dialog_btn_deny = 0x7f0a060e;
    public static final int ksad_reward_close_extend_dialog_gift = 0x7f0a060f;
    public static final int ksad_reward_close_extend_dialog_play_time_tips = 0x7f0a0610;
    public static final int ksad_reward_deep_task_count_down = 0x7f0a0611;
    public static final int ksad_reward_deep_task_count_down_playend = 0x7f0a0612;
    public static final int ksad_reward_deep_task_sound_switch = 0x7f0a0613;
    public static final int ksad_reward_jinniu_btn_buy = 0x7f0a0614;
    public static final int ksad_reward_jinniu_card = 0x7f0a0615;
    public static final int ksad_reward_jinniu_coupon = 0x7f0a0616;
    public static final int ksad_reward_jinniu_coupon_layout = 0x7f0a0617;
    public static final int ksad_reward_jinniu_coupon_prefix = 0x7f0a0618;
    public static final int ksad_reward_jinniu_desc = 0x7f0a0619;
    public static final int ksad_reward_jinniu_dialog_btn_close = 0x7f0a061a;
    public static final int ksad_reward_jinniu_dialog_btn_continue = 0x7f0a061b;
    public static final int ksad_reward_jinniu_dialog_btn_deny = 0x7f0a061c;
    public static final int ksad_reward_jinniu_dialog_desc = 0x7f0a061d;
    public static final int ksad_reward_jinniu_dialog_detail = 0x7f0a061e;
    public static final int ksad_reward_jinniu_dialog_icon = 0x7f0a061f;
    public static final int ksad_reward_jinniu_dialog_play_time_tips = 0x7f0a0620;
    public static final int ksad_reward_jinniu_dialog_title = 0x7f0a0621;
    public static final int ksad_reward_jinniu_end_btn_buy = 0x7f0a0622;
    public static final int ksad_reward_jinniu_end_btn_vide_detail = 0x7f0a0623;
    public static final int ksad_reward_jinniu_end_card = 0x7f0a0624;
    public static final int ksad_reward_jinniu_end_card_root = 0x7f0a0625;
    public static final int ksad_reward_jinniu_end_desc = 0x7f0a0626;
    public static final int ksad_reward_jinniu_end_icon = 0x7f0a0627;
    public static final int ksad_reward_jinniu_end_price = 0x7f0a0628;
    public static final int ksad_reward_jinniu_end_title = 0x7f0a0629;
    public static final int ksad_reward_jinniu_icon = 0x7f0a062a;
    public static final int ksad_reward_jinniu_light_sweep = 0x7f0a062b;
    public static final int ksad_reward_jinniu_price = 0x7f0a062c;
    public static final int ksad_reward_jinniu_price_layout = 0x7f0a062d;
    public static final int ksad_reward_jinniu_right_label = 0x7f0a062e;
    public static final int ksad_reward_jinniu_root = 0x7f0a062f;
    public static final int ksad_reward_jinniu_text_area = 0x7f0a0630;
    public static final int ksad_reward_jinniu_title = 0x7f0a0631;
    public static final int ksad_reward_land_page_open_colon = 0x7f0a0632;
    public static final int ksad_reward_land_page_open_desc = 0x7f0a0633;
    public static final int ksad_reward_land_page_open_minute = 0x7f0a0634;
    public static final int ksad_reward_land_page_open_second = 0x7f0a0635;
    public static final int ksad_reward_land_page_open_tip = 0x7f0a0636;
    public static final int ksad_reward_live_kwai_logo = 0x7f0a0637;
    public static final int ksad_reward_live_subscribe_badge = 0x7f0a0638;
    public static final int ksad_reward_live_subscribe_btn_follow = 0x7f0a0639;
    public static final int ksad_reward_live_subscribe_count = 0x7f0a063a;
    public static final int ksad_reward_live_subscribe_desc = 0x7f0a063b;
    public static final int ksad_reward_live_subscribe_follower_area = 0x7f0a063c;
    /**
     * The three follower icon ids, numbered 1 to 3, hold the consecutive values 0x7f0a063d to
     * 0x7f0a063f. Even so, code should refer to them by name and not by adding an offset to the
     * first one, because their order can shift.
     */
    public static final int ksad_reward_live_subscribe_follower_icon1 = 0x7f0a063d;
    public static final int ksad_reward_live_subscribe_follower_icon2 = 0x7f0a063e;
    public static final int ksad_reward_live_subscribe_follower_icon3 = 0x7f0a063f;
    public static final int ksad_reward_live_subscribe_icon = 0x7f0a0640;
    public static final int ksad_reward_live_subscribe_kwai_logo = 0x7f0a0641;
    public static final int ksad_reward_live_subscribe_name = 0x7f0a0642;
    public static final int ksad_reward_live_subscribe_right = 0x7f0a0643;
    public static final int ksad_reward_live_subscribe_root = 0x7f0a0644;
    public static final int ksad_reward_live_subscribe_stub = 0x7f0a0645;
    public static final int ksad_reward_order_btn_buy = 0x7f0a0646;
    public static final int ksad_reward_order_card = 0x7f0a0647;
    public static final int ksad_reward_order_coupon = 0x7f0a0648;
    public static final int ksad_reward_order_coupon_list = 0x7f0a0649;
    public static final int ksad_reward_order_dialog_btn_close = 0x7f0a064a;
    public static final int ksad_reward_order_dialog_btn_deny = 0x7f0a064b;
    public static final int ksad_reward_order_dialog_btn_view_detail = 0x7f0a064c;
    public static final int ksad_reward_order_dialog_desc = 0x7f0a064d;
    public static final int ksad_reward_order_dialog_icon = 0x7f0a064e;
    public static final int ksad_reward_order_end_btn_buy = 0x7f0a064f;
    public static final int ksad_reward_order_end_btn_close = 0x7f0a0650;
    public static final int ksad_reward_order_end_card = 0x7f0a0651;
    public static final int ksad_reward_order_end_card_root = 0x7f0a0652;
    public static final int ksad_reward_order_end_desc = 0x7f0a0653;
    public static final int ksad_reward_order_end_icon = 0x7f0a0654;
    public static final int ksad_reward_order_end_price = 0x7f0a0655;
    public static final int ksad_reward_order_end_title = 0x7f0a0656;
    public static final int ksad_reward_order_icon = 0x7f0a0657;
    public static final int ksad_reward_order_kwai_logo = 0x7f0a0658;
    public static final int ksad_reward_order_price = 0x7f0a0659;
    public static final int ksad_reward_order_root = 0x7f0a065a;
    public static final int ksad_reward_order_text_area = 0x7f0a065b;
    public static final int ksad_reward_order_title = 0x7f0a065c;
    public static final int ksad_reward_origin_live_base1 = 0x7f0a065d;
    public static final int ksad_reward_origin_live_base_stub = 0x7f0a065e;
    public static final int ksad_reward_origin_live_end_page_stub = 0x7f0a065f;
    public static final int ksad_reward_origin_live_end_page_stub_landscape = 0x7f0a0660;
    public static final int ksad_reward_origin_live_relative = 0x7f0a0661;
    public static final int ksad_reward_origin_live_root = 0x7f0a0662;
    public static final int ksad_reward_origin_live_shop_stub = 0x7f0a0663;
    public static final int ksad_reward_play_layout = 0x7f0a0664;
    public static final int ksad_reward_preview_hand_slide = 0x7f0a0665;
    public static final int ksad_reward_preview_hand_slide_container = 0x7f0a0666;
    public static final int ksad_reward_preview_logo = 0x7f0a0667;
    public static final int ksad_reward_preview_topbar = 0x7f0a0668;
    public static final int ksad_reward_right_arrow = 0x7f0a0669;
    public static final int ksad_reward_task_dialog_abandon = 0x7f0a066a;
    public static final int ksad_reward_task_dialog_continue = 0x7f0a066b;
    public static final int ksad_reward_task_dialog_icon = 0x7f0a066c;
    public static final int ksad_reward_task_dialog_steps = 0x7f0a066d;
    public static final int ksad_reward_task_dialog_title = 0x7f0a066e;
    public static final int ksad_reward_task_step_item_icon = 0x7f0a066f;
    public static final int ksad_reward_task_step_item_icon_text = 0x7f0a0670;
    public static final int ksad_reward_task_step_item_text = 0x7f0a0671;
    /**
     * This field is spelled aera, and code that finds this view must use that spelling as it
     * stands.
     */
    public static final int ksad_reward_text_aera = 0x7f0a0672;
    public static final int ksad_reward_time_close_dialog_btn_continue = 0x7f0a0673;
    public static final int ksad_reward_time_close_dialog_btn_deny = 0x7f0a0674;
    public static final int ksad_reward_time_close_dialog_desc = 0x7f0a0675;
    public static final int ksad_reward_time_close_dialog_detail = 0x7f0a0676;
    public static final int ksad_reward_time_close_dialog_icon = 0x7f0a0677;
    public static final int ksad_reward_time_close_dialog_play_time_tips = 0x7f0a0678;
    public static final int ksad_reward_time_close_dialog_title = 0x7f0a0679;
    public static final int ksad_right_area_webview = 0x7f0a067a;
    public static final int ksad_right_area_webview_container = 0x7f0a067b;
    public static final int ksad_right_close = 0x7f0a067c;
    public static final int ksad_root_container = 0x7f0a067d;
    public static final int ksad_root_live_container = 0x7f0a067e;
    public static final int ksad_rotate_action = 0x7f0a067f;
    public static final int ksad_rotate_combo_action_text = 0x7f0a0680;
    public static final int ksad_rotate_combo_layout = 0x7f0a0681;
    public static final int ksad_rotate_combo_root = 0x7f0a0682;
    public static final int ksad_rotate_combo_rotate_view = 0x7f0a0683;
    public static final int ksad_rotate_combo_slide_action_text = 0x7f0a0684;
    public static final int ksad_rotate_combo_slide_arrow_bottom = 0x7f0a0685;
    public static final int ksad_rotate_combo_slide_arrow_top = 0x7f0a0686;
    public static final int ksad_rotate_combo_slide_round_img = 0x7f0a0687;
    public static final int ksad_rotate_layout = 0x7f0a0688;
    public static final int ksad_rotate_root = 0x7f0a0689;
    public static final int ksad_rotate_text = 0x7f0a068a;
    public static final int ksad_rotate_view = 0x7f0a068b;
    /**
     * The fifth and fourth ids come in name order, fifth first. Their numeric order therefore says
     * nothing about position on screen.
     */
    public static final int ksad_score_fifth = 0x7f0a068c;
    public static final int ksad_score_fourth = 0x7f0a068d;
    /**
     * This field is spelled cancle, and code that finds this view must use that spelling as it
     * stands.
     */
    public static final int ksad_second_confirm_cancle = 0x7f0a068e;
    public static final int ksad_second_confirm_content_view = 0x7f0a068f;
    public static final int ksad_second_confirm_ensure = 0x7f0a0690;
    public static final int ksad_second_confirm_root_view = 0x7f0a0691;
    public static final int ksad_shake_action = 0x7f0a0692;
    public static final int ksad_shake_center_circle_area = 0x7f0a0693;
    /**
     * This is the highest value in the class, 0x7f0a0694.
     */
    public static final int ksad_shake_center_circle_area_bg = 0x7f0a0694;

/**
 * Each field holds a view ID for Android lookups such as findViewById, so a layout and the code
 * that queries it must use the same constant. The values here are distinct and rise by exactly one
 * per field in name order, with no gaps.
 */
  /**
   * Android resource IDs follow the 0xPPTTEEEE layout: package byte, type byte, then a 16-bit
   * entry index. For this first field the package byte is 0x7f, the type byte is 0x0a and the
   * entry is 0x0836. Every field shares the 0x7f0a prefix, so only the entry half changes down the
   * list.
   */
  public static final int qualavan_native_video_start_rl = 0x7f0a0836;
  public static final int qualavan_native_video_surface_container = 0x7f0a0837;
  public static final int qualavan_native_video_thumb = 0x7f0a0838;
  public static final int qualavan_notify_btn_action = 0x7f0a0839;
  public static final int qualavan_notify_btn_cancel = 0x7f0a083a;
  public static final int qualavan_notify_download_icon = 0x7f0a083b;
  public static final int qualavan_notify_progress = 0x7f0a083c;
  public static final int qualavan_notify_title = 0x7f0a083d;
  public static final int qualavan_open_ad_button = 0x7f0a083e;
  public static final int qualavan_open_ad_image = 0x7f0a083f;
  public static final int qualavan_open_ad_text = 0x7f0a0840;
  public static final int qualavan_reward_app_developer = 0x7f0a0841;
  public static final int qualavan_reward_app_icon = 0x7f0a0842;
  public static final int qualavan_reward_app_info_include = 0x7f0a0843;
  public static final int qualavan_reward_app_info_layout = 0x7f0a0844;
  public static final int qualavan_reward_app_name = 0x7f0a0845;
  public static final int qualavan_reward_app_version = 0x7f0a0846;
  public static final int qualavan_reward_blur_image = 0x7f0a0847;
  public static final int qualavan_reward_close_image = 0x7f0a0848;
  public static final int qualavan_reward_cta_bt = 0x7f0a0849;
  public static final int qualavan_reward_cta_bt_bottom = 0x7f0a084a;
  public static final int qualavan_reward_cta_bt_gd = 0x7f0a084b;
  public static final int qualavan_reward_cta_group = 0x7f0a084c;
  public static final int qualavan_reward_cta_ll = 0x7f0a084d;
  public static final int qualavan_reward_left_time_ll = 0x7f0a084e;
  public static final int qualavan_reward_left_time_text = 0x7f0a084f;
  public static final int qualavan_reward_ll = 0x7f0a0850;
  public static final int qualavan_reward_logo_image = 0x7f0a0851;
  public static final int qualavan_reward_post_image = 0x7f0a0852;
  public static final int qualavan_reward_post_media = 0x7f0a0853;
  public static final int qualavan_reward_privacy_include = 0x7f0a0854;
  public static final int qualavan_reward_rl = 0x7f0a0855;
  public static final int qualavan_reward_shake_layout = 0x7f0a0856;
  public static final int qualavan_reward_skip_button = 0x7f0a0857;
  public static final int qualavan_reward_small_shake = 0x7f0a0858;
  public static final int qualavan_reward_sound_and_skip_layout = 0x7f0a0859;
  public static final int qualavan_reward_sound_image = 0x7f0a085a;
  public static final int qualavan_splash_blur_image = 0x7f0a085b;
  public static final int qualavan_splash_cta_bt = 0x7f0a085c;
  public static final int qualavan_splash_cta_bt_bottom = 0x7f0a085d;
  public static final int qualavan_splash_cta_bt_gd = 0x7f0a085e;
  public static final int qualavan_splash_cta_ll = 0x7f0a085f;
  public static final int qualavan_splash_icon_text_layout = 0x7f0a0860;
  public static final int qualavan_splash_logo_image = 0x7f0a0861;
  public static final int qualavan_splash_post_group = 0x7f0a0862;
  public static final int qualavan_splash_post_image = 0x7f0a0863;
  public static final int qualavan_splash_post_media = 0x7f0a0864;
  public static final int qualavan_splash_privacy_ll = 0x7f0a0865;
  public static final int qualavan_splash_shake_group = 0x7f0a0866;
  public static final int qualavan_splash_shake_layout = 0x7f0a0867;
  public static final int qualavan_splash_shake_text = 0x7f0a0868;
  public static final int qualavan_splash_skip_ll = 0x7f0a0869;
  public static final int qualavan_splash_skip_text = 0x7f0a086a;
  public static final int qualavan_splash_sound_and_skip_layout = 0x7f0a086b;
  public static final int qualavan_splash_sound_image = 0x7f0a086c;
  /**
   * The mgms_ and ms_ groups have parallel names, such as mgms_activity_sdk_interstitial_btn here
   * and ms_activity_sdk_interstitial_btn further down. They are still different IDs, 0x7f0a086d
   * and 0x7f0a08ed, so a lookup with one prefix will not find a view tagged with the other.
   */
  public static final int mgms_activity_sdk_interstitial_btn = 0x7f0a086d;
  public static final int mgms_activity_sdk_interstitial_cacel = 0x7f0a086e;
  public static final int mgms_activity_sdk_interstitial_cardview = 0x7f0a086f;
  public static final int mgms_activity_sdk_interstitial_containerRL = 0x7f0a0870;
  public static final int mgms_activity_sdk_interstitial_desc = 0x7f0a0871;
  public static final int mgms_activity_sdk_interstitial_icon = 0x7f0a0872;
  public static final int mgms_activity_sdk_interstitial_imageBg = 0x7f0a0873;
  public static final int mgms_activity_sdk_interstitial_imageview = 0x7f0a0874;
  public static final int mgms_activity_sdk_interstitial_logo = 0x7f0a0875;
  public static final int mgms_activity_sdk_interstitial_mediaContainer = 0x7f0a0876;
  public static final int mgms_activity_sdk_interstitial_rl_container = 0x7f0a0877;
  public static final int mgms_activity_sdk_interstitial_score = 0x7f0a0878;
  public static final int mgms_activity_sdk_interstitial_title = 0x7f0a0879;
  public static final int mgms_activity_sdk_interstitial_touchAdContainer = 0x7f0a087a;
  public static final int mgms_ad_container_class_recycler = 0x7f0a087b;
  public static final int mgms_ad_container_tag_recycler = 0x7f0a087c;
  public static final int mgms_dialog_download_appdetail = 0x7f0a087d;
  public static final int mgms_dialog_download_cancel = 0x7f0a087e;
  public static final int mgms_dialog_download_divider = 0x7f0a087f;
  public static final int mgms_dialog_download_downloadBtn = 0x7f0a0880;
  public static final int mgms_dialog_download_imageview = 0x7f0a0881;
  public static final int mgms_dialog_download_owner = 0x7f0a0882;
  public static final int mgms_dialog_download_privacy = 0x7f0a0883;
  public static final int mgms_dialog_download_title = 0x7f0a0884;
  public static final int mgms_dialog_download_version = 0x7f0a0885;
  public static final int mgms_dialog_layout = 0x7f0a0886;
  public static final int mgms_download_layer_textview = 0x7f0a0887;
  public static final int mgms_img_ad_tag = 0x7f0a0888;
  public static final int mgms_jump_btn = 0x7f0a0889;
  public static final int mgms_layout_native_interstitial_ll = 0x7f0a088a;
  public static final int mgms_layout_native_splash_bg = 0x7f0a088b;
  public static final int mgms_layout_native_splash_cardView = 0x7f0a088c;
  public static final int mgms_layout_native_splash_cid = 0x7f0a088d;
  public static final int mgms_layout_native_splash_ll = 0x7f0a088e;
  public static final int mgms_layout_native_splash_logo = 0x7f0a088f;
  public static final int mgms_layout_native_splash_logo_ll = 0x7f0a0890;
  public static final int mgms_layout_native_splash_shake_img = 0x7f0a0891;
  public static final int mgms_native_splash_ad_container = 0x7f0a0892;
  public static final int mgms_skipView = 0x7f0a0893;
  /**
   * Short names such as middle, mini, mirror and mode are ordinary ID fields in the same sequence
   * as the prefixed ones, not values of a separate enumeration. They follow directly after
   * mgms_skipView at 0x7f0a0893, with middle at 0x7f0a0894.
   */
  public static final int middle = 0x7f0a0894;
  public static final int mine_tag_lay = 0x7f0a0895;
  public static final int mini = 0x7f0a0896;
  public static final int minorsModeEntry = 0x7f0a0897;
  public static final int minorsModeEntryContainer = 0x7f0a0898;
  public static final int minors_mode = 0x7f0a0899;
  public static final int mirror = 0x7f0a089a;
  public static final int mix_chat_guide_container = 0x7f0a089b;
  public static final int mix_chat_host_container = 0x7f0a089c;
  public static final int mix_chat_tag = 0x7f0a089d;
  public static final int mix_chat_tag_bg = 0x7f0a089e;
  public static final int mix_chat_tag_shadow_container = 0x7f0a089f;
  public static final int mix_chat_tag_view = 0x7f0a08a0;
  public static final int mix_edit_lay = 0x7f0a08a1;
  public static final int mix_emotion_view = 0x7f0a08a2;
  public static final int mix_input_default_layout = 0x7f0a08a3;
  public static final int mobcommon_authorize_dialog_accept_tv = 0x7f0a08a4;
  public static final int mobcommon_authorize_dialog_content_tv = 0x7f0a08a5;
  public static final int mobcommon_authorize_dialog_reject_tv = 0x7f0a08a6;
  public static final int mobcommon_authorize_dialog_title_tv = 0x7f0a08a7;
  public static final int mobile = 0x7f0a08a8;
  public static final int mobpush_app_name_tv = 0x7f0a08a9;
  public static final int mobpush_banner = 0x7f0a08aa;
  public static final int mobpush_banner_bg_view = 0x7f0a08ab;
  public static final int mobpush_banner_content = 0x7f0a08ac;
  public static final int mobpush_banner_image_close = 0x7f0a08ad;
  public static final int mobpush_banner_image_only = 0x7f0a08ae;
  public static final int mobpush_banner_image_small = 0x7f0a08af;
  public static final int mobpush_banner_text_content = 0x7f0a08b0;
  public static final int mobpush_banner_text_title = 0x7f0a08b1;
  public static final int mobpush_content_container = 0x7f0a08b2;
  public static final int mobpush_content_layout = 0x7f0a08b3;
  public static final int mobpush_custom_large_icon = 0x7f0a08b4;
  public static final int mobpush_custom_notification_content_tv = 0x7f0a08b5;
  public static final int mobpush_custom_notification_title_tv = 0x7f0a08b6;
  public static final int mobpush_custome_app_name_tv = 0x7f0a08b7;
  public static final int mobpush_custome_small_icon = 0x7f0a08b8;
  public static final int mobpush_custome_timestamp = 0x7f0a08b9;
  public static final int mobpush_full_countdown = 0x7f0a08ba;
  public static final int mobpush_full_image = 0x7f0a08bb;
  public static final int mobpush_interstitial_bg_view = 0x7f0a08bc;
  public static final int mobpush_interstitial_btn_left = 0x7f0a08bd;
  public static final int mobpush_interstitial_btn_parent_view = 0x7f0a08be;
  public static final int mobpush_interstitial_btn_right = 0x7f0a08bf;
  public static final int mobpush_interstitial_content_view = 0x7f0a08c0;
  public static final int mobpush_interstitial_frame = 0x7f0a08c1;
  public static final int mobpush_interstitial_image = 0x7f0a08c2;
  public static final int mobpush_interstitial_image_only = 0x7f0a08c3;
  public static final int mobpush_interstitial_img_bottom_close = 0x7f0a08c4;
  public static final int mobpush_interstitial_img_top_close = 0x7f0a08c5;
  public static final int mobpush_interstitial_text_content = 0x7f0a08c6;
  public static final int mobpush_interstitial_text_title = 0x7f0a08c7;
  public static final int mobpush_notification_bg = 0x7f0a08c8;
  public static final int mobpush_notification_button = 0x7f0a08c9;
  public static final int mobpush_notification_close_iv = 0x7f0a08ca;
  public static final int mobpush_notification_custom_three_container = 0x7f0a08cb;
  public static final int mobpush_notification_subtitle_tv = 0x7f0a08cc;
  public static final int mobpush_notification_title_tv = 0x7f0a08cd;
  public static final int mobpush_place_hold = 0x7f0a08ce;
  public static final int mobpush_small_icon = 0x7f0a08cf;
  public static final int mode = 0x7f0a08d0;
  public static final int mode_content = 0x7f0a08d1;
  public static final int mode_row = 0x7f0a08d2;
  public static final int mode_status = 0x7f0a08d3;
  public static final int mode_switch = 0x7f0a08d4;
  public static final int modify = 0x7f0a08d5;
  /**
   * modify and modify2 are separate IDs, one apart, 0x7f0a08d5 and 0x7f0a08d6. The trailing digit
   * gives no ordering guarantee beyond the name sort, so code should not compute one from the
   * other by adding one.
   */
  public static final int modify2 = 0x7f0a08d6;
  public static final int mojitoView = 0x7f0a08d7;
  public static final int money = 0x7f0a08d8;
  public static final int monospace = 0x7f0a08d9;
  public static final int month_grid = 0x7f0a08da;
  public static final int month_navigation_bar = 0x7f0a08db;
  public static final int month_navigation_fragment_toggle = 0x7f0a08dc;
  public static final int month_navigation_next = 0x7f0a08dd;
  public static final int month_navigation_previous = 0x7f0a08de;
  public static final int month_picker = 0x7f0a08df;
  public static final int month_title = 0x7f0a08e0;
  public static final int more = 0x7f0a08e1;
  public static final int more_action_lay = 0x7f0a08e2;
  public static final int more_fun_list = 0x7f0a08e3;
  public static final int more_scroll_view = 0x7f0a08e4;
  public static final int motion_base = 0x7f0a08e5;
  public static final int movein = 0x7f0a08e6;
  /**
   * Field order is case-sensitive. ms_SwipeViewParent, with an upper-case S, sorts before
   * ms_action_shakeImage because upper-case letters come before lower-case ones, and it takes the
   * lower value, 0x7f0a08e7 against 0x7f0a08e8.
   */
  public static final int ms_SwipeViewParent = 0x7f0a08e7;
  public static final int ms_action_shakeImage = 0x7f0a08e8;
  public static final int ms_activity_reward_h5_touch_ad_container = 0x7f0a08e9;
  public static final int ms_activity_reward_video_touch_ad_container = 0x7f0a08ea;
  public static final int ms_activity_sdk_interstitial_adLogo = 0x7f0a08eb;
  public static final int ms_activity_sdk_interstitial_adLogoLL = 0x7f0a08ec;
  public static final int ms_activity_sdk_interstitial_btn = 0x7f0a08ed;
  public static final int ms_activity_sdk_interstitial_cacel = 0x7f0a08ee;
  public static final int ms_activity_sdk_interstitial_cardview = 0x7f0a08ef;
  public static final int ms_activity_sdk_interstitial_containerRL = 0x7f0a08f0;
  public static final int ms_activity_sdk_interstitial_desc = 0x7f0a08f1;
  public static final int ms_activity_sdk_interstitial_icon = 0x7f0a08f2;
  public static final int ms_activity_sdk_interstitial_imageBg = 0x7f0a08f3;
  public static final int ms_activity_sdk_interstitial_imageview = 0x7f0a08f4;
  public static final int ms_activity_sdk_interstitial_logo = 0x7f0a08f5;
  public static final int ms_activity_sdk_interstitial_mediaContainer = 0x7f0a08f6;
  public static final int ms_activity_sdk_interstitial_rl_container = 0x7f0a08f7;
  public static final int ms_activity_sdk_interstitial_rootView = 0x7f0a08f8;
  public static final int ms_activity_sdk_interstitial_score = 0x7f0a08f9;
  public static final int ms_activity_sdk_interstitial_title = 0x7f0a08fa;
  public static final int ms_activity_sdk_interstitial_touchAdContainer = 0x7f0a08fb;
  public static final int ms_ad_container_class_recycler = 0x7f0a08fc;
  public static final int ms_ad_container_tag_recycler = 0x7f0a08fd;
  public static final int ms_ad_info_container = 0x7f0a08fe;
  public static final int ms_any_move_iv = 0x7f0a08ff;
  /**
   * ms_app_Permiss_ll and ms_app_permiss_tv differ in more than case and hold different values,
   * 0x7f0a0900 and 0x7f0a0907. Java names are case-sensitive, so a lookup must use the exact
   * spelling shown.
   */
  public static final int ms_app_Permiss_ll = 0x7f0a0900;
  public static final int ms_app_feature = 0x7f0a0901;
  public static final int ms_app_feature_ll = 0x7f0a0902;
  public static final int ms_app_intro = 0x7f0a0903;
  public static final int ms_app_intro_ll = 0x7f0a0904;
  public static final int ms_app_name = 0x7f0a0905;
  public static final int ms_app_name_ll = 0x7f0a0906;
  public static final int ms_app_permiss_tv = 0x7f0a0907;
  public static final int ms_app_private_agrement_ll = 0x7f0a0908;
  public static final int ms_app_private_agrement_tv = 0x7f0a0909;
  public static final int ms_app_size = 0x7f0a090a;
  public static final int ms_app_size_ll = 0x7f0a090b;
  public static final int ms_app_ver = 0x7f0a090c;
  public static final int ms_app_ver_ll = 0x7f0a090d;
  public static final int ms_banner_close_button = 0x7f0a090e;
  public static final int ms_banner_image = 0x7f0a090f;
  public static final int ms_btn_close = 0x7f0a0910;
  public static final int ms_btn_download = 0x7f0a0911;
  public static final int ms_button_download = 0x7f0a0912;
  public static final int ms_center_play_button = 0x7f0a0913;
  public static final int ms_click_eye_close = 0x7f0a0914;
  public static final int ms_control = 0x7f0a0915;
  public static final int ms_controlbar_video_pause_button = 0x7f0a0916;
  public static final int ms_controlbar_video_play_button = 0x7f0a0917;
  public static final int ms_custom_container = 0x7f0a0918;
  public static final int ms_detail_title = 0x7f0a0919;
  public static final int ms_developer = 0x7f0a091a;
  public static final int ms_developer_ll = 0x7f0a091b;
  public static final int ms_dialog_close = 0x7f0a091c;
  public static final int ms_dialog_download_appdetail = 0x7f0a091d;
  public static final int ms_dialog_download_cancel = 0x7f0a091e;
  public static final int ms_dialog_download_divider = 0x7f0a091f;
  public static final int ms_dialog_download_downloadBtn = 0x7f0a0920;
  public static final int ms_dialog_download_imageview = 0x7f0a0921;
  public static final int ms_dialog_download_owner = 0x7f0a0922;
  public static final int ms_dialog_download_permission = 0x7f0a0923;
  public static final int ms_dialog_download_privacy = 0x7f0a0924;
  public static final int ms_dialog_download_size = 0x7f0a0925;
  public static final int ms_dialog_download_title = 0x7f0a0926;
  public static final int ms_dialog_download_version = 0x7f0a0927;
  public static final int ms_dialog_icon = 0x7f0a0928;
  public static final int ms_dialog_layout = 0x7f0a0929;
  public static final int ms_dialog_negative = 0x7f0a092a;
  public static final int ms_dialog_positive = 0x7f0a092b;
  public static final int ms_dialog_root = 0x7f0a092c;
  public static final int ms_dialog_title = 0x7f0a092d;
  public static final int ms_download_button = 0x7f0a092e;
  public static final int ms_download_layer_app_developer = 0x7f0a092f;
  public static final int ms_download_layer_app_introduce = 0x7f0a0930;
  public static final int ms_download_layer_app_logo = 0x7f0a0931;
  public static final int ms_download_layer_app_name = 0x7f0a0932;
  public static final int ms_download_layer_app_owner = 0x7f0a0933;
  public static final int ms_download_layer_app_permission = 0x7f0a0934;
  public static final int ms_download_layer_app_privacy = 0x7f0a0935;
  public static final int ms_download_layer_app_size = 0x7f0a0936;
  public static final int ms_download_layer_app_version = 0x7f0a0937;
  public static final int ms_download_layer_layout = 0x7f0a0938;
  public static final int ms_download_layer_root_view = 0x7f0a0939;
  public static final int ms_download_layer_textview = 0x7f0a093a;
  public static final int ms_download_layer_textview_container = 0x7f0a093b;
  public static final int ms_draw_ad_detail_btn = 0x7f0a093c;
  public static final int ms_draw_ad_detail_desc = 0x7f0a093d;
  public static final int ms_draw_ad_detail_logo = 0x7f0a093e;
  public static final int ms_draw_ad_image = 0x7f0a093f;
  public static final int ms_draw_ad_video = 0x7f0a0940;
  public static final int ms_draw_close_button = 0x7f0a0941;
  public static final int ms_draw_rootView = 0x7f0a0942;
  public static final int ms_fullscreen_clickable_range = 0x7f0a0943;
  public static final int ms_gdt_media_view = 0x7f0a0944;
  public static final int ms_ic_back = 0x7f0a0945;
  public static final int ms_img_1 = 0x7f0a0946;
  public static final int ms_img_2 = 0x7f0a0947;
  public static final int ms_img_3 = 0x7f0a0948;
  public static final int ms_img_ad_tag = 0x7f0a0949;
  public static final int ms_img_background = 0x7f0a094a;
  public static final int ms_img_close = 0x7f0a094b;
  public static final int ms_img_icon = 0x7f0a094c;
  public static final int ms_img_logo = 0x7f0a094d;
  public static final int ms_img_poster = 0x7f0a094e;
  public static final int ms_img_share = 0x7f0a094f;
  public static final int ms_include_ad_tag = 0x7f0a0950;
  public static final int ms_include_ad_tag_end = 0x7f0a0951;
  public static final int ms_instream_ad_container = 0x7f0a0952;
  public static final int ms_instream_ad_flag = 0x7f0a0953;
  public static final int ms_instream_call_to_action = 0x7f0a0954;
  public static final int ms_instream_count_down = 0x7f0a0955;
  public static final int ms_instream_skip = 0x7f0a0956;
  public static final int ms_instream_view = 0x7f0a0957;
  public static final int ms_instream_why_this_ad = 0x7f0a0958;
  public static final int ms_item_list_desc = 0x7f0a0959;
  public static final int ms_item_list_name = 0x7f0a095a;
  /**
   * The spelling iamge in this run of names is part of the identifier. Code that refers to these
   * fields must use it exactly as written, or it will not compile.
   */
  public static final int ms_item_pre_render_large_iamge_close = 0x7f0a095b;
  public static final int ms_item_pre_render_large_iamge_container = 0x7f0a095c;
  public static final int ms_item_pre_render_large_iamge_content = 0x7f0a095d;
  public static final int ms_item_pre_render_large_iamge_fromtext = 0x7f0a095e;
  public static final int ms_item_pre_render_large_iamge_imagebg = 0x7f0a095f;
  public static final int ms_item_pre_render_large_iamge_imageview = 0x7f0a0960;
  public static final int ms_item_pre_render_large_iamge_logo = 0x7f0a0961;
  public static final int ms_item_pre_render_large_iamge_logo_layout = 0x7f0a0962;
  public static final int ms_item_pre_render_large_iamge_rootview = 0x7f0a0963;
  public static final int ms_item_pre_render_large_iamge_shake_text = 0x7f0a0964;
  public static final int ms_item_pre_render_large_iamge_title = 0x7f0a0965;
  public static final int ms_item_pre_render_large_iamge_videocontainer = 0x7f0a0966;
  public static final int ms_item_pre_render_large_shake_image = 0x7f0a0967;
  public static final int ms_item_pre_render_large_shake_layout = 0x7f0a0968;
  public static final int ms_item_pre_render_small_iamge_imagebg = 0x7f0a0969;
  public static final int ms_item_pre_render_smallimage_app_logo_name = 0x7f0a096a;
  public static final int ms_item_pre_render_smallimage_close = 0x7f0a096b;
  public static final int ms_item_pre_render_smallimage_content = 0x7f0a096c;
  public static final int ms_item_pre_render_smallimage_fromtext = 0x7f0a096d;
  public static final int ms_item_pre_render_smallimage_imageview = 0x7f0a096e;
  public static final int ms_item_pre_render_smallimage_logo = 0x7f0a096f;
  public static final int ms_item_pre_render_smallimage_logo_layout = 0x7f0a0970;
  public static final int ms_item_pre_render_smallimage_rootView = 0x7f0a0971;
  public static final int ms_item_pre_render_smallimage_shake_image = 0x7f0a0972;
  public static final int ms_item_pre_render_smallimage_shake_layout = 0x7f0a0973;
  public static final int ms_item_pre_render_smallimage_shake_text = 0x7f0a0974;
  public static final int ms_item_pre_render_smallimage_title = 0x7f0a0975;
  public static final int ms_item_pre_render_smallimage_videoContainer = 0x7f0a0976;
  public static final int ms_item_pre_render_three_img_action_layout = 0x7f0a0977;
  public static final int ms_item_pre_render_three_img_close = 0x7f0a0978;
  public static final int ms_item_pre_render_three_img_container = 0x7f0a0979;
  public static final int ms_item_pre_render_three_img_containerll = 0x7f0a097a;
  public static final int ms_item_pre_render_three_img_fromtext = 0x7f0a097b;
  public static final int ms_item_pre_render_three_img_logo = 0x7f0a097c;
  public static final int ms_item_pre_render_three_img_title = 0x7f0a097d;
  public static final int ms_item_pre_render_three_img_type = 0x7f0a097e;
  public static final int ms_item_pre_render_three_shake_image = 0x7f0a097f;
  public static final int ms_jump_btn = 0x7f0a0980;
  public static final int ms_layout_app_detail = 0x7f0a0981;
  public static final int ms_layout_app_detail_info = 0x7f0a0982;
  public static final int ms_layout_desc = 0x7f0a0983;
  public static final int ms_layout_native_interstitial_cid = 0x7f0a0984;
  public static final int ms_layout_native_interstitial_ll = 0x7f0a0985;
  public static final int ms_layout_native_splash_bg = 0x7f0a0986;
  public static final int ms_layout_native_splash_cardView = 0x7f0a0987;
  public static final int ms_layout_native_splash_cid = 0x7f0a0988;
  public static final int ms_layout_native_splash_ll = 0x7f0a0989;
  public static final int ms_layout_native_splash_logo = 0x7f0a098a;
  public static final int ms_layout_native_splash_logo_ll = 0x7f0a098b;
  public static final int ms_layout_native_splash_shake_img = 0x7f0a098c;
  public static final int ms_listView = 0x7f0a098d;
  public static final int ms_media_video = 0x7f0a098e;
  public static final int ms_native_3img = 0x7f0a098f;
  public static final int ms_native_3img_ad_container = 0x7f0a0990;
  public static final int ms_native_3img_desc = 0x7f0a0991;
  public static final int ms_native_3img_title = 0x7f0a0992;
  public static final int ms_native_ad_container = 0x7f0a0993;
  public static final int ms_native_splash_ad_container = 0x7f0a0994;
  public static final int ms_notification_cancel = 0x7f0a0995;
  public static final int ms_notification_pause = 0x7f0a0996;
  public static final int ms_notification_pregressBar = 0x7f0a0997;
  public static final int ms_notification_progressText = 0x7f0a0998;
  public static final int ms_notification_rootView = 0x7f0a0999;
  public static final int ms_notification_title = 0x7f0a099a;
  public static final int ms_oppo_media_view = 0x7f0a099b;
  public static final int ms_payment_types = 0x7f0a099c;
  public static final int ms_payment_types_ll = 0x7f0a099d;
  public static final int ms_process_bar = 0x7f0a099e;
  public static final int ms_progress_loading = 0x7f0a099f;
  public static final int ms_reward_ad_content = 0x7f0a09a0;
  public static final int ms_reward_ad_icon = 0x7f0a09a1;
  public static final int ms_reward_ad_icon_end = 0x7f0a09a2;
  public static final int ms_reward_ad_image = 0x7f0a09a3;
  public static final int ms_reward_ad_title = 0x7f0a09a4;
  /**
   * This is the highest value in the class, 0x7f0a09a5. Counting from 0x7f0a0836 at the top, the
   * class spans 0x09a5 - 0x0836 + 1 = 368 consecutive entries, one for each field.
   */
  public static final int ms_reward_back = 0x7f0a09a5;

/**
 * Each constant is an Android resource id of the form 0xPPTTEEEE: 0x7f is the application package,
 * 0x0a is the type byte shared by every entry here, and the low 16 bits are the entry index. For
 * example, 0x7f0a09a6 has entry index 0x09a6. Because every field is static final int, the Java
 * language inlines these values into any class that reads them. Changing a value without
 * recompiling those classes leaves them holding the old id.
 */
    /**
     * Values rise by one per field in name order, from 0x7f0a09a6 up to 0x7f0a0b70. Adding or
     * removing a name in the middle shifts every later value, so stored or hard-coded copies of
     * these numbers must not be relied on.
     */
    public static final int ms_reward_back_layout=0x7f0a09a6;

    public static final int ms_reward_close_button=0x7f0a09a7;

    public static final int ms_reward_close_button_parent=0x7f0a09a8;

    public static final int ms_reward_content_txt=0x7f0a09a9;

    public static final int ms_reward_control_layout=0x7f0a09aa;

    public static final int ms_reward_h5_bg=0x7f0a09ab;

    public static final int ms_reward_h5_container=0x7f0a09ac;

    public static final int ms_reward_skip_button=0x7f0a09ad;

    public static final int ms_reward_voice_button=0x7f0a09ae;

    public static final int ms_reward_webview_container=0x7f0a09af;

    public static final int ms_shakeRoot=0x7f0a09b0;

    public static final int ms_shake_img=0x7f0a09b1;

    public static final int ms_shake_img_container=0x7f0a09b2;

    public static final int ms_shake_root_view=0x7f0a09b3;

    public static final int ms_shake_text=0x7f0a09b4;

    public static final int ms_shake_text_bottom=0x7f0a09b5;

    public static final int ms_skipView=0x7f0a09b6;

    public static final int ms_skipView_container=0x7f0a09b7;

    public static final int ms_splash_click_bg=0x7f0a09b8;

    public static final int ms_splash_image=0x7f0a09b9;

    public static final int ms_splash_image_bg=0x7f0a09ba;

    public static final int ms_splash_video=0x7f0a09bb;

    public static final int ms_text_comments=0x7f0a09bc;

    public static final int ms_text_content=0x7f0a09bd;

    public static final int ms_text_desc=0x7f0a09be;

    public static final int ms_text_download_count=0x7f0a09bf;

    public static final int ms_text_rank=0x7f0a09c0;

    public static final int ms_text_title=0x7f0a09c1;

    public static final int ms_texture_view=0x7f0a09c2;

    public static final int ms_up_move_container=0x7f0a09c3;

    public static final int ms_up_move_iv=0x7f0a09c4;

    public static final int ms_video_cover=0x7f0a09c5;

    public static final int ms_video_currentTime=0x7f0a09c6;

    public static final int ms_video_endTime=0x7f0a09c7;

    public static final int ms_video_playing_ad_info_container=0x7f0a09c8;

    public static final int ms_video_playing_download_button=0x7f0a09c9;

    public static final int ms_video_playing_reward_ad_content=0x7f0a09ca;

    public static final int ms_video_playing_reward_ad_title=0x7f0a09cb;

    public static final int ms_video_seekBar=0x7f0a09cc;

    public static final int ms_video_view=0x7f0a09cd;

    public static final int ms_video_volume=0x7f0a09ce;

    public static final int ms_video_volume_mute=0x7f0a09cf;

    /**
     * ms_webView and ms_web_view are separate ids, 0x7f0a09d0 and 0x7f0a09d1. A lookup with one of
     * them never finds a view tagged with the other.
     */
    public static final int ms_webView=0x7f0a09d0;

    public static final int ms_web_view=0x7f0a09d1;

    /**
     * Use the name ms_webivew_loading exactly as written. References to it must match this
     * spelling.
     */
    public static final int ms_webivew_loading=0x7f0a09d2;

    public static final int ms_webview_container=0x7f0a09d3;

    public static final int msdk_version=0x7f0a09d4;

    public static final int msg_state_edit=0x7f0a09d5;

    public static final int msg_state_layout=0x7f0a09d6;

    public static final int msg_state_tip=0x7f0a09d7;

    public static final int mtrl_anchor_parent=0x7f0a09d8;

    public static final int mtrl_calendar_day_selector_frame=0x7f0a09d9;

    public static final int mtrl_calendar_days_of_week=0x7f0a09da;

    public static final int mtrl_calendar_frame=0x7f0a09db;

    public static final int mtrl_calendar_main_pane=0x7f0a09dc;

    public static final int mtrl_calendar_months=0x7f0a09dd;

    public static final int mtrl_calendar_selection_frame=0x7f0a09de;

    public static final int mtrl_calendar_text_input_frame=0x7f0a09df;

    public static final int mtrl_calendar_year_selector_frame=0x7f0a09e0;

    public static final int mtrl_card_checked_layer_id=0x7f0a09e1;

    public static final int mtrl_child_content_container=0x7f0a09e2;

    /**
     * This id and the other *_tag ids below it may key View.setTag(int, Object) data instead of
     * naming a view. They still must be unique within the type, like any entry here.
     */
    public static final int mtrl_internal_children_alpha_tag=0x7f0a09e3;

    public static final int mtrl_motion_snapshot_view=0x7f0a09e4;

    public static final int mtrl_picker_fullscreen=0x7f0a09e5;

    public static final int mtrl_picker_header=0x7f0a09e6;

    public static final int mtrl_picker_header_selection_text=0x7f0a09e7;

    public static final int mtrl_picker_header_title_and_selection=0x7f0a09e8;

    public static final int mtrl_picker_header_toggle=0x7f0a09e9;

    public static final int mtrl_picker_text_input_date=0x7f0a09ea;

    public static final int mtrl_picker_text_input_range_end=0x7f0a09eb;

    public static final int mtrl_picker_text_input_range_start=0x7f0a09ec;

    public static final int mtrl_picker_title_text=0x7f0a09ed;

    public static final int mtrl_view_tag_bottom_padding=0x7f0a09ee;

    public static final int multi_page=0x7f0a09ef;

    public static final int multi_page_overlap=0x7f0a09f0;

    public static final int multi_page_scale=0x7f0a09f1;

    public static final int multi_reward_slide_view=0x7f0a09f2;

    public static final int multiply=0x7f0a09f3;

    public static final int myClubsModalCard=0x7f0a09f4;

    public static final int my_info_container=0x7f0a09f5;

    public static final int my_qr_code=0x7f0a09f6;

    public static final int my_qrcode_info_container=0x7f0a09f7;

    public static final int my_user_icon_bg=0x7f0a09f8;

    public static final int name=0x7f0a09f9;

    public static final int name_txt=0x7f0a09fa;

    public static final int native_ad_ltrg_ad_text_iv=0x7f0a09fb;

    public static final int native_ad_ltrg_container_rl=0x7f0a09fc;

    public static final int native_ad_ltrg_content_rl=0x7f0a09fd;

    public static final int native_ad_ltrg_go_iv=0x7f0a09fe;

    public static final int native_ad_ltrg_go_rl=0x7f0a09ff;

    /**
     * Entry indices cross a byte boundary here, going from 0x09ff to 0x0a00. The value is still
     * just the previous one plus one, with no gap.
     */
    public static final int native_ad_ltrg_go_tv=0x7f0a0a00;

    public static final int native_ad_ltrg_image_iv=0x7f0a0a01;

    public static final int native_ad_ltrg_image_rl=0x7f0a0a02;

    public static final int native_ad_ltrg_subtitle_rl=0x7f0a0a03;

    public static final int native_ad_ltrg_subtitle_tv=0x7f0a0a04;

    public static final int native_ad_ltrg_title_ll=0x7f0a0a05;

    public static final int native_ad_ltrg_title_tv=0x7f0a0a06;

    public static final int native_ad_tpbt_container_ll=0x7f0a0a07;

    public static final int native_ad_tpbt_content_ll=0x7f0a0a08;

    public static final int native_ad_tpbt_go_iv=0x7f0a0a09;

    public static final int native_ad_tpbt_go_rl=0x7f0a0a0a;

    public static final int native_ad_tpbt_go_tv=0x7f0a0a0b;

    public static final int native_ad_tpbt_image_iv=0x7f0a0a0c;

    public static final int native_ad_tpbt_img_container_fl=0x7f0a0a0d;

    public static final int native_ad_tpbt_subtitle_tv=0x7f0a0a0e;

    public static final int native_ad_tpbt_title_ll=0x7f0a0a0f;

    public static final int native_ad_tpbt_title_tv=0x7f0a0a10;

    public static final int native_image_ad_material=0x7f0a0a11;

    public static final int navigation_header_container=0x7f0a0a12;

    public static final int navigation_header_icon=0x7f0a0a13;

    public static final int navigation_header_text=0x7f0a0a14;

    public static final int negative=0x7f0a0a15;

    public static final int never=0x7f0a0a16;

    public static final int neverCompleteToEnd=0x7f0a0a17;

    public static final int neverCompleteToStart=0x7f0a0a18;

    public static final int new_content_text=0x7f0a0a19;

    public static final int nickname=0x7f0a0a1a;

    /**
     * nickname and nickname2 are unrelated values, 0x7f0a0a1a and 0x7f0a0a1b. Nothing derives one
     * from the other.
     */
    public static final int nickname2=0x7f0a0a1b;

    public static final int nickname_badge_bind_token=0x7f0a0a1c;

    public static final int nickname_badge_list=0x7f0a0a1d;

    public static final int nickname_badge_targets=0x7f0a0a1e;

    public static final int nickname_badge_wrap=0x7f0a0a1f;

    public static final int noScroll=0x7f0a0a20;

    public static final int noState=0x7f0a0a21;

    public static final int no_click_view=0x7f0a0a22;

    public static final int none=0x7f0a0a23;

    public static final int normal=0x7f0a0a24;

    public static final int north=0x7f0a0a25;

    public static final int noti_switch=0x7f0a0a26;

    public static final int noti_switch_lay=0x7f0a0a27;

    public static final int noti_switch_stranger=0x7f0a0a28;

    public static final int notice=0x7f0a0a29;

    public static final int noticeHint=0x7f0a0a2a;

    public static final int notification=0x7f0a0a2b;

    public static final int notification_background=0x7f0a0a2c;

    public static final int notification_item=0x7f0a0a2d;

    public static final int notification_item_custome_one=0x7f0a0a2e;

    public static final int notification_main_column=0x7f0a0a2f;

    public static final int notification_main_column_container=0x7f0a0a30;

    public static final int nowrap=0x7f0a0a31;

    public static final int npb_progress=0x7f0a0a32;

    public static final int off=0x7f0a0a33;

    public static final int ok=0x7f0a0a34;

    public static final int on=0x7f0a0a35;

    public static final int onInterceptTouchReturnSwipe=0x7f0a0a36;

    public static final int one=0x7f0a0a37;

    public static final int open=0x7f0a0a38;

    public static final int open_header_view=0x7f0a0a39;

    public static final int open_loading_group=0x7f0a0a3a;

    public static final int open_rl_container=0x7f0a0a3b;

    public static final int open_tv=0x7f0a0a3c;

    public static final int order=0x7f0a0a3d;

    public static final int orderNo=0x7f0a0a3e;

    public static final int orientation_info=0x7f0a0a3f;

    public static final int orientation_layout=0x7f0a0a40;

    public static final int orientation_type=0x7f0a0a41;

    public static final int orientation_type_edit=0x7f0a0a42;

    public static final int original_nickname=0x7f0a0a43;

    public static final int os=0x7f0a0a44;

    public static final int oset_iv_back=0x7f0a0a45;

    public static final int otherAnswer=0x7f0a0a46;

    public static final int other_animator=0x7f0a0a47;

    public static final int outline=0x7f0a0a48;

    public static final int outward=0x7f0a0a49;

    public static final int over_ad_close=0x7f0a0a4a;

    public static final int over_tev_countdown=0x7f0a0a4b;

    public static final int overshoot=0x7f0a0a4c;

    public static final int packed=0x7f0a0a4d;

    public static final int page_close=0x7f0a0a4e;

    public static final int page_title=0x7f0a0a4f;

    public static final int pager=0x7f0a0a50;

    public static final int panel=0x7f0a0a51;

    public static final int parallax=0x7f0a0a52;

    public static final int parent=0x7f0a0a53;

    public static final int parentPanel=0x7f0a0a54;

    public static final int parentRelative=0x7f0a0a55;

    public static final int parent_matrix=0x7f0a0a56;

    /**
     * The name alone does not make this field hold any secret. It is only the integer id
     * 0x7f0a0a57.
     */
    public static final int password=0x7f0a0a57;

    public static final int password_toggle=0x7f0a0a58;

    public static final int path=0x7f0a0a59;

    public static final int pathRelative=0x7f0a0a5a;

    public static final int pb=0x7f0a0a5b;

    public static final int pb_listview_header=0x7f0a0a5c;

    public static final int pb_percent=0x7f0a0a5d;

    public static final int peekHeight=0x7f0a0a5e;

    public static final int people=0x7f0a0a5f;

    public static final int percent=0x7f0a0a60;

    public static final int performance=0x7f0a0a61;

    public static final int permission_list=0x7f0a0a62;

    public static final int personId=0x7f0a0a63;

    public static final int personalIdBackgroundArt=0x7f0a0a64;

    public static final int personalIdTopBackground=0x7f0a0a65;

    public static final int personalInfoList=0x7f0a0a66;

    public static final int phone=0x7f0a0a67;

    public static final int phonePermission=0x7f0a0a68;

    public static final int phonePermissionSettings=0x7f0a0a69;

    public static final int phonePermissionStatus=0x7f0a0a6a;

    public static final int photoViewContainer=0x7f0a0a6b;

    public static final int pick_user_img=0x7f0a0a6c;

    public static final int pick_user_rv=0x7f0a0a6d;

    public static final int pick_user_tv=0x7f0a0a6e;

    public static final int picture=0x7f0a0a6f;

    public static final int pictures=0x7f0a0a70;

    public static final int pin=0x7f0a0a71;

    public static final int placeholderView=0x7f0a0a72;

    public static final int plaza=0x7f0a0a73;

    public static final int plazaIcon=0x7f0a0a74;

    public static final int plaza_side_bubble=0x7f0a0a75;

    public static final int plaza_side_hit=0x7f0a0a76;

    public static final int po=0x7f0a0a77;

    public static final int point=0x7f0a0a78;

    public static final int pomeId=0x7f0a0a79;

    public static final int pooling_container_listener_holder_tag=0x7f0a0a7a;

    public static final int position=0x7f0a0a7b;

    public static final int positive=0x7f0a0a7c;

    public static final int post=0x7f0a0a7d;

    public static final int postContent=0x7f0a0a7e;

    public static final int postFlag=0x7f0a0a7f;

    public static final int postLayout=0x7f0a0a80;

    public static final int post_item_root=0x7f0a0a81;

    public static final int post_subscribe_mask=0x7f0a0a82;

    public static final int post_subscribe_origin_clickable=0x7f0a0a83;

    public static final int post_subscribe_origin_long_clickable=0x7f0a0a84;

    public static final int press_voice_btn=0x7f0a0a85;

    public static final int preview=0x7f0a0a86;

    public static final int previewView=0x7f0a0a87;

    public static final int preview_dialog_cancel=0x7f0a0a88;

    public static final int preview_dialog_ensure=0x7f0a0a89;

    public static final int preview_dialog_lv=0x7f0a0a8a;

    public static final int preview_dialog_radio_group=0x7f0a0a8b;

    public static final int preview_input_title=0x7f0a0a8c;

    public static final int preview_view_container=0x7f0a0a8d;

    public static final int price=0x7f0a0a8e;

    public static final int privacy=0x7f0a0a8f;

    public static final int privacyClub=0x7f0a0a90;

    public static final int privacyClubBtn=0x7f0a0a91;

    public static final int privacyFollowLists=0x7f0a0a92;

    public static final int privacyFollowListsBtn=0x7f0a0a93;

    public static final int privacyProfileHeader=0x7f0a0a94;

    public static final int privacyVisibilityHeader=0x7f0a0a95;

    public static final int privacy_answer=0x7f0a0a96;

    public static final int privacy_webview=0x7f0a0a97;

    public static final int private_chat_back=0x7f0a0a98;

    public static final int private_chat_lay=0x7f0a0a99;

    public static final int private_chat_title=0x7f0a0a9a;

    public static final int private_chat_top_bar=0x7f0a0a9b;

    public static final int profile=0x7f0a0a9c;

    public static final int profileClubs=0x7f0a0a9d;

    public static final int profile_lay=0x7f0a0a9e;

    public static final int profile_mailbox_arrow=0x7f0a0a9f;

    public static final int profile_mailbox_bind=0x7f0a0aa0;

    public static final int profile_mailbox_entry=0x7f0a0aa1;

    public static final int profile_mailbox_icon=0x7f0a0aa2;

    public static final int profile_mailbox_label=0x7f0a0aa3;

    public static final int profile_mailbox_mock_cleanly=0x7f0a0aa4;

    public static final int profile_mailbox_settings=0x7f0a0aa5;

    public static final int profile_mailbox_share=0x7f0a0aa6;

    public static final int profile_scan=0x7f0a0aa7;

    public static final int profile_unread=0x7f0a0aa8;

    public static final int progress=0x7f0a0aa9;

    public static final int progressBarLayout=0x7f0a0aaa;

    public static final int progress_bar=0x7f0a0aab;

    public static final int progress_circular=0x7f0a0aac;

    public static final int progress_horizontal=0x7f0a0aad;

    public static final int progress_text=0x7f0a0aae;

    public static final int progressbar_dwonload=0x7f0a0aaf;

    public static final int public_profile_content=0x7f0a0ab0;

    public static final int publish=0x7f0a0ab1;

    public static final int publishWrap=0x7f0a0ab2;

    public static final int push=0x7f0a0ab3;

    public static final int qaVisibility=0x7f0a0ab4;

    public static final int qaVisibilityHint=0x7f0a0ab5;

    public static final int qaVisibilityValue=0x7f0a0ab6;

    public static final int qq=0x7f0a0ab7;

    public static final int qr=0x7f0a0ab8;

    public static final int qr_code_close=0x7f0a0ab9;

    public static final int qr_code_effect=0x7f0a0aba;

    public static final int qr_code_my=0x7f0a0abb;

    public static final int qr_code_my_label=0x7f0a0abc;

    public static final int qr_code_photo=0x7f0a0abd;

    public static final int qr_code_scan=0x7f0a0abe;

    public static final int qr_code_user_icon=0x7f0a0abf;

    public static final int qr_hint=0x7f0a0ac0;

    public static final int question=0x7f0a0ac1;

    public static final int questionBtn=0x7f0a0ac2;

    public static final int questionCnt=0x7f0a0ac3;

    public static final int questionFlag=0x7f0a0ac4;

    public static final int questionSend=0x7f0a0ac5;

    public static final int questionVS=0x7f0a0ac6;

    public static final int question_content_layout=0x7f0a0ac7;

    public static final int question_item_root=0x7f0a0ac8;

    public static final int question_receipt_answer_header=0x7f0a0ac9;

    public static final int question_receipt_qr=0x7f0a0aca;

    public static final int question_receipt_rounds=0x7f0a0acb;

    public static final int question_share_corner=0x7f0a0acc;

    public static final int question_share_footer=0x7f0a0acd;

    public static final int question_share_header=0x7f0a0ace;

    public static final int question_share_logo=0x7f0a0acf;

    public static final int quote_content=0x7f0a0ad0;

    public static final int quote_images_layout=0x7f0a0ad1;

    public static final int quote_layout=0x7f0a0ad2;

    public static final int quote_title=0x7f0a0ad3;

    public static final int qzone=0x7f0a0ad4;

    public static final int radial=0x7f0a0ad5;

    public static final int radio=0x7f0a0ad6;

    public static final int radio_bar_button=0x7f0a0ad7;

    public static final int radio_bar_expand=0x7f0a0ad8;

    public static final int radio_bar_title=0x7f0a0ad9;

    public static final int radio_express1=0x7f0a0ada;

    public static final int radio_express2=0x7f0a0adb;

    public static final int radio_group=0x7f0a0adc;

    public static final int radio_horizontal=0x7f0a0add;

    public static final int radio_native=0x7f0a0ade;

    public static final int radio_vertical=0x7f0a0adf;

    public static final int random=0x7f0a0ae0;

    public static final int ratio=0x7f0a0ae1;

    public static final int rb_optionA=0x7f0a0ae2;

    public static final int rb_optionB=0x7f0a0ae3;

    public static final int rc_glide_imageid=0x7f0a0ae4;

    public static final int reason=0x7f0a0ae5;

    public static final int recently_contacts_view=0x7f0a0ae6;

    public static final int recipient_account=0x7f0a0ae7;

    public static final int recipient_avatar=0x7f0a0ae8;

    public static final int recipient_name=0x7f0a0ae9;

    public static final int recipient_panel=0x7f0a0aea;

    public static final int recipient_section=0x7f0a0aeb;

    public static final int recommend=0x7f0a0aec;

    public static final int recommend_tag=0x7f0a0aed;

    public static final int rectangles=0x7f0a0aee;

    /**
     * recyclerView and recycler_view are distinct ids, 0x7f0a0aef and 0x7f0a0af0. A findViewById
     * call returns null unless the layout uses the matching name.
     */
    public static final int recyclerView=0x7f0a0aef;

    public static final int recycler_view=0x7f0a0af0;

    public static final int red_pocket_area=0x7f0a0af1;

    public static final int red_pocket_coupon=0x7f0a0af2;

    public static final int ref_content=0x7f0a0af3;

    public static final int ref_delete_iv=0x7f0a0af4;

    public static final int ref_user_avatar=0x7f0a0af5;

    public static final int refresh=0x7f0a0af6;

    public static final int refresh_layout=0x7f0a0af7;

    public static final int register=0x7f0a0af8;

    public static final int rel_content=0x7f0a0af9;

    public static final int relateTags=0x7f0a0afa;

    public static final int relationPost=0x7f0a0afb;

    public static final int relationPostContent=0x7f0a0afc;

    public static final int relationQuestion=0x7f0a0afd;

    public static final int render_info=0x7f0a0afe;

    public static final int render_type=0x7f0a0aff;

    /**
     * The index rolls from 0x0aff to 0x0b00 at this field. Ordering stays by name, not by any
     * grouping of the features.
     */
    public static final int render_type_edit=0x7f0a0b00;

    public static final int repeat=0x7f0a0b01;

    public static final int reply=0x7f0a0b02;

    public static final int replyCnt=0x7f0a0b03;

    public static final int report=0x7f0a0b04;

    public static final int report_answer=0x7f0a0b05;

    public static final int report_drawn=0x7f0a0b06;

    public static final int reputationScore=0x7f0a0b07;

    public static final int reputation_tv=0x7f0a0b08;

    public static final int restart=0x7f0a0b09;

    public static final int retry=0x7f0a0b0a;

    public static final int reveal=0x7f0a0b0b;

    public static final int reverse=0x7f0a0b0c;

    public static final int reverseSawtooth=0x7f0a0b0d;

    public static final int reward=0x7f0a0b0e;

    public static final int rg_option=0x7f0a0b0f;

    public static final int right=0x7f0a0b10;

    public static final int rightBottom=0x7f0a0b11;

    public static final int rightBottomCrop=0x7f0a0b12;

    public static final int rightCenter=0x7f0a0b13;

    public static final int rightCenterCrop=0x7f0a0b14;

    public static final int rightToLeft=0x7f0a0b15;

    public static final int rightTop=0x7f0a0b16;

    public static final int rightTopCrop=0x7f0a0b17;

    public static final int right_area=0x7f0a0b18;

    public static final int right_arrow=0x7f0a0b19;

    public static final int right_icon=0x7f0a0b1a;

    public static final int right_image_ad_container=0x7f0a0b1b;

    public static final int right_image_ad_content_layout=0x7f0a0b1c;

    public static final int right_image_ad_description=0x7f0a0b1d;

    public static final int right_image_ad_title=0x7f0a0b1e;

    public static final int right_lay=0x7f0a0b1f;

    public static final int right_side=0x7f0a0b20;

    public static final int right_to_left=0x7f0a0b21;

    public static final int right_tv=0x7f0a0b22;

    public static final int rit_detail_ad_count=0x7f0a0b23;

    public static final int rit_detail_ad_count_group=0x7f0a0b24;

    public static final int rit_detail_et_aid=0x7f0a0b25;

    public static final int rit_detail_et_cid=0x7f0a0b26;

    public static final int rit_detail_express=0x7f0a0b27;

    public static final int rit_detail_express_group=0x7f0a0b28;

    public static final int rit_detail_id=0x7f0a0b29;

    public static final int rit_detail_image=0x7f0a0b2a;

    public static final int rit_detail_image_group=0x7f0a0b2b;

    public static final int rit_detail_preview=0x7f0a0b2c;

    public static final int rit_detail_preview_clear=0x7f0a0b2d;

    public static final int rit_detail_preview_group=0x7f0a0b2e;

    public static final int rit_detail_preview_input=0x7f0a0b2f;

    public static final int rit_detail_preview_ok=0x7f0a0b30;

    public static final int rit_detail_select_aid=0x7f0a0b31;

    public static final int rit_detail_select_aid_et=0x7f0a0b32;

    public static final int rit_detail_select_cid=0x7f0a0b33;

    public static final int rit_detail_select_cid_et=0x7f0a0b34;

    public static final int rit_detail_type=0x7f0a0b35;

    public static final int rit_id=0x7f0a0b36;

    public static final int rit_setting=0x7f0a0b37;

    public static final int rit_setting_indication=0x7f0a0b38;

    public static final int rit_setting_text=0x7f0a0b39;

    public static final int rk_reward_ad_source_logo=0x7f0a0b3a;

    public static final int rl_action=0x7f0a0b3b;

    public static final int rl_ad_video_logo=0x7f0a0b3c;

    public static final int rl_anim_container=0x7f0a0b3d;

    public static final int rl_bg_container=0x7f0a0b3e;

    public static final int rl_close=0x7f0a0b3f;

    public static final int rl_container=0x7f0a0b40;

    public static final int rl_down=0x7f0a0b41;

    public static final int rl_draw=0x7f0a0b42;

    public static final int rl_image=0x7f0a0b43;

    public static final int rl_interstitial_ad_address=0x7f0a0b44;

    public static final int rl_interstitial_ad_info=0x7f0a0b45;

    public static final int rl_interstitial_base=0x7f0a0b46;

    public static final int rl_interstitial_cta=0x7f0a0b47;

    public static final int rl_interstitial_cta_a=0x7f0a0b48;

    public static final int rl_interstitial_grade=0x7f0a0b49;

    public static final int rl_interstitial_info=0x7f0a0b4a;

    public static final int rl_interstitial_other_setting=0x7f0a0b4b;

    public static final int rl_interstitial_shake=0x7f0a0b4c;

    public static final int rl_left_count_down=0x7f0a0b4d;

    public static final int rl_mg_com_reward_app_cta=0x7f0a0b4e;

    public static final int rl_mg_com_reward_extends=0x7f0a0b4f;

    public static final int rl_mg_feed_cta=0x7f0a0b50;

    public static final int rl_mg_geed_info=0x7f0a0b51;

    public static final int rl_mg_mobi_review=0x7f0a0b52;

    public static final int rl_mg_reward_app_cta=0x7f0a0b53;

    public static final int rl_mg_reward_app_info=0x7f0a0b54;

    public static final int rl_mg_reward_extends=0x7f0a0b55;

    public static final int rl_mg_reward_video_base=0x7f0a0b56;

    public static final int rl_mg_shake=0x7f0a0b57;

    public static final int rl_mg_shake_info=0x7f0a0b58;

    public static final int rl_native=0x7f0a0b59;

    public static final int rl_nmssp_bottom=0x7f0a0b5a;

    /**
     * Names such as rl_rewad_* are used as spelled. They differ from the rl_reward_* entries and
     * do not alias them.
     */
    public static final int rl_rewad_app_com_info_desc_b=0x7f0a0b5b;

    public static final int rl_rewad_app_com_info_desc_c=0x7f0a0b5c;

    public static final int rl_rewad_app_info_desc=0x7f0a0b5d;

    public static final int rl_rewad_app_info_desc_a=0x7f0a0b5e;

    public static final int rl_rewad_app_info_desc_b=0x7f0a0b5f;

    public static final int rl_rewad_app_info_desc_c=0x7f0a0b60;

    public static final int rl_reward_app_com_gongneng=0x7f0a0b61;

    public static final int rl_reward_app_com_quanxian=0x7f0a0b62;

    public static final int rl_reward_app_com_yinsi=0x7f0a0b63;

    public static final int rl_reward_app_gongneng=0x7f0a0b64;

    public static final int rl_reward_app_quanxian=0x7f0a0b65;

    public static final int rl_reward_app_yinsi=0x7f0a0b66;

    public static final int rl_reward_com_app_name=0x7f0a0b67;

    public static final int rl_reward_complete_info=0x7f0a0b68;

    public static final int rl_reward_dialog_bg=0x7f0a0b69;

    public static final int rl_reward_video_wjx_land=0x7f0a0b6a;

    public static final int rl_right_count_down=0x7f0a0b6b;

    public static final int rl_root_view=0x7f0a0b6c;

    public static final int rl_slide_down_container=0x7f0a0b6d;

    public static final int rl_title=0x7f0a0b6e;

    public static final int rl_version=0x7f0a0b6f;

    /**
     * This is the last entry, 0x7f0a0b70. The class has only constant fields, so it has no state
     * or behaviour to keep in step.
     */
    public static final int rl_video_countdown=0x7f0a0b70;
    public static final int badge = 0x7f0a2600;
    public static final int layout_content = 0x7f0a2601;
    public static final int layout_share_targets = 0x7f0a2602;
    public static final int tv_club_name = 0x7f0a2603;
    public static final int tv_club_meta = 0x7f0a2604;
    public static final int iv_club_badge = 0x7f0a2605;
    public static final int iv_toggle = 0x7f0a2606;
    public static final int rv_share_targets = 0x7f0a2607;
    public static final int rv_popular = 0x7f0a2608;
    public static final int card_close = 0x7f0a2609;
    public static final int tv_header = 0x7f0a260a;
    public static final int tv_hint = 0x7f0a260b;
    public static final int card_join = 0x7f0a260c;
    public static final int btn_chat = 0x7f0a260d;
    public static final int tv_join = 0x7f0a260e;
    public static final int change_recipient = 0x7f0a260f;
    public static final int clear_search = 0x7f0a2610;
    public static final int gift_count = 0x7f0a2611;
    public static final int gift_section = 0x7f0a2612;
    public static final int search_panel = 0x7f0a2613;
    public static final int emotion_overlay = 0x7f0a2614;
    public static final int image_text = 0x7f0a0400;
    public static final int tv_daily = 0x7f0a02b5;
    public static final int input_field = 0x7f0a041d;
    public static final int submit_button = 0x7f0a01a1;
    public static final int wechat = 0x7f0a0ff0;
    public static final int wechat_timeline = 0x7f0a0ff1;
    public static final int profile_gender = 0x7f0a03aa;
    public static final int profile_signature = 0x7f0a0c17;
    public static final int image_save = 0x7f0a0791;
    public static final int profile_unified_pager = 0x7f0a0fc3;
    public static final int weibo_share = 0x7f0a0fcf;
    public static final int subscription_title = 0x7f0a0260;
}

/**
 * Resource IDs for every layout in the app's package, one constant per layout file, as used by
 * LayoutInflater and setContentView. Each value packs three fields as 0xPPTTEEEE: package 0x7f,
 * resource type 0x0d (layout here), and a 16-bit entry index. A layout's index comes from its
 * position in this table, so adding or removing a layout shifts the values of every later entry.
 * The values must stay identical to the ones in the packaged resource table. The runtime looks
 * resources up by number alone, so a mismatched ID inflates the wrong layout or throws
 * Resources.NotFoundException.
 */
public static final class layout {
    public static final int item_home_page_badge = 0x7f0d2e00; // HomePageBadgeAdapter
    public static final int activity_detail = 0x7f0d2200; // WebActivity1
    public static final int fragment_setting_more = 0x7f0d2c00;
    public static final int item_profile_badge = 0x7f0d2c01;
    public static final int upgrade_dialog_confirm = 0x7f0d2003;
    public static final int dialog_share = 0x7f0d2002;
    public static final int dialog_remark = 0x7f0d2001;
    public static final int dialog_bottom_list = 0x7f0d2000;
    public static final int pome_share_digest_image = 0x7f0d2a00;
    public static final int pome_share_digest_image_item = 0x7f0d2a01;
    public static final int layout_share_image = 0x7f0d2a02;
    public static final int layout_share_image_wx = 0x7f0d2a03;
    public static final int act_login = 0x7f0d0457;
    public static final int activity_block = 0x7f0d0458;
    public static final int activity_block_tag = 0x7f0d0459;
    public static final int activity_fill_pwd = 0x7f0d045a;
    public static final int activity_follow_tag = 0x7f0d045b;
    public static final int activity_m_sensitive_word = 0x7f0d045c;
    public static final int activity_simple_comment = 0x7f0d045d;
    public static final int activity_splash = 0x7f0d045e;
    public static final int activity_themesetting = 0x7f0d045f;
    public static final int activity_zone_account_bind = 0x7f0d0460;
    public static final int activity_zone_setting_notice = 0x7f0d0461;
    public static final int app_pome_share_card = 0x7f0d0462;
    public static final int custom_post_watermark = 0x7f0d0463;
    public static final int dialog_badge_benefit_details = 0x7f0d0464;
    public static final int dialog_mailbox_question_more = 0x7f0d0465;
    public static final int dialog_mailbox_question_share = 0x7f0d0466;
    public static final int f_homepage_post = 0x7f0d0467;
    public static final int f_question_list = 0x7f0d0468;
    public static final int fragment_homepage_question = 0x7f0d0469;
    public static final int fragment_list_with_header = 0x7f0d046a;
    public static final int fragment_mailbox_home_compat = 0x7f0d046b;
    public static final int fragment_notice_invite = 0x7f0d046c;
    public static final int fragment_plaza_search_post = 0x7f0d046d;
    public static final int fragment_post_list = 0x7f0d046e;
    public static final int fragment_profile_zone = 0x7f0d046f;
    public static final int fragment_question_detail_post_module = 0x7f0d0470;
    public static final int fragment_setting_block_tag = 0x7f0d0471;
    public static final int fragment_zone_setting_root = 0x7f0d0472;
    public static final int holderview_of_question_answer_grid = 0x7f0d0473;
    public static final int holderview_of_question_answer_homepage = 0x7f0d0474;
    public static final int include_titlebar_plaza = 0x7f0d0475;
    public static final int item_badge_benefit_detail = 0x7f0d0476;
    public static final int item_badge_wear_manage = 0x7f0d0477;
    public static final int item_banner_picture = 0x7f0d0478;
    public static final int item_block_blacklist = 0x7f0d0479;
    public static final int item_club_interest_picker = 0x7f0d047a;
    public static final int item_club_popular = 0x7f0d047b;
    public static final int item_comment_reply = 0x7f0d047c;
    public static final int item_delegate_post_fall_image = 0x7f0d047d;
    public static final int item_delegate_post_fall_text = 0x7f0d047e;
    public static final int item_my_badge_select = 0x7f0d047f;
    public static final int item_my_club = 0x7f0d0480;
    public static final int item_my_club_add = 0x7f0d0481;
    public static final int item_notice_post_comment = 0x7f0d0482;
    public static final int item_notice_post_like = 0x7f0d0483;
    public static final int item_post_comment_detail_top = 0x7f0d0484;
    public static final int item_sensitive_word = 0x7f0d0485;
    public static final int item_setting_contact_us = 0x7f0d0486;
    public static final int item_theme_start_page = 0x7f0d0487;
    public static final int layout_badge_equip_slot_item = 0x7f0d0488;
    public static final int layout_detail_header_floatable = 0x7f0d0489;
    public static final int layout_image_cover = 0x7f0d048a;
    public static final int layout_post_fall_popup = 0x7f0d048b;
    public static final int layout_post_watermark = 0x7f0d048c;
    public static final int layout_watermark = 0x7f0d048d;
    public static final int layout_wx_push = 0x7f0d048e;
    public static final int list_invite = 0x7f0d048f;
    public static final int list_item_post_comment = 0x7f0d0490;
    public static final int list_my_comment = 0x7f0d0491;
    public static final int list_plaza_notice = 0x7f0d0492;
    public static final int mailbox_channel = 0x7f0d0493;
    public static final int new_version_dialog = 0x7f0d0494;
    public static final int pome_activity_post_publish = 0x7f0d0495;
    public static final int popup_animation = 0x7f0d0496;
    public static final int popup_area_code = 0x7f0d0497;
    public static final int popup_center = 0x7f0d0498;
    public static final int popup_contact_us = 0x7f0d0499;
    public static final int popup_content_time_filter = 0x7f0d049a;
    public static final int popup_post_fall_block_tag = 0x7f0d049b;
    public static final int post_comment_dialog = 0x7f0d049c;
    public static final int post_publish_image = 0x7f0d049d;
    public static final int post_type_dialog = 0x7f0d049e;
    public static final int public_profile_pager = 0x7f0d049f;
    public static final int question_detail_activity = 0x7f0d04a0;
    public static final int question_detail_questions = 0x7f0d04a1;
    public static final int question_outline_item = 0x7f0d04a2;
    public static final int refresh_recycler = 0x7f0d04a3;
    public static final int shared_comment_list = 0x7f0d04a4;
    public static final int user_card_recommend_tag = 0x7f0d04a5;
    public static final int user_card_recommend_user = 0x7f0d04a6;
    public static final int user_card_recommend_user_box = 0x7f0d04a7;
    public static final int user_plaza_search = 0x7f0d04a8;
    public static final int vh_post_image_text = 0x7f0d04a9;
    public static final int vh_post_images_text = 0x7f0d04aa;
    public static final int vh_post_text = 0x7f0d04ab;
    public static final int view_badge_equip_select = 0x7f0d04ac;
    public static final int view_recycler_feed = 0x7f0d04ad;
    public static final int widget_advertisement_dynamic = 0x7f0d04ae;
    public static final int widget_advertisement_fall = 0x7f0d04af;
    public static final int zone_setting_fragment = 0x7f0d04b0;
    public static final int zone_watermark_setting_activity = 0x7f0d04b1;
  /**
   * Entry indexes start at 0x0000 and rise by exactly one per constant with no gaps. Names that
   * begin with an underscore sort ahead of lowercase names ('_' is 0x5F, 'a' is 0x61), which is
   * why the _xpopup entries come first.
   */
  public static final int _xpopup_adapter_text = 0x7f0d0000;
  public static final int _xpopup_adapter_text_match = 0x7f0d0001;
  public static final int _xpopup_attach_impl_list = 0x7f0d0002;
  public static final int _xpopup_attach_popup_view = 0x7f0d0003;
  public static final int _xpopup_bottom_impl_list = 0x7f0d0004;
  public static final int _xpopup_bottom_popup_view = 0x7f0d0005;
  public static final int _xpopup_center_impl_confirm = 0x7f0d0006;
  public static final int _xpopup_center_impl_list = 0x7f0d0007;
  public static final int _xpopup_center_impl_loading = 0x7f0d0008;
  public static final int _xpopup_center_popup_view = 0x7f0d0009;
  public static final int _xpopup_divider = 0x7f0d000a;
  public static final int _xpopup_drawer_popup_view = 0x7f0d000b;
  public static final int _xpopup_fullscreen_popup_view = 0x7f0d000c;
  public static final int _xpopup_image_viewer_popup_view = 0x7f0d000d;
  public static final int _xpopup_part_shadow_popup_view = 0x7f0d000e;
  public static final int _xpopup_partshadow_popup_view = 0x7f0d000f;
  /**
   * The table continues in plain name order. 0x7f0d0010 is entry 16, directly after the sixteen
   * _xpopup entries at 0x0000 through 0x000f.
   */
  public static final int abc_action_bar_title_item = 0x7f0d0010;
  public static final int abc_action_bar_up_container = 0x7f0d0011;
  public static final int abc_action_menu_item_layout = 0x7f0d0012;
  public static final int abc_action_menu_layout = 0x7f0d0013;
  public static final int abc_action_mode_bar = 0x7f0d0014;
  public static final int abc_action_mode_close_item_material = 0x7f0d0015;
  public static final int abc_activity_chooser_view = 0x7f0d0016;
  public static final int abc_activity_chooser_view_list_item = 0x7f0d0017;
  public static final int abc_alert_dialog_button_bar_material = 0x7f0d0018;
  public static final int abc_alert_dialog_material = 0x7f0d0019;
  public static final int abc_alert_dialog_title_material = 0x7f0d001a;
  public static final int abc_cascading_menu_item_layout = 0x7f0d001b;
  public static final int abc_dialog_title_material = 0x7f0d001c;
  public static final int abc_expanded_menu_layout = 0x7f0d001d;
  public static final int abc_list_menu_item_checkbox = 0x7f0d001e;
  public static final int abc_list_menu_item_icon = 0x7f0d001f;
  public static final int abc_list_menu_item_layout = 0x7f0d0020;
  public static final int abc_list_menu_item_radio = 0x7f0d0021;
  public static final int abc_popup_menu_header_item_layout = 0x7f0d0022;
  public static final int abc_popup_menu_item_layout = 0x7f0d0023;
  public static final int abc_screen_content_include = 0x7f0d0024;
  public static final int abc_screen_simple = 0x7f0d0025;
  public static final int abc_screen_simple_overlay_action_mode = 0x7f0d0026;
  public static final int abc_screen_toolbar = 0x7f0d0027;
  public static final int abc_search_dropdown_item_icons_2line = 0x7f0d0028;
  public static final int abc_search_view = 0x7f0d0029;
  public static final int abc_select_dialog_material = 0x7f0d002a;
  public static final int abc_tooltip = 0x7f0d002b;
  /**
   * Example of the packing: 0x7f0d002c splits into package 0x7f, type 0x0d and entry 0x002c, which
   * is entry 44.
   */
  public static final int activity_about = 0x7f0d002c;
  public static final int activity_account_bind = 0x7f0d002d;
  public static final int activity_account_safe = 0x7f0d002e;
  public static final int activity_adx_reward_video = 0x7f0d002f;
  public static final int activity_adx_web_view = 0x7f0d0030;
  public static final int activity_ahh_webview = 0x7f0d0031;
  public static final int activity_auth_code = 0x7f0d0032;
  public static final int activity_badge_detail = 0x7f0d0033;
  public static final int activity_badge_gift_list = 0x7f0d0034;
  public static final int activity_badge_wear_manage = 0x7f0d0035;
  public static final int activity_beizi_interstitial = 0x7f0d0036;
  public static final int activity_beizi_reward_video = 0x7f0d0037;
  public static final int activity_block_setting = 0x7f0d0038;
  public static final int activity_change_phone = 0x7f0d0039;
  public static final int activity_chat_setting = 0x7f0d003a;
  public static final int activity_contact_us = 0x7f0d003b;
  public static final int activity_crop_avatar = 0x7f0d003c;
  public static final int activity_crop_background = 0x7f0d003d;
  public static final int activity_develop = 0x7f0d003e;
  public static final int activity_endisable_service = 0x7f0d003f;
  public static final int activity_feedback = 0x7f0d0040;
  public static final int activity_fill_password = 0x7f0d0041;
  public static final int activity_follow_fans = 0x7f0d0042;
  public static final int activity_full_screen_video = 0x7f0d0043;
  public static final int activity_home = 0x7f0d0044;
  public static final int activity_homepage = 0x7f0d0045;
  public static final int activity_image = 0x7f0d0046;
  public static final int activity_in_app_browser = 0x7f0d0047;
  public static final int activity_login = 0x7f0d0048;
  public static final int activity_logoff = 0x7f0d0049;
  public static final int activity_logoff_finish = 0x7f0d004a;
  public static final int activity_look_image = 0x7f0d004b;
  public static final int activity_mailbox_card = 0x7f0d004c;
  public static final int activity_mailbox_sensitive_word = 0x7f0d004d;
  public static final int activity_mediation_adn_detail = 0x7f0d004e;
  public static final int activity_mediation_rit_detail = 0x7f0d004f;
  public static final int activity_member = 0x7f0d0050;
  public static final int activity_member_order = 0x7f0d0051;
  public static final int activity_minors_mode = 0x7f0d0052;
  public static final int activity_minors_mode_time_limit = 0x7f0d0053;
  public static final int activity_mix_chat = 0x7f0d0054;
  public static final int activity_my_comment = 0x7f0d0055;
  public static final int activity_my_qr_code = 0x7f0d0056;
  public static final int activity_notice_setting = 0x7f0d0057;
  public static final int activity_permission = 0x7f0d0058;
  public static final int activity_plaza_search = 0x7f0d0059;
  public static final int activity_pome_id = 0x7f0d005a;
  public static final int activity_post_comment_detail = 0x7f0d005b;
  public static final int activity_post_comment_detail_body = 0x7f0d005c;
  public static final int activity_post_comment_detail_top = 0x7f0d005d;
  public static final int activity_post_daily = 0x7f0d005e;
  public static final int activity_post_detail = 0x7f0d005f;
  public static final int activity_post_detail_body = 0x7f0d0060;
  public static final int activity_post_image = 0x7f0d0061;
  public static final int activity_post_notice = 0x7f0d0062;
  public static final int activity_post_publish_content = 0x7f0d0063;
  public static final int activity_post_publish_image = 0x7f0d0064;
  public static final int activity_post_publish_tag = 0x7f0d0065;
  public static final int activity_post_publish_type = 0x7f0d0066;
  public static final int activity_privacy_setting = 0x7f0d0067;
  public static final int activity_profile_edit = 0x7f0d0068;
  public static final int activity_profile_intro = 0x7f0d0069;
  public static final int activity_profile_nickname = 0x7f0d006a;
  public static final int activity_qr_code_scan = 0x7f0d006b;
  public static final int activity_question_detail = 0x7f0d006c;
  public static final int activity_register_bind_phone = 0x7f0d006d;
  public static final int activity_rit_detail = 0x7f0d006e;
  public static final int activity_search_interest = 0x7f0d006f;
  public static final int activity_share_interest = 0x7f0d0070;
  public static final int activity_splash2 = 0x7f0d0071;
  public static final int activity_splash_ad = 0x7f0d0072;
  public static final int activity_subscription_config = 0x7f0d0073;
  public static final int activity_system_notice = 0x7f0d0074;
  public static final int activity_system_notice_detail = 0x7f0d0075;
  public static final int activity_system_setting = 0x7f0d0076;
  public static final int activity_tag = 0x7f0d0077;
  public static final int activity_tag_block = 0x7f0d0078;
  public static final int activity_tag_follow = 0x7f0d0079;
  public static final int activity_test = 0x7f0d007a;
  public static final int activity_theme_setting = 0x7f0d007b;
  public static final int activity_toolbar = 0x7f0d007c;
  public static final int activity_tools = 0x7f0d007d;
  public static final int activity_tools_main = 0x7f0d007e;
  public static final int activity_upgrade = 0x7f0d007f;
  public static final int activity_watermark_setting = 0x7f0d0080;
  public static final int activity_web = 0x7f0d0081;
  public static final int activity_welcome = 0x7f0d0082;
  public static final int add_interest_item_layout = 0x7f0d0083;
  public static final int adx_dialog_confirm_layout = 0x7f0d0084;
  public static final int agentweb_error_page = 0x7f0d0085;
  public static final int aweme_open_loading_layout = 0x7f0d0086;
  public static final int banner_item_fill = 0x7f0d0087;
  public static final int banner_native_item_vtb = 0x7f0d0088;
  public static final int banner_native_item_wh610 = 0x7f0d0089;
  public static final int banner_native_item_wh610_v3_img_text = 0x7f0d008a;
  public static final int banner_native_item_wh610_v3_text_img = 0x7f0d008b;
  public static final int banner_native_item_wh615 = 0x7f0d008c;
  public static final int banner_native_item_wh615_v3_img_text = 0x7f0d008d;
  public static final int banner_native_item_wh615_v3_text_img = 0x7f0d008e;
  public static final int banner_native_item_wh626 = 0x7f0d008f;
  public static final int banner_native_item_wh626_v3_img_text = 0x7f0d0090;
  public static final int banner_native_item_wh626_v3_text_img = 0x7f0d0091;
  public static final int banner_native_item_wh640 = 0x7f0d0092;
  public static final int banner_native_item_wh640_v3_img_text = 0x7f0d0093;
  public static final int banner_native_item_wh640_v3_text_img = 0x7f0d0094;
  public static final int banner_native_item_wh641 = 0x7f0d0095;
  public static final int beizi_complaint_dialog = 0x7f0d0096;
  public static final int beizi_complaint_item_multi_one = 0x7f0d0097;
  public static final int beizi_dislike_dialog = 0x7f0d0098;
  public static final int beizi_dislike_item_multi_one = 0x7f0d0099;
  public static final int beizi_dislike_item_multi_two = 0x7f0d009a;
  public static final int beizi_dislike_item_multi_two_recycle_item = 0x7f0d009b;
  public static final int beizi_download_appinfo_activity = 0x7f0d009c;
  public static final int beizi_download_confirm_dialog = 0x7f0d009d;
  public static final int beizi_download_dialog = 0x7f0d009e;
  public static final int beizi_download_dialog_expand_child_item = 0x7f0d009f;
  public static final int beizi_download_dialog_expand_parent_item = 0x7f0d00a0;
  public static final int beizi_interaction_euler_angle_view = 0x7f0d00a1;
  public static final int beizi_layout_native_left_text_right_picture_view = 0x7f0d00a2;
  public static final int beizi_layout_native_top_picture_bottom_text_view = 0x7f0d00a3;
  public static final int beizi_layout_scrollview_down = 0x7f0d00a4;
  public static final int beizi_layout_scrollview_left = 0x7f0d00a5;
  public static final int beizi_layout_scrollview_right = 0x7f0d00a6;
  public static final int beizi_layout_scrollview_up = 0x7f0d00a7;
  public static final int beizi_layout_unified_view = 0x7f0d00a8;
  public static final int beizi_native_custom_view = 0x7f0d00a9;
  public static final int beizi_reward_video_end_car_normal = 0x7f0d00aa;
  public static final int beizi_twist_view = 0x7f0d00ab;
  public static final int brvah_quick_view_load_more = 0x7f0d00ac;
  public static final int bvp_layout = 0x7f0d00ad;
  public static final int chat_emoji_item_lay = 0x7f0d00ae;
  public static final int chat_more_item_lay = 0x7f0d00af;
  public static final int club_popular_item = 0x7f0d00b0;
  public static final int control_btn_click = 0x7f0d00b1;
  public static final int control_material = 0x7f0d00b2;
  public static final int control_shake_click = 0x7f0d00b3;
  public static final int custom_dialog = 0x7f0d00b4;
  public static final int custom_toast_lay = 0x7f0d00b5;
  public static final int default_target_cover_layout = 0x7f0d00b6;
  public static final int design_bottom_navigation_item = 0x7f0d00b7;
  public static final int design_bottom_sheet_dialog = 0x7f0d00b8;
  public static final int design_layout_snackbar = 0x7f0d00b9;
  public static final int design_layout_snackbar_include = 0x7f0d00ba;
  public static final int design_layout_tab_icon = 0x7f0d00bb;
  public static final int design_layout_tab_text = 0x7f0d00bc;
  public static final int design_menu_item_action_area = 0x7f0d00bd;
  public static final int design_navigation_item = 0x7f0d00be;
  public static final int design_navigation_item_header = 0x7f0d00bf;
  public static final int design_navigation_item_separator = 0x7f0d00c0;
  public static final int design_navigation_item_subheader = 0x7f0d00c1;
  public static final int design_navigation_menu = 0x7f0d00c2;
  public static final int design_navigation_menu_item = 0x7f0d00c3;
  public static final int design_text_input_end_icon = 0x7f0d00c4;
  public static final int design_text_input_start_icon = 0x7f0d00c5;
  public static final int dialog_ahh_chat_no_interest = 0x7f0d00c6;
  public static final int dialog_ahh_chat_report = 0x7f0d00c7;
  public static final int dialog_app_share = 0x7f0d00c8;
  public static final int dialog_area_code = 0x7f0d00c9;
  public static final int dialog_badge_benefits = 0x7f0d00ca;
  public static final int dialog_badge_equip_select = 0x7f0d00cb;
  public static final int dialog_badge_gift_confirm = 0x7f0d00cc;
  public static final int dialog_base_bottom_sheet = 0x7f0d00cd;
  public static final int dialog_bottom_option = 0x7f0d00ce;
  public static final int dialog_bottom_select_list = 0x7f0d00cf;
  public static final int dialog_center_wait = 0x7f0d00d0;
  public static final int dialog_common_layout = 0x7f0d00d1;
  public static final int dialog_confirm = 0x7f0d00d2;
  public static final int dialog_contact_our = 0x7f0d00d3;
  public static final int dialog_content_radio_switch_layout = 0x7f0d00d4;
  public static final int dialog_content_time_filter = 0x7f0d00d5;
  public static final int dialog_content_value_edit_layout = 0x7f0d00d6;
  public static final int dialog_exit_layout = 0x7f0d00d7;
  public static final int dialog_homepage_list_head = 0x7f0d00d8;
  public static final int dialog_integral_buy = 0x7f0d00d9;
  public static final int dialog_item_list = 0x7f0d00da;
  public static final int dialog_mailbox_bind_question = 0x7f0d00db;
  public static final int dialog_mailbox_share = 0x7f0d00dc;
  public static final int dialog_mailbox_share_image = 0x7f0d00dd;
  public static final int dialog_post_block_tag = 0x7f0d00de;
  public static final int dialog_post_comment = 0x7f0d00df;
  public static final int dialog_post_fall = 0x7f0d00e0;
  public static final int dialog_post_more = 0x7f0d00e1;
  public static final int dialog_post_publish_visibility = 0x7f0d00e2;
  public static final int dialog_post_share_image = 0x7f0d00e3;
  public static final int dialog_prompt = 0x7f0d00e4;
  public static final int dialog_question_answer = 0x7f0d00e5;
  public static final int dialog_question_more = 0x7f0d00e6;
  public static final int dialog_question_send = 0x7f0d00e7;
  public static final int dialog_question_share_daily = 0x7f0d00e8;
  public static final int dialog_question_share_daily_lead = 0x7f0d00e9;
  public static final int dialog_question_share_image = 0x7f0d00ea;
  public static final int dialog_software_download_layout = 0x7f0d00eb;
  public static final int dialog_user_remark = 0x7f0d00ec;
  public static final int dialog_wx_push = 0x7f0d00ed;
  public static final int dialog_yf_reward_layout = 0x7f0d00ee;
  public static final int expand_content_layout = 0x7f0d00ef;
  public static final int expand_title_layout = 0x7f0d00f0;
  public static final int fd_dialog_loading = 0x7f0d00f1;
  public static final int fly_verify_common_alert_dialog = 0x7f0d00f2;
  public static final int fly_verify_common_progress_dialog = 0x7f0d00f3;
  public static final int fly_verify_container = 0x7f0d00f4;
  public static final int fly_verify_page_agreement = 0x7f0d00f5;
  public static final int fly_verify_page_one_key_login = 0x7f0d00f6;
  public static final int fly_verify_page_one_key_login_ctcc = 0x7f0d00f7;
  public static final int fly_verify_popup_dialog = 0x7f0d00f8;
  public static final int fly_verify_title_bar = 0x7f0d00f9;
  public static final int fragment_address_book = 0x7f0d00fa;
  public static final int fragment_ahh_fun_more_and_emoji = 0x7f0d00fb;
  public static final int fragment_base = 0x7f0d00fc;
  public static final int fragment_block_blacklist = 0x7f0d00fd;
  public static final int fragment_block_tag = 0x7f0d00fe;
  public static final int fragment_contact = 0x7f0d00ff;
  public static final int fragment_disinterest = 0x7f0d0100;
  public static final int fragment_fun_more_and_emoji = 0x7f0d0101;
  public static final int fragment_gift_badge_menu = 0x7f0d0102;
  public static final int fragment_image = 0x7f0d0103;
  public static final int fragment_interest_picker = 0x7f0d0104;
  public static final int fragment_mailbox_home = 0x7f0d0105;
  public static final int fragment_message_home = 0x7f0d0106;
  public static final int fragment_mix_chat = 0x7f0d0107;
  public static final int fragment_mix_chat_host = 0x7f0d0108;
  public static final int fragment_mix_input_lay = 0x7f0d0109;
  public static final int fragment_mix_mention = 0x7f0d010a;
  public static final int fragment_placeholder = 0x7f0d010b;
  public static final int fragment_plaza_follow = 0x7f0d010c;
  public static final int fragment_plaza_home = 0x7f0d010d;
  public static final int fragment_plaza_home_login = 0x7f0d010e;
  public static final int fragment_plaza_recommend = 0x7f0d010f;
  public static final int fragment_post_notice = 0x7f0d0110;
  public static final int fragment_private_chat = 0x7f0d0111;
  public static final int fragment_profile_mailbox = 0x7f0d0112;
  public static final int fragment_question_detail_post = 0x7f0d0113;
  public static final int fragment_question_detail_question = 0x7f0d0114;
  public static final int fragment_question_list = 0x7f0d0115;
  public static final int fragment_search_post = 0x7f0d0116;
  public static final int fragment_search_tag = 0x7f0d0117;
  public static final int fragment_search_user = 0x7f0d0118;
  public static final int fragment_session_list = 0x7f0d0119;
  public static final int fragment_setting = 0x7f0d011a;
  public static final int fragment_setting_home = 0x7f0d011b;
  public static final int fragment_tag_post = 0x7f0d011c;
  public static final int fragment_time = 0x7f0d011d;
  public static final int fragment_tools = 0x7f0d011e;
  public static final int fragment_zone_home = 0x7f0d011f;
  public static final int fragment_zone_home_ban = 0x7f0d0120;
  public static final int fragment_zone_home_detail = 0x7f0d0121;
  public static final int hwpush_trans_activity = 0x7f0d0122;
  public static final int ime_base_split_test_activity = 0x7f0d0123;
  public static final int ime_secondary_split_test_activity = 0x7f0d0124;
  public static final int inter_item_bottom = 0x7f0d0125;
  public static final int inter_item_fill = 0x7f0d0126;
  public static final int inter_item_v2_big_style = 0x7f0d0127;
  public static final int inter_item_v2_small_style = 0x7f0d0128;
  public static final int inter_native_item_v1 = 0x7f0d0129;
  public static final int inter_native_item_v2 = 0x7f0d012a;
  public static final int inter_native_item_v3 = 0x7f0d012b;
  public static final int inter_template_close = 0x7f0d012c;
  public static final int inter_v2_event = 0x7f0d012d;
  public static final int interest_picker_recycler_item_lay = 0x7f0d012e;
  public static final int interest_tab_item = 0x7f0d012f;
  public static final int intro_self_layout = 0x7f0d0130;
  public static final int item_adx_full_screen_video = 0x7f0d0131;
  public static final int item_adx_notification_dark = 0x7f0d0132;
  public static final int item_adx_notification_light = 0x7f0d0133;
  public static final int item_adx_reward_video = 0x7f0d0134;
  public static final int item_area_code = 0x7f0d0135;
  public static final int item_badge_benefit = 0x7f0d0136;
  public static final int item_badge_equip_select = 0x7f0d0137;
  public static final int item_badge_equipped_slot = 0x7f0d0138;
  public static final int item_badge_gift_footer = 0x7f0d0139;
  public static final int item_badge_gift_option = 0x7f0d013a;
  public static final int item_badge_gift_recipient = 0x7f0d013b;
  public static final int item_badge_manage_homepage = 0x7f0d013c;
  public static final int item_badge_manage_slot = 0x7f0d013d;
  public static final int item_blacklist = 0x7f0d013e;
  public static final int item_block_tag = 0x7f0d013f;
  public static final int item_bottom_select = 0x7f0d0140;
  public static final int item_compliance_content = 0x7f0d0141;
  public static final int item_contact_us = 0x7f0d0142;
  public static final int item_csj_advertisement = 0x7f0d0143;
  public static final int item_csj_banner_advertisement = 0x7f0d0144;
  public static final int item_csj_fall_advertisement = 0x7f0d0145;
  public static final int item_disinterest = 0x7f0d0146;
  public static final int item_follow_fans = 0x7f0d0147;
  public static final int item_follow_tag = 0x7f0d0148;
  public static final int item_follow_tag_list = 0x7f0d0149;
  public static final int item_gift_badge = 0x7f0d014a;
  public static final int item_group_chat = 0x7f0d014b;
  public static final int item_home_start_page = 0x7f0d014c;
  public static final int item_homepage_list_head = 0x7f0d014d;
  public static final int item_homepage_visibility_boundary = 0x7f0d014e;
  public static final int item_image_holder = 0x7f0d014f;
  public static final int item_mailbox_sensitive_word = 0x7f0d0150;
  public static final int item_mailbox_welcome_share = 0x7f0d0151;
  public static final int item_member_order = 0x7f0d0152;
  public static final int item_message_linkup = 0x7f0d0153;
  public static final int item_message_notification_ask = 0x7f0d0154;
  public static final int item_mix_message_system = 0x7f0d0155;
  public static final int item_mix_msg_folded = 0x7f0d0156;
  public static final int item_mix_msg_receiver = 0x7f0d0157;
  public static final int item_mix_msg_sender = 0x7f0d0158;
  public static final int item_my_comment = 0x7f0d0159;
  public static final int item_notice_invite = 0x7f0d015a;
  public static final int item_plaza_notice = 0x7f0d015b;
  public static final int item_plaza_search_user = 0x7f0d015c;
  public static final int item_popup_menu = 0x7f0d015d;
  public static final int item_post_comment = 0x7f0d015e;
  public static final int item_post_comment_reply = 0x7f0d015f;
  public static final int item_post_fall_image = 0x7f0d0160;
  public static final int item_post_fall_text = 0x7f0d0161;
  public static final int item_post_interact = 0x7f0d0162;
  public static final int item_post_notice_comment = 0x7f0d0163;
  public static final int item_post_notice_like = 0x7f0d0164;
  public static final int item_post_picture = 0x7f0d0165;
  public static final int item_post_pictures = 0x7f0d0166;
  public static final int item_post_text = 0x7f0d0167;
  public static final int item_post_user = 0x7f0d0168;
  public static final int item_question_detail = 0x7f0d0169;
  public static final int item_question_grid = 0x7f0d016a;
  public static final int item_question_homepage = 0x7f0d016b;
  public static final int item_question_outline = 0x7f0d016c;
  public static final int item_question_timeline = 0x7f0d016d;
  public static final int item_rec_info = 0x7f0d016e;
  public static final int item_recommend_tag = 0x7f0d016f;
  public static final int item_recommend_user = 0x7f0d0170;
  public static final int item_recommend_user_box = 0x7f0d0171;
  public static final int item_recommend_user_card = 0x7f0d0172;
  public static final int item_share_target = 0x7f0d0173;
  public static final int item_suggest_contacts = 0x7f0d0174;
  public static final int item_system_notice = 0x7f0d0175;
  public static final int item_to_user_item = 0x7f0d0176;
  public static final int item_vip_privilege = 0x7f0d0177;
  public static final int jyad_banner_ad_layout = 0x7f0d0178;
  public static final int jyad_downloader_dialog_appinfo = 0x7f0d0179;
  public static final int jyad_interstitial_ad_dialog_layout = 0x7f0d017a;
  public static final int jyad_notify_download = 0x7f0d017b;
  public static final int jyad_splash_ad_layout = 0x7f0d017c;
  public static final int kb_fragment_britenix = 0x7f0d017d;
  public static final int kb_item_britenix_page = 0x7f0d017e;
  public static final int kb_item_britenix_page_cell = 0x7f0d017f;
  public static final int ksad_activity_ad_land_page = 0x7f0d0180;
  public static final int ksad_activity_ad_video_webview = 0x7f0d0181;
  public static final int ksad_activity_ad_webview = 0x7f0d0182;
  public static final int ksad_activity_apk_info_landscape = 0x7f0d0183;
  public static final int ksad_activity_feed_download = 0x7f0d0184;
  public static final int ksad_activity_fullscreen_native = 0x7f0d0185;
  public static final int ksad_activity_fullscreen_tk = 0x7f0d0186;
  public static final int ksad_activity_fullscreen_video_legacy = 0x7f0d0187;
  public static final int ksad_activity_land_page_horizontal = 0x7f0d0188;
  public static final int ksad_activity_landpage = 0x7f0d0189;
  public static final int ksad_activity_merchant = 0x7f0d018a;
  public static final int ksad_activity_playable = 0x7f0d018b;
  public static final int ksad_activity_preview_topbar = 0x7f0d018c;
  public static final int ksad_activity_reward_neo = 0x7f0d018d;
  public static final int ksad_activity_reward_neo_native = 0x7f0d018e;
  public static final int ksad_activity_reward_preview = 0x7f0d018f;
  public static final int ksad_activity_reward_video_legacy = 0x7f0d0190;
  public static final int ksad_activity_simple_ad_webview = 0x7f0d0191;
  public static final int ksad_activity_title_bar = 0x7f0d0192;
  public static final int ksad_ad_land_page_native = 0x7f0d0193;
  public static final int ksad_ad_landingpage_layout = 0x7f0d0194;
  public static final int ksad_ad_web_card_layout = 0x7f0d0195;
  public static final int ksad_app_score = 0x7f0d0196;
  public static final int ksad_author_icon = 0x7f0d0197;
  public static final int ksad_auto_close = 0x7f0d0198;
  public static final int ksad_banner_base = 0x7f0d0199;
  public static final int ksad_banner_item = 0x7f0d019a;
  public static final int ksad_banner_item_land = 0x7f0d019b;
  public static final int ksad_card_tips = 0x7f0d019c;
  public static final int ksad_common_app_card = 0x7f0d019d;
  public static final int ksad_common_app_card_land = 0x7f0d019e;
  public static final int ksad_content_alliance_toast = 0x7f0d019f;
  public static final int ksad_content_alliance_toast_2 = 0x7f0d01a0;
  public static final int ksad_content_alliance_toast_light = 0x7f0d01a1;
  public static final int ksad_datail_webview_container = 0x7f0d01a2;
  public static final int ksad_detail_webview = 0x7f0d01a3;
  public static final int ksad_download_dialog_layout = 0x7f0d01a4;
  public static final int ksad_download_progress_bar = 0x7f0d01a5;
  public static final int ksad_download_progress_biserial_layout = 0x7f0d01a6;
  public static final int ksad_download_progress_layout = 0x7f0d01a7;
  public static final int ksad_download_progress_novel_layout = 0x7f0d01a8;
  public static final int ksad_draw_actionbar_live_base = 0x7f0d01a9;
  public static final int ksad_draw_actionbar_live_shop = 0x7f0d01aa;
  public static final int ksad_draw_ad_live_layout = 0x7f0d01ab;
  public static final int ksad_draw_author_end_icon = 0x7f0d01ac;
  public static final int ksad_draw_author_icon = 0x7f0d01ad;
  public static final int ksad_draw_card_app = 0x7f0d01ae;
  public static final int ksad_draw_card_h5 = 0x7f0d01af;
  public static final int ksad_draw_download_bar = 0x7f0d01b0;
  public static final int ksad_draw_layout = 0x7f0d01b1;
  public static final int ksad_draw_live_end_card = 0x7f0d01b2;
  public static final int ksad_draw_tk_layout = 0x7f0d01b3;
  public static final int ksad_draw_video_tailframe = 0x7f0d01b4;
  public static final int ksad_endcard_close_view = 0x7f0d01b5;
  public static final int ksad_feed_app_download = 0x7f0d01b6;
  public static final int ksad_feed_app_download_novel = 0x7f0d01b7;
  public static final int ksad_feed_biserial_image = 0x7f0d01b8;
  public static final int ksad_feed_biserial_video = 0x7f0d01b9;
  public static final int ksad_feed_label_dislike = 0x7f0d01ba;
  public static final int ksad_feed_novel_regular_image = 0x7f0d01bb;
  public static final int ksad_feed_novel_regular_video = 0x7f0d01bc;
  public static final int ksad_feed_open_biserial_h5 = 0x7f0d01bd;
  public static final int ksad_feed_open_h5 = 0x7f0d01be;
  public static final int ksad_feed_shake = 0x7f0d01bf;
  public static final int ksad_feed_text_above_group_image = 0x7f0d01c0;
  public static final int ksad_feed_text_above_image = 0x7f0d01c1;
  public static final int ksad_feed_text_above_video = 0x7f0d01c2;
  public static final int ksad_feed_text_below_image = 0x7f0d01c3;
  public static final int ksad_feed_text_below_video = 0x7f0d01c4;
  public static final int ksad_feed_text_immerse_image = 0x7f0d01c5;
  public static final int ksad_feed_text_left_image = 0x7f0d01c6;
  public static final int ksad_feed_text_right_image = 0x7f0d01c7;
  public static final int ksad_feed_tkview = 0x7f0d01c8;
  public static final int ksad_feed_video = 0x7f0d01c9;
  public static final int ksad_feed_video_palyer_controller = 0x7f0d01ca;
  public static final int ksad_feed_webview = 0x7f0d01cb;
  public static final int ksad_fullscreen_detail_top_toolbar = 0x7f0d01cc;
  public static final int ksad_fullscreen_end_top_toolbar = 0x7f0d01cd;
  public static final int ksad_half_bottom_dialog_fragment = 0x7f0d01ce;
  public static final int ksad_half_container_dialog_fragment = 0x7f0d01cf;
  public static final int ksad_hand_slide = 0x7f0d01d0;
  public static final int ksad_image_player_sweep = 0x7f0d01d1;
  public static final int ksad_install_dialog = 0x7f0d01d2;
  public static final int ksad_install_tips = 0x7f0d01d3;
  public static final int ksad_install_tips_bottom = 0x7f0d01d4;
  public static final int ksad_interstitial = 0x7f0d01d5;
  public static final int ksad_interstitial_aggregate_manual_tips = 0x7f0d01d6;
  public static final int ksad_interstitial_download = 0x7f0d01d7;
  public static final int ksad_interstitial_exit_intercept_dialog = 0x7f0d01d8;
  public static final int ksad_interstitial_left_slide_to_next = 0x7f0d01d9;
  public static final int ksad_interstitial_multi_ad = 0x7f0d01da;
  public static final int ksad_interstitial_native = 0x7f0d01db;
  public static final int ksad_interstitial_native_above = 0x7f0d01dc;
  public static final int ksad_interstitial_native_element = 0x7f0d01dd;
  public static final int ksad_interstitial_right_slide_to_return = 0x7f0d01de;
  public static final int ksad_interstitial_toast_layout = 0x7f0d01df;
  public static final int ksad_layout_splash_slideview = 0x7f0d01e0;
  public static final int ksad_live_origin_dialog = 0x7f0d01e1;
  public static final int ksad_live_subscribe_card = 0x7f0d01e2;
  public static final int ksad_live_subscribe_dialog = 0x7f0d01e3;
  public static final int ksad_live_subscribe_end_dialog = 0x7f0d01e4;
  public static final int ksad_logo_layout = 0x7f0d01e5;
  public static final int ksad_merchant_landing_view = 0x7f0d01e6;
  public static final int ksad_native_live_layout = 0x7f0d01e7;
  public static final int ksad_native_rotate_layout = 0x7f0d01e8;
  public static final int ksad_native_tk_card_layout = 0x7f0d01e9;
  public static final int ksad_native_video_layout = 0x7f0d01ea;
  public static final int ksad_no_title_common_dialog_content_layout = 0x7f0d01eb;
  public static final int ksad_notification_download_completed = 0x7f0d01ec;
  public static final int ksad_notification_download_progress_with_control = 0x7f0d01ed;
  public static final int ksad_notification_download_progress_without_control = 0x7f0d01ee;
  public static final int ksad_play_card_default_info = 0x7f0d01ef;
  public static final int ksad_playable_end_info = 0x7f0d01f0;
  public static final int ksad_playable_pre_tips = 0x7f0d01f1;
  public static final int ksad_promote_ad_click = 0x7f0d01f2;
  public static final int ksad_push_ad_container = 0x7f0d01f3;
  public static final int ksad_reward_actionbar_live_shop = 0x7f0d01f4;
  public static final int ksad_reward_actionbar_origin_live_base = 0x7f0d01f5;
  public static final int ksad_reward_apk_info_card = 0x7f0d01f6;
  public static final int ksad_reward_apk_info_card_native = 0x7f0d01f7;
  public static final int ksad_reward_apk_info_card_tag_item = 0x7f0d01f8;
  public static final int ksad_reward_apk_info_card_tag_white_item = 0x7f0d01f9;
  public static final int ksad_reward_coupon_dialog = 0x7f0d01fa;
  public static final int ksad_reward_demo = 0x7f0d01fb;
  public static final int ksad_reward_detail_top_toolbar = 0x7f0d01fc;
  public static final int ksad_reward_end_top_toolbar = 0x7f0d01fd;
  public static final int ksad_reward_jinniu_dialog = 0x7f0d01fe;
  public static final int ksad_reward_jinniu_end = 0x7f0d01ff;
  public static final int ksad_reward_live_end_page = 0x7f0d0200;
  public static final int ksad_reward_live_end_page_landscape = 0x7f0d0201;
  public static final int ksad_reward_order_card = 0x7f0d0202;
  public static final int ksad_reward_order_card_coupon = 0x7f0d0203;
  public static final int ksad_reward_order_dialog = 0x7f0d0204;
  public static final int ksad_reward_order_end_dialog = 0x7f0d0205;
  public static final int ksad_reward_order_jinniu = 0x7f0d0206;
  public static final int ksad_reward_playend_native = 0x7f0d0207;
  public static final int ksad_reward_task_dialog_dash = 0x7f0d0208;
  public static final int ksad_reward_task_launch_app_dialog = 0x7f0d0209;
  public static final int ksad_reward_task_step_item_checked = 0x7f0d020a;
  public static final int ksad_reward_task_step_item_unchecked = 0x7f0d020b;
  public static final int ksad_reward_time_close_dialog = 0x7f0d020c;
  public static final int ksad_reward_video_area = 0x7f0d020d;
  public static final int ksad_seconed_confirm_dialog_layout = 0x7f0d020e;
  public static final int ksad_shake_center = 0x7f0d020f;
  public static final int ksad_shake_tips_title = 0x7f0d0210;
  public static final int ksad_skip_view = 0x7f0d0211;
  public static final int ksad_splash_action_native = 0x7f0d0212;
  public static final int ksad_splash_bottom_view = 0x7f0d0213;
  public static final int ksad_splash_end_card_area = 0x7f0d0214;
  public static final int ksad_splash_end_card_area_land = 0x7f0d0215;
  public static final int ksad_splash_end_card_native = 0x7f0d0216;
  public static final int ksad_splash_rotate_combo_layout = 0x7f0d0217;
  public static final int ksad_splash_rotate_layout = 0x7f0d0218;
  public static final int ksad_splash_screen_layout = 0x7f0d0219;
  public static final int ksad_splash_shake_combo_layout = 0x7f0d021a;
  public static final int ksad_splash_shake_layout = 0x7f0d021b;
  public static final int ksad_splash_slide_combo_layout = 0x7f0d021c;
  public static final int ksad_splash_slidelayout = 0x7f0d021d;
  public static final int ksad_split_land_page = 0x7f0d021e;
  public static final int ksad_split_mini_video = 0x7f0d021f;
  public static final int ksad_tk_page = 0x7f0d0220;
  public static final int ksad_toast_corner = 0x7f0d0221;
  public static final int ksad_video_action_bar_landscape_layout = 0x7f0d0222;
  public static final int ksad_video_action_bar_portrait_layout = 0x7f0d0223;
  public static final int ksad_video_actionbar_app_landscape = 0x7f0d0224;
  public static final int ksad_video_actionbar_app_portrait = 0x7f0d0225;
  public static final int ksad_video_actionbar_h5 = 0x7f0d0226;
  public static final int ksad_video_close_dialog = 0x7f0d0227;
  public static final int ksad_video_close_extend_dialog = 0x7f0d0228;
  public static final int ksad_video_play_bar_app_portrait_for_live = 0x7f0d0229;
  public static final int ksad_video_tf_bar_app_landscape = 0x7f0d022a;
  public static final int ksad_video_tf_bar_app_portrait_horizontal = 0x7f0d022b;
  public static final int ksad_video_tf_bar_app_portrait_vertical = 0x7f0d022c;
  public static final int ksad_video_tf_bar_h5_landscape = 0x7f0d022d;
  public static final int ksad_video_tf_bar_h5_portrait_horizontal = 0x7f0d022e;
  public static final int ksad_video_tf_bar_h5_portrait_vertical = 0x7f0d022f;
  public static final int ksad_video_tf_view_landscape_horizontal = 0x7f0d0230;
  public static final int ksad_video_tf_view_landscape_vertical = 0x7f0d0231;
  public static final int ksad_video_tf_view_portrait_horizontal = 0x7f0d0232;
  public static final int ksad_video_tf_view_portrait_vertical = 0x7f0d0233;
  public static final int ksad_video_tk_dialog_layout = 0x7f0d0234;
  public static final int ksad_web_exit_intercept_content_layout = 0x7f0d0235;
  public static final int ksad_yoda_web_container = 0x7f0d0236;
  public static final int layout_aweme_open_common_error = 0x7f0d0237;
  public static final int layout_content = 0x7f0d0238;
  public static final int layout_date_picker = 0x7f0d0239;
  public static final int layout_input = 0x7f0d023a;
  public static final int layout_navi_bar = 0x7f0d023b;
  public static final int layout_nmssp_base_dialog = 0x7f0d023c;
  public static final int layout_nmssp_download_dialog = 0x7f0d023d;
  public static final int layout_nmssp_reward_task_dialog = 0x7f0d023e;
  public static final int layout_nmssp_reward_task_dialog_landscape = 0x7f0d023f;
  public static final int layout_nmssp_reward_video_verify_dialog = 0x7f0d0240;
  public static final int layout_open_loading_view = 0x7f0d0241;
  public static final int layout_open_network_error_dialog = 0x7f0d0242;
  public static final int layout_open_web_authorize = 0x7f0d0243;
  public static final int layout_preview_dialog = 0x7f0d0244;
  public static final int layout_rit_item = 0x7f0d0245;
  public static final int layout_rit_preview_input = 0x7f0d0246;
  public static final int layout_rit_preview_select = 0x7f0d0247;
  public static final int layout_rit_priview_dialog = 0x7f0d0248;
  public static final int layout_rit_priview_dialog_header = 0x7f0d0249;
  public static final int layout_single_line = 0x7f0d024a;
  public static final int layout_text_item = 0x7f0d024b;
  public static final int layout_text_item_global = 0x7f0d024c;
  public static final int layout_text_item_image = 0x7f0d024d;
  public static final int layout_toast = 0x7f0d024e;
  public static final int live_init_progress_dialog = 0x7f0d024f;
  public static final int ly_activity_constellatory = 0x7f0d0250;
  public static final int ly_activity_constellatory_details = 0x7f0d0251;
  public static final int ly_activity_content_webview = 0x7f0d0252;
  public static final int ly_activity_game = 0x7f0d0253;
  public static final int ly_activity_history = 0x7f0d0254;
  public static final int ly_activity_mbti = 0x7f0d0255;
  public static final int ly_activity_news = 0x7f0d0256;
  public static final int ly_activity_news_details = 0x7f0d0257;
  public static final int ly_activity_video_content = 0x7f0d0258;
  public static final int ly_dialog_loading = 0x7f0d0259;
  public static final int ly_download_dialog = 0x7f0d025a;
  public static final int ly_fragment_mbti_question = 0x7f0d025b;
  public static final int ly_fragment_mbti_result = 0x7f0d025c;
  public static final int ly_fragment_news = 0x7f0d025d;
  public static final int ly_fragment_short_video = 0x7f0d025e;
  public static final int ly_gdt_draw = 0x7f0d025f;
  public static final int ly_hailiang_native_express = 0x7f0d0260;
  public static final int ly_interstitial_dialog = 0x7f0d0261;
  public static final int ly_item_constellatory = 0x7f0d0262;
  public static final int ly_item_history = 0x7f0d0263;
  public static final int ly_item_mbti_characteristic = 0x7f0d0264;
  public static final int ly_item_news = 0x7f0d0265;
  public static final int ly_item_news_content_image_more = 0x7f0d0266;
  public static final int ly_item_news_content_image_one = 0x7f0d0267;
  public static final int ly_item_news_content_text = 0x7f0d0268;
  public static final int ly_item_oil_price = 0x7f0d0269;
  public static final int ly_item_video = 0x7f0d026a;
  public static final int ly_jt_native_view_big_img = 0x7f0d026b;
  public static final int ly_jt_native_view_lr = 0x7f0d026c;
  public static final int ly_new_foot_view = 0x7f0d026d;
  public static final int ly_new_pull_to_refresh_header = 0x7f0d026e;
  public static final int ly_news_type_item = 0x7f0d026f;
  public static final int ly_oil_price = 0x7f0d0270;
  public static final int ly_reward_skip_dialog = 0x7f0d0271;
  public static final int ly_sup_splash = 0x7f0d0272;
  public static final int ly_sup_video_activity = 0x7f0d0273;
  public static final int ly_view_gdt_splash_landscape = 0x7f0d0274;
  public static final int ly_view_gdt_splash_vertical = 0x7f0d0275;
  public static final int ly_web_activity = 0x7f0d0276;
  public static final int lywm_view_act = 0x7f0d0277;
  public static final int material_chip_input_combo = 0x7f0d0278;
  public static final int material_clock_display = 0x7f0d0279;
  public static final int material_clock_display_divider = 0x7f0d027a;
  public static final int material_clock_period_toggle = 0x7f0d027b;
  public static final int material_clock_period_toggle_land = 0x7f0d027c;
  public static final int material_clockface_textview = 0x7f0d027d;
  public static final int material_clockface_view = 0x7f0d027e;
  public static final int material_radial_view_group = 0x7f0d027f;
  public static final int material_textinput_timepicker = 0x7f0d0280;
  public static final int material_time_chip = 0x7f0d0281;
  public static final int material_time_input = 0x7f0d0282;
  public static final int material_timepicker = 0x7f0d0283;
  public static final int material_timepicker_dialog = 0x7f0d0284;
  public static final int material_timepicker_textinput_display = 0x7f0d0285;
  public static final int message_mention_user_lay = 0x7f0d0286;
  public static final int message_private_item_receiver_bg = 0x7f0d0287;
  public static final int message_private_item_sender_bg = 0x7f0d0288;
  public static final int message_private_item_system = 0x7f0d0289;
  public static final int qualavan_dialog_open = 0x7f0d028a;
  public static final int qualavan_dialog_skip_intercept = 0x7f0d028b;
  public static final int qualavan_layout_app_info = 0x7f0d028c;
  public static final int qualavan_layout_feedback = 0x7f0d028d;
  public static final int qualavan_layout_interstitial = 0x7f0d028e;
  public static final int qualavan_layout_interstitial_container = 0x7f0d028f;
  public static final int qualavan_layout_multi_reward = 0x7f0d0290;
  public static final int qualavan_layout_native_privacy = 0x7f0d0291;
  public static final int qualavan_layout_open_ad = 0x7f0d0292;
  public static final int qualavan_layout_reward = 0x7f0d0293;
  public static final int qualavan_layout_splash = 0x7f0d0294;
  public static final int qualavan_notification_download = 0x7f0d0295;
  public static final int qualavan_video_player_layout = 0x7f0d0296;
  public static final int mgms_activity_alert_dialog = 0x7f0d0297;
  public static final int mgms_activity_detail = 0x7f0d0298;
  public static final int mgms_activity_download_detail = 0x7f0d0299;
  public static final int mgms_activity_reward_h5 = 0x7f0d029a;
  public static final int mgms_activity_reward_landscape_video = 0x7f0d029b;
  public static final int mgms_activity_reward_portrait_video = 0x7f0d029c;
  public static final int mgms_activity_sdk_interstitial = 0x7f0d029d;
  public static final int mgms_activity_webview = 0x7f0d029e;
  public static final int mgms_ad_tag_view_banner_right = 0x7f0d029f;
  public static final int mgms_ad_tag_view_left = 0x7f0d02a0;
  public static final int mgms_ad_tag_view_right = 0x7f0d02a1;
  public static final int mgms_banner_ad_layout = 0x7f0d02a2;
  public static final int mgms_dialog = 0x7f0d02a3;
  public static final int mgms_dialog_download = 0x7f0d02a4;
  public static final int mgms_dialog_download_landscape = 0x7f0d02a5;
  public static final int mgms_download_info_layer = 0x7f0d02a6;
  public static final int mgms_draw_ad_layout = 0x7f0d02a7;
  public static final int mgms_full_screen_video_player_layout = 0x7f0d02a8;
  public static final int mgms_gdt_paster_layout = 0x7f0d02a9;
  public static final int mgms_item_list = 0x7f0d02aa;
  public static final int mgms_item_pre_render_large_image = 0x7f0d02ab;
  public static final int mgms_item_pre_render_large_image_top = 0x7f0d02ac;
  public static final int mgms_item_pre_render_large_image_top_v2 = 0x7f0d02ad;
  public static final int mgms_item_pre_render_large_image_top_v2_601 = 0x7f0d02ae;
  public static final int mgms_item_pre_render_large_image_v2 = 0x7f0d02af;
  public static final int mgms_item_pre_render_smallimage = 0x7f0d02b0;
  public static final int mgms_item_pre_render_smallimage_left = 0x7f0d02b1;
  public static final int mgms_item_pre_render_smallimage_left_v2 = 0x7f0d02b2;
  public static final int mgms_item_pre_render_smallimage_v2 = 0x7f0d02b3;
  public static final int mgms_item_pre_render_three_img = 0x7f0d02b4;
  public static final int mgms_item_pre_render_three_img_v2 = 0x7f0d02b5;
  public static final int mgms_layout_hw_paster = 0x7f0d02b6;
  public static final int mgms_layout_native_splash = 0x7f0d02b7;
  public static final int mgms_layout_native_splash_1 = 0x7f0d02b8;
  public static final int mgms_layout_native_splash_2 = 0x7f0d02b9;
  public static final int mgms_layout_sdk_interstitial_1 = 0x7f0d02ba;
  public static final int mgms_layout_sdk_interstitial_2 = 0x7f0d02bb;
  public static final int mgms_normal_video_player_layout = 0x7f0d02bc;
  public static final int mgms_notification_item = 0x7f0d02bd;
  public static final int mgms_oppo_media_view = 0x7f0d02be;
  public static final int mgms_splash_ad_layout = 0x7f0d02bf;
  public static final int mix_chat_pick_user_item_lay = 0x7f0d02c0;
  public static final int mob_authorize_dialog = 0x7f0d02c1;
  public static final int mobpush_banner = 0x7f0d02c2;
  public static final int mobpush_full = 0x7f0d02c3;
  public static final int mobpush_interstitial = 0x7f0d02c4;
  public static final int mobpush_notification_custom_one = 0x7f0d02c5;
  public static final int mobpush_notification_custom_three = 0x7f0d02c6;
  public static final int mobpush_notification_layout = 0x7f0d02c7;
  public static final int ms_activity_alert_dialog = 0x7f0d02c8;
  public static final int ms_activity_detail = 0x7f0d02c9;
  public static final int ms_activity_download_detail = 0x7f0d02ca;
  public static final int ms_activity_reward_h5 = 0x7f0d02cb;
  public static final int ms_activity_reward_landscape_video = 0x7f0d02cc;
  public static final int ms_activity_reward_portrait_video = 0x7f0d02cd;
  public static final int ms_activity_sdk_interstitial = 0x7f0d02ce;
  public static final int ms_activity_webview = 0x7f0d02cf;
  public static final int ms_ad_tag_view_banner_right = 0x7f0d02d0;
  public static final int ms_ad_tag_view_left = 0x7f0d02d1;
  public static final int ms_ad_tag_view_right = 0x7f0d02d2;
  public static final int ms_banner_ad_layout = 0x7f0d02d3;
  public static final int ms_dialog = 0x7f0d02d4;
  public static final int ms_dialog_download = 0x7f0d02d5;
  public static final int ms_dialog_download_landscape = 0x7f0d02d6;
  public static final int ms_download_info_layer = 0x7f0d02d7;
  public static final int ms_draw_ad_layout = 0x7f0d02d8;
  public static final int ms_full_screen_video_player_layout = 0x7f0d02d9;
  public static final int ms_gdt_paster_layout = 0x7f0d02da;
  public static final int ms_item_list = 0x7f0d02db;
  public static final int ms_item_pre_render_large_image = 0x7f0d02dc;
  public static final int ms_item_pre_render_large_image_top = 0x7f0d02dd;
  public static final int ms_item_pre_render_large_image_top_v2 = 0x7f0d02de;
  public static final int ms_item_pre_render_large_image_top_v2_601 = 0x7f0d02df;
  public static final int ms_item_pre_render_large_image_v2 = 0x7f0d02e0;
  public static final int ms_item_pre_render_smallimage = 0x7f0d02e1;
  public static final int ms_item_pre_render_smallimage_left = 0x7f0d02e2;
  public static final int ms_item_pre_render_smallimage_left_v2 = 0x7f0d02e3;
  public static final int ms_item_pre_render_smallimage_v2 = 0x7f0d02e4;
  public static final int ms_item_pre_render_three_img = 0x7f0d02e5;
  public static final int ms_item_pre_render_three_img_v2 = 0x7f0d02e6;
  public static final int ms_layout_hw_paster = 0x7f0d02e7;
  public static final int ms_layout_native_splash = 0x7f0d02e8;
  public static final int ms_layout_native_splash_1 = 0x7f0d02e9;
  public static final int ms_layout_native_splash_2 = 0x7f0d02ea;
  public static final int ms_layout_sdk_interstitial_1 = 0x7f0d02eb;
  public static final int ms_layout_sdk_interstitial_2 = 0x7f0d02ec;
  public static final int ms_normal_video_player_layout = 0x7f0d02ed;
  public static final int ms_notification_item = 0x7f0d02ee;
  public static final int ms_oppo_media_view = 0x7f0d02ef;
  public static final int ms_splash_ad_layout = 0x7f0d02f0;
  public static final int mtrl_alert_dialog = 0x7f0d02f1;
  public static final int mtrl_alert_dialog_actions = 0x7f0d02f2;
  public static final int mtrl_alert_dialog_title = 0x7f0d02f3;
  public static final int mtrl_alert_select_dialog_item = 0x7f0d02f4;
  public static final int mtrl_alert_select_dialog_multichoice = 0x7f0d02f5;
  public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0d02f6;
  public static final int mtrl_calendar_day = 0x7f0d02f7;
  public static final int mtrl_calendar_day_of_week = 0x7f0d02f8;
  public static final int mtrl_calendar_days_of_week = 0x7f0d02f9;
  public static final int mtrl_calendar_horizontal = 0x7f0d02fa;
  public static final int mtrl_calendar_month = 0x7f0d02fb;
  public static final int mtrl_calendar_month_labeled = 0x7f0d02fc;
  public static final int mtrl_calendar_month_navigation = 0x7f0d02fd;
  public static final int mtrl_calendar_months = 0x7f0d02fe;
  public static final int mtrl_calendar_vertical = 0x7f0d02ff;
  public static final int mtrl_calendar_year = 0x7f0d0300;
  public static final int mtrl_layout_snackbar = 0x7f0d0301;
  public static final int mtrl_layout_snackbar_include = 0x7f0d0302;
  public static final int mtrl_picker_actions = 0x7f0d0303;
  public static final int mtrl_picker_dialog = 0x7f0d0304;
  public static final int mtrl_picker_fullscreen = 0x7f0d0305;
  public static final int mtrl_picker_header_dialog = 0x7f0d0306;
  public static final int mtrl_picker_header_fullscreen = 0x7f0d0307;
  public static final int mtrl_picker_header_selection_text = 0x7f0d0308;
  public static final int mtrl_picker_header_title_text = 0x7f0d0309;
  public static final int mtrl_picker_header_toggle = 0x7f0d030a;
  public static final int mtrl_picker_text_input_date = 0x7f0d030b;
  public static final int mtrl_picker_text_input_date_range = 0x7f0d030c;
  public static final int notification_action = 0x7f0d030d;
  public static final int notification_action_tombstone = 0x7f0d030e;
  public static final int notification_media_action = 0x7f0d030f;
  public static final int notification_media_cancel_action = 0x7f0d0310;
  public static final int notification_template_big_media = 0x7f0d0311;
  public static final int notification_template_big_media_custom = 0x7f0d0312;
  public static final int notification_template_big_media_narrow = 0x7f0d0313;
  public static final int notification_template_big_media_narrow_custom = 0x7f0d0314;
  public static final int notification_template_custom_big = 0x7f0d0315;
  public static final int notification_template_icon_group = 0x7f0d0316;
  public static final int notification_template_lines_media = 0x7f0d0317;
  public static final int notification_template_media = 0x7f0d0318;
  public static final int notification_template_media_custom = 0x7f0d0319;
  public static final int notification_template_part_chronometer = 0x7f0d031a;
  public static final int notification_template_part_time = 0x7f0d031b;
  public static final int openplatform_open_custom_dialog = 0x7f0d031c;
  public static final int pager_navigator_layout = 0x7f0d031d;
  public static final int pager_navigator_layout_no_scroll = 0x7f0d031e;
  public static final int popup_like_anim = 0x7f0d031f;
  public static final int popup_mailbox_profile_menu = 0x7f0d0320;
  public static final int popup_menu_layout = 0x7f0d0321;
  public static final int progress_dialog = 0x7f0d0322;
  public static final int radio_bar_item = 0x7f0d0323;
  public static final int search_interest_item_lay = 0x7f0d0324;
  public static final int search_user_footer_layout = 0x7f0d0325;
  public static final int search_user_interest_item_lay = 0x7f0d0326;
  public static final int select_dialog_item_material = 0x7f0d0327;
  public static final int select_dialog_multichoice_material = 0x7f0d0328;
  public static final int select_dialog_singlechoice_material = 0x7f0d0329;
  public static final int session_list_item = 0x7f0d032a;
  public static final int sharesdk_agreement_dialog = 0x7f0d032b;
  public static final int sig_ad_app_info_layout = 0x7f0d032c;
  public static final int sig_ad_app_info_small_layout = 0x7f0d032d;
  public static final int sig_ad_privacy_layout = 0x7f0d032e;
  public static final int sig_ad_privacy_new_layout = 0x7f0d032f;
  public static final int sig_app_info_layout = 0x7f0d0330;
  public static final int sig_app_layout = 0x7f0d0331;
  public static final int sig_dislike_layout = 0x7f0d0332;
  public static final int sig_download_notification_layout = 0x7f0d0333;
  public static final int sig_fullscreen_layout = 0x7f0d0334;
  public static final int sig_new_interstitial_endcard_layout = 0x7f0d0335;
  public static final int sig_new_interstitial_full_layout = 0x7f0d0336;
  public static final int sig_new_interstitial_header_layout = 0x7f0d0337;
  public static final int sig_new_interstitial_layout = 0x7f0d0338;
  public static final int sig_new_interstitial_small_layout = 0x7f0d0339;
  public static final int sig_shake_view_layout = 0x7f0d033a;
  public static final int sig_video_player_layout = 0x7f0d033b;
  public static final int srl_classics_footer = 0x7f0d033c;
  public static final int srl_classics_header = 0x7f0d033d;
  public static final int ssr_classic_header_footer = 0x7f0d033e;
  public static final int ssr_classic_header_footer_horizontal = 0x7f0d033f;
  public static final int starsad_ad_feedback_dialog = 0x7f0d0340;
  public static final int starsad_banner_ad_view = 0x7f0d0341;
  public static final int starsad_banner_iat_layout = 0x7f0d0342;
  public static final int starsad_banner_image_layout = 0x7f0d0343;
  public static final int starsad_banner_text_layout = 0x7f0d0344;
  public static final int starsad_bottom_view = 0x7f0d0345;
  public static final int starsad_detainment_dialog = 0x7f0d0346;
  public static final int starsad_express_ad_bi_view = 0x7f0d0347;
  public static final int starsad_express_ad_gi_view = 0x7f0d0348;
  public static final int starsad_express_ad_lirt_view = 0x7f0d0349;
  public static final int starsad_express_ad_ltri_view = 0x7f0d034a;
  public static final int starsad_express_ad_tfi_view = 0x7f0d034b;
  public static final int starsad_express_ad_tibt_view = 0x7f0d034c;
  public static final int starsad_express_ad_ttbi_view = 0x7f0d034d;
  public static final int starsad_express_download_view = 0x7f0d034e;
  public static final int starsad_express_video_view = 0x7f0d034f;
  public static final int starsad_interstitial_dialog = 0x7f0d0350;
  public static final int starsad_interstitial_rotate_layout = 0x7f0d0351;
  public static final int starsad_interstitial_shake_layout = 0x7f0d0352;
  public static final int starsad_landing_download_layout = 0x7f0d0353;
  public static final int starsad_landing_web_layout = 0x7f0d0354;
  public static final int starsad_logo_layout = 0x7f0d0355;
  public static final int starsad_notification_download = 0x7f0d0356;
  public static final int starsad_reward_download_view = 0x7f0d0357;
  public static final int starsad_reward_video_layout = 0x7f0d0358;
  public static final int starsad_skip_view = 0x7f0d0359;
  public static final int starsad_splash_action_native = 0x7f0d035a;
  public static final int starsad_splash_layout = 0x7f0d035b;
  public static final int starsad_splash_rotate_layout = 0x7f0d035c;
  public static final int starsad_splash_rotate_region_layout = 0x7f0d035d;
  public static final int starsad_splash_shake_layout = 0x7f0d035e;
  public static final int starsad_splash_shake_region_layout = 0x7f0d035f;
  public static final int starsad_splash_slide_layout = 0x7f0d0360;
  public static final int support_simple_spinner_dropdown_item = 0x7f0d0361;
  public static final int test_action_chip = 0x7f0d0362;
  public static final int test_chip_zero_corner_radius = 0x7f0d0363;
  public static final int test_design_checkbox = 0x7f0d0364;
  public static final int test_design_radiobutton = 0x7f0d0365;
  public static final int test_reflow_chipgroup = 0x7f0d0366;
  public static final int test_toolbar = 0x7f0d0367;
  public static final int test_toolbar_custom_background = 0x7f0d0368;
  public static final int test_toolbar_elevation = 0x7f0d0369;
  public static final int test_toolbar_surface = 0x7f0d036a;
  public static final int text_link_item_v1 = 0x7f0d036b;
  public static final int text_view_with_line_height_from_appearance = 0x7f0d036c;
  public static final int text_view_with_line_height_from_layout = 0x7f0d036d;
  public static final int text_view_with_line_height_from_style = 0x7f0d036e;
  public static final int text_view_with_theme_line_height = 0x7f0d036f;
  public static final int text_view_without_line_height = 0x7f0d0370;
  public static final int calrizo_activity_app_permissions = 0x7f0d0371;
  public static final int calrizo_activity_detail = 0x7f0d0372;
  public static final int calrizo_activity_download_list = 0x7f0d0373;
  public static final int calrizo_activity_interstitial = 0x7f0d0374;
  public static final int calrizo_activity_normal_web = 0x7f0d0375;
  public static final int calrizo_activity_reward_root = 0x7f0d0376;
  public static final int calrizo_activity_reward_vod = 0x7f0d0377;
  public static final int calrizo_activity_target_view_feedback = 0x7f0d0378;
  public static final int calrizo_banner_template_style_left_pic = 0x7f0d0379;
  public static final int calrizo_banner_template_style_pic = 0x7f0d037a;
  public static final int calrizo_dialog_scheme_notice = 0x7f0d037b;
  public static final int calrizo_include_interaction_tips_view = 0x7f0d037c;
  public static final int calrizo_include_interaction_tips_view2 = 0x7f0d037d;
  public static final int calrizo_include_normal_action_bar = 0x7f0d037e;
  public static final int calrizo_include_reward_vod_action_bar = 0x7f0d037f;
  public static final int calrizo_include_reward_vod_action_bar2 = 0x7f0d0380;
  public static final int calrizo_interstitial_app_info = 0x7f0d0381;
  public static final int calrizo_interstitial_template_style_action_bar = 0x7f0d0382;
  public static final int calrizo_interstitial_template_style_envelope = 0x7f0d0383;
  public static final int calrizo_interstitial_template_style_envelope_paper = 0x7f0d0384;
  public static final int calrizo_interstitial_template_style_pic = 0x7f0d0385;
  public static final int calrizo_interstitial_template_style_second_jump = 0x7f0d0386;
  public static final int calrizo_interstitial_template_style_top_pic = 0x7f0d0387;
  public static final int calrizo_interstitial_template_style_top_pic_landscape = 0x7f0d0388;
  public static final int calrizo_item_download_task = 0x7f0d0389;
  public static final int calrizo_layout_download_status = 0x7f0d038a;
  public static final int calrizo_layout_reward_detention_dialog = 0x7f0d038b;
  public static final int calrizo_layout_reward_end_card = 0x7f0d038c;
  public static final int calrizo_layout_reward_end_card_landscape = 0x7f0d038d;
  public static final int calrizo_more_pop_activity_detail = 0x7f0d038e;
  public static final int calrizo_native_template_style_bottom_pic_flow = 0x7f0d038f;
  public static final int calrizo_native_template_style_left_pic_flow = 0x7f0d0390;
  public static final int calrizo_native_template_style_pic_flow = 0x7f0d0391;
  public static final int calrizo_native_template_style_right_pic_flow = 0x7f0d0392;
  public static final int calrizo_native_template_style_top_pic_flow = 0x7f0d0393;
  public static final int calrizo_notice_download_progress = 0x7f0d0394;
  public static final int calrizo_second_jump_app_info = 0x7f0d0395;
  public static final int calrizo_splash_view = 0x7f0d0396;
  public static final int calrizo_splash_view_hot_area = 0x7f0d0397;
  public static final int calrizo_suspend_template_style_avatar = 0x7f0d0398;
  public static final int calrizo_suspend_template_style_pic = 0x7f0d0399;
  public static final int calrizo_suspend_template_style_text = 0x7f0d039a;
  public static final int calrizo_suspend_template_style_text_vertical = 0x7f0d039b;
  public static final int calrizo_video_layout_complete_view = 0x7f0d039c;
  public static final int calrizo_video_layout_error_view = 0x7f0d039d;
  public static final int calrizo_video_layout_pause_view = 0x7f0d039e;
  public static final int calrizo_video_layout_prepare_view = 0x7f0d039f;
  public static final int calrizo_video_layout_standard_controller = 0x7f0d03a0;
  public static final int calrizo_video_layout_video_status_view = 0x7f0d03a1;
  public static final int calrizo_view_native_adapter_splash = 0x7f0d03a2;
  public static final int calrizo_widget_ad_target = 0x7f0d03a3;
  public static final int calrizo_widget_auto_wake_up = 0x7f0d03a4;
  public static final int calrizo_widget_give_polish = 0x7f0d03a5;
  public static final int calrizo_widget_shake_view = 0x7f0d03a6;
  public static final int calrizo_widget_shake_view_second_jump = 0x7f0d03a7;
  public static final int calrizo_widget_skip_view = 0x7f0d03a8;
  public static final int calrizo_widget_slide_animal_view = 0x7f0d03a9;
  public static final int calrizo_widget_slide_circle_view = 0x7f0d03aa;
  public static final int calrizo_widget_slide_four_direction_view = 0x7f0d03ab;
  public static final int calrizo_widget_slide_view = 0x7f0d03ac;
  public static final int calrizo_widget_splash_arc_view = 0x7f0d03ad;
  public static final int calrizo_widget_swag_view = 0x7f0d03ae;
  public static final int calrizo_widget_swag_view_second_jump = 0x7f0d03af;
  public static final int calrizo_widget_teetertotter_view = 0x7f0d03b0;
  public static final int calrizo_widget_teetertotter_view_landscape = 0x7f0d03b1;
  public static final int tp_native_item_v1 = 0x7f0d03b2;
  public static final int trends_single_image_lay = 0x7f0d03b3;
  public static final int tt_adl_notification_layout = 0x7f0d03b4;
  public static final int tt_appdownloader_notification_layout = 0x7f0d03b5;
  public static final int tt_install_notification_layout = 0x7f0d03b6;
  public static final int ttdownloader_activity_app_detail_info = 0x7f0d03b7;
  public static final int ttdownloader_activity_app_privacy_policy = 0x7f0d03b8;
  public static final int ttdownloader_dialog_appinfo = 0x7f0d03b9;
  public static final int ttdownloader_dialog_select_operation = 0x7f0d03ba;
  public static final int ttdownloader_item_permission = 0x7f0d03bb;
  public static final int ttt_activity_ad_rit = 0x7f0d03bc;
  public static final int ttt_activity_ad_slot = 0x7f0d03bd;
  public static final int ttt_activity_adn_detail = 0x7f0d03be;
  public static final int ttt_activity_adn_main = 0x7f0d03bf;
  public static final int ttt_activity_base = 0x7f0d03c0;
  public static final int ttt_activity_base_header = 0x7f0d03c1;
  public static final int ttt_activity_test = 0x7f0d03c2;
  public static final int ttt_activity_test_main = 0x7f0d03c3;
  public static final int ttt_ad_list_child_item = 0x7f0d03c4;
  public static final int ttt_ad_list_group_item = 0x7f0d03c5;
  public static final int ttt_adn_list_item = 0x7f0d03c6;
  public static final int ttt_callback_list_item = 0x7f0d03c7;
  public static final int ttt_dialog_orientation_select = 0x7f0d03c8;
  public static final int ttt_dialog_render_select = 0x7f0d03c9;
  public static final int ttt_listitem_ad_download_btn_layout = 0x7f0d03ca;
  public static final int ttt_listitem_ad_group_pic = 0x7f0d03cb;
  public static final int ttt_listitem_ad_icon_source_layout = 0x7f0d03cc;
  public static final int ttt_listitem_ad_large_pic = 0x7f0d03cd;
  public static final int ttt_listitem_ad_large_video = 0x7f0d03ce;
  public static final int ttt_listitem_ad_native_express = 0x7f0d03cf;
  public static final int ttt_listitem_ad_small_pic = 0x7f0d03d0;
  public static final int ttt_listitem_ad_title_creative_btn_layout = 0x7f0d03d1;
  public static final int ttt_listitem_ad_vertical_pic = 0x7f0d03d2;
  public static final int ttt_msdk_info_layout = 0x7f0d03d3;
  public static final int ttt_rit_info_layout = 0x7f0d03d4;
  public static final int ttt_slot_info_layout = 0x7f0d03d5;
  public static final int ttt_slot_list_item = 0x7f0d03d6;
  public static final int ucrop_activity_photobox = 0x7f0d03d7;
  public static final int ucrop_aspect_ratio = 0x7f0d03d8;
  public static final int ucrop_controls = 0x7f0d03d9;
  public static final int ucrop_fragment_photobox = 0x7f0d03da;
  public static final int ucrop_layout_rotate_wheel = 0x7f0d03db;
  public static final int ucrop_layout_scale_wheel = 0x7f0d03dc;
  public static final int ucrop_view = 0x7f0d03dd;
  public static final int user_tags_item_mine_layout = 0x7f0d03de;
  public static final int view_address_book_club = 0x7f0d03df;
  public static final int view_address_book_friend = 0x7f0d03e0;
  public static final int view_ahh_alertdialog_lay = 0x7f0d03e1;
  public static final int view_badge_share_card = 0x7f0d03e2;
  public static final int view_banner_ad = 0x7f0d03e3;
  public static final int view_blank = 0x7f0d03e4;
  public static final int view_blank_progress = 0x7f0d03e5;
  public static final int view_download_cover_layout = 0x7f0d03e6;
  public static final int view_focus_and_club_title = 0x7f0d03e7;
  public static final int view_fold_spinner = 0x7f0d03e8;
  public static final int view_group_chat = 0x7f0d03e9;
  public static final int view_homepage_list = 0x7f0d03ea;
  public static final int view_input_pick_user = 0x7f0d03eb;
  public static final int view_input_ref_data = 0x7f0d03ec;
  public static final int view_interstitial = 0x7f0d03ed;
  public static final int view_loading = 0x7f0d03ee;
  public static final int view_mailbox_share_image = 0x7f0d03ef;
  public static final int view_mix_chat_guide_bubble = 0x7f0d03f0;
  public static final int view_mix_chat_tag = 0x7f0d03f1;
  public static final int view_mix_msg_todo_card = 0x7f0d03f2;
  public static final int view_msg_receiver_info = 0x7f0d03f3;
  public static final int view_my_qrcode_info = 0x7f0d03f4;
  public static final int view_native = 0x7f0d03f5;
  public static final int view_native_left_image = 0x7f0d03f6;
  public static final int view_native_right_image = 0x7f0d03f7;
  public static final int view_native_single_image = 0x7f0d03f8;
  public static final int view_new_friend_title = 0x7f0d03f9;
  public static final int view_pome_tag_editor = 0x7f0d03fa;
  public static final int view_post_share_image_style1 = 0x7f0d03fb;
  public static final int view_post_share_image_style2 = 0x7f0d03fc;
  public static final int view_preview_input_item = 0x7f0d03fd;
  public static final int view_question_share_daily = 0x7f0d03fe;
  public static final int view_question_share_receipt_round = 0x7f0d03ff;
  public static final int view_question_share_style1 = 0x7f0d0400;
  public static final int view_question_share_style2 = 0x7f0d0401;
  public static final int view_reward = 0x7f0d0402;
  public static final int view_reward_complete = 0x7f0d0403;
  public static final int view_save_my_qrcode = 0x7f0d0404;
  public static final int view_share_style1_foot = 0x7f0d0405;
  public static final int view_share_style2_foot = 0x7f0d0406;
  public static final int view_share_style2_head = 0x7f0d0407;
  public static final int view_simple_refresh = 0x7f0d0408;
  public static final int view_splash = 0x7f0d0409;
  public static final int view_splash_brand_footer = 0x7f0d040a;
  public static final int view_suggest_contacts = 0x7f0d040b;
  public static final int view_toast = 0x7f0d040c;
  public static final int view_watermark = 0x7f0d040d;
  public static final int window_debug_environment = 0x7f0d040e;
  public static final int window_permission_tips = 0x7f0d040f;
  public static final int xupdate_dialog_update = 0x7f0d0410;
  public static final int xupdate_layout_update_prompter = 0x7f0d0411;
  public static final int yf_feed_dialog = 0x7f0d0412;
  public static final int yf_item_close = 0x7f0d0413;
  public static final int yf_item_close_v3 = 0x7f0d0414;
  public static final int yf_item_feed_v3 = 0x7f0d0415;
  public static final int yf_item_new_close = 0x7f0d0416;
  public static final int yf_shop_dialog = 0x7f0d0417;
  public static final int yf_shop_floating_icon = 0x7f0d0418;
  public static final int yf_splash_action_bottom = 0x7f0d0419;
  public static final int yf_splash_close_v1 = 0x7f0d041a;
  public static final int yf_splash_container = 0x7f0d041b;
  public static final int yf_splash_item_v1 = 0x7f0d041c;
  public static final int yf_splash_item_v2 = 0x7f0d041d;
  public static final int yf_video_view_layout = 0x7f0d041e;
  public static final int yo_confirm = 0x7f0d041f;
  public static final int yo_count_down = 0x7f0d0420;
  public static final int yo_download_pre = 0x7f0d0421;
  public static final int yo_download_pre_ls = 0x7f0d0422;
  public static final int yo_duration_down = 0x7f0d0423;
  public static final int yo_gold_pop = 0x7f0d0424;
  public static final int yo_interaction = 0x7f0d0425;
  public static final int yo_interaction_shake = 0x7f0d0426;
  public static final int yo_interaction_slide = 0x7f0d0427;
  public static final int yo_page_video = 0x7f0d0428;
  public static final int yo_style_container = 0x7f0d0429;
  public static final int yo_style_owner_card = 0x7f0d042a;
  public static final int yo_text = 0x7f0d042b;
  public static final int yo_tip_gold = 0x7f0d042c;
  public static final int yo_tip_skip = 0x7f0d042d;
  public static final int yo_view_bar_duration = 0x7f0d042e;
  public static final int yo_view_bar_img = 0x7f0d042f;
  public static final int yo_view_button_circle_half = 0x7f0d0430;
  public static final int yo_view_card_b = 0x7f0d0431;
  public static final int yo_view_card_b_3 = 0x7f0d0432;
  public static final int yo_view_card_ls = 0x7f0d0433;
  public static final int yo_view_close_voice = 0x7f0d0434;
  public static final int yo_view_complete = 0x7f0d0435;
  public static final int yo_view_container = 0x7f0d0436;
  public static final int yo_view_feed_card_lr = 0x7f0d0437;
  public static final int yo_view_feed_card_tb = 0x7f0d0438;
  public static final int yo_view_feed_l_p_r_t = 0x7f0d0439;
  public static final int yo_view_feed_l_t_r_p = 0x7f0d043a;
  public static final int yo_view_feed_p = 0x7f0d043b;
  public static final int yo_view_feed_t_p_b_t = 0x7f0d043c;
  public static final int yo_view_feed_t_t_b_p = 0x7f0d043d;
  public static final int yo_view_hor_1 = 0x7f0d043e;
  public static final int yo_view_hor_101 = 0x7f0d043f;
  public static final int yo_view_hor_102 = 0x7f0d0440;
  public static final int yo_view_hor_3 = 0x7f0d0441;
  public static final int yo_view_hor_301 = 0x7f0d0442;
  public static final int yo_view_hor_503 = 0x7f0d0443;
  public static final int yo_view_interaction = 0x7f0d0444;
  public static final int yo_view_ls_104 = 0x7f0d0445;
  public static final int yo_view_ls_104_card = 0x7f0d0446;
  public static final int yo_view_normal = 0x7f0d0447;
  public static final int yo_view_page = 0x7f0d0448;
  public static final int yo_view_reward_remain = 0x7f0d0449;
  public static final int yo_view_texture = 0x7f0d044a;
  public static final int yo_view_ver_302 = 0x7f0d044b;
  public static final int yo_view_web = 0x7f0d044c;
  /**
   * Each value here is a compile-time constant, so Java inlines it into every class that reads it.
   * Code compiled against an older copy of this class keeps the old numbers until it is
   * recompiled.
   */
  public static final int zfcj_activity_ad_rc_videoplay = 0x7f0d044d;
  public static final int zfcj_activity_ad_sdk_h5 = 0x7f0d044e;
  public static final int zfcj_layout_channel_banner = 0x7f0d044f;
  public static final int zfcj_layout_channel_insert = 0x7f0d0450;
  public static final int zfcj_layout_channel_native = 0x7f0d0451;
  public static final int zfcj_layout_channel_native_pop = 0x7f0d0452;
  public static final int zfcj_layout_native_ad_pop = 0x7f0d0453;
  public static final int zfcj_layout_splash_custom = 0x7f0d0454;
  public static final int zxing_barcode_scanner = 0x7f0d0455;
  /**
   * The last entry is 0x0456, which is index 1110, so the table holds 1111 layouts (indexes 0
   * through 1110). A new layout that sorts after this name would get 0x7f0d0457.
   */
  public static final int zxing_capture = 0x7f0d0456;

  /**
   * The class only holds constants, and the private constructor means it can never be
   * instantiated.
   */
  private layout() {}
}

public static final class anim {
    public static final int base_activity_animation_close_exit = 0x7f040089;
    public static final int base_activity_fade_out = 0x7f04008a;
    public static final int base_activity_in = 0x7f04008b;
    public static final int bottom_in = 0x7f04008c;
    public static final int bottom_out = 0x7f04008d;
    public static final int bottom_stay = 0x7f04008e;
    public static final int enter_none = 0x7f04008f;
    public static final int exit_none = 0x7f040090;
    public static final int fade_in = 0x7f040091;
    public static final int fade_out = 0x7f040092;
    public static final int fade_out_slow = 0x7f040093;
    public static final int interest_activity_in = 0x7f040094;
    public static final int interest_activity_out = 0x7f040095;
    public static final int no_anim = 0x7f040096;
    public static final int slide_right_in = 0x7f04007b;
    public static final int slide_right_out = 0x7f040097;
}

public static final class color {
    public static final int club_chat_disabled_text = 0x7f0602a5;
    public static final int black = 0x7f063201;
    public static final int overlay = 0x7f063200;
    public static final int homepage_filter_highlight = 0x7f06011f;
    public static final int pome_content_text = 0x7f060140;
    public static final int pome_text_level_2 = 0x7f060297;
    public static final int pome_text_level_1 = 0x7f060298;
    public static final int pome_text_level_3 = 0x7f06029e;
    public static final int pome_accent = 0x7f0602ab;
    public static final int pome_white = 0x7f06033c;
    public static final int white_1 = 0x7f062002;
    public static final int purple_dark = 0x7f062001;
    public static final int grey_alpha = 0x7f062000;
    public static final int message_home_title = 0x7f0602a3;
    public static final int pome_bg_card = 0x7f062a00;
    public static final int pome_question_text_primary = 0x7f062a01;
    public static final int Brand = 0x7f060000;
    public static final int EditText_Background = 0x7f060001;
    public static final int _1AFF8AA0 = 0x7f060002;
    public static final int _3867c5 = 0x7f060003;
    public static final int _8F95A9 = 0x7f060004;
    public static final int _FF3B30 = 0x7f060005;
    public static final int accent_text = 0x7f060006;
    public static final int allButtonColor = 0x7f060007;
    public static final int allButtonColorPressed = 0x7f060008;
    public static final int autograph_hint = 0x7f060009;
    public static final int background = 0x7f06000a;
    public static final int backgroundColor = 0x7f06000b;
    public static final int backgroundColor1 = 0x7f06000c;
    public static final int backgroundLight = 0x7f06000d;
    public static final int backgroundPage = 0x7f06000e;
    public static final int bar = 0x7f06000f;
    public static final int baseFbColor = 0x7f060010;
    public static final int baseText = 0x7f060011;
    public static final int bgApp = 0x7f060012;
    public static final int bgBlackOnlyText = 0x7f060013;
    public static final int bg_level_2 = 0x7f060014;
    public static final int bg_level_2_material = 0x7f060015;
    public static final int bg_option_f1 = 0x7f060016;
    public static final int bg_primary = 0x7f060017;
    public static final int bg_purple_normal = 0x7f060018;
    public static final int black30 = 0x7f060019;
    public static final int black90 = 0x7f06001a;
    public static final int black_60 = 0x7f06001b;
    public static final int black_gray = 0x7f06001c;
    public static final int black_green = 0x7f06001d;
    public static final int blue2 = 0x7f06001e;
    public static final int brand = 0x7f06001f;
    public static final int brand_sci_fi = 0x7f060020;
    public static final int brand_text = 0x7f060021;
    public static final int button_normal = 0x7f060022;
    public static final int c_4_transparent = 0x7f060023;
    public static final int c_fb_desc_bg = 0x7f060024;
    public static final int c_light_bg = 0x7f060025;
    public static final int c_light_divider1 = 0x7f060026;
    public static final int c_light_gradient1 = 0x7f060027;
    public static final int c_light_text3 = 0x7f060028;
    public static final int c_light_warm = 0x7f060029;
    public static final int c_question = 0x7f06002a;
    public static final int c_text_title = 0x7f06002b;
    public static final int color474A5A = 0x7f06002c;
    public static final int color9499AC = 0x7f06002d;
    public static final int color9B9FAE = 0x7f06002e;
    public static final int colorAccent = 0x7f06002f;
    public static final int colorBlack = 0x7f060030;
    public static final int colorPrimary = 0x7f060031;
    public static final int colorRed = 0x7f060032;
    public static final int colorSecondary = 0x7f060033;
    public static final int colorTipsBG = 0x7f060034;
    public static final int color_1bbdee = 0x7f060035;
    public static final int color_2C2D2F = 0x7f060036;
    public static final int color_333333_3 = 0x7f060037;
    public static final int color_7c8694 = 0x7f060038;
    public static final int color_E1E1E1 = 0x7f060039;
    public static final int color_background = 0x7f06003a;
    public static final int color_bg_d = 0x7f06003b;
    public static final int color_bg_widget = 0x7f06003c;
    public static final int color_btn_main = 0x7f06003d;
    public static final int color_card = 0x7f06003e;
    public static final int color_d0d4ff = 0x7f06003f;
    public static final int color_divider = 0x7f060040;
    public static final int color_edge = 0x7f060041;
    public static final int color_ee6555 = 0x7f060042;
    public static final int color_ff6687 = 0x7f060043;
    public static final int color_ffffff = 0x7f060044;
    public static final int color_level_10_material = 0x7f060045;
    public static final int color_pic_bg = 0x7f060046;
    public static final int color_primary = 0x7f060047;
    public static final int color_primary_dark = 0x7f060048;
    public static final int color_task = 0x7f060049;
    public static final int color_text_3 = 0x7f06004a;
    public static final int color_text_a = 0x7f06004b;
    public static final int color_text_c = 0x7f06004c;
    public static final int color_text_desc = 0x7f06004d;
    public static final int color_text_hint = 0x7f06004e;
    public static final int color_text_tag = 0x7f06004f;
    public static final int color_type_c13 = 0x7f060050;
    public static final int color_type_c16 = 0x7f060051;
    public static final int color_type_c17 = 0x7f060052;
    public static final int color_white = 0x7f060053;
    public static final int color_yellow = 0x7f060054;
    public static final int common_background_5 = 0x7f060055;
    public static final int common_text_0 = 0x7f060056;
    public static final int common_text_1 = 0x7f060057;
    public static final int common_text_2 = 0x7f060058;
    public static final int common_text_3 = 0x7f060059;
    public static final int common_text_9 = 0x7f06005a;
    public static final int common_text_content = 0x7f06005b;
    public static final int common_text_title = 0x7f06005c;
    public static final int danger = 0x7f06005d;
    public static final int dark_0A0A0A = 0x7f06005e;
    public static final int dark_F0F0F0 = 0x7f06005f;
    public static final int dark_FFD409 = 0x7f060060;
    public static final int device_card_background = 0x7f060061;
    public static final int dialog_background = 0x7f060062;
    public static final int dialog_bg = 0x7f060063;
    public static final int divider = 0x7f060064;
    public static final int divider_1px = 0x7f060065;
    public static final int divider_light = 0x7f060066;
    public static final int f0f1f3 = 0x7f060067;
    public static final int fall_tag_area = 0x7f060068;
    public static final int ff_theme = 0x7f060069;
    public static final int fillColorSecondary = 0x7f06006a;
    public static final int font_main = 0x7f06006b;
    public static final int ghost_button_background = 0x7f06006c;
    public static final int gray_bg_5 = 0x7f06006d;
    public static final int grey = 0x7f06006e;
    public static final int grey2 = 0x7f06006f;
    public static final int help_bg_1 = 0x7f060070;
    public static final int hint = 0x7f060071;
    public static final int icon = 0x7f060072;
    public static final int identity_button = 0x7f060073;
    public static final int identity_button_alt = 0x7f060074;
    public static final int inputBackground = 0x7f060075;
    public static final int itemBackground = 0x7f060076;
    public static final int itemSurface = 0x7f060077;
    public static final int label_blue = 0x7f060078;
    public static final int listDivider = 0x7f060079;
    public static final int mainColor = 0x7f06007a;
    public static final int materialOrange = 0x7f06007b;
    public static final int materialYellow = 0x7f06007c;
    public static final int normal = 0x7f06007d;
    public static final int orange600 = 0x7f06007e;
    public static final int p_gray_9 = 0x7f06007f;
    public static final int p_gray_f = 0x7f060080;
    public static final int p_green = 0x7f060081;
    public static final int page_color = 0x7f060082;
    public static final int paper_text1_light = 0x7f060083;
    public static final int paper_text3_light = 0x7f060084;
    public static final int pomeGray = 0x7f060085;
    public static final int pome_bg = 0x7f060086;
    public static final int pome_id_bg = 0x7f060087;
    public static final int primary = 0x7f060088;
    public static final int primary_text = 0x7f060089;
    public static final int progress_expectedSolid_indeterminate = 0x7f06008a;
    public static final int progress_expectedSolid_indeterminate_dark = 0x7f06008b;
    public static final int public_tab_indicator = 0x7f06008c;
    public static final int public_tab_selected = 0x7f06008d;
    public static final int purple = 0x7f06008e;
    public static final int purple_normal = 0x7f06008f;
    public static final int rc_monotone_2 = 0x7f060090;
    public static final int searchGreyDarker = 0x7f060091;
    public static final int sheet_material_bg = 0x7f060092;
    public static final int subTitle = 0x7f060093;
    public static final int surface = 0x7f060094;
    public static final int surface_translucent = 0x7f060095;
    public static final int t1 = 0x7f060096;
    public static final int t2 = 0x7f060097;
    public static final int tag_text = 0x7f060098;
    public static final int tc_black3 = 0x7f060099;
    public static final int text1 = 0x7f06009a;
    public static final int text2 = 0x7f06009b;
    public static final int textAnnotationDeep = 0x7f06009c;
    public static final int textBlack = 0x7f06009d;
    public static final int textColor3 = 0x7f06009e;
    public static final int textColor7 = 0x7f06009f;
    public static final int textGrayLight1 = 0x7f0600a0;
    public static final int textRed = 0x7f0600a1;
    public static final int textSecondary = 0x7f0600a2;
    public static final int textTitle = 0x7f0600a3;
    public static final int text_1_night = 0x7f0600a4;
    public static final int text_2_night = 0x7f0600a5;
    public static final int text_level_1 = 0x7f0600a6;
    public static final int text_level_3 = 0x7f0600a7;
    public static final int text_main = 0x7f0600a8;
    public static final int text_primary = 0x7f0600a9;
    public static final int text_secondary = 0x7f0600aa;
    public static final int text_tertiary = 0x7f0600ab;
    public static final int text_title = 0x7f0600ac;
    public static final int texture = 0x7f0600ad;
    public static final int theme = 0x7f0600ae;
    public static final int themeWeakTranslate = 0x7f0600af;
    public static final int theme_3 = 0x7f0600b0;
    public static final int theme_background = 0x7f0600b1;
    public static final int theme_brand_60 = 0x7f0600b2;
    public static final int theme_card_unit_bg = 0x7f0600b3;
    public static final int theme_divider_color = 0x7f0600b4;
    public static final int ui_grey = 0x7f0600b5;
    public static final int ui_white = 0x7f0600b6;
    public static final int v1_main = 0x7f0600b7;
    public static final int v1_text = 0x7f0600b8;
    public static final int v1_text_assist = 0x7f0600b9;
    public static final int vip = 0x7f0600ba;
    public static final int white = 0x7f0600bb;
    public static final int white_selected = 0x7f0600bc;
    public static final int widgetBackground = 0x7f0600bd;
    public static final int yellow600 = 0x7f0600be;
}

public static final class dimen {
    public static final int status_bar_height = 0x7f072200; // WebActivity1
    public static final int h1 = 0x7f0700ac;
    public static final int titlebar_height = 0x7f0700ad;
    public static final int web_titlebar_height = 0x7f07033c; // WebActivity names it by number
}

public static final class mipmap {
    public static final int ic_arrow_right_small = 0x7f0f0000;
    public static final int ic_empty_common = 0x7f0f0001;
    public static final int ic_female = 0x7f0f0002;
    public static final int ic_h = 0x7f0f0003;
    public static final int ic_host_eye_default = 0x7f0f0004;
    public static final int ic_host_eye_selected = 0x7f0f0005;
    public static final int ic_logo = 0x7f0f0006;
    public static final int ic_male = 0x7f0f0007;
    public static final int ic_message_chat = 0x7f0f0008;
    public static final int ic_message_interaction = 0x7f0f0009;
    public static final int ic_message_system = 0x7f0f000a;
    public static final int ic_right_arrow = 0x7f0f000b;
    public static final int icon_private = 0x7f0f000c;
    public static final int icon_question_from_remove = 0x7f0f000d;
    public static final int icon_question_from_subscription = 0x7f0f000e;
    public static final int icon_vip_open = 0x7f0f000f;
}

public static final class string {
    public static final int appRatingInvitationLater = 0x7f1203c3;
    public static final int appRatingInvitationMsg = 0x7f1203c4;
    public static final int appRatingInvitationRate = 0x7f1203c5;
    public static final int appRatingInvitationTitle = 0x7f1203c6;
    public static final int badgeShowOffLoadFailed = 0x7f1203c7;
    public static final int chat_setting = 0x7f1203c8;
    public static final int clubPomeSlogan = 0x7f1203c9;
    public static final int clubShareCallAction = 0x7f1203ca;
    public static final int clubShareEvaluationHint = 0x7f1203cb;
    public static final int clubShareEvaluationLabel = 0x7f1203cc;
    public static final int clubSharePosterDefaultDescription = 0x7f1203cd;
    public static final int dialog_Notification_tips_cancel = 0x7f1203ce;
    public static final int dialog_Notification_tips_confirm = 0x7f1203cf;
    public static final int dialog_Notification_tips_content = 0x7f1203d0;
    public static final int dialog_Notification_tips_title = 0x7f1203d1;
    public static final int errorNoGoogleMarket = 0x7f1203d2;
    public static final int fdroid_error_data = 0x7f1203d3;
    public static final int hint_blacklist = 0x7f1203d4;
    public static final int homepage_visibility_boundary_title = 0x7f1203d5;
    public static final int homepage_visibility_footer_group = 0x7f1203d6;
    public static final int homepage_visibility_footer_private = 0x7f1203d7;
    public static final int hybrid_url_agreement = 0x7f1203d8;
    public static final int loading = 0x7f1203d9;
    public static final int protocol_content = 0x7f1203da;
    public static final int public_profile_question_private = 0x7f1203db;
    public static final int public_profile_question_visible_half_year = 0x7f1203dc;
    public static final int qa_visibility_3days = 0x7f1203dd;
    public static final int qa_visibility_6months = 0x7f1203de;
    public static final int qa_visibility_total = 0x7f1203df;
    public static final int question_limit_block = 0x7f1203e0;
    public static final int string_no_available_network_and_checking = 0x7f1203e1;
    public static final int vipPoster = 0x7f1203e2;
}

public static final class style {
    public static final int MailboxShareDialogTheme = 0x7f1300f1;
    public static final int ShareDailyLeadDialogTheme = 0x7f1300f2;
    public static final int ShareDailyDialogTheme = 0x7f1300f3;
    public static final int BindQuestionDialogTheme = 0x7f1300f4;
    public static final int BottomInDialogStyle = 0x7f130340;
    public static final int ShareSheetStyle = 0x7f130342;
    public static final int shareDialog = 0x7f132002;
    public static final int BottomListDialog = 0x7f132001;
    public static final int BottomDialog = 0x7f132000;
    public static final int AppDialogTheme = 0x7f130344;
    public static final int AppSheetDialog = 0x7f130345;
    public static final int AppThemeDialog_KeyboardMove = 0x7f130346;
    public static final int AppTheme_FullScreen = 0x7f130347;
    public static final int BottomSheetTheme = 0x7f130348;
    public static final int CenterDialog = 0x7f130349;
    public static final int ChooseInterestThemeTransparent = 0x7f13034a;
    public static final int CompatPopupDialog = 0x7f13034b;
    public static final int ComposePanelActivity = 0x7f13034c;
    public static final int FDDialog_Loading = 0x7f13034d;
    public static final int LightDialog = 0x7f13034e;
}

/** Attributes of the app's own views (plaza part range 0x2800). */
public static final class attr {
    // CORE (0x2200): attributes of com.weldalin.pome.widget views, values/core_attrs.xml
    public static final int ripple_color = 0x7f012200;
    public static final int ripple_duration = 0x7f012201;
    public static final int ripple_filled = 0x7f012202;
    public static final int ripple_fade = 0x7f012203;
    public static final int round_slot0 = 0x7f012204;
    public static final int round_slot1 = 0x7f012205;
    public static final int round_slot2 = 0x7f012206;
    public static final int roundMode = 0x7f012207;
    public static final int roundRadius = 0x7f012208;
    public static final int shadow_slot0 = 0x7f012209;
    public static final int shadowColor = 0x7f01220a;
    public static final int shadowBackground = 0x7f01220b;
    public static final int shadowHeight = 0x7f01220c;
    public static final int msv_maxHeight = 0x7f01220d;
    public static final int bannerPadding = 0x7f01220e;
    public static final int pageMargin = 0x7f01220f;
    public static final int panelId = 0x7f012800;
}

/** KeyboardLayout: panelId names the child shown in place of the keyboard. */
public static final class styleable {
    // CORE (0x2200): styleables of com.weldalin.pome.widget views (index = position in the array)
    public static final int[] RippleView = { 0x7f012200, 0x7f012201, 0x7f012202, 0x7f012203 };
    public static final int RippleView_ripple_color = 0;
    public static final int RippleView_ripple_duration = 1;
    public static final int RippleView_ripple_filled = 2;
    public static final int RippleView_ripple_fade = 3;
    public static final int[] RoundImageView = { 0x7f012204, 0x7f012205, 0x7f012206, 0x7f012207, 0x7f012208 };
    public static final int[] RoundRelativeLayout = { 0x7f012204, 0x7f012205, 0x7f012206, 0x7f012207, 0x7f012208 };
    public static final int[] RoundFrameLayout = { 0x7f012204, 0x7f012205, 0x7f012206, 0x7f012207, 0x7f012208 };
    public static final int[] RoundLinearLayout = { 0x7f012204, 0x7f012205, 0x7f012206, 0x7f012207, 0x7f012208 };
    public static final int[] ShadowLayout = { 0x7f012209, 0x7f01220a, 0x7f01220b, 0x7f01220c };
    public static final int[] MaxHeightScrollView = { 0x7f01220d };
    public static final int[] BannerView = { 0x7f01220e, 0x7f01220f };
    public static final int BannerView_bannerPadding = 0;
    public static final int BannerView_pageMargin = 1;
    public static final int[] KeyboardLayout = { 0x7f012800 };
    public static final int KeyboardLayout_panelId = 0;
}
}
