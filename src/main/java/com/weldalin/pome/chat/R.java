package com.weldalin.pome.chat;

public final class R {
/**
 * Holds one int constant per drawable resource visible to this package, named after the resource
 * file. Each value follows the usual Android resource ID layout 0xPPTTEEEE: package byte, type
 * byte, then entry index. For example, 2131230731 is 0x7F08000B, so package 0x7F, type 0x08 and
 * entry 0x000B. The values are assigned by the resource build step, not written by hand, and can
 * change whenever resources are added or removed. Code must refer to them by name and never store
 * the raw number anywhere that outlives a build, such as preferences, databases or network
 * payloads.
 */
public static final class drawable {
    public static final int background_white_corner_24 = 0x7f08007b;
    public static final int bg_mix_chat_tag_surface = 0x7f0800cf;
    public static final int chat_circle_with_gradient_border_light = 0x7f0800e7;
    public static final int chat_mine_corner_bg = 0x7f0800f0;
    public static final int chat_other_corner_bg = 0x7f0800f2;
    public static final int chat_pickphoto_item_selector = 0x7f0800f6;
    public static final int chat_text_clear = 0x7f0800f8;
    public static final int common_item_bg = 0x7f080134;
    public static final int empty_logo = 0x7f080166;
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
    public static final int gender_ai_bg = 0x7f0801dd;
    public static final int gender_female_age_bg = 0x7f0801de;
    public static final int gender_male_age_bg = 0x7f0801df;
    public static final int gender_male_age_white_bg = 0x7f0801e0;
    public static final int group_chat_checkmark = 0x7f0801e3;
    public static final int ic_auth_wran = 0x7f0801eb;
    public static final int ic_default_head_circle = 0x7f0801f8;
    public static final int ic_page_close = 0x7f08020c;
    public static final int ic_sidebar_feature_guide = 0x7f08021a;
    public static final int ic_sidebar_function_guide = 0x7f08021b;
    public static final int ic_sidebar_todo_reminder = 0x7f08021d;
    public static final int input_ref_info_lay_bg = 0x7f080320;
    public static final int interest_type_offical_grey = 0x7f08032d;
    public static final int keyboard_selector = 0x7f08034a;
    public static final int main_bg_color_img = 0x7f08045e;
    public static final int mixchat_female = 0x7f0804e1;
    public static final int mixchat_male = 0x7f0804e2;
    public static final int multiple_user_msg_mask_left_bg = 0x7f080531;
    public static final int multiple_user_msg_mask_right_bg = 0x7f080532;
    public static final int official_certification_icon = 0x7f080561;
    public static final int play = 0x7f0805a5;
    public static final int private_chat_checkmark = 0x7f0805a8;
    public static final int search_user_tag_other = 0x7f0805d0;
    public static final int share_multiple_user_msg_mask_left_bg = 0x7f0805f1;
    public static final int share_multiple_user_msg_mask_right_bg = 0x7f0805f2;
    public static final int stop = 0x7f08065c;
    public static final int to_mark_mine = 0x7f0806cf;
    public static final int to_mark_mine_text = 0x7f0806d0;
    public static final int to_mark_other = 0x7f0806d1;
    public static final int to_mark_other_text = 0x7f0806d2;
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
    public final static int background_white_corner_all_22 = 2131230844;
    public final static int background_with_corner_15 = 2131230845;
    public final static int bg_ahh_alert_dialog = 2131230903;
    public final static int bg_group_chat = 2131230924;
    public final static int bg_mix_chat_guide_bubble = 2131230926;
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
    public final static int chat_contact_credit_bg = 2131230952;
    public final static int chat_contact_gender_male = 2131230953;
    public final static int chat_input_close = 2131230954;
    public final static int chat_mention_credit_bg = 2131230955;
    public final static int chat_message_bottom_gradient = 2131230956;
    public final static int chat_message_notice_bg = 2131230957;
    public final static int chat_message_quote_bg = 2131230958;
    public final static int chat_message_top_gradient = 2131230959;
    public final static int chat_more_item_bg = 2131230961;
    public final static int chat_pengyouquan = 2131230963;
    public final static int chat_pickphoto_item_disable = 2131230964;
    public final static int chat_pickphoto_item_normal = 2131230965;
    public final static int chat_recent_contact_mask = 2131230967;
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
    /**
     * The numbered series is sorted as strings, not as numbers. epression_1 is followed by
     * epression_10 and epression_100, and epression_2 only comes twelve entries later. Because of
     * this, epression_n cannot be computed as epression_1 plus (n - 1). For example, epression_2
     * is 2131231092, not 2131231081. A lookup by number has to go through an explicit table of
     * these fields or through a name-based resource lookup.
     */
    /**
     * epression_100 sits third in the series by value. Any loop that assumes the series ends at
     * the highest value would stop at epression_99 instead.
     */
    /**
     * First point where the string sort visibly breaks numeric order. Code indexing the series by
     * position gets epression_20 at position 12 of this block, not epression_2.
     */
    /**
     * epression_9 is placed after epression_89 for the same string-order reason. The series holds
     * 100 entries, from 1 to 100, with no number repeated.
     */
    public final static int friend_profile_footer_invite_btn_bg = 2131231193;
    public final static int friend_profile_vote = 2131231194;
    public final static int googleg_disabled_color_18 = 2131231201;
    public final static int googleg_standard_color_18 = 2131231202;
    public final static int home_page_step_2 = 2131231204;
    public final static int home_page_step_3 = 2131231205;
    public final static int home_page_step_4 = 2131231206;
    public final static int ic_alipay_icon = 2131231207;
    public final static int ic_arrow_down = 2131231208;
    public final static int ic_attention_btn_off = 2131231209;
    public final static int ic_attention_btn_on = 2131231210;
    public final static int ic_checkmark = 2131231221;
    public final static int ic_clock_black_24dp = 2131231222;
    public final static int ic_common_back = 2131231223;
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
    public final static int ic_sidebar_stranger = 2131231260;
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
    /**
     * The jump here, from 2131231562 to 2131231822, means values cannot be used to infer how many
     * drawables precede a given one.
     */
    public final static int login_button_disabled = 2131231822;
    public final static int login_button_enabled = 2131231823;
    public final static int login_button_selector = 2131231824;
    public final static int login_by_alipay_bg = 2131231825;
    public final static int login_by_wechat_bg = 2131231826;
    public final static int login_right_arrow = 2131231827;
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
    public final static int openplatform_auth_backpress_icon = 2131232098;
    public final static int openplatform_open_custom_dialog_bg = 2131232099;
    public final static int pic_none_notice = 2131232129;
    public final static int pick_user_cancel_button_bg = 2131232164;
    public final static int popup_menu_bg = 2131232166;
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
    public final static int search_user_top_search_bg = 2131232209;
    public final static int select_rule_check_mark = 2131232213;
    public final static int select_rule_identity_icon = 2131232214;
    public final static int selector_web_authorize_titlebar_back = 2131232219;
    public final static int session_count_tv_bg = 2131232220;
    public final static int session_list_item_bg = 2131232221;
    public final static int shape_white_corner = 2131232239;
    public final static int share_friend = 2131232240;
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
    public final static int tab_indicator_line = 2131232349;
    public final static int test_custom_background = 2131232351;
    public final static int time_period_top_lay_bg = 2131232462;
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
    private drawable() {}
}

/**
 * Each constant is an Android view or tag resource ID for this package, used with findViewById,
 * setTag and getTag. Every value falls between 0x7F0A0001 and 0x7F0A0000 + 0x10000 - 1. The top
 * byte 0x7F is the app package and the next byte 0x0A is the resource type, so 2131361793 =
 * 0x7F0A0001 is entry 1 of that type. Because these are static final int constants, Java copies
 * each value into every class that reads it at compile time. Editing a value here without
 * rebuilding those classes leaves them looking up the old ID. Values must stay unique within the
 * type, or two views would answer to the same lookup.
 */
public static final class id {
   public static final int BOTTOM_END = 2131361793;
   public static final int BOTTOM_START = 2131361794;
   /**
    * The BaseQuickAdapter_* IDs are keys for View.setTag(int, Object). Tag keys must be real
    * resource IDs, because setTag rejects keys whose top byte is zero. That is why the keys live
    * here and are not plain literals.
    */
   public static final int BaseQuickAdapter_databinding_support = 2131361795;
   public static final int BaseQuickAdapter_dragging_support = 2131361796;
   public static final int BaseQuickAdapter_swiping_support = 2131361797;
   public static final int BaseQuickAdapter_viewholder_support = 2131361798;
   public static final int FixedBehind = 2131361801;
   public static final int FixedFront = 2131361802;
   public static final int MatchLayout = 2131361804;
   public static final int NO_DEBUG = 2131361805;
   public static final int SHOW_ALL = 2131361807;
   public static final int SHOW_PATH = 2131361808;
   public static final int SHOW_PROGRESS = 2131361809;
   public static final int Scale = 2131361811;
   public static final int TOP_END = 2131361812;
   public static final int TOP_START = 2131361813;
   public static final int Translate = 2131361814;
   /**
    * The numbering has gaps, for example 2131361849 to 2131361852. Code must never compute an ID
    * by offset from a neighbour; always reference the named constant.
    */
   public static final int accelerate = 2131361816;
   public static final int accessibility_action_clickable_span = 2131361817;
   /**
    * accessibility_custom_action_0 through _31 give 32 consecutive slots. Their values follow
    * string order of the names, so _10 comes right after _1, and _2 sits after _19. Map an index
    * to an ID through an explicit table, never by adding the index to the _0 value.
    */
   public static final int accessibility_custom_action_0 = 2131361818;
   public static final int accessibility_custom_action_1 = 2131361819;
   public static final int accessibility_custom_action_10 = 2131361820;
   public static final int accessibility_custom_action_11 = 2131361821;
   public static final int accessibility_custom_action_12 = 2131361822;
   public static final int accessibility_custom_action_13 = 2131361823;
   public static final int accessibility_custom_action_14 = 2131361824;
   public static final int accessibility_custom_action_15 = 2131361825;
   public static final int accessibility_custom_action_16 = 2131361826;
   public static final int accessibility_custom_action_17 = 2131361827;
   public static final int accessibility_custom_action_18 = 2131361828;
   public static final int accessibility_custom_action_19 = 2131361829;
   public static final int accessibility_custom_action_2 = 2131361830;
   public static final int accessibility_custom_action_20 = 2131361831;
   public static final int accessibility_custom_action_21 = 2131361832;
   public static final int accessibility_custom_action_22 = 2131361833;
   public static final int accessibility_custom_action_23 = 2131361834;
   public static final int accessibility_custom_action_24 = 2131361835;
   public static final int accessibility_custom_action_25 = 2131361836;
   public static final int accessibility_custom_action_26 = 2131361837;
   public static final int accessibility_custom_action_27 = 2131361838;
   public static final int accessibility_custom_action_28 = 2131361839;
   public static final int accessibility_custom_action_29 = 2131361840;
   public static final int accessibility_custom_action_3 = 2131361841;
   public static final int accessibility_custom_action_30 = 2131361842;
   public static final int accessibility_custom_action_31 = 2131361843;
   public static final int accessibility_custom_action_4 = 2131361844;
   public static final int accessibility_custom_action_5 = 2131361845;
   public static final int accessibility_custom_action_6 = 2131361846;
   public static final int accessibility_custom_action_7 = 2131361847;
   public static final int accessibility_custom_action_8 = 2131361848;
   public static final int accessibility_custom_action_9 = 2131361849;
   public static final int action0 = 2131361852;
   public static final int actionDown = 2131361853;
   public static final int actionDownUp = 2131361854;
   public static final int actionUp = 2131361855;
   public static final int action_bar = 2131361857;
   public static final int action_bar_activity_content = 2131361858;
   public static final int action_bar_container = 2131361859;
   public static final int action_bar_root = 2131361860;
   public static final int action_bar_spinner = 2131361861;
   public static final int action_bar_subtitle = 2131361862;
   public static final int action_bar_title = 2131361863;
   public static final int action_container = 2131361865;
   public static final int action_context_bar = 2131361866;
   public static final int action_divider = 2131361867;
   public static final int action_image = 2131361868;
   public static final int action_menu_divider = 2131361871;
   public static final int action_menu_presenter = 2131361872;
   public static final int action_mode_bar = 2131361873;
   public static final int action_mode_bar_stub = 2131361874;
   public static final int action_mode_close_button = 2131361875;
   public static final int action_text = 2131361876;
   public static final int actions = 2131361881;
   public static final int activity_chooser_view_content = 2131361882;
   public static final int add = 2131361927;
   public static final int address_book_title = 2131361928;
   public static final int adjust_height = 2131361929;
   public static final int adjust_width = 2131361931;
   public static final int ah_mark_iv = 2131361950;
   public static final int alertTitle = 2131361952;
   public static final int aligned = 2131361953;
   public static final int allStates = 2131361956;
   public static final int always = 2131361957;
   public static final int animateToEnd = 2131361962;
   public static final int animateToStart = 2131361963;
   public static final int antiClockwise = 2131361978;
   public static final int anticipate = 2131361979;
   public static final int arrow_down = 2131361990;
   public static final int arrow_up = 2131361992;
   public static final int asConfigured = 2131361993;
   public static final int async = 2131361994;
   public static final int auth_mark_iv = 2131361997;
   public static final int auth_title_tv = 2131362000;
   public static final int auth_top_divider = 2131362001;
   public static final int auto = 2131362002;
   public static final int autoComplete = 2131362003;
   public static final int autoCompleteToEnd = 2131362004;
   public static final int autoCompleteToStart = 2131362005;
   public static final int avatar_card = 2131362011;
   public static final int avatar_cardview = 2131362012;
   public static final int avatar_iv = 2131362013;
   public static final int avatar_lay = 2131362014;
   public static final int avatar_name_card_lay = 2131362015;
   public static final int avatar_name_lay = 2131362016;
   public static final int back_tv = 2131362018;
   public static final int bar_edit_text = 2131362052;
   public static final int barrier = 2131362054;
   public static final int baseline = 2131362059;
   public static final int beginning = 2131362061;
   public static final int bestChoice = 2131362206;
   public static final int blocking = 2131362220;
   public static final int bottom = 2131362224;
   public static final int bottom_cover_lay = 2131362228;
   public static final int bottom_sheet_container = 2131362233;
   public static final int bottom_view = 2131362235;
   public static final int bounce = 2131362236;
   public static final int btn_cancel = 2131362243;
   public static final int btn_fold = 2131362246;
   public static final int btn_no_interest = 2131362250;
   public static final int btn_tip = 2131362251;
   public static final int buttonPanel = 2131362253;
   public static final int button_container = 2131362254;
   public static final int callMeasure = 2131362266;
   public static final int cancel = 2131362272;
   public static final int cancel_action = 2131362274;
   public static final int cancel_btn = 2131362275;
   public static final int cancel_button = 2131362276;
   public static final int card_container = 2131362278;
   public static final int card_view = 2131362279;
   public static final int carryVelocity = 2131362280;
   public static final int center = 2131362286;
   public static final int centerCrop = 2131362289;
   public static final int centerInside = 2131362290;
   public static final int chain = 2131362296;
   public static final int chain2 = 2131362297;
   public static final int change_keyboard_iv = 2131362299;
   public static final int chat_fragment_container = 2131362316;
   public static final int chat_image_view = 2131362317;
   public static final int chat_iv = 2131362318;
   public static final int chat_mark_lay = 2131362319;
   public static final int chat_text_expand_arrow = 2131362320;
   public static final int chat_text_expand_layout = 2131362321;
   public static final int chat_text_layout = 2131362322;
   public static final int chat_text_view = 2131362323;
   public static final int chat_user_icon = 2131362324;
   public static final int check_mark = 2131362326;
   public static final int checkbox = 2131362328;
   public static final int checked = 2131362329;
   public static final int chip = 2131362330;
   public static final int chip1 = 2131362331;
   public static final int chip2 = 2131362332;
   public static final int chip3 = 2131362333;
   public static final int chip_group = 2131362334;
   public static final int chronometer = 2131362335;
   public static final int circle = 2131362336;
   public static final int circle_center = 2131362337;
   public static final int clear_all = 2131362340;
   public static final int clear_text = 2131362342;
   public static final int click_ll = 2131362343;
   public static final int clockwise = 2131362346;
   public static final int closest = 2131362351;
   public static final int collapseActionView = 2131362360;
   public static final int collapse_iv = 2131362361;
   public static final int collapse_tap_lay = 2131362362;
   public static final int compatible = 2131362380;
   public static final int confirm = 2131362412;
   public static final int confirm_button = 2131362415;
   public static final int constraint = 2131362419;
   public static final int contact_button = 2131362423;
   public static final int contact_layout = 2131362424;
   public static final int contact_mark_iv = 2131362425;
   public static final int container = 2131362427;
   public static final int content = 2131362428;
   public static final int contentPanel = 2131362431;
   public static final int content_et = 2131362434;
   public static final int content_fl = 2131362435;
   public static final int content_lay = 2131362436;
   public static final int content_layout = 2131362437;
   public static final int content_text = 2131362440;
   public static final int content_tv = 2131362441;
   public static final int content_view = 2131362442;
   public static final int contiguous = 2131362443;
   public static final int continuousVelocity = 2131362444;
   public static final int controls_shadow = 2131362448;
   public static final int controls_wrapper = 2131362449;
   public static final int coordinator = 2131362451;
   public static final int cos = 2131362454;
   public static final int count_txt = 2131362457;
   public static final int counterclockwise = 2131362459;
   public static final int crop = 2131362466;
   public static final int currentState = 2131362478;
   public static final int custom = 2131362480;
   public static final int customPanel = 2131362481;
   public static final int custom_content_lay = 2131362482;
   public static final int custom_dialog_fl = 2131362483;
   public static final int cut = 2131362484;
   public static final int dark = 2131362488;
   public static final int date_picker_actions = 2131362493;
   public static final int day_picker = 2131362495;
   public static final int decelerate = 2131362496;
   public static final int decelerateAndComplete = 2131362497;
   public static final int decor_content_parent = 2131362498;
   public static final int default_activity_button = 2131362499;
   public static final int delete_first_user = 2131362502;
   public static final int delete_ib = 2131362503;
   public static final int deltaRelative = 2131362505;
   public static final int design_bottom_sheet = 2131362509;
   public static final int design_menu_item_action_area = 2131362510;
   public static final int design_menu_item_action_area_stub = 2131362511;
   public static final int design_menu_item_text = 2131362512;
   public static final int design_navigation_view = 2131362513;
   public static final int dialog_button = 2131362521;
   public static final int dim_background = 2131362528;
   public static final int disableHome = 2131362531;
   public static final int disjoint = 2131362536;
   public static final int divider_view = 2131362542;
   public static final int double_loading_view = 2131362544;
   public static final int dragAnticlockwise = 2131362560;
   public static final int dragClockwise = 2131362561;
   public static final int dragDown = 2131362562;
   public static final int dragEnd = 2131362563;
   public static final int dragLeft = 2131362564;
   public static final int dragRight = 2131362565;
   public static final int dragStart = 2131362566;
   public static final int dragUp = 2131362567;
   public static final int dropdown_menu = 2131362577;
   public static final int easeIn = 2131362584;
   public static final int easeInOut = 2131362585;
   public static final int easeOut = 2131362586;
   public static final int east = 2131362587;
   public static final int edit_input_frame_lay = 2131362590;
   public static final int edit_query = 2131362591;
   public static final int edittext_right_close_iv = 2131362594;
   public static final int elastic = 2131362595;
   public static final int emoji_list = 2131362597;
   public static final int emoji_tv = 2131362598;
   public static final int empty_view = 2131362602;
   public static final int end = 2131362604;
   public static final int endToStart = 2131362606;
   public static final int end_padder = 2131362607;
   public static final int error_retry_click = 2131362615;
   public static final int error_tips = 2131362616;
   public static final int expand_activities_button = 2131362621;
   public static final int expand_arrow = 2131362622;
   public static final int expand_view = 2131362623;
   public static final int expanded_menu = 2131362624;
   public static final int fade = 2131362628;
   public static final int fill = 2131362656;
   public static final int fillCenter = 2131362657;
   public static final int fillEnd = 2131362658;
   public static final int fillStart = 2131362659;
   public static final int filled = 2131362662;
   public static final int fit = 2131362663;
   public static final int fitCenter = 2131362664;
   public static final int fitEnd = 2131362665;
   public static final int fitStart = 2131362666;
   public static final int fitXY = 2131362668;
   public static final int fixed = 2131362669;
   public static final int flip = 2131362686;
   public static final int floating = 2131362687;
   public static final int forever = 2131362721;
   /**
    * Keys like this one are read by library code through the same constant name. Renaming or
    * removing the entry breaks that lookup at build time, not at run time.
    */
   public static final int fragment_container_view_tag = 2131362723;
   public static final int frost = 2131362728;
   public static final int gender_age_tv = 2131362731;
   public static final int ghost_view = 2131362732;
   public static final int ghost_view_holder = 2131362733;
   public static final int glide_custom_view_target_tag = 2131362738;
   public static final int gone = 2131362743;
   public static final int group_divider = 2131362749;
   public static final int guide_action_tv = 2131362752;
   public static final int guide_badge_tv = 2131362753;
   public static final int guide_dot_1 = 2131362754;
   public static final int guide_dot_2 = 2131362755;
   public static final int guide_dot_3 = 2131362756;
   public static final int guide_dot_container = 2131362757;
   public static final int guide_message_tv = 2131362758;
   public static final int guide_progress_tv = 2131362759;
   public static final int guide_title_tv = 2131362760;
   public static final int guideline = 2131362761;
   public static final int header_title = 2131362765;
   public static final int home = 2131362772;
   public static final int homeAsUp = 2131362773;
   public static final int honorRequest = 2131362790;
   public static final int horizontal_divide = 2131362792;
   public static final int horizontal_only = 2131362793;
   public static final int icon = 2131362796;
   public static final int icon_group = 2131362799;
   public static final int icon_iv = 2131362800;
   public static final int icon_iv_lay = 2131362801;
   public static final int icon_only = 2131362803;
   public static final int ifRoom = 2131362805;
   public static final int ignore = 2131362806;
   public static final int ignoreRequest = 2131362807;
   public static final int image = 2131362811;
   public static final int image_view_crop = 2131362818;
   public static final int image_view_logo = 2131362819;
   public static final int image_view_state_aspect_ratio = 2131362820;
   public static final int image_view_state_rotate = 2131362821;
   public static final int image_view_state_scale = 2131362822;
   public static final int immediateStop = 2131362826;
   public static final int included = 2131362834;
   public static final int index_title = 2131362835;
   public static final int index_title_tv = 2131362836;
   public static final int info = 2131362843;
   public static final int info_lay = 2131362844;
   public static final int input_pick_user_view = 2131362851;
   public static final int input_ref_lay = 2131362852;
   public static final int input_view_lay = 2131362853;
   public static final int invisible = 2131362861;
   public static final int inward = 2131362862;
   public static final int italic = 2131362864;
   public static final int item_divider = 2131362867;
   public static final int item_lay = 2131362869;
   public static final int item_touch_helper_previous_elevation = 2131362873;
   public static final int jumpToEnd = 2131362961;
   public static final int jumpToStart = 2131362962;
   /**
    * The jump here, from 2131362962 to 2131363636, is another gap. Declaration order still tracks
    * name order, but the values only increase; they are not contiguous.
    */
   public static final int labelGroup = 2131363636;
   public static final int labeled = 2131363637;
   public static final int largeLabel = 2131363638;
   public static final int layout = 2131363639;
   public static final int layout_aspect_ratio = 2131363645;
   public static final int layout_rotate_wheel = 2131363662;
   public static final int layout_scale_wheel = 2131363663;
   public static final int left = 2131363667;
   public static final int leftToRight = 2131363672;
   public static final int legacy = 2131363682;
   public static final int light = 2131363685;
   public static final int line1 = 2131363694;
   public static final int line3 = 2131363695;
   public static final int line_arrow = 2131363696;
   public static final int line_icon = 2131363697;
   public static final int line_switch = 2131363698;
   public static final int line_text = 2131363699;
   public static final int line_title = 2131363700;
   public static final int linear = 2131363701;
   public static final int listMode = 2131363704;
   public static final int list_item = 2131363706;
   public static final int ll_search = 2131363720;
   public static final int load_more_load_end_view = 2131363722;
   public static final int load_more_load_fail_view = 2131363723;
   public static final int load_more_loading_view = 2131363724;
   public static final int loading_progress = 2131363727;
   public static final int loading_text = 2131363728;
   /**
    * The m-prefixed names are view IDs used as they stand. They must match the android:id names in
    * the layouts that declare them.
    */
   public static final int mAgeTv = 2131363741;
   public static final int mAvatarIv = 2131363742;
   public static final int mAvatarLay = 2131363743;
   public static final int mContentLay = 2131363748;
   public static final int mContentTv = 2131363749;
   public static final int mCountTv = 2131363750;
   public static final int mDeleteIv = 2131363752;
   public static final int mEmptyView = 2131363755;
   public static final int mFooterTv = 2131363757;
   public static final int mGenderAndAgeLay = 2131363759;
   public static final int mGenderIv = 2131363760;
   public static final int mImageIv = 2131363761;
   public static final int mInterestExpandIv = 2131363763;
   public static final int mInterestFlowLayout = 2131363764;
   public static final int mInterestLay = 2131363765;
   public static final int mInterestRecyclerView = 2131363768;
   public static final int mLeadingLay = 2131363771;
   public static final int mNewFriendIv = 2131363774;
   public static final int mNotiDotView = 2131363775;
   public static final int mQuoteContentLay = 2131363777;
   public static final int mQuoteImagesLay = 2131363778;
   public static final int mQuoteLay = 2131363779;
   public static final int mQuoteNameLay = 2131363780;
   public static final int mRootView = 2131363784;
   public static final int mTagLay = 2131363789;
   public static final int mTagTv = 2131363791;
   public static final int mTitleContainer = 2131363793;
   public static final int mTitleTv = 2131363794;
   public static final int mTrendContentFrameLay = 2131363795;
   public static final int mTrendContentLay = 2131363796;
   public static final int mUnreadTv = 2131363798;
   public static final int mask_left = 2131363814;
   public static final int mask_right = 2131363815;
   public static final int masked = 2131363816;
   public static final int match_constraint = 2131363818;
   public static final int match_parent = 2131363819;
   public static final int material_clock_display = 2131363820;
   public static final int material_clock_face = 2131363821;
   public static final int material_clock_hand = 2131363822;
   public static final int material_clock_period_am_button = 2131363823;
   public static final int material_clock_period_pm_button = 2131363824;
   public static final int material_clock_period_toggle = 2131363825;
   public static final int material_hour_text_input = 2131363826;
   public static final int material_hour_tv = 2131363827;
   public static final int material_label = 2131363828;
   public static final int material_minute_text_input = 2131363829;
   public static final int material_minute_tv = 2131363830;
   public static final int material_textinput_timepicker = 2131363831;
   public static final int material_timepicker_cancel_button = 2131363832;
   public static final int material_timepicker_container = 2131363833;
   public static final int material_timepicker_edit_text = 2131363834;
   public static final int material_timepicker_mode_button = 2131363835;
   public static final int material_timepicker_ok_button = 2131363836;
   public static final int material_timepicker_view = 2131363837;
   public static final int material_value_index = 2131363838;
   public static final int media_actions = 2131363839;
   public static final int member_count_tv = 2131363841;
   public static final int mention_lay = 2131363842;
   public static final int menu_crop = 2131363845;
   public static final int menu_loader = 2131363846;
   public static final int message = 2131363847;
   public static final int message_body_container = 2131363849;
   public static final int message_content_layout = 2131363850;
   public static final int message_time = 2131363851;
   public static final int message_tv = 2131363852;
   public static final int middle = 2131363988;
   public static final int mini = 2131363990;
   public static final int mix_chat_guide_container = 2131363995;
   public static final int mix_chat_host_container = 2131363996;
   public static final int mix_chat_tag = 2131363997;
   public static final int mix_chat_tag_bg = 2131363998;
   public static final int mix_chat_tag_shadow_container = 2131363999;
   public static final int mix_chat_tag_view = 2131364000;
   public static final int mix_edit_lay = 2131364001;
   public static final int mix_emotion_view = 2131364002;
   public static final int mix_input_default_layout = 2131364003;
   public static final int month_grid = 2131364058;
   public static final int month_navigation_bar = 2131364059;
   public static final int month_navigation_fragment_toggle = 2131364060;
   public static final int month_navigation_next = 2131364061;
   public static final int month_navigation_previous = 2131364062;
   public static final int month_picker = 2131364063;
   public static final int month_title = 2131364064;
   public static final int more_action_lay = 2131364066;
   public static final int more_fun_list = 2131364067;
   public static final int more_scroll_view = 2131364068;
   public static final int motion_base = 2131364069;
   public static final int msg_state_edit = 2131364309;
   public static final int msg_state_layout = 2131364310;
   public static final int msg_state_tip = 2131364311;
   public static final int mtrl_anchor_parent = 2131364312;
   public static final int mtrl_calendar_day_selector_frame = 2131364313;
   public static final int mtrl_calendar_days_of_week = 2131364314;
   public static final int mtrl_calendar_frame = 2131364315;
   public static final int mtrl_calendar_main_pane = 2131364316;
   public static final int mtrl_calendar_months = 2131364317;
   public static final int mtrl_calendar_selection_frame = 2131364318;
   public static final int mtrl_calendar_text_input_frame = 2131364319;
   public static final int mtrl_calendar_year_selector_frame = 2131364320;
   public static final int mtrl_card_checked_layer_id = 2131364321;
   public static final int mtrl_child_content_container = 2131364322;
   public static final int mtrl_internal_children_alpha_tag = 2131364323;
   public static final int mtrl_motion_snapshot_view = 2131364324;
   public static final int mtrl_picker_fullscreen = 2131364325;
   public static final int mtrl_picker_header = 2131364326;
   public static final int mtrl_picker_header_selection_text = 2131364327;
   public static final int mtrl_picker_header_title_and_selection = 2131364328;
   public static final int mtrl_picker_header_toggle = 2131364329;
   public static final int mtrl_picker_text_input_date = 2131364330;
   public static final int mtrl_picker_text_input_range_end = 2131364331;
   public static final int mtrl_picker_text_input_range_start = 2131364332;
   public static final int mtrl_picker_title_text = 2131364333;
   public static final int mtrl_view_tag_bottom_padding = 2131364334;
   public static final int multiply = 2131364339;
   public static final int my_user_icon_bg = 2131364344;
   public static final int name_txt = 2131364346;
   public static final int navigation_header_container = 2131364370;
   public static final int never = 2131364374;
   public static final int neverCompleteToEnd = 2131364375;
   public static final int neverCompleteToStart = 2131364376;
   public static final int new_content_text = 2131364377;
   public static final int noState = 2131364385;
   public static final int none = 2131364387;
   public static final int normal = 2131364388;
   public static final int north = 2131364389;
   public static final int noti_switch = 2131364390;
   public static final int noti_switch_lay = 2131364391;
   public static final int noti_switch_stranger = 2131364392;
   public static final int notification_background = 2131364396;
   public static final int notification_main_column = 2131364399;
   public static final int notification_main_column_container = 2131364400;
   public static final int off = 2131364403;
   public static final int on = 2131364405;
   public static final int open_header_view = 2131364409;
   public static final int open_loading_group = 2131364410;
   public static final int open_rl_container = 2131364411;
   public static final int open_tv = 2131364412;
   public static final int outline = 2131364424;
   public static final int outward = 2131364425;
   public static final int overshoot = 2131364428;
   public static final int packed = 2131364429;
   public static final int page_close = 2131364430;
   public static final int page_title = 2131364431;
   public static final int parallax = 2131364434;
   public static final int parent = 2131364435;
   public static final int parentPanel = 2131364436;
   public static final int parentRelative = 2131364437;
   public static final int parent_matrix = 2131364438;
   public static final int password_toggle = 2131364440;
   public static final int path = 2131364441;
   public static final int pathRelative = 2131364442;
   public static final int percent = 2131364448;
   public static final int performance = 2131364449;
   public static final int pick_user_img = 2131364460;
   public static final int pick_user_rv = 2131364461;
   public static final int pick_user_tv = 2131364462;
   public static final int pin = 2131364465;
   public static final int position = 2131364475;
   public static final int postLayout = 2131364480;
   public static final int press_voice_btn = 2131364485;
   public static final int previewView = 2131364487;
   public static final int preview_view_container = 2131364493;
   public static final int private_chat_back = 2131364504;
   public static final int private_chat_lay = 2131364505;
   public static final int private_chat_title = 2131364506;
   public static final int private_chat_top_bar = 2131364507;
   public static final int profile_lay = 2131364510;
   public static final int progressBarLayout = 2131364522;
   public static final int progress_circular = 2131364524;
   public static final int progress_horizontal = 2131364525;
   public static final int qr_code_close = 2131364537;
   public static final int qr_code_effect = 2131364538;
   public static final int qr_code_my = 2131364539;
   public static final int qr_code_my_label = 2131364540;
   public static final int qr_code_photo = 2131364541;
   public static final int qr_code_scan = 2131364542;
   public static final int quote_content = 2131364560;
   public static final int quote_images_layout = 2131364561;
   public static final int quote_layout = 2131364562;
   public static final int quote_title = 2131364563;
   public static final int radio = 2131364566;
   public static final int recently_contacts_view = 2131364582;
   public static final int rectangles = 2131364590;
   public static final int recyclerView = 2131364591;
   public static final int recycler_view = 2131364592;
   public static final int ref_content = 2131364595;
   public static final int ref_delete_iv = 2131364596;
   public static final int ref_user_avatar = 2131364597;
   public static final int refresh_layout = 2131364599;
   public static final int report_drawn = 2131364614;
   public static final int reputation_tv = 2131364616;
   public static final int reverseSawtooth = 2131364621;
   public static final int right = 2131364624;
   public static final int rightToLeft = 2131364629;
   public static final int right_icon = 2131364634;
   public static final int right_lay = 2131364639;
   public static final int right_side = 2131364640;
   public static final int right_tv = 2131364642;
   public static final int rotate_scroll_wheel = 2131364734;
   public static final int round = 2131364735;
   public static final int rounded = 2131364737;
   public static final int row_index_key = 2131364739;
   public static final int save_non_transition_alpha = 2131364747;
   public static final int save_overlay_view = 2131364748;
   public static final int sawtooth = 2131364749;
   public static final int scale = 2131364750;
   public static final int scale_scroll_wheel = 2131364751;
   public static final int scan_code_last_img = 2131364752;
   public static final int screen = 2131364753;
   public static final int scrollIndicatorDown = 2131364755;
   public static final int scrollIndicatorUp = 2131364756;
   public static final int scrollView = 2131364757;
   public static final int scroll_view = 2131364759;
   public static final int scrollable = 2131364760;
   public static final int search_badge = 2131364766;
   public static final int search_bar = 2131364767;
   public static final int search_button = 2131364768;
   public static final int search_close_btn = 2131364769;
   public static final int search_edit_frame = 2131364770;
   public static final int search_et = 2131364771;
   public static final int search_go_btn = 2131364772;
   public static final int search_mag_icon = 2131364774;
   public static final int search_plate = 2131364776;
   public static final int search_src_text = 2131364777;
   public static final int search_user_lay = 2131364778;
   public static final int search_user_subtitle = 2131364779;
   public static final int search_user_title = 2131364780;
   public static final int search_voice_btn = 2131364781;
   public static final int select_dialog_listview = 2131364787;
   public static final int select_tv = 2131364788;
   public static final int selected = 2131364789;
   public static final int selection_type = 2131364790;
   public static final int sender_tv = 2131364793;
   public static final int sharedValueSet = 2131364805;
   public static final int sharedValueUnset = 2131364806;
   public static final int shortcut = 2131364810;
   public static final int showCustom = 2131364811;
   public static final int showHome = 2131364812;
   public static final int showTitle = 2131364814;
   public static final int sidebar_bottom_limit = 2131364816;
   public static final int sidebar_view_lay = 2131364817;
   public static final int sin = 2131364888;
   public static final int skipped = 2131364897;
   public static final int slide = 2131364898;
   public static final int smallLabel = 2131364909;
   public static final int snackbar_action = 2131364911;
   public static final int snackbar_text = 2131364912;
   public static final int south = 2131364917;
   public static final int spacer = 2131364923;
   public static final int special_effects_controller_view_tag = 2131364925;
   public static final int spline = 2131364932;
   public static final int split_action_bar = 2131364933;
   public static final int spread = 2131364934;
   public static final int spread_inside = 2131364935;
   public static final int spring = 2131364936;
   public static final int square = 2131364937;
   public static final int src_atop = 2131364938;
   public static final int src_in = 2131364939;
   public static final int src_over = 2131364940;
   public static final int srl_classics_arrow = 2131364941;
   public static final int srl_classics_center = 2131364942;
   public static final int srl_classics_progress = 2131364943;
   public static final int srl_classics_title = 2131364944;
   public static final int srl_classics_update = 2131364945;
   public static final int srl_tag = 2131364946;
   public static final int ssr_classics_progress = 2131364956;
   public static final int ssr_classics_title = 2131364957;
   public static final int standard = 2131364958;
   public static final int start = 2131365202;
   public static final int startHorizontal = 2131365203;
   public static final int startToEnd = 2131365205;
   public static final int startVertical = 2131365206;
   public static final int state_aspect_ratio = 2131365208;
   public static final int state_rotate = 2131365209;
   public static final int state_scale = 2131365210;
   public static final int staticLayout = 2131365211;
   public static final int staticPostLayout = 2131365212;
   public static final int status_bar_latest_event_content = 2131365220;
   public static final int statusbar_image_view_offset = 2131365221;
   public static final int statusbar_status_bar_view = 2131365222;
   public static final int stop = 2131365226;
   public static final int stretch = 2131365227;
   public static final int submenuarrow = 2131365230;
   public static final int submit_area = 2131365232;
   public static final int suggest_group_icon = 2131365237;
   public static final int suggest_icon = 2131365238;
   public static final int suggest_icon_layout = 2131365239;
   public static final int suggest_mask = 2131365240;
   public static final int suggest_text = 2131365241;
   public static final int tabMode = 2131365250;
   public static final int tag_accessibility_actions = 2131365253;
   public static final int tag_accessibility_clickable_spans = 2131365254;
   public static final int tag_accessibility_heading = 2131365255;
   public static final int tag_accessibility_pane_title = 2131365256;
   public static final int tag_on_apply_window_listener = 2131365261;
   public static final int tag_on_receive_content_listener = 2131365262;
   public static final int tag_on_receive_content_mime_types = 2131365263;
   public static final int tag_screen_reader_focusable = 2131365267;
   public static final int tag_state_description = 2131365268;
   public static final int tag_transition_group = 2131365270;
   public static final int tag_unhandled_key_event_manager = 2131365271;
   public static final int tag_unhandled_key_listeners = 2131365272;
   public static final int tag_window_insets_animation_callback = 2131365273;
   public static final int test_checkbox_android_button_tint = 2131365276;
   public static final int test_checkbox_app_button_tint = 2131365277;
   public static final int test_radiobutton_android_button_tint = 2131365278;
   public static final int test_radiobutton_app_button_tint = 2131365279;
   public static final int text = 2131365288;
   public static final int text2 = 2131365289;
   public static final int textSpacerNoButtons = 2131365291;
   public static final int textSpacerNoTitle = 2131365292;
   public static final int text_input_end_icon = 2131365297;
   public static final int text_input_error_icon = 2131365298;
   public static final int text_input_start_icon = 2131365299;
   public static final int text_view_crop = 2131365301;
   public static final int text_view_rotate = 2131365302;
   public static final int text_view_scale = 2131365303;
   public static final int textinput_counter = 2131365304;
   public static final int textinput_error = 2131365305;
   public static final int textinput_helper_text = 2131365306;
   public static final int textinput_placeholder = 2131365307;
   public static final int textinput_prefix_text = 2131365308;
   public static final int textinput_suffix_text = 2131365309;
   public static final int time = 2131365521;
   /**
    * time_txt is declared before timePicker but holds the larger value. Declaration order carries
    * no meaning, and nothing may assume the list is sorted by value.
    */
   public static final int time_txt = 2131365537;
   public static final int timePicker = 2131365523;
   public static final int tips_tv = 2131365541;
   public static final int tips_txt = 2131365542;
   public static final int title = 2131365543;
   public static final int titleDividerNoCustom = 2131365544;
   public static final int title_lay = 2131365551;
   public static final int title_line = 2131365553;
   public static final int title_template = 2131365554;
   public static final int title_tv = 2131365555;
   public static final int title_txt = 2131365556;
   public static final int to_multi_user_avatar = 2131365557;
   public static final int to_multi_user_rank_and_name = 2131365558;
   public static final int toast_text = 2131365559;
   public static final int todo_action_arrow_iv = 2131365560;
   public static final int todo_action_row = 2131365561;
   public static final int todo_action_tv = 2131365562;
   public static final int todo_content_tv = 2131365563;
   public static final int todo_icon_tv = 2131365564;
   public static final int todo_meta_row = 2131365565;
   public static final int todo_reminder_tv = 2131365566;
   public static final int todo_status_tv = 2131365567;
   public static final int todo_title_tv = 2131365568;
   public static final int todo_type_tv = 2131365569;
   public static final int toolbar = 2131365571;
   public static final int toolbar_title = 2131365572;
   public static final int top = 2131365574;
   public static final int topPanel = 2131365575;
   public static final int top_gradient_cover = 2131365577;
   public static final int top_gray_lay = 2131365578;
   public static final int total_lay = 2131365581;
   public static final int touch_outside = 2131365582;
   public static final int transition_current_scene = 2131365585;
   public static final int transition_layout_save = 2131365586;
   public static final int transition_position = 2131365587;
   public static final int transition_scene_layoutid_cache = 2131365588;
   public static final int transition_transform = 2131365589;
   public static final int triangle = 2131365590;
   public static final int tvMessage = 2131365619;
   public static final int tv_confirm = 2131365648;
   public static final int tv_content = 2131365649;
   public static final int tv_menu_item = 2131365681;
   public static final int tv_prompt = 2131365724;
   public static final int tv_title = 2131365749;
   public static final int ucrop = 2131365757;
   public static final int ucrop_frame = 2131365758;
   public static final int ucrop_photobox = 2131365759;
   public static final int unchecked = 2131365760;
   public static final int uniform = 2131365761;
   public static final int unlabeled = 2131365762;
   public static final int unread_txt = 2131365764;
   public static final int up = 2131365765;
   public static final int useLogo = 2131365768;
   public static final int user_icon = 2131365776;
   public static final int user_info_lay = 2131365777;
   public static final int user_layout = 2131365779;
   public static final int user_main_info_layout = 2131365780;
   public static final int vertical_divide = 2131365798;
   public static final int vertical_only = 2131365799;
   public static final int view_offset_helper = 2131365808;
   public static final int view_overlay = 2131365809;
   public static final int view_transition = 2131365813;
   public static final int view_tree_lifecycle_owner = 2131365814;
   public static final int view_tree_on_back_pressed_dispatcher_owner = 2131365815;
   public static final int view_tree_saved_state_registry_owner = 2131365816;
   public static final int view_tree_view_model_store_owner = 2131365817;
   public static final int visible = 2131365825;
   public static final int visible_removing_fragment_view_tag = 2131365826;
   public static final int west = 2131365854;
   public static final int wide = 2131365855;
   public static final int withText = 2131365856;
   public static final int withinBounds = 2131365857;
   public static final int wrap = 2131365862;
   public static final int wrap_content = 2131365864;
   public static final int wrap_content_constrained = 2131365865;
   public static final int wrapper_controls = 2131365868;
   public static final int wrapper_reset_rotate = 2131365869;
   public static final int wrapper_rotate_by_angle = 2131365870;
   public static final int wrapper_states = 2131365871;
   public static final int x_left = 2131365878;
   public static final int x_right = 2131365879;
   public static final int year_picker = 2131365884;
   public static final int zero_corner_chip = 2131365981;
   public static final int zxing_back_button = 2131365986;
   public static final int zxing_barcode_scanner = 2131365987;
   public static final int zxing_barcode_surface = 2131365988;
   public static final int zxing_camera_closed = 2131365989;
   public static final int zxing_camera_error = 2131365990;
   public static final int zxing_decode = 2131365991;
   public static final int zxing_decode_failed = 2131365992;
   public static final int zxing_decode_succeeded = 2131365993;
   public static final int zxing_possible_result_points = 2131365994;
   public static final int zxing_preview_failed = 2131365995;
   /**
    * The name is spelled prewiew, and lookups must use that exact spelling. The identifier is the
    * contract, so any code that uses this constant has to match it as written.
    */
   public static final int zxing_prewiew_size_ready = 2131365996;
   public static final int zxing_status_view = 2131365997;
   public static final int zxing_viewfinder_view = 2131365998;
    public static final int emotion_overlay = 0x7f0a2614;

