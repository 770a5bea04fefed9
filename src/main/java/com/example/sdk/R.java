package com.example.sdk;

public final class R {
    private R() {}

    public static final class layout {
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
        public static final int activity_beizi_interstitial = 0x7f0d0036;
        public static final int activity_beizi_reward_video = 0x7f0d0037;
        public static final int activity_endisable_service = 0x7f0d003f;
        public static final int activity_in_app_browser = 0x7f0d0047;
        public static final int beizi_complaint_dialog = 0x7f0d0096;
        public static final int beizi_complaint_item_multi_one = 0x7f0d0097;
        public static final int beizi_dislike_dialog = 0x7f0d0098;
        public static final int beizi_dislike_item_multi_one = 0x7f0d0099;
        public static final int beizi_dislike_item_multi_two = 0x7f0d009a;
        public static final int beizi_dislike_item_multi_two_recycle_item = 0x7f0d009b;
        public static final int beizi_download_appinfo_activity = 0x7f0d009c;
        public static final int beizi_download_dialog = 0x7f0d009e;
        public static final int beizi_download_dialog_expand_child_item = 0x7f0d009f;
        public static final int beizi_download_dialog_expand_parent_item = 0x7f0d00a0;
        public static final int beizi_interaction_euler_angle_view = 0x7f0d00a1;
        public static final int beizi_layout_native_left_text_right_picture_view = 0x7f0d00a2;
        public static final int beizi_layout_native_top_picture_bottom_text_view = 0x7f0d00a3;
        public static final int beizi_layout_unified_view = 0x7f0d00a8;
        public static final int beizi_native_custom_view = 0x7f0d00a9;
        public static final int beizi_twist_view = 0x7f0d00ab;
        public static final int control_btn_click;
        public static final int control_material;
        public static final int control_shake_click;
        public static final int custom_dialog = 0x7f0d00b4;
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
        public static final int layout_nmssp_base_dialog;
        public static final int layout_nmssp_download_dialog = 0x7f0d023d;
        public static final int layout_nmssp_reward_task_dialog;
        public static final int layout_nmssp_reward_task_dialog_landscape;
        public static final int layout_nmssp_reward_video_verify_dialog;
        public static final int live_init_progress_dialog = 0x7f0d024f;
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
        public static final int qualavan_dialog_open = 0x7f0d028a;
        public static final int qualavan_dialog_skip_intercept = 0x7f0d028b;
        public static final int qualavan_layout_app_info = 0x7f0d028c;
        public static final int qualavan_layout_feedback;
        public static final int qualavan_layout_interstitial = 0x7f0d028e;
        public static final int qualavan_layout_interstitial_container;
        public static final int qualavan_layout_multi_reward = 0x7f0d0290;
        public static final int qualavan_layout_native_privacy = 0x7f0d0291;
        public static final int qualavan_layout_open_ad = 0x7f0d0292;
        public static final int qualavan_layout_reward = 0x7f0d0293;
        public static final int qualavan_layout_splash = 0x7f0d0294;
        public static final int qualavan_notification_download;
        public static final int qualavan_video_player_layout = 0x7f0d0296;
        public static final int mgms_activity_alert_dialog;
        public static final int mgms_activity_detail;
        public static final int mgms_activity_download_detail;
        public static final int mgms_activity_reward_h5;
        public static final int mgms_activity_reward_landscape_video;
        public static final int mgms_activity_reward_portrait_video;
        public static final int mgms_activity_sdk_interstitial;
        public static final int mgms_activity_webview;
        public static final int mgms_ad_tag_view_banner_right = 0x7f0d029f;
        public static final int mgms_ad_tag_view_left = 0x7f0d02a0;
        public static final int mgms_ad_tag_view_right = 0x7f0d02a1;
        public static final int mgms_banner_ad_layout;
        public static final int mgms_dialog;
        public static final int mgms_dialog_download;
        public static final int mgms_dialog_download_landscape;
        public static final int mgms_download_info_layer = 0x7f0d02a6;
        public static final int mgms_draw_ad_layout;
        public static final int mgms_full_screen_video_player_layout;
        public static final int mgms_gdt_paster_layout = 0x7f0d02a9;
        public static final int mgms_item_list;
        public static final int mgms_item_pre_render_large_image;
        public static final int mgms_item_pre_render_large_image_top;
        public static final int mgms_item_pre_render_large_image_top_v2;
        public static final int mgms_item_pre_render_large_image_top_v2_601;
        public static final int mgms_item_pre_render_large_image_v2;
        public static final int mgms_item_pre_render_smallimage;
        public static final int mgms_item_pre_render_smallimage_left;
        public static final int mgms_item_pre_render_smallimage_left_v2;
        public static final int mgms_item_pre_render_smallimage_v2;
        public static final int mgms_item_pre_render_three_img;
        public static final int mgms_item_pre_render_three_img_v2;
        public static final int mgms_layout_hw_paster = 0x7f0d02b6;
        public static final int mgms_layout_native_splash;
        public static final int mgms_layout_native_splash_1;
        public static final int mgms_layout_native_splash_2;
        public static final int mgms_layout_sdk_interstitial_1;
        public static final int mgms_layout_sdk_interstitial_2;
        public static final int mgms_normal_video_player_layout;
        public static final int mgms_notification_item;
        public static final int mgms_oppo_media_view = 0x7f0d02be;
        public static final int mgms_splash_ad_layout;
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
        public static final int select_dialog_item_material = 0x7f0d0327;
        public static final int select_dialog_multichoice_material = 0x7f0d0328;
        public static final int select_dialog_singlechoice_material = 0x7f0d0329;
        public static final int sig_ad_app_info_layout = 0x7f0d032c;
        public static final int sig_ad_app_info_small_layout = 0x7f0d032d;
        public static final int sig_ad_privacy_layout = 0x7f0d032e;
        public static final int sig_ad_privacy_new_layout = 0x7f0d032f;
        public static final int sig_app_info_layout = 0x7f0d0330;
        public static final int sig_app_layout = 0x7f0d0331;
        public static final int sig_dislike_layout = 0x7f0d0332;
        public static final int sig_new_interstitial_endcard_layout = 0x7f0d0335;
        public static final int sig_new_interstitial_full_layout = 0x7f0d0336;
        public static final int sig_new_interstitial_header_layout = 0x7f0d0337;
        public static final int sig_new_interstitial_layout = 0x7f0d0338;
        public static final int sig_new_interstitial_small_layout = 0x7f0d0339;
        public static final int sig_shake_view_layout = 0x7f0d033a;
        public static final int sig_video_player_layout = 0x7f0d033b;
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
        public static final int text_view_with_line_height_from_appearance = 0x7f0d036c;
        public static final int text_view_with_line_height_from_layout = 0x7f0d036d;
        public static final int text_view_with_line_height_from_style = 0x7f0d036e;
        public static final int text_view_with_theme_line_height = 0x7f0d036f;
        public static final int text_view_without_line_height = 0x7f0d0370;
        public static final int tt_adl_notification_layout = 0x7f0d03b4;
        public static final int tt_appdownloader_notification_layout = 0x7f0d03b5;
        public static final int tt_install_notification_layout = 0x7f0d03b6;
        public static final int ttdownloader_activity_app_detail_info = 0x7f0d03b7;
        public static final int ttdownloader_activity_app_privacy_policy = 0x7f0d03b8;
        public static final int ttdownloader_dialog_appinfo = 0x7f0d03b9;
        public static final int ttdownloader_dialog_select_operation = 0x7f0d03ba;
        public static final int ttdownloader_item_permission = 0x7f0d03bb;
        public static final int view_interstitial;
        public static final int view_native;
        public static final int view_native_left_image;
        public static final int view_native_right_image;
        public static final int view_native_single_image;
        public static final int view_reward;
        public static final int view_reward_complete = 0x7f0d0403;
        public static final int view_splash;

