package com.scwang.smart.refresh.header.classics;

public final class R {
/**
 * Holds integer ids for drawable resources, one constant per name, for lookups through the Android
 * resource APIs. Each value follows the platform's packed id layout. The high byte 0x7F marks the
 * app's own package, the next byte 0x08 is shared by every entry here, and the low 16 bits select
 * the entry. These are static final int compile-time constants, so javac copies each value into
 * the code that reads it, and a changed id only reaches callers that are compiled again.
 */
public static final class drawable {
    /**
     * Entries are kept in name order, and the ids rise in that same order. No two constants here
     * share a value.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7F08000B;
    public static final int abc_action_bar_item_background_material = 0x7F08000C;
    public static final int abc_btn_borderless_material = 0x7F08000D;
    public static final int abc_btn_check_material = 0x7F08000E;
    public static final int abc_btn_check_material_anim = 0x7F08000F;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7F080010;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7F080011;
    public static final int abc_btn_colored_material = 0x7F080012;
    public static final int abc_btn_default_mtrl_shape = 0x7F080013;
    public static final int abc_btn_radio_material = 0x7F080014;
    public static final int abc_btn_radio_material_anim = 0x7F080015;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7F080016;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7F080017;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7F080018;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7F080019;
    public static final int abc_cab_background_internal_bg = 0x7F08001A;
    public static final int abc_cab_background_top_material = 0x7F08001B;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7F08001C;
    public static final int abc_control_background_material = 0x7F08001D;
    public static final int abc_dialog_material_background = 0x7F08001E;
    public static final int abc_edit_text_material = 0x7F08001F;
    public static final int abc_ic_ab_back_material = 0x7F080020;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7F080021;
    public static final int abc_ic_clear_material = 0x7F080022;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7F080023;
    public static final int abc_ic_go_search_api_material = 0x7F080024;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7F080025;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7F080026;
    public static final int abc_ic_menu_overflow_material = 0x7F080027;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7F080028;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7F080029;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7F08002A;
    public static final int abc_ic_search_api_material = 0x7F08002B;
    public static final int abc_ic_voice_search_api_material = 0x7F08002C;
    public static final int abc_item_background_holo_dark = 0x7F08002D;
    public static final int abc_item_background_holo_light = 0x7F08002E;
    public static final int abc_list_divider_material = 0x7F08002F;
    public static final int abc_list_divider_mtrl_alpha = 0x7F080030;
    public static final int abc_list_focused_holo = 0x7F080031;
    public static final int abc_list_longpressed_holo = 0x7F080032;
    public static final int abc_list_pressed_holo_dark = 0x7F080033;
    public static final int abc_list_pressed_holo_light = 0x7F080034;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7F080035;
    public static final int abc_list_selector_background_transition_holo_light = 0x7F080036;
    public static final int abc_list_selector_disabled_holo_dark = 0x7F080037;
    public static final int abc_list_selector_disabled_holo_light = 0x7F080038;
    public static final int abc_list_selector_holo_dark = 0x7F080039;
    public static final int abc_list_selector_holo_light = 0x7F08003A;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7F08003B;
    public static final int abc_popup_background_mtrl_mult = 0x7F08003C;
    public static final int abc_ratingbar_indicator_material = 0x7F08003D;
    public static final int abc_ratingbar_material = 0x7F08003E;
    public static final int abc_ratingbar_small_material = 0x7F08003F;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7F080040;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7F080041;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7F080042;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7F080043;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7F080044;
    public static final int abc_seekbar_thumb_material = 0x7F080045;
    public static final int abc_seekbar_tick_mark_material = 0x7F080046;
    public static final int abc_seekbar_track_material = 0x7F080047;
    public static final int abc_spinner_mtrl_am_alpha = 0x7F080048;
    public static final int abc_spinner_textfield_background_material = 0x7F080049;
    public static final int abc_star_black_48dp = 0x7F08004A;
    public static final int abc_star_half_black_48dp = 0x7F08004B;
    public static final int abc_switch_thumb_material = 0x7F08004C;
    public static final int abc_switch_track_mtrl_alpha = 0x7F08004D;
    public static final int abc_tab_indicator_material = 0x7F08004E;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7F08004F;
    public static final int abc_text_cursor_material = 0x7F080050;
    public static final int abc_text_select_handle_left_mtrl = 0x7F080051;
    public static final int abc_text_select_handle_middle_mtrl = 0x7F080052;
    public static final int abc_text_select_handle_right_mtrl = 0x7F080053;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7F080054;
    public static final int abc_textfield_default_mtrl_alpha = 0x7F080055;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7F080056;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7F080057;
    public static final int abc_textfield_search_material = 0x7F080058;
    public static final int abc_vector_test = 0x7F080059;
    /**
     * The ids jump here from 0x7F080059 to 0x7F080076, and gaps recur further down. Never derive
     * one id from another by adding an offset; read each from its own constant.
     */
    public static final int avd_hide_password = 0x7F080076;
    public static final int avd_show_password = 0x7F080077;
    public static final int btn_checkbox_checked_mtrl = 0x7F0800DB;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7F0800DC;
    public static final int btn_checkbox_unchecked_mtrl = 0x7F0800DD;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7F0800DE;
    public static final int btn_radio_off_mtrl = 0x7F0800DF;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7F0800E0;
    public static final int btn_radio_on_mtrl = 0x7F0800E1;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7F0800E2;
    public static final int design_fab_background = 0x7F080152;
    public static final int design_ic_visibility = 0x7F080153;
    public static final int design_ic_visibility_off = 0x7F080154;
    public static final int design_password_eye = 0x7F080155;
    public static final int design_snackbar_background = 0x7F080156;
    public static final int ic_clock_black_24dp = 0x7F0801F6;
    public static final int ic_keyboard_black_24dp = 0x7F0801FD;
    public static final int ic_mtrl_checked_circle = 0x7F080208;
    public static final int ic_mtrl_chip_checked_black = 0x7F080209;
    public static final int ic_mtrl_chip_checked_circle = 0x7F08020A;
    public static final int ic_mtrl_chip_close_circle = 0x7F08020B;
    public static final int material_cursor_drawable = 0x7F08045F;
    public static final int material_ic_calendar_black_24dp = 0x7F080460;
    public static final int material_ic_clear_black_24dp = 0x7F080461;
    public static final int material_ic_edit_black_24dp = 0x7F080462;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7F080463;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7F080464;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7F080465;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7F080466;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7F080467;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7F080468;
    public static final int mtrl_dialog_background = 0x7F080528;
    public static final int mtrl_dropdown_arrow = 0x7F080529;
    public static final int mtrl_ic_arrow_drop_down = 0x7F08052A;
    public static final int mtrl_ic_arrow_drop_up = 0x7F08052B;
    public static final int mtrl_ic_cancel = 0x7F08052C;
    public static final int mtrl_ic_error = 0x7F08052D;
    public static final int mtrl_popupmenu_background = 0x7F08052E;
    /**
     * 0x7F08052F is skipped between these neighbours, so adjacent names do not imply adjacent ids.
     */
    public static final int mtrl_tabs_default_indicator = 0x7F080530;
    public static final int navigation_empty_icon = 0x7F080535;
    public static final int notification_action_background = 0x7F080553;
    public static final int notification_bg = 0x7F080554;
    public static final int notification_bg_low = 0x7F080555;
    public static final int notification_bg_low_normal = 0x7F080556;
    public static final int notification_bg_low_pressed = 0x7F080557;
    public static final int notification_bg_normal = 0x7F080558;
    public static final int notification_bg_normal_pressed = 0x7F080559;
    public static final int notification_icon_background = 0x7F08055A;
    /**
     * 0x7F08055B and 0x7F08055C do not appear between these two entries, so an entry's position in
     * this list does not give its offset within the id range.
     */
    public static final int notification_template_icon_bg = 0x7F08055D;
    public static final int notification_template_icon_low_bg = 0x7F08055E;
    public static final int notification_tile_bg = 0x7F08055F;
    public static final int notify_panel_notification_icon_bg = 0x7F080560;
    public static final int tooltip_frame_dark = 0x7F0806D4;
    public static final int tooltip_frame_light = 0x7F0806D5;

    /**
     * The private constructor stops the class from being instantiated, and final stops
     * subclassing. The class only serves as a namespace for the constants above.
     */
    private drawable() {
    }
}
}
