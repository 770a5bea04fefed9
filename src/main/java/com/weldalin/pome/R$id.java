package com.weldalin.pome;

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
public final class R$id {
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
}
