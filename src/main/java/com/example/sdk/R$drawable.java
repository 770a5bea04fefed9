package com.example.sdk;

/**
 * Holds one int handle per drawable resource, in the form the Android resource system hands out.
 * Every value sits in the same 0x7F08xxxx block. The first, 2131230731, is 0x7F080000 (2131230720)
 * plus 11, so 0x7F08000B. The last, 2131232692, is 0x7F080000 plus 1972, so 0x7F0807B4. The top
 * byte 0x7F marks the app package, the next byte is the resource type shared by all these fields,
 * and the low 16 bits are the entry index. Each field is a compile-time constant, so any class
 * that reads it gets the number copied in when it is compiled. If a value here changes, every
 * caller has to be rebuilt, or it will keep loading whatever resource now sits at the old number.
 */
public final class R$drawable {
  /**
   * The values rise by one in name order but skip whole runs, for example from 2131230809 straight
   * to 2131230815. The missing numbers are entries in the same type block that this class has no
   * field for. Filling a gap by hand would point a name at some other resource.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230731;

  public static final int abc_action_bar_item_background_material = 2131230732;

  public static final int abc_btn_borderless_material = 2131230733;

  public static final int abc_btn_check_material = 2131230734;

  public static final int abc_btn_check_material_anim = 2131230735;

  public static final int abc_btn_check_to_on_mtrl_000 = 2131230736;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230737;

  public static final int abc_btn_colored_material = 2131230738;

  public static final int abc_btn_default_mtrl_shape = 2131230739;

  public static final int abc_btn_radio_material = 2131230740;

  public static final int abc_btn_radio_material_anim = 2131230741;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230742;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230743;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230744;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230745;

  public static final int abc_cab_background_internal_bg = 2131230746;

  public static final int abc_cab_background_top_material = 2131230747;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230748;

  public static final int abc_control_background_material = 2131230749;

  public static final int abc_dialog_material_background = 2131230750;

  public static final int abc_edit_text_material = 2131230751;

  public static final int abc_ic_ab_back_material = 2131230752;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230753;

  public static final int abc_ic_clear_material = 2131230754;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230755;

  public static final int abc_ic_go_search_api_material = 2131230756;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230757;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230758;

  public static final int abc_ic_menu_overflow_material = 2131230759;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230760;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230761;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230762;

  public static final int abc_ic_search_api_material = 2131230763;

  public static final int abc_ic_voice_search_api_material = 2131230764;

  public static final int abc_item_background_holo_dark = 2131230765;

  public static final int abc_item_background_holo_light = 2131230766;

  public static final int abc_list_divider_material = 2131230767;

  public static final int abc_list_divider_mtrl_alpha = 2131230768;

  public static final int abc_list_focused_holo = 2131230769;

  public static final int abc_list_longpressed_holo = 2131230770;

  public static final int abc_list_pressed_holo_dark = 2131230771;

  public static final int abc_list_pressed_holo_light = 2131230772;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230773;

  public static final int abc_list_selector_background_transition_holo_light = 2131230774;

  public static final int abc_list_selector_disabled_holo_dark = 2131230775;

  public static final int abc_list_selector_disabled_holo_light = 2131230776;

  public static final int abc_list_selector_holo_dark = 2131230777;

  public static final int abc_list_selector_holo_light = 2131230778;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230779;

  public static final int abc_popup_background_mtrl_mult = 2131230780;

  public static final int abc_ratingbar_indicator_material = 2131230781;

  public static final int abc_ratingbar_material = 2131230782;

  public static final int abc_ratingbar_small_material = 2131230783;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230784;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230785;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230786;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230787;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230788;

  public static final int abc_seekbar_thumb_material = 2131230789;

  public static final int abc_seekbar_tick_mark_material = 2131230790;

  public static final int abc_seekbar_track_material = 2131230791;

  public static final int abc_spinner_mtrl_am_alpha = 2131230792;

  public static final int abc_spinner_textfield_background_material = 2131230793;

  public static final int abc_star_black_48dp = 2131230794;

  public static final int abc_star_half_black_48dp = 2131230795;

  public static final int abc_switch_thumb_material = 2131230796;

  public static final int abc_switch_track_mtrl_alpha = 2131230797;

  public static final int abc_tab_indicator_material = 2131230798;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230799;

  public static final int abc_text_cursor_material = 2131230800;

  public static final int abc_text_select_handle_left_mtrl = 2131230801;

  public static final int abc_text_select_handle_middle_mtrl = 2131230802;

  public static final int abc_text_select_handle_right_mtrl = 2131230803;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230804;

  public static final int abc_textfield_default_mtrl_alpha = 2131230805;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230806;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230807;

  public static final int abc_textfield_search_material = 2131230808;

  /**
   * After this name the numbering jumps by six. Code that walks the ids as a dense range from the
   * first field would land on entries that have no name here.
   */
  public static final int abc_vector_test = 2131230809;

  /**
   * The prefixes switch from here on (beizi_, ksad_, qualavan_, tt_ and others). They still share
   * one numbering sequence, so the order of names decides their values, not any grouping by
   * prefix.
   */
  public static final int ad_mate_error = 2131230815;

  public static final int anim_shake_download = 2131230830;

  public static final int avd_hide_password = 2131230838;

  public static final int avd_show_password = 2131230839;

  public static final int beizi_ad_action_bg = 2131230846;

  public static final int beizi_bg_circle = 2131230849;

  public static final int beizi_bg_operate_button = 2131230850;

  public static final int beizi_blue_corner = 2131230852;

  public static final int beizi_close = 2131230857;

  public static final int beizi_close_two = 2131230858;

  public static final int beizi_complaint_button_disable_shape = 2131230859;

  public static final int beizi_complaint_button_enable_shape = 2131230860;

  public static final int beizi_complaint_dialog_close = 2131230861;

  public static final int beizi_complaint_dialog_shape = 2131230862;

  public static final int beizi_complaint_edit_suggest = 2131230863;

  public static final int beizi_complaint_edittext_bg = 2131230864;

  public static final int beizi_complaint_edittext_cursor = 2131230865;

  public static final int beizi_complaint_edittext_normal = 2131230866;

  public static final int beizi_custom_dialog_shape = 2131230867;

  public static final int beizi_divider_dotted_line = 2131230868;