   /**
    * The private constructor keeps the class from being instantiated. It exists only as a holder
    * for the constants.
    */
   private id() {
   }
}

public static final class anim {
    public static final int left_in = 0x7f040098;
    public static final int left_out = 0x7f040099;
    public static final int right_in = 0x7f04009a;
    public static final int right_out = 0x7f04009b;
}

public static final class color {
    public static final int chat_accent = 0x7f0600bf;
    public static final int chat_address_book_mask = 0x7f0600c0;
    public static final int chat_divider = 0x7f0600c1;
    public static final int chat_input_mode_icon = 0x7f0600c2;
    public static final int chat_input_quote_content = 0x7f0600c3;
    public static final int chat_input_surface = 0x7f0600c4;
    public static final int chat_link = 0x7f0600c5;
    public static final int chat_mask = 0x7f0600c6;
    public static final int chat_message_content = 0x7f0600c7;
    public static final int chat_message_content_disabled = 0x7f0600c8;
    public static final int chat_message_error = 0x7f0600c9;
    public static final int chat_navigation_bar = 0x7f0600ca;
    public static final int chat_root_input_surface = 0x7f0600cb;
    public static final int chat_status_bar = 0x7f0600cc;
    public static final int chat_surface = 0x7f0600cd;
    public static final int chat_surface_secondary = 0x7f0600ce;
    public static final int chat_text_hint = 0x7f0600cf;
    public static final int chat_text_primary = 0x7f0600d0;
    public static final int chat_text_secondary = 0x7f0600d1;
    public static final int chat_text_strong = 0x7f0600d2;
    public static final int chat_text_tertiary = 0x7f0600d3;
    public static final int chat_todo_action_content = 0x7f0600d4;
    public static final int chat_todo_action_surface = 0x7f0600d5;
    public static final int chat_todo_card_surface = 0x7f0600d6;
    public static final int chat_todo_completed_content = 0x7f0600d7;
    public static final int chat_todo_completed_surface = 0x7f0600d8;
    public static final int chat_todo_deleted_content = 0x7f0600d9;
    public static final int chat_todo_deleted_surface = 0x7f0600da;
    public static final int chat_todo_disabled_content = 0x7f0600db;
    public static final int chat_todo_disabled_surface = 0x7f0600dc;
    public static final int chat_todo_overdue_content = 0x7f0600dd;
    public static final int chat_todo_overdue_surface = 0x7f0600de;
    public static final int chat_todo_pending_content = 0x7f0600df;
    public static final int chat_todo_pending_surface = 0x7f0600e0;
    public static final int chat_transparent = 0x7f0600e1;
    public static final int colorPrimary = 0x7f060031;
}

public static final class dimen {
    public static final int chat_item_margin_top = 0x7f0700ae;
}

public static final class layout {
    public static final int activity_mix_chat = 0x7f0d0054;
    public static final int activity_qr_code_scan = 0x7f0d006b;
    public static final int chat_emoji_item_lay = 0x7f0d00ae;
    public static final int chat_more_item_lay = 0x7f0d00af;
    public static final int dialog_base_bottom_sheet = 0x7f0d00cd;
    public static final int dialog_bottom_select_list = 0x7f0d00cf;
    public static final int fragment_address_book = 0x7f0d00fa;
    public static final int fragment_contact = 0x7f0d00ff;
    public static final int fragment_fun_more_and_emoji = 0x7f0d0101;
    public static final int fragment_mix_chat = 0x7f0d0107;
    public static final int fragment_mix_chat_host = 0x7f0d0108;
    public static final int fragment_mix_input_lay = 0x7f0d0109;
    public static final int fragment_mix_mention = 0x7f0d010a;
    public static final int fragment_private_chat = 0x7f0d0111;
    public static final int fragment_session_list = 0x7f0d0119;
    public static final int item_bottom_select = 0x7f0d0140;
    public static final int item_group_chat = 0x7f0d014b;
    public static final int item_mix_message_system = 0x7f0d0155;
    public static final int item_mix_msg_folded = 0x7f0d0156;
    public static final int item_mix_msg_receiver = 0x7f0d0157;
    public static final int item_mix_msg_sender = 0x7f0d0158;
    public static final int item_popup_menu = 0x7f0d015d;
    public static final int item_rec_info = 0x7f0d016e;
    public static final int item_suggest_contacts = 0x7f0d0174;
    public static final int item_to_user_item = 0x7f0d0176;
    public static final int layout_single_line = 0x7f0d024a;
    public static final int message_mention_user_lay = 0x7f0d0286;
    public static final int message_private_item_receiver_bg = 0x7f0d0287;
    public static final int message_private_item_sender_bg = 0x7f0d0288;
    public static final int message_private_item_system = 0x7f0d0289;
    public static final int mix_chat_pick_user_item_lay = 0x7f0d02c0;
    public static final int popup_menu_layout = 0x7f0d0321;
    public static final int search_user_footer_layout = 0x7f0d0325;
    public static final int search_user_interest_item_lay = 0x7f0d0326;
    public static final int session_list_item = 0x7f0d032a;
    public static final int trends_single_image_lay = 0x7f0d03b3;
    public static final int view_address_book_club = 0x7f0d03df;
    public static final int view_address_book_friend = 0x7f0d03e0;
    public static final int view_focus_and_club_title = 0x7f0d03e7;
    public static final int view_group_chat = 0x7f0d03e9;
    public static final int view_input_pick_user = 0x7f0d03eb;
    public static final int view_input_ref_data = 0x7f0d03ec;
    public static final int view_mix_chat_tag = 0x7f0d03f1;
    public static final int view_mix_msg_todo_card = 0x7f0d03f2;
    public static final int view_msg_receiver_info = 0x7f0d03f3;
    public static final int view_new_friend_title = 0x7f0d03f9;
    public static final int view_suggest_contacts = 0x7f0d040b;
}

public static final class mipmap {
    public static final int ic_logo_round = 0x7f0f0010;
}

public static final class string {
    public static final int pome_ai_name = 0x7f1203e3;
}

public static final class style {
    public static final int AppDialogTheme = 0x7f130344;
    public static final int DialogBottomAnim = 0x7f13034f;
    public static final int DialogWindowAnim = 0x7f130350;
}

public static final class attr {
    private attr() { }