        static {
            control_btn_click = 0x7f0d00b1;
            control_material = 0x7f0d00b2;
            control_shake_click = 0x7f0d00b3;
            layout_nmssp_base_dialog = 0x7f0d023c;
            layout_nmssp_reward_task_dialog = 0x7f0d023e;
            layout_nmssp_reward_task_dialog_landscape = 0x7f0d023f;
            layout_nmssp_reward_video_verify_dialog = 0x7f0d0240;
            qualavan_layout_feedback = 0x7f0d028d;
            qualavan_layout_interstitial_container = 0x7f0d028f;
            qualavan_notification_download = 0x7f0d0295;
            mgms_activity_alert_dialog = 0x7f0d0297;
            mgms_activity_detail = 0x7f0d0298;
            mgms_activity_download_detail = 0x7f0d0299;
            mgms_activity_reward_h5 = 0x7f0d029a;
            mgms_activity_reward_landscape_video = 0x7f0d029b;
            mgms_activity_reward_portrait_video = 0x7f0d029c;
            mgms_activity_sdk_interstitial = 0x7f0d029d;
            mgms_activity_webview = 0x7f0d029e;
            mgms_banner_ad_layout = 0x7f0d02a2;
            mgms_dialog = 0x7f0d02a3;
            mgms_dialog_download = 0x7f0d02a4;
            mgms_dialog_download_landscape = 0x7f0d02a5;
            mgms_draw_ad_layout = 0x7f0d02a7;
            mgms_full_screen_video_player_layout = 0x7f0d02a8;
            mgms_item_list = 0x7f0d02aa;
            mgms_item_pre_render_large_image = 0x7f0d02ab;
            mgms_item_pre_render_large_image_top = 0x7f0d02ac;
            mgms_item_pre_render_large_image_top_v2 = 0x7f0d02ad;
            mgms_item_pre_render_large_image_top_v2_601 = 0x7f0d02ae;
            mgms_item_pre_render_large_image_v2 = 0x7f0d02af;
            mgms_item_pre_render_smallimage = 0x7f0d02b0;
            mgms_item_pre_render_smallimage_left = 0x7f0d02b1;
            mgms_item_pre_render_smallimage_left_v2 = 0x7f0d02b2;
            mgms_item_pre_render_smallimage_v2 = 0x7f0d02b3;
            mgms_item_pre_render_three_img = 0x7f0d02b4;
            mgms_item_pre_render_three_img_v2 = 0x7f0d02b5;
            mgms_layout_native_splash = 0x7f0d02b7;
            mgms_layout_native_splash_1 = 0x7f0d02b8;
            mgms_layout_native_splash_2 = 0x7f0d02b9;
            mgms_layout_sdk_interstitial_1 = 0x7f0d02ba;
            mgms_layout_sdk_interstitial_2 = 0x7f0d02bb;
            mgms_normal_video_player_layout = 0x7f0d02bc;
            mgms_notification_item = 0x7f0d02bd;
            mgms_splash_ad_layout = 0x7f0d02bf;
            view_interstitial = 0x7f0d03ed;
            view_native = 0x7f0d03f5;
            view_native_left_image = 0x7f0d03f6;
            view_native_right_image = 0x7f0d03f7;
            view_native_single_image = 0x7f0d03f8;
            view_reward = 0x7f0d0402;
            view_splash = 0x7f0d0409;
        }