  public static final int beizi_download_button_shape = 2131230869;

  public static final int beizi_download_dialog_shape = 2131230873;

  public static final int beizi_euler_angle = 2131230874;

  public static final int beizi_icon_checkbox = 2131230879;

  public static final int beizi_icon_shake_native = 2131230880;

  public static final int beizi_icon_shake_native_download = 2131230881;

  public static final int beizi_progress_bg = 2131230885;

  public static final int beizi_twist_roll = 2131230895;

  public static final int beizi_twist_roll_one = 2131230896;

  public static final int beizi_twist_roll_two = 2131230897;

  public static final int beizi_twist_roo_go_image = 2131230898;

  public static final int beizi_white_corner = 2131230901;

  public static final int btn_checkbox_checked_mtrl = 2131230939;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230940;

  public static final int btn_checkbox_unchecked_mtrl = 2131230941;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230942;

  public static final int btn_radio_off_mtrl = 2131230943;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131230944;

  public static final int btn_radio_on_mtrl = 2131230945;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131230946;

  /**
   * The common_google_signin_btn_* run takes consecutive numbers 2131231009 to 2131231027, so it
   * holds nineteen entries with no gaps.
   */
  public static final int common_full_open_on_phone = 2131231009;

  public static final int common_google_signin_btn_icon_dark = 2131231010;

  public static final int common_google_signin_btn_icon_dark_focused = 2131231011;

  public static final int common_google_signin_btn_icon_dark_normal = 2131231012;

  public static final int common_google_signin_btn_icon_dark_normal_background = 2131231013;

  public static final int common_google_signin_btn_icon_disabled = 2131231014;

  public static final int common_google_signin_btn_icon_light = 2131231015;

  public static final int common_google_signin_btn_icon_light_focused = 2131231016;

  public static final int common_google_signin_btn_icon_light_normal = 2131231017;

  public static final int common_google_signin_btn_icon_light_normal_background = 2131231018;

  public static final int common_google_signin_btn_text_dark = 2131231019;

  public static final int common_google_signin_btn_text_dark_focused = 2131231020;

  public static final int common_google_signin_btn_text_dark_normal = 2131231021;

  public static final int common_google_signin_btn_text_dark_normal_background = 2131231022;

  public static final int common_google_signin_btn_text_disabled = 2131231023;

  public static final int common_google_signin_btn_text_light = 2131231024;

  public static final int common_google_signin_btn_text_light_focused = 2131231025;

  public static final int common_google_signin_btn_text_light_normal = 2131231026;

  public static final int common_google_signin_btn_text_light_normal_background = 2131231027;

  public static final int default_app_icon = 2131231054;

  public static final int default_web_icon = 2131231056;

  public static final int design_bottom_navigation_item_background = 2131231057;

  public static final int design_fab_background = 2131231058;

  public static final int design_ic_visibility = 2131231059;

  public static final int design_ic_visibility_off = 2131231060;

  public static final int design_password_eye = 2131231061;

  public static final int design_snackbar_background = 2131231062;

  public static final int feed_down_logo = 2131231181;

  public static final int gdt_ic_express_pause = 2131231195;

  public static final int gdt_ic_express_play = 2131231196;

  public static final int googleg_disabled_color_18 = 2131231201;

  public static final int googleg_standard_color_18 = 2131231202;

  public static final int ic_call_answer = 2131231215;

  public static final int ic_call_answer_low = 2131231216;

  public static final int ic_call_answer_video = 2131231217;

  public static final int ic_call_answer_video_low = 2131231218;

  public static final int ic_call_decline = 2131231219;

  public static final int ic_call_decline_low = 2131231220;

  public static final int ic_clock_black_24dp = 2131231222;

  public static final int ic_keyboard_black_24dp = 2131231229;

  public static final int ic_mtrl_checked_circle = 2131231240;

  public static final int ic_mtrl_chip_checked_black = 2131231241;

  public static final int ic_mtrl_chip_checked_circle = 2131231242;

  public static final int ic_mtrl_chip_close_circle = 2131231243;

  public static final int icon_closetext = 2131231305;

  public static final int icon_jingyin = 2131231354;

  public static final int icon_more = 2131231369;

  public static final int icon_shake = 2131231464;

  public static final int icon_shake_all = 2131231465;

  public static final int icon_shake_background = 2131231466;

  public static final int icon_shengyin = 2131231485;

  public static final int interstitial_close_bg = 2131231534;

  public static final int interstitial_cta = 2131231535;

  public static final int interstitial_star = 2131231536;

  public static final int iv_ad_pop_close = 2131231542;

  /**
   * The ksad_ entries run as one unbroken stretch from 2131231563 to 2131231807, 245 consecutive
   * ids. The only thing linking name and number is alphabetical position, so adding or removing
   * one name in the middle would shift every value after it.
   */
  public static final int ksad_ad_dislike_bottom = 2131231563;

  public static final int ksad_ad_dislike_gray = 2131231564;

  public static final int ksad_ad_hand = 2131231565;

  public static final int ksad_ad_icon = 2131231566;

  public static final int ksad_ad_live_end = 2131231567;

  public static final int ksad_api_default_app_icon = 2131231568;

  public static final int ksad_arrow_left = 2131231569;

  public static final int ksad_author_circle = 2131231570;

  public static final int ksad_author_icon_bg = 2131231571;

  public static final int ksad_button_bg = 2131231572;

  public static final int ksad_click_wave_bg = 2131231573;

  public static final int ksad_close_bg = 2131231574;

  public static final int ksad_compliance_view_bg = 2131231575;

  public static final int ksad_compliance_white_bg = 2131231576;

  public static final int ksad_coupon_dialog_action_btn_bg = 2131231577;

  public static final int ksad_coupon_dialog_bg = 2131231578;

  public static final int ksad_default_app_icon = 2131231579;

  public static final int ksad_download_progress_mask_bg = 2131231580;

  public static final int ksad_draw_bottom_bg = 2131231581;

  public static final int ksad_draw_card_close = 2131231582;

  public static final int ksad_draw_card_white_bg = 2131231583;

  public static final int ksad_draw_concert_light_bg = 2131231584;

  public static final int ksad_draw_convert_light_press = 2131231585;

  public static final int ksad_draw_convert_light_unpress = 2131231586;