    public static final int bottomLeftRadius = 0x7f013000;
    public static final int bottomRightRadius = 0x7f013001;
    public static final int radius = 0x7f013002;
    public static final int topLeftRadius = 0x7f013003;
    public static final int topRightRadius = 0x7f013004;
    public static final int borderRadius = 0x7f013005;
    public static final int bottom_left = 0x7f013006;
    public static final int bottom_right = 0x7f013007;
    public static final int scale = 0x7f013008;
    public static final int top_left = 0x7f013009;
    public static final int top_right = 0x7f01300a;
    public static final int type = 0x7f01300b;
    public static final int detailText = 0x7f01300c;
    public static final int detailTextSize = 0x7f01300d;
    public static final int hasArrow = 0x7f01300e;
    public static final int hasSwitch = 0x7f01300f;
    public static final int icon = 0x7f013010;
    public static final int title = 0x7f013011;
}

public static final class styleable {
    private styleable() { }

    public static final int[] RoundConstraintLayout = { 0x7f013000, 0x7f013001, 0x7f013002, 0x7f013003, 0x7f013004 };
    public static final int RoundConstraintLayout_bottomLeftRadius = 0;
    public static final int RoundConstraintLayout_bottomRightRadius = 1;
    public static final int RoundConstraintLayout_radius = 2;
    public static final int RoundConstraintLayout_topLeftRadius = 3;
    public static final int RoundConstraintLayout_topRightRadius = 4;

