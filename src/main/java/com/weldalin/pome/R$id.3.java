package com.weldalin.pome;

/**
 * Each field holds a view ID for Android lookups such as findViewById, so a layout and the code
 * that queries it must use the same constant. The values here are distinct and rise by exactly one
 * per field in name order, with no gaps.
 */
public final class R$id {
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
}