  public static final int ksad_draw_convert_normal_bg = 2131231587;

  public static final int ksad_draw_download_progress = 2131231588;

  public static final int ksad_draw_follow_arrow_down = 2131231589;

  public static final int ksad_draw_follow_btn_bg = 2131231590;

  public static final int ksad_draw_live_actionbar_shop_bg = 2131231591;

  public static final int ksad_draw_live_bottom_base_bg = 2131231592;

  public static final int ksad_draw_live_button_bg = 2131231593;

  public static final int ksad_feed_actionbar_before_bg = 2131231594;

  public static final int ksad_feed_actionbar_cover_bg = 2131231595;

  public static final int ksad_feed_actionbar_cover_normal = 2131231596;

  public static final int ksad_feed_actionbar_cover_pressed = 2131231597;

  public static final int ksad_feed_actionbar_h5_cover = 2131231598;

  public static final int ksad_feed_app_download_before_bg = 2131231599;

  public static final int ksad_feed_app_h5_before_bg = 2131231600;

  public static final int ksad_feed_biserial_bg = 2131231601;

  public static final int ksad_feed_download_progress = 2131231602;

  public static final int ksad_feed_download_progress_novel = 2131231603;

  public static final int ksad_feed_immerse_image_bg = 2131231604;

  public static final int ksad_feed_immerse_video_bg = 2131231605;

  public static final int ksad_feed_novel_bg = 2131231606;

  public static final int ksad_feed_novel_bottom_bg = 2131231607;

  public static final int ksad_feed_shake_bg = 2131231608;

  public static final int ksad_feed_webview_bg = 2131231609;

  public static final int ksad_ic_arrow_right = 2131231610;

  public static final int ksad_ic_arrow_right_main_color = 2131231611;

  public static final int ksad_ic_clock = 2131231612;

  public static final int ksad_ic_clock_grey = 2131231613;

  public static final int ksad_ic_default_user_avatar = 2131231614;

  public static final int ksad_ic_fire = 2131231615;

  public static final int ksad_ic_reflux_recommend = 2131231616;

  public static final int ksad_ic_rotate_line = 2131231617;

  public static final int ksad_ic_rotate_phone = 2131231618;

  public static final int ksad_ic_shake_combo_hand = 2131231619;

  public static final int ksad_ic_shake_hand = 2131231620;

  public static final int ksad_ic_shake_phone = 2131231621;

  public static final int ksad_icon_auto_close = 2131231622;

  public static final int ksad_image_player_sweep1 = 2131231623;

  public static final int ksad_image_player_sweep2 = 2131231624;

  public static final int ksad_install_dialog_bg = 2131231625;

  public static final int ksad_install_tips_bg = 2131231626;

  public static final int ksad_install_tips_bottom_bg = 2131231627;

  public static final int ksad_install_tips_btn_install_bg = 2131231628;

  public static final int ksad_install_tips_btn_install_bottom_bg = 2131231629;

  public static final int ksad_install_tips_ic_close = 2131231630;

  public static final int ksad_interstitial_actionbar_app_progress = 2131231631;

  public static final int ksad_interstitial_btn_bg = 2131231632;

  public static final int ksad_interstitial_btn_voice = 2131231633;

  public static final int ksad_interstitial_btn_watch_continue_bg = 2131231634;

  public static final int ksad_interstitial_close = 2131231635;

  public static final int ksad_interstitial_intercept_dialog_bg = 2131231636;

  public static final int ksad_interstitial_left_arrow = 2131231637;

  public static final int ksad_interstitial_left_slide_bg = 2131231638;

  public static final int ksad_interstitial_mute = 2131231639;

  public static final int ksad_interstitial_playable_timer_bg = 2131231640;

  public static final int ksad_interstitial_right_arrow = 2131231641;

  public static final int ksad_interstitial_right_slide_bg = 2131231642;

  public static final int ksad_interstitial_toast_bg = 2131231643;

  public static final int ksad_interstitial_toast_logo = 2131231644;

  public static final int ksad_interstitial_unmute = 2131231645;

  public static final int ksad_interstitial_video_play = 2131231646;

  public static final int ksad_jinniu_light_sweep = 2131231647;

  public static final int ksad_ksad_reward_btn_blue_bg = 2131231648;

  public static final int ksad_ksad_reward_follow_btn_follow_bg = 2131231649;

  public static final int ksad_ksad_reward_follow_btn_follow_unchecked_bg = 2131231650;

  public static final int ksad_live_icon_corner_badge_bg = 2131231651;

  public static final int ksad_live_top_back = 2131231652;

  public static final int ksad_logo_bg_big_radius = 2131231653;

  public static final int ksad_logo_gray = 2131231654;

  public static final int ksad_logo_white = 2131231655;

  public static final int ksad_main_color_card_bg = 2131231656;

  public static final int ksad_message_toast_2_bg = 2131231657;

  public static final int ksad_message_toast_bg = 2131231658;

  public static final int ksad_native_rotate_alpha_phone = 2131231659;

  public static final int ksad_native_rotate_circle = 2131231660;

  public static final int ksad_native_rotate_line = 2131231661;

  public static final int ksad_native_rotate_phone = 2131231662;

  public static final int ksad_native_video_duration_bg = 2131231663;

  public static final int ksad_navi_back_selector = 2131231664;

  public static final int ksad_navi_close_selector = 2131231665;

  public static final int ksad_navigation_back = 2131231666;

  public static final int ksad_navigation_back_pressed = 2131231667;

  public static final int ksad_navigation_close = 2131231668;

  public static final int ksad_navigation_close_pressed = 2131231669;

  public static final int ksad_notification_control_btn_bg_checked = 2131231670;

  public static final int ksad_notification_control_btn_bg_unchecked = 2131231671;

  public static final int ksad_notification_default_icon = 2131231672;

  public static final int ksad_notification_install_bg = 2131231673;

  public static final int ksad_notification_progress = 2131231674;

  public static final int ksad_notification_small_icon = 2131231675;

  public static final int ksad_page_close = 2131231676;

  public static final int ksad_photo_video_play_icon_2 = 2131231677;

  public static final int ksad_play_again_dialog_img = 2131231678;

  public static final int ksad_play_again_dialog_img_bg = 2131231679;