        private layout() {}
    }

/**
 * Animation resource IDs as plain int constants. Each ID has the form 0xPPTTEEEE: package 0x7f,
 * type 0x01, then a 16-bit entry index. For example, abc_fade_in 0x7f010000 is entry 0 of this
 * type.
 */
public static final class anim {
	/**
	 * Every initializer here but one is a constant expression. Code compiled against this class
	 * copies the number into its own bytecode, so changing a value does not reach callers until
	 * they are recompiled.
	 */
	public static final int abc_fade_in = 0x7f040000;
	public static final int abc_fade_out = 0x7f040001;
	public static final int abc_grow_fade_in_from_bottom = 0x7f040002;
	public static final int abc_popup_enter = 0x7f040003;
	public static final int abc_popup_exit = 0x7f040004;
	public static final int abc_shrink_fade_out_from_bottom = 0x7f040005;
	public static final int abc_slide_in_bottom = 0x7f040006;
	public static final int abc_slide_in_top = 0x7f040007;
	public static final int abc_slide_out_bottom = 0x7f040008;
	public static final int abc_slide_out_top = 0x7f040009;
	public static final int abc_tooltip_enter = 0x7f04000a;
	public static final int abc_tooltip_exit = 0x7f04000b;
	public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f040012;
	public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f040013;
	public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f040014;
	public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f040015;
	public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f040016;
	public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f040017;
	public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f040018;
	public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f040019;
	public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f04001a;
	public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f04001b;
	public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f04001c;
	public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f04001d;
	public static final int bullet_bottom_dialog_enter = 0x7f04001e;
	public static final int bullet_bottom_dialog_exit = 0x7f04001f;
	public static final int cj_pay_activity_add_in_animation = 0x7f040020;
	public static final int cj_pay_activity_fade_in_animation = 0x7f040021;
	public static final int cj_pay_activity_fade_out_animation = 0x7f040022;
	public static final int cj_pay_activity_remove_out_animation = 0x7f040023;
	public static final int cj_pay_expo_easeout_interpolator = 0x7f040024;
	public static final int cj_pay_fragment_down_out_animation = 0x7f040025;
	public static final int cj_pay_fragment_up_in_animation = 0x7f040026;
	public static final int cj_pay_quadratic_easein_interpolator = 0x7f040027;
	public static final int cj_pay_slide_in_from_bottom_with_bezier = 0x7f040028;
	public static final int cj_pay_slide_out_to_bottom_with_bezier = 0x7f040029;
	public static final int cj_pay_slide_right_in = 0x7f04002a;
	public static final int design_bottom_sheet_slide_in = 0x7f04002c;
	public static final int design_bottom_sheet_slide_out = 0x7f04002d;
	public static final int design_snackbar_in = 0x7f04002e;
	public static final int design_snackbar_out = 0x7f04002f;
	public static final int dialog_enter = 0x7f040032;
	public static final int ec_alpha_in = 0x7f04003a;
	public static final int ec_alpha_out = 0x7f04003b;
	public static final int ec_base_enter = 0x7f04003c;
	public static final int ec_base_exit = 0x7f04003d;
	public static final int ec_bottom_in = 0x7f04003e;
	public static final int ec_bottom_out = 0x7f04003f;
	public static final int ec_commerce_activity_in = 0x7f040040;
	public static final int ec_commerce_activity_out = 0x7f040041;
	public static final int ec_commerce_pre_out = 0x7f040042;
	public static final int ec_pop_bottom_in = 0x7f040043;
	public static final int ec_pop_bottom_out = 0x7f040044;
	public static final int ec_pop_slide_in = 0x7f040045;
	public static final int ec_pop_slide_out = 0x7f040046;
	public static final int ec_slide_in = 0x7f040047;
	public static final int ec_slide_out = 0x7f040048;
	public static final int ec_zoom_in = 0x7f040049;
	public static final int ec_zoom_out = 0x7f04004a;
	public static final int fragment_fast_out_extra_slow_in = 0x7f040057;
	public static final int ksad_host_slide_in_from_bottom = 0x7f04005b;
	public static final int ksad_host_slide_out_to_bottom = 0x7f04005c;
	/**
	 * Blank final with no initializer, so unlike its neighbours it is not a compile-time constant.
	 * Callers read it at run time, which triggers loading of this class, and it cannot serve as a
	 * switch case label.
	 */
	public static final int qualavan_breathing;
	public static final int qualavan_dialog_slide_in_bottom = 0x7f040060;
	public static final int qualavan_dialog_slide_out_bottom = 0x7f040061;
	public static final int mtrl_bottom_sheet_slide_in = 0x7f040066;
	public static final int mtrl_bottom_sheet_slide_out = 0x7f040067;
	public static final int mtrl_card_lowers_interpolator = 0x7f040068;
	public static final int shopping_popup_fade_in = 0x7f040071;
	public static final int shopping_popup_fade_out = 0x7f040072;
	public static final int sig_dialog_slide_in_bottom = 0x7f040073;
	public static final int sig_dialog_slide_out_bottom = 0x7f040074;
	public static final int slide_right_in = 0x7f04007b;
	public static final int slide_up = 0x7f04007d;
	public static final int tt_text_animation_x_in = 0x7f040086;
	public static final int tt_text_animation_y_in = 0x7f040087;
	public static final int tt_text_animation_y_out = 0x7f040088;

