package com.weldalin.pome;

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
public final class R$id {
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
}