  public static final int ksad_playable_pre_tips_bg = 2131231680;

  public static final int ksad_reward_apk_stars_divider = 2131231681;

  public static final int ksad_reward_apk_tags_divider = 2131231682;

  public static final int ksad_reward_call_bg = 2131231683;

  public static final int ksad_reward_card_bg = 2131231684;

  public static final int ksad_reward_card_close = 2131231685;

  public static final int ksad_reward_card_tag_bg = 2131231686;

  public static final int ksad_reward_card_tag_white_bg = 2131231687;

  public static final int ksad_reward_deep_task_icon_bg = 2131231688;

  public static final int ksad_reward_deep_task_view_bg = 2131231689;

  public static final int ksad_reward_follow_add = 2131231690;

  public static final int ksad_reward_follow_arrow_down = 2131231691;

  public static final int ksad_reward_gift = 2131231692;

  public static final int ksad_reward_install_btn_bg = 2131231693;

  public static final int ksad_reward_jinniu_close = 2131231694;

  public static final int ksad_reward_live_action_bottom_bg = 2131231695;

  public static final int ksad_reward_live_app_download_bg = 2131231696;

  public static final int ksad_reward_live_download_progress = 2131231697;

  public static final int ksad_reward_live_end_bottom_action_btn_bg = 2131231698;

  public static final int ksad_reward_live_end_bottom_bg = 2131231699;

  public static final int ksad_reward_live_end_bottom_des_btn_bg = 2131231700;

  public static final int ksad_reward_open_land_page_time_bg = 2131231701;

  public static final int ksad_reward_order_card_coupon_divider = 2131231702;

  public static final int ksad_reward_origrin_live_actionbar_bg = 2131231703;

  public static final int ksad_reward_origrin_live_button_bg = 2131231704;

  public static final int ksad_reward_preview_bottom_bg = 2131231705;

  public static final int ksad_reward_preview_close = 2131231706;

  public static final int ksad_reward_preview_top_gift = 2131231707;

  public static final int ksad_reward_preview_topbar_progress = 2131231708;

  public static final int ksad_reward_red_right_arrow = 2131231709;

  public static final int ksad_reward_reflux_recommand = 2131231710;

  public static final int ksad_reward_reflux_title_close = 2131231711;

  public static final int ksad_reward_step_big_icon_forground = 2131231712;

  public static final int ksad_reward_step_icon_bg_unchecked = 2131231713;

  public static final int ksad_reward_step_icon_checked = 2131231714;

  public static final int ksad_reward_task_dialog_bg = 2131231715;

  public static final int ksad_sdk_logo = 2131231716;

  public static final int ksad_seconed_confirm_bg = 2131231717;

  public static final int ksad_seekbar_btn_slider = 2131231718;

  public static final int ksad_seekbar_btn_slider_gray = 2131231719;

  public static final int ksad_shake_center_bg = 2131231720;

  public static final int ksad_shake_layout_bg = 2131231721;

  public static final int ksad_shake_tips_bg = 2131231722;

  public static final int ksad_shake_tips_icon_bg = 2131231723;

  public static final int ksad_skip_view_bg = 2131231724;

  public static final int ksad_slide_hand = 2131231725;

  public static final int ksad_slide_hand_bg = 2131231726;

  public static final int ksad_slide_square_bg_shape = 2131231727;

  public static final int ksad_splash_actionbar_bg = 2131231728;

  public static final int ksad_splash_base_arrows = 2131231729;

  public static final int ksad_splash_bg_slide = 2131231730;

  public static final int ksad_splash_default_bgimg = 2131231731;

  public static final int ksad_splash_default_icon = 2131231732;

  public static final int ksad_splash_down_highlight_arrow = 2131231733;

  public static final int ksad_splash_endcard_btn_bg = 2131231734;

  public static final int ksad_splash_endcard_close = 2131231735;

  public static final int ksad_splash_endcard_close_bg = 2131231736;

  public static final int ksad_splash_endcard_giftbox = 2131231737;

  public static final int ksad_splash_endcard_title = 2131231738;

  public static final int ksad_splash_float_white_bg = 2131231739;

  public static final int ksad_splash_hand = 2131231740;

  public static final int ksad_splash_hand_lb = 2131231741;

  public static final int ksad_splash_hand_lt = 2131231742;

  public static final int ksad_splash_hand_rb = 2131231743;

  public static final int ksad_splash_hand_rt = 2131231744;

  public static final int ksad_splash_left_highlight_arrow = 2131231745;

  public static final int ksad_splash_logo = 2131231746;

  public static final int ksad_splash_logo_bg = 2131231747;

  public static final int ksad_splash_mute = 2131231748;

  public static final int ksad_splash_mute_pressed = 2131231749;

  public static final int ksad_splash_right_highlight_arrow = 2131231750;

  public static final int ksad_splash_rotate_combo_left_arrow = 2131231751;

  public static final int ksad_splash_rotate_combo_phone = 2131231752;

  public static final int ksad_splash_rotate_combo_right_arrow = 2131231753;

  public static final int ksad_splash_rotate_type_two = 2131231754;

  public static final int ksad_splash_shake_combo_border = 2131231755;

  public static final int ksad_splash_shake_combo_button = 2131231756;

  public static final int ksad_splash_side_bg = 2131231757;

  public static final int ksad_splash_slide_animation_hand = 2131231758;

  public static final int ksad_splash_slide_round_bg = 2131231759;

  public static final int ksad_splash_slide_round_white_bg = 2131231760;

  public static final int ksad_splash_slide_square_bg = 2131231761;

  public static final int ksad_splash_slide_tag = 2131231762;

  public static final int ksad_splash_sound_selector = 2131231763;

  public static final int ksad_splash_unmute = 2131231764;

  public static final int ksad_splash_unmute_pressed = 2131231765;

  public static final int ksad_splash_up_highlight_arrow = 2131231766;

  public static final int ksad_splash_vplus_close = 2131231767;

  public static final int ksad_split_mini_video_close_btn = 2131231768;

  public static final int ksad_star_checked = 2131231769;

  public static final int ksad_star_half = 2131231770;

  public static final int ksad_star_unchecked = 2131231771;

  public static final int ksad_tips_card_bg = 2131231772;

  public static final int ksad_toast_corner_bg = 2131231773;