	static {
		// Assigns the blank final exactly once. The compiler rejects the class if this assignment
		// is removed or duplicated.
		qualavan_breathing = 0x7f04005f;
	}

	/**
	 * Private so no other class can create an instance; only the static fields are meant to be
	 * used.
	 */
	private anim() {
	}
}

/**
 * Animator resource IDs. Type byte 0x02 keeps them apart from animation IDs, so 0x7f020000 and
 * 0x7f040000 name different resources despite sharing entry index 0.
 */
public static final class animator {
	public static final int design_appbar_state_list_animator = 0x7f020000;
	public static final int design_fab_hide_motion_spec = 0x7f020001;
	public static final int design_fab_show_motion_spec = 0x7f020002;
	public static final int fragment_close_enter = 0x7f020003;
	public static final int fragment_close_exit = 0x7f020004;
	public static final int fragment_fade_enter = 0x7f020005;
	public static final int fragment_fade_exit = 0x7f020006;
	public static final int fragment_open_enter = 0x7f020007;
	public static final int fragment_open_exit = 0x7f020008;
	public static final int ksad_design_appbar_state_list_animator = 0x7f020009;
	public static final int linear_indeterminate_line1_head_interpolator = 0x7f02000a;
	public static final int linear_indeterminate_line1_tail_interpolator = 0x7f02000b;
	public static final int linear_indeterminate_line2_head_interpolator = 0x7f02000c;
	public static final int linear_indeterminate_line2_tail_interpolator = 0x7f02000d;
	public static final int mtrl_btn_state_list_anim = 0x7f02000e;
	public static final int mtrl_btn_unelevated_state_list_anim = 0x7f02000f;
	public static final int mtrl_card_state_list_anim = 0x7f020010;
	public static final int mtrl_chip_state_list_anim = 0x7f020011;
	public static final int mtrl_extended_fab_change_size_collapse_motion_spec = 0x7f020012;
	public static final int mtrl_extended_fab_change_size_expand_motion_spec = 0x7f020013;
	public static final int mtrl_extended_fab_hide_motion_spec = 0x7f020014;
	public static final int mtrl_extended_fab_show_motion_spec = 0x7f020015;
	public static final int mtrl_extended_fab_state_list_animator = 0x7f020016;
	public static final int mtrl_fab_hide_motion_spec = 0x7f020017;
	public static final int mtrl_fab_show_motion_spec = 0x7f020018;
	public static final int mtrl_fab_transformation_sheet_collapse_spec = 0x7f020019;
	public static final int mtrl_fab_transformation_sheet_expand_spec = 0x7f02001a;