    public static final int[] RoundCoordinatorLayout = { 0x7f013000, 0x7f013001, 0x7f013002, 0x7f013003, 0x7f013004 };
    public static final int RoundCoordinatorLayout_bottomLeftRadius = 0;
    public static final int RoundCoordinatorLayout_bottomRightRadius = 1;
    public static final int RoundCoordinatorLayout_radius = 2;
    public static final int RoundCoordinatorLayout_topLeftRadius = 3;
    public static final int RoundCoordinatorLayout_topRightRadius = 4;

    public static final int[] RoundCornerImageView = { 0x7f013000, 0x7f013001, 0x7f013002, 0x7f013003, 0x7f013004 };
    public static final int RoundCornerImageView_bottomLeftRadius = 0;
    public static final int RoundCornerImageView_bottomRightRadius = 1;
    public static final int RoundCornerImageView_radius = 2;
    public static final int RoundCornerImageView_topLeftRadius = 3;
    public static final int RoundCornerImageView_topRightRadius = 4;

    public static final int[] RoundCornerTextView = { 0x7f013000, 0x7f013001, 0x7f013002, 0x7f013003, 0x7f013004 };
    public static final int RoundCornerTextView_bottomLeftRadius = 0;
    public static final int RoundCornerTextView_bottomRightRadius = 1;
    public static final int RoundCornerTextView_radius = 2;
    public static final int RoundCornerTextView_topLeftRadius = 3;
    public static final int RoundCornerTextView_topRightRadius = 4;