  public static final int ksad_toast_text = 2131231774;

  public static final int ksad_video_actionbar_app_progress = 2131231775;

  public static final int ksad_video_actionbar_cover_bg = 2131231776;

  public static final int ksad_video_actionbar_cover_normal = 2131231777;

  public static final int ksad_video_actionbar_cover_pressed = 2131231778;

  public static final int ksad_video_actionbar_h5_bg = 2131231779;

  public static final int ksad_video_app_12_bg = 2131231780;

  public static final int ksad_video_app_16_bg = 2131231781;

  public static final int ksad_video_app_20_bg = 2131231782;

  public static final int ksad_video_btn_bg = 2131231783;

  public static final int ksad_video_closedialog_bg = 2131231784;

  public static final int ksad_video_install_bg = 2131231785;

  public static final int ksad_video_play_165 = 2131231786;

  public static final int ksad_video_play_176 = 2131231787;

  public static final int ksad_video_player_back_btn = 2131231788;

  public static final int ksad_video_player_exit_fullscreen_btn = 2131231789;

  public static final int ksad_video_player_fullscreen_btn = 2131231790;

  public static final int ksad_video_player_pause_btn = 2131231791;

  public static final int ksad_video_player_pause_center = 2131231792;

  public static final int ksad_video_player_play_btn = 2131231793;

  public static final int ksad_video_progress = 2131231794;

  public static final int ksad_video_progress_normal = 2131231795;

  public static final int ksad_video_reward_deep_task_icon = 2131231796;

  public static final int ksad_video_reward_icon = 2131231797;

  public static final int ksad_video_skip_icon = 2131231798;

  public static final int ksad_video_sound_close = 2131231799;

  public static final int ksad_video_sound_open = 2131231800;

  public static final int ksad_video_sound_selector = 2131231801;

  public static final int ksad_web_exit_intercept_dialog_bg = 2131231802;

  public static final int ksad_web_exit_intercept_negative_btn_bg = 2131231803;

  public static final int ksad_web_exit_intercept_positive_btn_bg = 2131231804;

  public static final int ksad_web_reward_task_img = 2131231805;

  public static final int ksad_web_reward_task_text_bg = 2131231806;

  public static final int ksad_web_tip_bar_close_button = 2131231807;

  public static final int live_loading_anim = 2131231820;

  public static final int live_loading_background = 2131231821;

  public static final int material_cursor_drawable = 2131231839;

  public static final int material_ic_calendar_black_24dp = 2131231840;

  public static final int material_ic_clear_black_24dp = 2131231841;

  public static final int material_ic_edit_black_24dp = 2131231842;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231843;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231844;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231845;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231846;

  public static final int material_ic_menu_arrow_down_black_24dp = 2131231847;

  public static final int material_ic_menu_arrow_up_black_24dp = 2131231848;

  public static final int mg_chaping_bg = 2131231853;

  public static final int mg_chaping_bg_a = 2131231854;

  public static final int mg_feed_big_bg = 2131231855;

  public static final int mg_feed_big_bg_bottom = 2131231856;

  public static final int mg_feed_big_bg_top = 2131231857;

  public static final int mg_feed_down_bg = 2131231858;

  public static final int mg_install_shape = 2131231859;

  public static final int mg_next_right = 2131231860;

  public static final int mg_reward_video_djs_land = 2131231861;

  public static final int mg_splash_shake_down = 2131231862;

  public static final int mg_text_stroke_shape = 2131231863;

  public static final int mg_under_line_shape = 2131231864;

  public static final int mg_video_confim = 2131231865;

  public static final int mg_video_confim_back = 2131231866;

  public static final int mg_video_confim_continue = 2131231867;

  public static final int mg_video_land_info = 2131231868;

  public static final int mg_video_no_sund = 2131231869;

  public static final int mg_video_sound = 2131231870;

  public static final int mg_video_timer_back = 2131231871;

  public static final int mgad_ic_rotate_line = 2131231872;

  public static final int mgad_ic_shake_phone = 2131231873;

  public static final int mgmobi_review_a = 2131231874;

  public static final int qualavan_arrow_base = 2131231875;

  public static final int qualavan_arrow_down = 2131231876;

  public static final int qualavan_arrow_left = 2131231877;

  public static final int qualavan_arrow_right = 2131231878;

  public static final int qualavan_arrow_up = 2131231879;

  public static final int qualavan_download_file_progress = 2131231880;

  public static final int qualavan_hand_common = 2131231881;

  public static final int qualavan_image_ad_close = 2131231882;

  public static final int qualavan_image_ad_logo = 2131231883;

  public static final int qualavan_image_ad_sound_off = 2131231884;

  public static final int qualavan_image_ad_sound_on = 2131231885;

  public static final int qualavan_image_shake_new = 2131231886;

  public static final int qualavan_image_video_back_left = 2131231887;

  public static final int qualavan_image_video_fullscreen = 2131231888;

  public static final int qualavan_image_video_mute = 2131231889;

  public static final int qualavan_image_video_play = 2131231890;

  public static final int qualavan_image_video_replay = 2131231891;

  public static final int qualavan_image_video_small = 2131231892;

  public static final int qualavan_image_video_unmute = 2131231893;

  public static final int qualavan_joy_pocket_1 = 2131231894;

  public static final int qualavan_joy_pocket_2 = 2131231895;

  public static final int qualavan_joy_pocket_3 = 2131231896;

  public static final int qualavan_round_bg = 2131231897;

  public static final int qualavan_shape_app_icon_bg = 2131231898;

  public static final int qualavan_shape_app_info_bg = 2131231899;

  public static final int qualavan_shape_auto_open_bg = 2131231900;

  public static final int qualavan_shape_auto_open_btn = 2131231901;

  public static final int qualavan_shape_blur_bg = 2131231902;

  public static final int qualavan_shape_close_bt = 2131231903;

  public static final int qualavan_shape_continue_btn = 2131231904;

  public static final int qualavan_shape_cta_bg = 2131231905;

  public static final int qualavan_shape_cta_bt = 2131231906;

  public static final int qualavan_shape_dialog_bg = 2131231907;

  public static final int qualavan_shape_download_btn = 2131231908;

  public static final int qualavan_shape_exit_btn = 2131231909;