	/**
	 * Private constructor keeps this a static holder; every field is a compile-time constant
	 * inlined into callers.
	 */
	private animator() {
	}
}

/**
 * Boolean resource IDs of type 0x05, not the boolean values themselves.
 */
public static final class bool {
	public static final int abc_action_bar_embed_tabs = 0x7f050000;
	public static final int abc_config_actionMenuItemAllCaps = 0x7f050001;
	public static final int mtrl_btn_textappearance_all_caps = 0x7f050002;

	private bool() {
	}
}

/**
 * Holds one int handle per drawable resource, in the form the Android resource system hands out.
 * Every value sits in the same 0x7F08xxxx block. The first, 2131230731, is 0x7F080000 (2131230720)
 * plus 11, so 0x7F08000B. The last, 2131232692, is 0x7F080000 plus 1972, so 0x7F0807B4. The top
 * byte 0x7F marks the app package, the next byte is the resource type shared by all these fields,
 * and the low 16 bits are the entry index. Each field is a compile-time constant, so any class
 * that reads it gets the number copied in when it is compiled. If a value here changes, every
 * caller has to be rebuilt, or it will keep loading whatever resource now sits at the old number.
 */
public static final class drawable {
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
  private drawable() {}
}

public static final class color {
    public static final int sa_alliance_transparent_five = 0x7f0600e2;
}

public static final class id {
    public static final int activity_sdk_splash_mediaContainer = 0x7f0a005b;
    public static final int adCountdown = 0x7f0a005d;
    public static final int container = 0x7f0a027b;
    public static final int control_ad_image = 0x7f0a1263;
    public static final int control_ad_video = 0x7f0a1264;
    public static final int control_btn_click_layout = 0x7f0a1265;
    public static final int countDownView = 0x7f0a1266;
    public static final int fb_rb_click = 0x7f0a1267;
    public static final int fb_rb_close = 0x7f0a1268;
    public static final int fb_rb_copy = 0x7f0a1269;
    public static final int fb_rb_illegal = 0x7f0a126a;
    public static final int fb_rb_jump = 0x7f0a126b;
    public static final int fb_rb_other = 0x7f0a126c;
    public static final int fb_rb_sham = 0x7f0a126d;
    public static final int fb_rb_show_exception = 0x7f0a126e;
    public static final int fb_rb_uninterested = 0x7f0a126f;
    public static final int fb_rb_vulgar = 0x7f0a1270;
    public static final int fb_rg = 0x7f0a1271;
    public static final int feddback_close = 0x7f0a1272;
    public static final int feedback_content = 0x7f0a1273;
    public static final int feedback_submit = 0x7f0a1274;
    public static final int fl_dialog_content = 0x7f0a1275;
    public static final int inputHint = 0x7f0a1276;
    public static final int iv_bg = 0x7f0a1277;
    public static final int iv_dialog_close = 0x7f0a1278;
    public static final int iv_nmssp_app_desc = 0x7f0a1279;
    public static final int iv_nmssp_app_logo = 0x7f0a127a;
    public static final int iv_nmssp_app_name = 0x7f0a127b;
    public static final int iv_nmssp_middle_close = 0x7f0a127c;
    public static final int iv_nmssp_mute = 0x7f0a127d;
    public static final int iv_nmssp_task_finsih = 0x7f0a127e;
    public static final int iv_nmssp_task_no = 0x7f0a127f;
    public static final int iv_nmssp_top_close = 0x7f0a1280;
    public static final int iv_reward_app_logo = 0x7f0a1281;
    public static final int iv_reward_com_app_logo = 0x7f0a1282;
    public static final int iv_video_close = 0x7f0a1283;
    public static final int iv_video_sound = 0x7f0a1284;
    public static final int layout_native_splash_desc = 0x7f0a1285;
    public static final int layout_native_splash_icon = 0x7f0a1286;
    public static final int layout_native_splash_imageview = 0x7f0a1287;
    public static final int layout_native_splash_score = 0x7f0a1288;
    public static final int layout_native_splash_title = 0x7f0a1289;
    public static final int mgms_jump_btn = 0x7f0a0889;
    public static final int mgms_layout_native_splash_bg = 0x7f0a088b;
    public static final int mgms_layout_native_splash_cid = 0x7f0a088d;
    public static final int mgms_layout_native_splash_ll = 0x7f0a088e;
    public static final int mgms_layout_native_splash_logo = 0x7f0a088f;
    public static final int mgms_layout_native_splash_logo_ll = 0x7f0a0890;
    public static final int mgms_layout_native_splash_shake_img = 0x7f0a0891;
    public static final int mgms_native_splash_ad_container = 0x7f0a0892;
    public static final int mgms_skipView = 0x7f0a0893;
    public static final int ms_click_eye_close = 0x7f0a0914;
    public static final int ms_download_layer_app_introduce = 0x7f0a0930;
    public static final int ms_download_layer_app_name = 0x7f0a0932;
    public static final int ms_download_layer_app_owner = 0x7f0a0933;
    public static final int ms_download_layer_app_permission = 0x7f0a0934;
    public static final int ms_download_layer_app_privacy = 0x7f0a0935;
    public static final int ms_download_layer_app_size = 0x7f0a0936;
    public static final int ms_download_layer_app_version = 0x7f0a0937;
    public static final int ms_download_layer_root_view = 0x7f0a0939;
    public static final int ms_shakeRoot = 0x7f0a09b0;
    public static final int native_image_ad_material = 0x7f0a0a11;
    public static final int qualavan_interstitial_close_ll = 0x7f0a128a;
    public static final int qualavan_interstitial_close_text = 0x7f0a128b;
    public static final int qualavan_interstitial_skip_ll = 0x7f0a128c;
    public static final int qualavan_interstitial_skip_text = 0x7f0a128d;
    public static final int qualavan_interstitial_sound_and_skip_layout = 0x7f0a128e;
    public static final int qualavan_interstitial_sound_image = 0x7f0a128f;
    public static final int qualavan_notify_btn_action = 0x7f0a0839;
    public static final int qualavan_notify_btn_cancel = 0x7f0a083a;
    public static final int qualavan_notify_download_icon = 0x7f0a083b;
    public static final int qualavan_notify_progress = 0x7f0a083c;
    public static final int qualavan_notify_title = 0x7f0a083d;
    public static final int right_image_ad_container = 0x7f0a0b1b;
    public static final int right_image_ad_description = 0x7f0a0b1d;
    public static final int right_image_ad_title = 0x7f0a0b1e;
    public static final int rl_mg_com_reward_app_cta = 0x7f0a0b4e;
    public static final int rl_mg_reward_app_cta = 0x7f0a0b53;
    public static final int rl_mg_shake_info = 0x7f0a0b58;
    public static final int rl_reward_complete_info = 0x7f0a0b68;
    public static final int rl_root_view = 0x7f0a0b6c;
    public static final int rl_video_detial_info = 0x7f0a1290;
    public static final int single_image_ad_container = 0x7f0a1291;
    public static final int single_image_ad_image = 0x7f0a1292;
    public static final int tv_com_reward_adresss = 0x7f0a1293;
    public static final int tv_dialog_cancel = 0x7f0a1294;
    public static final int tv_dialog_ok = 0x7f0a1295;
    public static final int tv_mg_down_desc = 0x7f0a1296;
    public static final int tv_mg_down_img = 0x7f0a1297;
    public static final int tv_mg_reward_app_name = 0x7f0a1298;
    public static final int tv_mg_reward_app_version = 0x7f0a1299;
    public static final int tv_mg_reward_com_app_version = 0x7f0a129a;
    public static final int tv_mgmobi_review_text = 0x7f0a129b;
    public static final int tv_nm_reward_video_tip = 0x7f0a129c;
    public static final int tv_nmssp_app_logo = 0x7f0a129d;
    public static final int tv_nmssp_task_bottom_return = 0x7f0a129e;
    public static final int tv_nmssp_task_middle_cta = 0x7f0a129f;
    public static final int tv_nmssp_task_title = 0x7f0a12a0;
    public static final int tv_nmssp_top_middle_time = 0x7f0a12a1;
    public static final int tv_nmssp_top_tip_time = 0x7f0a12a2;
    public static final int tv_reward_adresss = 0x7f0a12a3;
    public static final int tv_reward_com_app_name = 0x7f0a12a4;
    public static final int tv_video_countdown = 0x7f0a12a5;
    public static final int tv_video_countdown_text = 0x7f0a12a6;
}

public static final class string {
    public static final int mg_reward_video_reward = 0x7f1203e4;
    public static final int nm_reward_video_task_cta_finish = 0x7f1203e5;
    public static final int nm_reward_video_task_title_finish = 0x7f1203e6;
    public static final int nm_reward_video_tasking_tip = 0x7f1203e7;
    public static final int nm_reward_video_tasking_tip_one = 0x7f1203e8;
    public static final int qualavan_download_pause = 0x7f1203e9;
    public static final int qualavan_download_resume = 0x7f1203ea;
    public static final int qualavan_downloading = 0x7f1203eb;
}

public static final class style {
    public static final int AppThemeFullScreen = 0x7f130351;
    public static final int nm_alliance_base_dialog = 0x7f130352;
}
    public static final class attr {
        public static final int countdownTime = 0x7f014800;
        public static final int progressTextColor = 0x7f014801;
        public static final int progressTextSize = 0x7f014802;
        public static final int ringColor = 0x7f014803;
        public static final int ringWidth = 0x7f014804;
    }

    public static final class styleable {
        public static final int[] CircleCountDownView = {0x7f014800, 0x7f014801, 0x7f014802, 0x7f014803, 0x7f014804};
        public static final int CircleCountDownView_countdownTime = 0;
        public static final int CircleCountDownView_progressTextColor = 1;
        public static final int CircleCountDownView_progressTextSize = 2;
        public static final int CircleCountDownView_ringColor = 3;
        public static final int CircleCountDownView_ringWidth = 4;
    }
}