    public static final int[] RoundFrameLayout = { 0x7f013000, 0x7f013001, 0x7f013002, 0x7f013003, 0x7f013004 };
    public static final int RoundFrameLayout_bottomLeftRadius = 0;
    public static final int RoundFrameLayout_bottomRightRadius = 1;
    public static final int RoundFrameLayout_radius = 2;
    public static final int RoundFrameLayout_topLeftRadius = 3;
    public static final int RoundFrameLayout_topRightRadius = 4;

    public static final int[] RoundLinearLayout = { 0x7f013000, 0x7f013001, 0x7f013002, 0x7f013003, 0x7f013004 };
    public static final int RoundLinearLayout_bottomLeftRadius = 0;
    public static final int RoundLinearLayout_bottomRightRadius = 1;
    public static final int RoundLinearLayout_radius = 2;
    public static final int RoundLinearLayout_topLeftRadius = 3;
    public static final int RoundLinearLayout_topRightRadius = 4;

    public static final int[] RoundRecyclerView = { 0x7f013000, 0x7f013001, 0x7f013002, 0x7f013003, 0x7f013004 };
    public static final int RoundRecyclerView_bottomLeftRadius = 0;
    public static final int RoundRecyclerView_bottomRightRadius = 1;
    public static final int RoundRecyclerView_radius = 2;
    public static final int RoundRecyclerView_topLeftRadius = 3;
    public static final int RoundRecyclerView_topRightRadius = 4;