  public static final int qualavan_shape_image_video_block = 2131231910;

  public static final int qualavan_shape_open_app_bg = 2131231911;

  public static final int qualavan_shape_open_dialog_bg = 2131231912;

  public static final int qualavan_shape_skip_bt = 2131231913;

  public static final int qualavan_shape_skip_button_bg = 2131231914;

  public static final int qualavan_shape_video_progress = 2131231915;

  public static final int qualavan_shape_view_bg = 2131231916;

  public static final int qualavan_whitebg_stroke33 = 2131231917;

  /**
   * mgms_ is a separate prefix from qualavan_ above it and from ms_ below it. Those three sort
   * apart, which is why 2131231968 is followed by 2131231988 with a gap of twenty.
   */
  public static final int mgms_ad = 2131231918;

  public static final int mgms_ad_close = 2131231919;

  public static final int mgms_bg_alpha_oval = 2131231920;

  public static final int mgms_bg_alpha_rect = 2131231921;

  public static final int mgms_bg_alpha_rect_40 = 2131231922;

  public static final int mgms_bg_alpha_rect_40_radius = 2131231923;

  public static final int mgms_bg_alpha_rect_40_radius4 = 2131231924;

  public static final int mgms_bg_button_blue = 2131231925;

  public static final int mgms_bg_button_blue_new = 2131231926;

  public static final int mgms_bg_button_border_blue = 2131231927;

  public static final int mgms_bg_button_gray = 2131231928;

  public static final int mgms_bg_button_gray_new = 2131231929;

  public static final int mgms_bg_draw_botton = 2131231930;

  public static final int mgms_bg_oval_gray = 2131231931;

  public static final int mgms_bg_white = 2131231932;

  public static final int mgms_black_oval_gray = 2131231933;

  public static final int mgms_detail_background = 2131231934;

  public static final int mgms_dialog_bg = 2131231935;

  public static final int mgms_download_round = 2131231936;

  public static final int mgms_gdt_logo = 2131231937;

  public static final int mgms_ic_back = 2131231938;

  public static final int mgms_ic_back_black = 2131231939;

  public static final int mgms_ic_back_white = 2131231940;

  public static final int mgms_ic_express_close = 2131231941;

  public static final int mgms_ic_express_close_big = 2131231942;

  public static final int mgms_ic_gift = 2131231943;

  public static final int mgms_ic_right = 2131231944;

  public static final int mgms_ksad_sdk_logo = 2131231945;

  public static final int mgms_pause = 2131231946;

  public static final int mgms_pause_btn_style = 2131231947;

  public static final int mgms_pause_pressed = 2131231948;

  public static final int mgms_pid_config = 2131231949;

  public static final int mgms_play = 2131231950;

  public static final int mgms_play_btn_style = 2131231951;

  public static final int mgms_play_pressed = 2131231952;

  public static final int mgms_player_center_play = 2131231953;

  public static final int mgms_reward_video_bar_shape = 2131231954;

  public static final int mgms_reward_video_creative_button_shape = 2131231955;

  public static final int mgms_score = 2131231956;

  public static final int mgms_shake = 2131231957;

  public static final int mgms_shake_angle = 2131231958;

  public static final int mgms_shake_blue = 2131231959;

  public static final int mgms_shake_bottom = 2131231960;

  public static final int mgms_shape_alpha_white_round_bg = 2131231961;

  public static final int mgms_shape_download_alertdialog = 2131231962;

  public static final int mgms_small_move = 2131231963;

  public static final int mgms_up_arraw = 2131231964;

  public static final int mgms_video_player_icon_audio_vol_mute_new = 2131231965;

  public static final int mgms_video_player_icon_audio_vol_new = 2131231966;

  public static final int mgms_voice_closed = 2131231967;

  public static final int mgms_voice_open = 2131231968;

  public static final int ms_bg_alpha_rect_40_radius19 = 2131231988;

  public static final int ms_bg_button_v2 = 2131231995;

  public static final int ms_bg_close = 2131231996;

  public static final int ms_bg_linear_270_bottom_radius = 2131231998;

  public static final int ms_bg_linear_90_top_radius = 2131231999;

  public static final int ms_bg_radius_3 = 2131232001;

  public static final int ms_bg_white_radius_6 = 2131232003;

  public static final int mtrl_dialog_background = 2131232040;

  public static final int mtrl_dropdown_arrow = 2131232041;

  public static final int mtrl_ic_arrow_drop_down = 2131232042;

  public static final int mtrl_ic_arrow_drop_up = 2131232043;

  public static final int mtrl_ic_cancel = 2131232044;

  public static final int mtrl_ic_error = 2131232045;

  public static final int mtrl_popupmenu_background = 2131232046;

  public static final int mtrl_popupmenu_background_dark = 2131232047;

  public static final int mtrl_tabs_default_indicator = 2131232048;

  public static final int navigation_empty_icon = 2131232053;

  public static final int nmadssp_arrow_right = 2131232057;

  public static final int nmadssp_back = 2131232058;

  public static final int nmadssp_close = 2131232059;

  public static final int nmadssp_dialog_bg = 2131232060;

  public static final int nmadssp_dislike_close = 2131232061;

  public static final int nmadssp_hands_swipe = 2131232062;

  public static final int nmadssp_icon_replay = 2131232063;

  public static final int nmadssp_icon_shuffle_on = 2131232064;

  public static final int nmadssp_logo_ad = 2131232065;

  public static final int nmadssp_shake_arr = 2131232066;

  public static final int nmadssp_shake_mobile = 2131232067;

  public static final int nmadssp_shap_corner = 2131232068;

  public static final int nmadssp_up_arrow = 2131232069;

  public static final int nmadssp_webview_close = 2131232070;

  public static final int nmssp_gradient = 2131232071;

  public static final int notification_action_background = 2131232083;

  public static final int notification_bg = 2131232084;

  public static final int notification_bg_low = 2131232085;

  public static final int notification_bg_low_normal = 2131232086;

  public static final int notification_bg_low_pressed = 2131232087;

  public static final int notification_bg_normal = 2131232088;

  public static final int notification_bg_normal_pressed = 2131232089;

  public static final int notification_icon_background = 2131232090;

  public static final int notification_template_icon_bg = 2131232093;

