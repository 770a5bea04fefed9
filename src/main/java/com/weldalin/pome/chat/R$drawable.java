package com.weldalin.pome.chat;

/**
 * Holds one int constant per drawable resource visible to this package, named after the resource
 * file. Each value follows the usual Android resource ID layout 0xPPTTEEEE: package byte, type
 * byte, then entry index. For example, 2131230731 is 0x7F08000B, so package 0x7F, type 0x08 and
 * entry 0x000B. The values are assigned by the resource build step, not written by hand, and can
 * change whenever resources are added or removed. Code must refer to them by name and never store
 * the raw number anywhere that outlives a build, such as preferences, databases or network
 * payloads.
 */
public final class R$drawable
{
    /**
     * Fields are listed in ascending value order, which here also follows name order. The values
     * are not contiguous: 2131230809 is followed by 2131230811, and larger gaps occur further
     * down. Never derive one ID by adding an offset to another.
     */
    public final static int abc_ab_share_pack_mtrl_alpha = 2131230731;
    public final static int abc_action_bar_item_background_material = 2131230732;
    public final static int abc_btn_borderless_material = 2131230733;
    public final static int abc_btn_check_material = 2131230734;
    public final static int abc_btn_check_material_anim = 2131230735;
    public final static int abc_btn_check_to_on_mtrl_000 = 2131230736;
    public final static int abc_btn_check_to_on_mtrl_015 = 2131230737;
    public final static int abc_btn_colored_material = 2131230738;
    public final static int abc_btn_default_mtrl_shape = 2131230739;
    public final static int abc_btn_radio_material = 2131230740;
    public final static int abc_btn_radio_material_anim = 2131230741;
    public final static int abc_btn_radio_to_on_mtrl_000 = 2131230742;
    public final static int abc_btn_radio_to_on_mtrl_015 = 2131230743;
    public final static int abc_btn_switch_to_on_mtrl_00001 = 2131230744;
    public final static int abc_btn_switch_to_on_mtrl_00012 = 2131230745;
    public final static int abc_cab_background_internal_bg = 2131230746;
    public final static int abc_cab_background_top_material = 2131230747;
    public final static int abc_cab_background_top_mtrl_alpha = 2131230748;
    public final static int abc_control_background_material = 2131230749;
    public final static int abc_dialog_material_background = 2131230750;
    public final static int abc_edit_text_material = 2131230751;
    public final static int abc_ic_ab_back_material = 2131230752;
    public final static int abc_ic_arrow_drop_right_black_24dp = 2131230753;
    public final static int abc_ic_clear_material = 2131230754;
    public final static int abc_ic_commit_search_api_mtrl_alpha = 2131230755;
    public final static int abc_ic_go_search_api_material = 2131230756;
    public final static int abc_ic_menu_copy_mtrl_am_alpha = 2131230757;
    public final static int abc_ic_menu_cut_mtrl_alpha = 2131230758;
    public final static int abc_ic_menu_overflow_material = 2131230759;
    public final static int abc_ic_menu_paste_mtrl_am_alpha = 2131230760;
    public final static int abc_ic_menu_selectall_mtrl_alpha = 2131230761;
    public final static int abc_ic_menu_share_mtrl_alpha = 2131230762;
    public final static int abc_ic_search_api_material = 2131230763;
    public final static int abc_ic_voice_search_api_material = 2131230764;
    public final static int abc_item_background_holo_dark = 2131230765;
    public final static int abc_item_background_holo_light = 2131230766;
    public final static int abc_list_divider_material = 2131230767;
    public final static int abc_list_divider_mtrl_alpha = 2131230768;
    public final static int abc_list_focused_holo = 2131230769;
    public final static int abc_list_longpressed_holo = 2131230770;
    public final static int abc_list_pressed_holo_dark = 2131230771;
    public final static int abc_list_pressed_holo_light = 2131230772;
    public final static int abc_list_selector_background_transition_holo_dark = 2131230773;
    public final static int abc_list_selector_background_transition_holo_light = 2131230774;
    public final static int abc_list_selector_disabled_holo_dark = 2131230775;
    public final static int abc_list_selector_disabled_holo_light = 2131230776;
    public final static int abc_list_selector_holo_dark = 2131230777;
    public final static int abc_list_selector_holo_light = 2131230778;
    public final static int abc_menu_hardkey_panel_mtrl_mult = 2131230779;
    public final static int abc_popup_background_mtrl_mult = 2131230780;
    public final static int abc_ratingbar_indicator_material = 2131230781;
    public final static int abc_ratingbar_material = 2131230782;
    public final static int abc_ratingbar_small_material = 2131230783;
    public final static int abc_scrubber_control_off_mtrl_alpha = 2131230784;
    public final static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230785;
    public final static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230786;
    public final static int abc_scrubber_primary_mtrl_alpha = 2131230787;
    public final static int abc_scrubber_track_mtrl_alpha = 2131230788;
    public final static int abc_seekbar_thumb_material = 2131230789;
    public final static int abc_seekbar_tick_mark_material = 2131230790;
    public final static int abc_seekbar_track_material = 2131230791;
    public final static int abc_spinner_mtrl_am_alpha = 2131230792;
    public final static int abc_spinner_textfield_background_material = 2131230793;
    public final static int abc_star_black_48dp = 2131230794;
    public final static int abc_star_half_black_48dp = 2131230795;
    public final static int abc_switch_thumb_material = 2131230796;
    public final static int abc_switch_track_mtrl_alpha = 2131230797;
    public final static int abc_tab_indicator_material = 2131230798;
    public final static int abc_tab_indicator_mtrl_alpha = 2131230799;
    public final static int abc_text_cursor_material = 2131230800;
    public final static int abc_text_select_handle_left_mtrl = 2131230801;
    public final static int abc_text_select_handle_middle_mtrl = 2131230802;
    public final static int abc_text_select_handle_right_mtrl = 2131230803;
    public final static int abc_textfield_activated_mtrl_alpha = 2131230804;
    public final static int abc_textfield_default_mtrl_alpha = 2131230805;
    public final static int abc_textfield_search_activated_mtrl_alpha = 2131230806;
    public final static int abc_textfield_search_default_mtrl_alpha = 2131230807;
    public final static int abc_textfield_search_material = 2131230808;
    /**
     * Kept as a constant like any other entry. Removing the underlying resource removes this field
     * and breaks any code or layout that names it.
     */
    public final static int abc_vector_test = 2131230809;
    /**
     * From here on the sequence jumps, for example from 2131230812 to 2131230826. Neighbouring
     * names are therefore not guaranteed to have neighbouring values.
     */
    public final static int action_more_icon = 2131230811;
    public final static int activity_search_user_lay_bg = 2131230812;
    public final static int ahh_logo = 2131230826;
    public final static int ahh_offical_green = 2131230827;
    public final static int ahh_robot_avatar = 2131230828;
    public final static int anonymous_bind_msg_btn_bg = 2131230831;
    public final static int anonymous_msg_detail_reply_btn_bg = 2131230832;
    public final static int app_qr_code_slogan = 2131230833;
    public final static int avd_hide_password = 2131230838;
    public final static int avd_show_password = 2131230839;
    public final static int aweme_open_common_retry_bg = 2131230840;
    public final static int background_gray_corner_all_15 = 2131230841;
    public final static int background_red_corner_all_4 = 2131230842;
    public final static int background_white_corner_24 = 2131230843;
    public final static int background_white_corner_all_22 = 2131230844;
    public final static int background_with_corner_15 = 2131230845;
    public final static int bg_ahh_alert_dialog = 2131230903;
    public final static int bg_group_chat = 2131230924;
    public final static int bg_mix_chat_guide_bubble = 2131230926;
    public final static int bg_mix_chat_tag_surface = 2131230927;
    public final static int bg_mix_msg_todo_action_arrow = 2131230928;
    public final static int bg_mix_msg_todo_card = 2131230929;
    public final static int bg_mix_msg_todo_card_icon = 2131230930;
    public final static int bg_mix_msg_todo_meta_chip = 2131230931;
    public final static int bg_top_left_right_13 = 2131230933;
    public final static int brvah_sample_footer_loading = 2131230937;
    public final static int brvah_sample_footer_loading_progress = 2131230938;
    public final static int btn_checkbox_checked_mtrl = 2131230939;
    public final static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230940;
    public final static int btn_checkbox_unchecked_mtrl = 2131230941;
    public final static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230942;
    public final static int btn_radio_off_mtrl = 2131230943;
    public final static int btn_radio_off_to_on_mtrl_animation = 2131230944;
    public final static int btn_radio_on_mtrl = 2131230945;
    public final static int btn_radio_on_to_off_mtrl_animation = 2131230946;
    public final static int chat_bottom_gradient_bg = 2131230947;
    public final static int chat_bottom_gradient_bg_2 = 2131230948;
    public final static int chat_bottom_gradient_bg_3 = 2131230949;
    public final static int chat_card_more = 2131230950;
    public final static int chat_circle_with_gradient_border_light = 2131230951;
    public final static int chat_contact_credit_bg = 2131230952;
    public final static int chat_contact_gender_male = 2131230953;
    public final static int chat_input_close = 2131230954;
    public final static int chat_mention_credit_bg = 2131230955;
    public final static int chat_message_bottom_gradient = 2131230956;
    public final static int chat_message_notice_bg = 2131230957;
    public final static int chat_message_quote_bg = 2131230958;
    public final static int chat_message_top_gradient = 2131230959;
    public final static int chat_mine_corner_bg = 2131230960;
    public final static int chat_more_item_bg = 2131230961;
    public final static int chat_other_corner_bg = 2131230962;
    public final static int chat_pengyouquan = 2131230963;
    public final static int chat_pickphoto_item_disable = 2131230964;
    public final static int chat_pickphoto_item_normal = 2131230965;
    public final static int chat_pickphoto_item_selector = 2131230966;
    public final static int chat_recent_contact_mask = 2131230967;
    public final static int chat_text_clear = 2131230968;
    public final static int chat_top_gradient_bg_pic = 2131230969;
    public final static int checkbox_switch_off = 2131230970;
    public final static int checkbox_switch_off_vertical = 2131230971;
    public final static int checkbox_switch_on = 2131230972;
    public final static int checkbox_switch_on_vertical = 2131230973;
    public final static int checked_black = 2131230974;
    public final static int checked_green = 2131230975;
    public final static int choose_address_location = 2131230976;
    public final static int choose_send_target_interest_item_num_bg = 2131230977;
    public final static int circle_9dp = 2131230978;
    public final static int circle_with_gradient_border = 2131230982;
    public final static int commom_checkbox_black = 2131231003;
    public final static int commom_checkbox_green = 2131231004;
    public final static int common_checkbox_switch = 2131231006;
    public final static int common_checkbox_switch_vertical = 2131231007;
    public final static int common_full_open_on_phone = 2131231009;
    /**
     * These names form families of state variants: base, focused, normal and normal_background, in
     * dark and light. Each variant has its own ID, so code that picks a state must name the exact
     * field rather than offset from the base one.
     */
    public final static int common_google_signin_btn_icon_dark = 2131231010;
    public final static int common_google_signin_btn_icon_dark_focused = 2131231011;
    public final static int common_google_signin_btn_icon_dark_normal = 2131231012;
    public final static int common_google_signin_btn_icon_dark_normal_background = 2131231013;
    public final static int common_google_signin_btn_icon_disabled = 2131231014;
    public final static int common_google_signin_btn_icon_light = 2131231015;
    public final static int common_google_signin_btn_icon_light_focused = 2131231016;
    public final static int common_google_signin_btn_icon_light_normal = 2131231017;
    public final static int common_google_signin_btn_icon_light_normal_background = 2131231018;
    public final static int common_google_signin_btn_text_dark = 2131231019;
    public final static int common_google_signin_btn_text_dark_focused = 2131231020;
    public final static int common_google_signin_btn_text_dark_normal = 2131231021;
    public final static int common_google_signin_btn_text_dark_normal_background = 2131231022;
    public final static int common_google_signin_btn_text_disabled = 2131231023;
    public final static int common_google_signin_btn_text_light = 2131231024;
    public final static int common_google_signin_btn_text_light_focused = 2131231025;
    public final static int common_google_signin_btn_text_light_normal = 2131231026;
    public final static int common_google_signin_btn_text_light_normal_background = 2131231027;
    public final static int common_item_bg = 2131231028;
    public final static int config_birthday_constellation_bg = 2131231030;
    public final static int config_identity_add_bg = 2131231031;
    public final static int config_identity_add_icon = 2131231032;
    public final static int config_identity_delete = 2131231033;
    public final static int config_identity_delete_1 = 2131231034;
    public final static int config_identity_more_bg = 2131231035;
    public final static int config_identity_tags_item_bg = 2131231036;
    public final static int config_identity_tags_item_normal_bg = 2131231037;
    public final static int config_identity_tags_item_selected_bg = 2131231038;
    public final static int config_identity_top_corner_bg = 2131231039;
    public final static int contact_club_expand_gradient_bg = 2131231040;
    public final static int control_picker_bg = 2131231041;
    public final static int crowd_progressbar_bg = 2131231046;
    public final static int cursor_color = 2131231048;
    public final static int data_ico_cancel = 2131231053;
    public final static int design_bottom_navigation_item_background = 2131231057;
    public final static int design_fab_background = 2131231058;
    public final static int design_ic_visibility = 2131231059;
    public final static int design_ic_visibility_off = 2131231060;
    public final static int design_password_eye = 2131231061;
    public final static int design_snackbar_background = 2131231062;
    public final static int edit_matching_add_pic = 2131231072;
    public final static int edit_matching_add_pic_bg = 2131231073;
    public final static int edittext_bottom_line_bg = 2131231074;
    public final static int edittext_bottom_line_focused_bg = 2131231075;
    public final static int edittext_bottom_line_unfocused_bg = 2131231076;
    public final static int edittext_right_close = 2131231077;
    public final static int empty_logo = 2131231078;
    /**
     * The numbered series is sorted as strings, not as numbers. epression_1 is followed by
     * epression_10 and epression_100, and epression_2 only comes twelve entries later. Because of
     * this, epression_n cannot be computed as epression_1 plus (n - 1). For example, epression_2
     * is 2131231092, not 2131231081. A lookup by number has to go through an explicit table of
     * these fields or through a name-based resource lookup.
     */
    public final static int epression_1 = 2131231080;
    public final static int epression_10 = 2131231081;
    /**
     * epression_100 sits third in the series by value. Any loop that assumes the series ends at
     * the highest value would stop at epression_99 instead.
     */
    public final static int epression_100 = 2131231082;
    public final static int epression_11 = 2131231083;
    public final static int epression_12 = 2131231084;
    public final static int epression_13 = 2131231085;
    public final static int epression_14 = 2131231086;
    public final static int epression_15 = 2131231087;
    public final static int epression_16 = 2131231088;
    public final static int epression_17 = 2131231089;
    public final static int epression_18 = 2131231090;
    public final static int epression_19 = 2131231091;
    /**
     * First point where the string sort visibly breaks numeric order. Code indexing the series by
     * position gets epression_20 at position 12 of this block, not epression_2.
     */
    public final static int epression_2 = 2131231092;
    public final static int epression_20 = 2131231093;
    public final static int epression_21 = 2131231094;
    public final static int epression_22 = 2131231095;
    public final static int epression_23 = 2131231096;
    public final static int epression_24 = 2131231097;
    public final static int epression_25 = 2131231098;
    public final static int epression_26 = 2131231099;
    public final static int epression_27 = 2131231100;
    public final static int epression_28 = 2131231101;
    public final static int epression_29 = 2131231102;
    public final static int epression_3 = 2131231103;
    public final static int epression_30 = 2131231104;
    public final static int epression_31 = 2131231105;
    public final static int epression_32 = 2131231106;
    public final static int epression_33 = 2131231107;
    public final static int epression_34 = 2131231108;
    public final static int epression_35 = 2131231109;
    public final static int epression_36 = 2131231110;
    public final static int epression_37 = 2131231111;
    public final static int epression_38 = 2131231112;
    public final static int epression_39 = 2131231113;
    public final static int epression_4 = 2131231114;
    public final static int epression_40 = 2131231115;
    public final static int epression_41 = 2131231116;
    public final static int epression_42 = 2131231117;
    public final static int epression_43 = 2131231118;
    public final static int epression_44 = 2131231119;
    public final static int epression_45 = 2131231120;
    public final static int epression_46 = 2131231121;
    public final static int epression_47 = 2131231122;
    public final static int epression_48 = 2131231123;
    public final static int epression_49 = 2131231124;
    public final static int epression_5 = 2131231125;
    public final static int epression_50 = 2131231126;
    public final static int epression_51 = 2131231127;
    public final static int epression_52 = 2131231128;
    public final static int epression_53 = 2131231129;
    public final static int epression_54 = 2131231130;
    public final static int epression_55 = 2131231131;
    public final static int epression_56 = 2131231132;
    public final static int epression_57 = 2131231133;
    public final static int epression_58 = 2131231134;
    public final static int epression_59 = 2131231135;
    public final static int epression_6 = 2131231136;
    public final static int epression_60 = 2131231137;
    public final static int epression_61 = 2131231138;
    public final static int epression_62 = 2131231139;
    public final static int epression_63 = 2131231140;
    public final static int epression_64 = 2131231141;
    public final static int epression_65 = 2131231142;
    public final static int epression_66 = 2131231143;
    public final static int epression_67 = 2131231144;
    public final static int epression_68 = 2131231145;
    public final static int epression_69 = 2131231146;
    public final static int epression_7 = 2131231147;
    public final static int epression_70 = 2131231148;
    public final static int epression_71 = 2131231149;
    public final static int epression_72 = 2131231150;
    public final static int epression_73 = 2131231151;
    public final static int epression_74 = 2131231152;
    public final static int epression_75 = 2131231153;
    public final static int epression_76 = 2131231154;
    public final static int epression_77 = 2131231155;
    public final static int epression_78 = 2131231156;
    public final static int epression_79 = 2131231157;
    public final static int epression_8 = 2131231158;
    public final static int epression_80 = 2131231159;
    public final static int epression_81 = 2131231160;
    public final static int epression_82 = 2131231161;
    public final static int epression_83 = 2131231162;
    public final static int epression_84 = 2131231163;
    public final static int epression_85 = 2131231164;
    public final static int epression_86 = 2131231165;
    public final static int epression_87 = 2131231166;
    public final static int epression_88 = 2131231167;
    public final static int epression_89 = 2131231168;
    /**
     * epression_9 is placed after epression_89 for the same string-order reason. The series holds
     * 100 entries, from 1 to 100, with no number repeated.
     */
    public final static int epression_9 = 2131231169;
    public final static int epression_90 = 2131231170;
    public final static int epression_91 = 2131231171;
    public final static int epression_92 = 2131231172;
    public final static int epression_93 = 2131231173;
    public final static int epression_94 = 2131231174;
    public final static int epression_95 = 2131231175;
    public final static int epression_96 = 2131231176;
    public final static int epression_97 = 2131231177;
    public final static int epression_98 = 2131231178;
    public final static int epression_99 = 2131231179;
    public final static int friend_profile_footer_invite_btn_bg = 2131231193;
    public final static int friend_profile_vote = 2131231194;
    public final static int gender_ai_bg = 2131231197;
    public final static int gender_female_age_bg = 2131231198;
    public final static int gender_male_age_bg = 2131231199;
    public final static int gender_male_age_white_bg = 2131231200;
    public final static int googleg_disabled_color_18 = 2131231201;
    public final static int googleg_standard_color_18 = 2131231202;
    public final static int group_chat_checkmark = 2131231203;
    public final static int home_page_step_2 = 2131231204;
    public final static int home_page_step_3 = 2131231205;
    public final static int home_page_step_4 = 2131231206;
    public final static int ic_alipay_icon = 2131231207;
    public final static int ic_arrow_down = 2131231208;
    public final static int ic_attention_btn_off = 2131231209;
    public final static int ic_attention_btn_on = 2131231210;
    public final static int ic_auth_wran = 2131231211;
    public final static int ic_checkmark = 2131231221;
    public final static int ic_clock_black_24dp = 2131231222;
    public final static int ic_common_back = 2131231223;
    public final static int ic_default_head_circle = 2131231224;
    public final static int ic_douyin_icon = 2131231225;
    public final static int ic_gender_male = 2131231226;
    public final static int ic_input_user_clear = 2131231228;
    public final static int ic_keyboard_black_24dp = 2131231229;
    public final static int ic_login_logo = 2131231231;
    public final static int ic_menu_camera = 2131231232;
    public final static int ic_message_fold = 2131231233;
    public final static int ic_message_fold_down = 2131231234;
    public final static int ic_mix_msg_todo_action_expand = 2131231235;
    public final static int ic_mix_msg_todo_card = 2131231236;
    public final static int ic_more_fun_todo = 2131231237;
    public final static int ic_msg_receiver = 2131231238;
    public final static int ic_msg_sender = 2131231239;
    public final static int ic_mtrl_checked_circle = 2131231240;
    public final static int ic_mtrl_chip_checked_black = 2131231241;
    public final static int ic_mtrl_chip_checked_circle = 2131231242;
    public final static int ic_mtrl_chip_close_circle = 2131231243;
    public final static int ic_page_close = 2131231244;
    public final static int ic_page_send_news = 2131231245;
    public final static int ic_profile_setting = 2131231246;
    public final static int ic_qr_code = 2131231247;
    public final static int ic_qr_code_scan = 2131231248;
    public final static int ic_qr_code_scan_item = 2131231249;
    public final static int ic_rename = 2131231250;
    public final static int ic_save_local = 2131231251;
    public final static int ic_send_news = 2131231252;
    public final static int ic_share_pic = 2131231253;
    public final static int ic_shortcut_address_book = 2131231254;
    public final static int ic_shortcut_my_qrcode = 2131231255;
    public final static int ic_shortcut_qrcode_scan = 2131231256;
    public final static int ic_shortcut_send_news = 2131231257;
    public final static int ic_sidebar_feature_guide = 2131231258;
    public final static int ic_sidebar_function_guide = 2131231259;
    public final static int ic_sidebar_stranger = 2131231260;
    public final static int ic_sidebar_todo_reminder = 2131231261;
    public final static int ic_tag_add = 2131231262;
    public final static int ic_wechat_black = 2131231263;
    public final static int icon_back = 2131231277;
    /**
     * The twelve constellation icons are ordered alphabetically by name, not by calendar order. A
     * mapping from a date range to an icon must name each field explicitly.
     */
    public final static int icon_constellation_aquarius = 2131231308;
    public final static int icon_constellation_aries = 2131231309;
    public final static int icon_constellation_cancer = 2131231310;
    public final static int icon_constellation_capricorn = 2131231311;
    public final static int icon_constellation_gemini = 2131231312;
    public final static int icon_constellation_leo = 2131231313;
    public final static int icon_constellation_libra = 2131231314;
    public final static int icon_constellation_pisces = 2131231315;
    public final static int icon_constellation_sagittarius = 2131231316;
    public final static int icon_constellation_scorpio = 2131231317;
    public final static int icon_constellation_taurus = 2131231318;
    public final static int icon_constellation_virgo = 2131231319;
    public final static int icon_input_down = 2131231352;
    public final static int icon_input_keyboard = 2131231353;
    public final static int icon_marquee_unchosen = 2131231367;
    public final static int icon_respond_open_card = 2131231458;
    public final static int icon_right_arrow = 2131231459;
    public final static int icon_web_authorize_titlebar_back = 2131231516;
    public final static int identity_setting_remove_icon = 2131231518;
    public final static int input_no_sender_icon = 2131231519;
    public final static int input_ref_info_lay_bg = 2131231520;
    public final static int interest_expand_iv_bg = 2131231523;
    public final static int interest_share_already_apply = 2131231524;
    public final static int interest_share_cannot_apply = 2131231525;
    public final static int interest_share_offical_grey = 2131231526;
    public final static int interest_share_upgrade = 2131231527;
    public final static int interest_type_circle_normal = 2131231528;
    public final static int interest_type_circle_offical = 2131231529;
    public final static int interest_type_custom = 2131231530;
    public final static int interest_type_normal = 2131231531;
    public final static int interest_type_offical = 2131231532;
    public final static int interest_type_offical_grey = 2131231533;
    /**
     * The jump here, from 2131231562 to 2131231822, means values cannot be used to infer how many
     * drawables precede a given one.
     */
    public final static int keyboard_selector = 2131231562;
    public final static int login_button_disabled = 2131231822;
    public final static int login_button_enabled = 2131231823;
    public final static int login_button_selector = 2131231824;
    public final static int login_by_alipay_bg = 2131231825;
    public final static int login_by_wechat_bg = 2131231826;
    public final static int login_right_arrow = 2131231827;
    public final static int main_bg_color_img = 2131231838;
    public final static int material_cursor_drawable = 2131231839;
    public final static int material_ic_calendar_black_24dp = 2131231840;
    public final static int material_ic_clear_black_24dp = 2131231841;
    public final static int material_ic_edit_black_24dp = 2131231842;
    public final static int material_ic_keyboard_arrow_left_black_24dp = 2131231843;
    public final static int material_ic_keyboard_arrow_next_black_24dp = 2131231844;
    public final static int material_ic_keyboard_arrow_previous_black_24dp = 2131231845;
    public final static int material_ic_keyboard_arrow_right_black_24dp = 2131231846;
    public final static int material_ic_menu_arrow_down_black_24dp = 2131231847;
    public final static int material_ic_menu_arrow_up_black_24dp = 2131231848;
    public final static int message_share_corner_bg = 2131231849;
    public final static int message_share_head = 2131231850;
    public final static int message_share_logo = 2131231851;
    public final static int message_share_tail = 2131231852;
    public final static int mixchat_female = 2131231969;
    public final static int mixchat_male = 2131231970;
    /**
     * IDs resume at a much higher entry index after the previous field. Comparisons between IDs
     * say nothing about where a resource is used or how it relates to others.
     */
    public final static int mtrl_dialog_background = 2131232040;
    public final static int mtrl_dropdown_arrow = 2131232041;
    public final static int mtrl_ic_arrow_drop_down = 2131232042;
    public final static int mtrl_ic_arrow_drop_up = 2131232043;
    public final static int mtrl_ic_cancel = 2131232044;
    public final static int mtrl_ic_error = 2131232045;
    public final static int mtrl_popupmenu_background = 2131232046;
    public final static int mtrl_popupmenu_background_dark = 2131232047;
    public final static int mtrl_tabs_default_indicator = 2131232048;
    public final static int multiple_user_msg_mask_left_bg = 2131232049;
    public final static int multiple_user_msg_mask_right_bg = 2131232050;
    public final static int my_profile_watch_user_avatar_bg = 2131232051;
    public final static int my_session_item_close = 2131232052;
    public final static int navigation_empty_icon = 2131232053;
    public final static int next_button_background_disable = 2131232054;
    public final static int next_button_background_normal = 2131232055;
    public final static int next_button_background_selector = 2131232056;
    public final static int no_interest_dlg_item_bg = 2131232072;
    public final static int no_interest_dlg_item_normal_bg = 2131232073;
    public final static int no_interest_dlg_item_selected_bg = 2131232074;
    public final static int no_interest_dlg_tag_icon_normal = 2131232075;
    public final static int no_interest_dlg_tag_icon_selected = 2131232076;
    public final static int no_interest_dlg_tag_icon_selector = 2131232077;
    public final static int no_interest_dlg_user_icon_normal = 2131232078;
    public final static int no_interest_dlg_user_icon_selected = 2131232079;
    public final static int no_interest_dlg_user_icon_selector = 2131232080;
    public final static int no_interest_edittext_bg = 2131232081;
    public final static int no_interest_white_bg = 2131232082;
    public final static int notification_action_background = 2131232083;
    public final static int notification_bg = 2131232084;
    public final static int notification_bg_low = 2131232085;
    public final static int notification_bg_low_normal = 2131232086;
    public final static int notification_bg_low_pressed = 2131232087;
    public final static int notification_bg_normal = 2131232088;
    public final static int notification_bg_normal_pressed = 2131232089;
    public final static int notification_icon_background = 2131232090;
    public final static int notification_line_bg = 2131232091;
    public final static int notification_template_icon_bg = 2131232093;
    public final static int notification_template_icon_low_bg = 2131232094;
    public final static int notification_tile_bg = 2131232095;
    public final static int notify_panel_notification_icon_bg = 2131232096;
    public final static int official_certification_icon = 2131232097;
    public final static int openplatform_auth_backpress_icon = 2131232098;
    public final static int openplatform_open_custom_dialog_bg = 2131232099;
    public final static int pic_none_notice = 2131232129;
    public final static int pick_user_cancel_button_bg = 2131232164;
    public final static int play = 2131232165;
    public final static int popup_menu_bg = 2131232166;
    public final static int private_chat_checkmark = 2131232168;
    public final static int profile_credit_bg = 2131232171;
    public final static int profile_credit_bg_border_1dp = 2131232172;
    public final static int profile_message_delete = 2131232173;
    public final static int profile_reply_icon = 2131232175;
    public final static int profile_tags_item_bg = 2131232176;
    public final static int profile_transmit_icon = 2131232177;
    public final static int qr_code_close_img = 2131232179;
    public final static int qr_code_my_img = 2131232180;
    public final static int qr_code_photo_img = 2131232181;
    public final static int qr_code_scan_effect = 2131232182;
    public final static int ref_close_icon = 2131232188;
    public final static int scrollbar_thumb = 2131232195;
    public final static int scrollbar_track = 2131232196;
    public final static int search_icon = 2131232198;
    public final static int search_user_chat = 2131232199;
    public final static int search_user_contact_mark = 2131232200;
    public final static int search_user_credit_bg = 2131232201;
    public final static int search_user_interest_down = 2131232202;
    public final static int search_user_interest_expand_icon = 2131232203;
    public final static int search_user_interest_item_lay_bg = 2131232204;
    public final static int search_user_interest_item_lay_bg_normal = 2131232205;
    public final static int search_user_interest_item_lay_bg_selected = 2131232206;
    public final static int search_user_interest_up = 2131232207;
    public final static int search_user_tag_other = 2131232208;
    public final static int search_user_top_search_bg = 2131232209;
    public final static int select_rule_check_mark = 2131232213;
    public final static int select_rule_identity_icon = 2131232214;
    public final static int selector_web_authorize_titlebar_back = 2131232219;
    public final static int session_count_tv_bg = 2131232220;
    public final static int session_list_item_bg = 2131232221;
    public final static int shape_white_corner = 2131232239;
    public final static int share_friend = 2131232240;
    public final static int share_multiple_user_msg_mask_left_bg = 2131232241;
    public final static int share_multiple_user_msg_mask_right_bg = 2131232242;
    public final static int share_qq = 2131232243;
    public final static int share_save_to_local = 2131232244;
    public final static int share_tag_bg = 2131232245;
    public final static int share_tag_normal = 2131232246;
    public final static int share_tag_offical = 2131232247;
    public final static int share_target_cop_link = 2131232248;
    public final static int share_wechat = 2131232249;
    public final static int share_weibo = 2131232250;
    public final static int slogan = 2131232274;
    public final static int smscode_button_nomal = 2131232275;
    public final static int smscode_button_requesting = 2131232276;
    public final static int stop = 2131232348;
    public final static int tab_indicator_line = 2131232349;
    public final static int test_custom_background = 2131232351;
    public final static int time_period_top_lay_bg = 2131232462;
    public final static int to_mark_mine = 2131232463;
    public final static int to_mark_mine_text = 2131232464;
    public final static int to_mark_other = 2131232465;
    public final static int to_mark_other_text = 2131232466;
    public final static int toast_bg = 2131232467;
    public final static int tooltip_frame_dark = 2131232468;
    public final static int tooltip_frame_light = 2131232469;
    public final static int trend_link_lay_bg = 2131232471;
    public final static int triangle_down = 2131232472;
    public final static int triangle_up = 2131232473;
    /**
     * The ucrop_* fields carry the same type byte as every other entry here. The prefix is only
     * part of the name and gives them no separate ID range.
     */
    public final static int ucrop_crop = 2131232651;
    public final static int ucrop_ic_angle = 2131232652;
    public final static int ucrop_ic_crop = 2131232653;
    public final static int ucrop_ic_crop_unselected = 2131232654;
    public final static int ucrop_ic_cross = 2131232655;
    public final static int ucrop_ic_done = 2131232656;
    public final static int ucrop_ic_next = 2131232657;
    public final static int ucrop_ic_reset = 2131232658;
    public final static int ucrop_ic_rotate = 2131232659;
    public final static int ucrop_ic_rotate_unselected = 2131232660;
    public final static int ucrop_ic_scale = 2131232661;
    public final static int ucrop_ic_scale_unselected = 2131232662;
    public final static int ucrop_rotate = 2131232663;
    public final static int ucrop_scale = 2131232664;
    public final static int ucrop_shadow_upside = 2131232665;
    public final static int ucrop_vector_ic_crop = 2131232666;
    public final static int ucrop_vector_loader = 2131232667;
    public final static int ucrop_vector_loader_animated = 2131232668;
    public final static int ucrop_wrapper_controls_shape = 2131232669;
    public final static int unchecked_black = 2131232679;
    public final static int user_picker_dialog_searchbar_bg = 2131232680;
    public final static int user_tags_mine_layout_item_bg = 2131232681;
    /**
     * The seven numbered frames do run in contiguous, increasing order. That holds only because
     * the names sort the same way numerically and as strings while below ten. An eighth frame
     * named voice_bg_upglide_10 would sort before _2 and break any offset arithmetic.
     */
    public final static int voice_bg_upglide_1 = 2131232682;
    public final static int voice_bg_upglide_2 = 2131232683;
    public final static int voice_bg_upglide_3 = 2131232684;
    public final static int voice_bg_upglide_4 = 2131232685;
    public final static int voice_bg_upglide_5 = 2131232686;
    public final static int voice_bg_upglide_6 = 2131232687;
    public final static int voice_bg_upglide_7 = 2131232688;
    public final static int vx_friend = 2131232689;
    public final static int weibo = 2131232690;
    public final static int white_all_corner = 2131232693;

    /**
     * Private constructor so the class is never instantiated. All access is through the static
     * constants, and final on the class prevents subclassing.
     */
    private R$drawable() {}
}