    public static final int[] RoundRelativeLayout = { 0x7f013000, 0x7f013001, 0x7f013002, 0x7f013003, 0x7f013004 };
    public static final int RoundRelativeLayout_bottomLeftRadius = 0;
    public static final int RoundRelativeLayout_bottomRightRadius = 1;
    public static final int RoundRelativeLayout_radius = 2;
    public static final int RoundRelativeLayout_topLeftRadius = 3;
    public static final int RoundRelativeLayout_topRightRadius = 4;

    public static final int[] RoundImageView = { 0x7f013005, 0x7f013006, 0x7f013007, 0x7f013008, 0x7f013009, 0x7f01300a, 0x7f01300b };
    public static final int RoundImageView_borderRadius = 0;
    public static final int RoundImageView_bottom_left = 1;
    public static final int RoundImageView_bottom_right = 2;
    public static final int RoundImageView_scale = 3;
    public static final int RoundImageView_top_left = 4;
    public static final int RoundImageView_top_right = 5;
    public static final int RoundImageView_type = 6;

    public static final int[] SingleLineView = { 0x7f01300c, 0x7f01300d, 0x7f01300e, 0x7f01300f, 0x7f013010, 0x7f013011 };
    public static final int SingleLineView_detailText = 0;
    public static final int SingleLineView_detailTextSize = 1;
    public static final int SingleLineView_hasArrow = 2;
    public static final int SingleLineView_hasSwitch = 3;
    public static final int SingleLineView_icon = 4;
    public static final int SingleLineView_title = 5;

}
}