  public static final int notification_template_icon_low_bg = 2131232094;

  public static final int notification_tile_bg = 2131232095;

  public static final int notify_panel_notification_icon_bg = 2131232096;

  public static final int retry_btn_default = 2131232189;

  public static final int retry_btn_press = 2131232190;

  public static final int retry_btn_selector = 2131232191;

  public static final int rl_interstitial_cta_a_bg = 2131232192;

  public static final int rl_splash_count_down_skip = 2131232193;

  public static final int sa_mtg_icon = 2131232194;

  public static final int sdk_logo_png = 2131232197;

  public static final int sig_circle_gray = 2131232251;

  public static final int sig_cta_bg = 2131232252;

  public static final int sig_dislike_layout_background = 2131232253;

  public static final int sig_dislike_suggest_ev = 2131232254;

  public static final int sig_image_shake = 2131232255;

  public static final int sig_image_shake_new = 2131232256;

  public static final int sig_image_video_back_left = 2131232257;

  public static final int sig_image_video_back_left_black = 2131232258;

  public static final int sig_image_video_back_right = 2131232259;

  public static final int sig_image_video_background_block = 2131232260;

  public static final int sig_image_video_background_white = 2131232261;

  public static final int sig_image_video_fullscreen = 2131232262;

  public static final int sig_image_video_mute = 2131232263;

  public static final int sig_image_video_play = 2131232264;

  public static final int sig_image_video_replay = 2131232265;

  public static final int sig_image_video_small = 2131232266;

  public static final int sig_image_video_unmute = 2131232267;

  public static final int sig_interstitial_cta_bg = 2131232268;

  public static final int sig_layout_background_left_right_radius = 2131232269;

  public static final int sig_layout_background_radius = 2131232270;

  public static final int sig_shake_layout_background = 2131232271;

  public static final int sig_video_bottom_progress = 2131232272;

  /**
   * A name starting with test_ still gets a real id in the same block. Nothing in this class tells
   * test entries apart from the others.
   */
  public static final int test_custom_background = 2131232351;

  public static final int tooltip_frame_dark = 2131232468;

  public static final int tooltip_frame_light = 2131232469;

  /**
   * The tt_ and ttdownloader_ entries run unbroken from 2131232474 to 2131232631, except for one
   * skipped id between tt_forward_video and tt_ic_back_light (2131232519 to 2131232521) and
   * another between tt_im_fs_tip and tt_live_ad_loading_btn_status (2131232526 to 2131232528).
   */
  public static final int tt_ad_download_progress_bar_horizontal = 2131232474;

  public static final int tt_ad_logo = 2131232475;

  public static final int tt_ad_logo_backup = 2131232476;

  public static final int tt_ad_logo_new = 2131232477;

  public static final int tt_ad_logo_small = 2131232478;

  public static final int tt_ad_skip_btn_bg = 2131232479;

  public static final int tt_adapter_baidu_logo = 2131232480;

  public static final int tt_adapter_gdt_logo = 2131232481;

  public static final int tt_adapter_ks_logo = 2131232482;

  public static final int tt_adl_action_bg = 2131232483;

  public static final int tt_adl_action_new_bg = 2131232484;

  public static final int tt_adl_download_progress_bar_horizontal = 2131232485;

  public static final int tt_adl_download_progress_bar_horizontal_new = 2131232486;

  public static final int tt_adl_install_action_bg = 2131232487;

  public static final int tt_app_detail_back_btn = 2131232488;

  public static final int tt_app_detail_black = 2131232489;

  public static final int tt_app_detail_info = 2131232490;

  public static final int tt_appdownloader_action_bg = 2131232491;

  public static final int tt_appdownloader_action_new_bg = 2131232492;

  public static final int tt_appdownloader_ad_detail_download_progress = 2131232493;

  public static final int tt_appdownloader_detail_download_success_bg = 2131232494;

  public static final int tt_appdownloader_download_progress_bar_horizontal = 2131232495;

  public static final int tt_appdownloader_download_progress_bar_horizontal_new = 2131232496;

  public static final int tt_appdownloader_download_progress_bar_horizontal_night = 2131232497;

  public static final int tt_arrow_down = 2131232498;

  public static final int tt_arrow_left = 2131232499;

  public static final int tt_arrow_right = 2131232500;

  public static final int tt_arrow_up = 2131232501;

  public static final int tt_back_video = 2131232502;

  public static final int tt_blue_hand = 2131232503;

  public static final int tt_browser_progress_style = 2131232504;

  public static final int tt_close_btn = 2131232505;

  public static final int tt_close_move_details_normal = 2131232506;

  public static final int tt_copy_privacy_url_btn = 2131232507;

  public static final int tt_coupon_bg = 2131232508;

  public static final int tt_dislike_icon = 2131232509;

  public static final int tt_dislike_icon2 = 2131232510;

  public static final int tt_dislike_icon_inter_night = 2131232511;

  public static final int tt_dislike_icon_night = 2131232512;

  public static final int tt_download_btn_bg = 2131232513;

  public static final int tt_download_dialog_btn_bg = 2131232514;

  public static final int tt_ecomm_page_backup_img = 2131232515;

  public static final int tt_ecomm_page_btn_bg = 2131232516;

  public static final int tt_ecomm_page_line = 2131232517;

  public static final int tt_enlarge_video = 2131232518;

  public static final int tt_forward_video = 2131232519;

  public static final int tt_ic_back_light = 2131232521;

  public static final int tt_ic_top_again_bg = 2131232522;

  public static final int tt_ic_top_arrow_right = 2131232523;

  public static final int tt_icon_live_video = 2131232524;

  public static final int tt_im_fs_handle = 2131232525;

  public static final int tt_im_fs_tip = 2131232526;

  public static final int tt_live_ad_loading_btn_status = 2131232528;

  public static final int tt_live_ad_status_icon = 2131232529;

  public static final int tt_live_avatar_bg = 2131232530;

  public static final int tt_live_feed_status_icon = 2131232531;

  public static final int tt_live_icon_red = 2131232532;

  public static final int tt_live_loading = 2131232533;

  public static final int tt_live_video_loading_progress = 2131232534;

  public static final int tt_lu_backup_img = 2131232535;

  public static final int tt_mute = 2131232536;

  public static final int tt_new_pause_video = 2131232537;

  public static final int tt_new_play_video = 2131232538;

  public static final int tt_normalscreen_loading = 2131232539;

  public static final int tt_open_app_detail_download_btn_bg = 2131232540;

  public static final int tt_open_app_detail_list_item = 2131232541;

  public static final int tt_play_movebar_textpage = 2131232542;

  public static final int tt_playable_btn_bk = 2131232543;

  public static final int tt_playable_game_icon = 2131232544;

  public static final int tt_ratingbar_empty_star2 = 2131232545;

  public static final int tt_ratingbar_full_star2 = 2131232546;

  public static final int tt_refreshing_video_textpage = 2131232547;

  public static final int tt_refreshing_video_textpage_normal = 2131232548;

  public static final int tt_refreshing_video_textpage_pressed = 2131232549;

  public static final int tt_retain_gift = 2131232550;

  public static final int tt_reward_auth_gold_icon = 2131232551;

  public static final int tt_reward_box_time_bg = 2131232552;

  public static final int tt_reward_browse_multi_icon = 2131232553;

  public static final int tt_reward_chest_box = 2131232554;

  public static final int tt_reward_chest_btn_bg = 2131232555;

  public static final int tt_reward_chest_gift2 = 2131232556;

  public static final int tt_reward_chest_gift_open2 = 2131232557;

  public static final int tt_reward_chest_tip = 2131232558;

  public static final int tt_reward_coin = 2131232559;

  public static final int tt_reward_dislike_icon = 2131232560;

  public static final int tt_reward_full_feedback = 2131232561;

  public static final int tt_reward_full_mute = 2131232562;

  public static final int tt_reward_full_unmute = 2131232563;

  public static final int tt_right_arrow = 2131232564;

  public static final int tt_saas_close = 2131232565;

  public static final int tt_shadow_fullscreen_top = 2131232566;

  public static final int tt_shop_page_red_bag = 2131232567;

  public static final int tt_shop_page_return = 2131232568;

  public static final int tt_shrink_fullscreen = 2131232569;

  public static final int tt_shrink_video = 2131232570;

  public static final int tt_skip_btn = 2131232571;

  public static final int tt_splash_ad_backup_bg = 2131232572;

  public static final int tt_splash_ad_backup_btn_bg = 2131232573;

  public static final int tt_splash_arrow = 2131232574;

  public static final int tt_splash_card_btn_bg = 2131232575;

  public static final int tt_splash_card_close = 2131232576;

  public static final int tt_splash_card_feedback_bg = 2131232577;

  public static final int tt_splash_card_shake = 2131232578;

  public static final int tt_splash_click_bar_go = 2131232579;

  public static final int tt_splash_hand = 2131232580;

  public static final int tt_splash_hand2 = 2131232581;

  public static final int tt_splash_hand3 = 2131232582;

  public static final int tt_splash_mute = 2131232583;

  public static final int tt_splash_rock = 2131232584;

  public static final int tt_splash_shake_hand = 2131232585;

  public static final int tt_splash_slide_right_bg = 2131232586;

  public static final int tt_splash_slide_right_circle = 2131232587;

  public static final int tt_splash_slide_up_10 = 2131232588;

  public static final int tt_splash_slide_up_arrow = 2131232589;

  public static final int tt_splash_slide_up_bg = 2131232590;

  public static final int tt_splash_slide_up_circle = 2131232591;

  public static final int tt_splash_slide_up_finger = 2131232592;

  public static final int tt_splash_twist = 2131232593;

  public static final int tt_splash_unlock_btn_bg = 2131232594;

  public static final int tt_splash_unlock_icon_empty = 2131232595;

  public static final int tt_splash_unlock_image_arrow = 2131232596;

  public static final int tt_splash_unlock_image_go = 2131232597;

  public static final int tt_splash_unmute = 2131232598;

  public static final int tt_star = 2131232599;

  public static final int tt_star_empty_bg = 2131232600;

  public static final int tt_star_full_bg = 2131232601;

  public static final int tt_star_thick = 2131232602;

  public static final int tt_stop_movebar_textpage = 2131232603;

  public static final int tt_suggestion_logo = 2131232604;

  public static final int tt_tooltip_people = 2131232605;

  public static final int tt_ugen_back = 2131232606;

  public static final int tt_ugen_close = 2131232607;

  public static final int tt_ugen_logo = 2131232608;

  public static final int tt_ugen_muted = 2131232609;

  public static final int tt_ugen_rating_star = 2131232610;

  public static final int tt_ugen_unmuted = 2131232611;

  public static final int tt_unmute = 2131232612;

  public static final int tt_user = 2131232613;

  public static final int tt_video_close_drawable = 2131232614;

  public static final int tt_video_loading_progress_bar = 2131232615;

  public static final int tt_white_hand = 2131232616;

  public static final int tt_white_righterbackicon_titlebar = 2131232617;

  public static final int tt_white_slide_up = 2131232618;

  public static final int tt_wriggle_union = 2131232619;

  public static final int tt_wriggle_union_white = 2131232620;

  public static final int ttdownloader_bg_appinfo_btn = 2131232621;

  public static final int ttdownloader_bg_appinfo_dialog = 2131232622;

  public static final int ttdownloader_bg_button_blue_corner = 2131232623;

  public static final int ttdownloader_bg_kllk_btn1 = 2131232624;

  public static final int ttdownloader_bg_kllk_btn2 = 2131232625;

  public static final int ttdownloader_bg_transparent = 2131232626;

  public static final int ttdownloader_bg_white_corner = 2131232627;

  public static final int ttdownloader_dash_line = 2131232628;

  public static final int ttdownloader_icon_back_arrow = 2131232629;

  public static final int ttdownloader_icon_download = 2131232630;

  public static final int ttdownloader_icon_yes = 2131232631;

  public static final int tv_text_stroke_shape_a = 2131232650;

  /**
   * This is the highest id in the class. Any new entry that sorts after it would have to take a
   * larger number to keep the order ascending.
   */
  public static final int weibosdk_common_shadow_top = 2131232691;

  public static final int weibosdk_empty_failed = 2131232692;

  /**
   * The private constructor means the class cannot be instantiated, so the fields are only ever
   * reached statically as R$drawable.name.
   */
  private R$drawable() {}
}
