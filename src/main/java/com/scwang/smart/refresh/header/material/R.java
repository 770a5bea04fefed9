package com.scwang.smart.refresh.header.material;

public final class R {
/**
 * Holds one int constant per drawable resource, used as an ID for lookups through the Android
 * resource APIs. Android resource IDs follow the 0xPPTTEEEE layout: package byte, type byte, entry
 * index. Every value here shares 0x7f08, so all of them sit in one package and one resource type.
 */
public static final class drawable {
    /**
     * Each field is a static final int with a constant initializer, so javac inlines the value
     * into any class that reads it. If a value here changes, every class that uses it must be
     * recompiled, or it will keep the old number and load the wrong drawable.
     */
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
    /**
     * The jump from entry 0x59 to 0x76 shows this list is a subset of a larger, shared numbering.
     * The missing indices belong to drawables not listed in this class, so a gap is not a free
     * slot for a new name.
     */
    public static final int avd_hide_password = 0x7f080076;
    public static final int avd_show_password = 0x7f080077;
    public static final int btn_checkbox_checked_mtrl = 0x7f0800db;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800dc;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0800dd;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800de;
    public static final int btn_radio_off_mtrl = 0x7f0800df;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800e0;
    public static final int btn_radio_on_mtrl = 0x7f0800e1;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800e2;
    /**
     * From here the indices skip by larger steps (0xe2 to 0x152, 0x156 to 0x1f6). Only the names
     * this class lists are kept; the numbering still comes from the full table.
     */
    public static final int design_fab_background = 0x7f080152;
    public static final int design_ic_visibility = 0x7f080153;
    public static final int design_ic_visibility_off = 0x7f080154;
    public static final int design_password_eye = 0x7f080155;
    public static final int design_snackbar_background = 0x7f080156;
    public static final int ic_clock_black_24dp = 0x7f0801f6;
    public static final int ic_keyboard_black_24dp = 0x7f0801fd;
    public static final int ic_mtrl_checked_circle = 0x7f080208;
    public static final int ic_mtrl_chip_checked_black = 0x7f080209;
    public static final int ic_mtrl_chip_checked_circle = 0x7f08020a;
    public static final int ic_mtrl_chip_close_circle = 0x7f08020b;
    /**
     * Names differ by their prefix only (abc_, design_, material_, mtrl_). Each name maps to
     * exactly one ID, so two drawables with the same name cannot both appear here.
     */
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
    public static final int mtrl_dialog_background = 0x7f080528;
    public static final int mtrl_dropdown_arrow = 0x7f080529;
    public static final int mtrl_ic_arrow_drop_down = 0x7f08052a;
    public static final int mtrl_ic_arrow_drop_up = 0x7f08052b;
    public static final int mtrl_ic_cancel = 0x7f08052c;
    public static final int mtrl_ic_error = 0x7f08052d;
    public static final int mtrl_popupmenu_background = 0x7f08052e;
    public static final int mtrl_tabs_default_indicator = 0x7f080530;
    public static final int navigation_empty_icon = 0x7f080535;
    public static final int notification_action_background = 0x7f080553;
    public static final int notification_bg = 0x7f080554;
    public static final int notification_bg_low = 0x7f080555;
    public static final int notification_bg_low_normal = 0x7f080556;
    public static final int notification_bg_low_pressed = 0x7f080557;
    public static final int notification_bg_normal = 0x7f080558;
    public static final int notification_bg_normal_pressed = 0x7f080559;
    public static final int notification_icon_background = 0x7f08055a;
    public static final int notification_template_icon_bg = 0x7f08055d;
    public static final int notification_template_icon_low_bg = 0x7f08055e;
    public static final int notification_tile_bg = 0x7f08055f;
    public static final int notify_panel_notification_icon_bg = 0x7f080560;
    /**
     * These are the highest entries in the class, 0x6d4 and 0x6d5. The entry index fits in the low
     * 16 bits, so it stays below 0x10000 for this type.
     */
    public static final int tooltip_frame_dark = 0x7f0806d4;
    public static final int tooltip_frame_light = 0x7f0806d5;

    /**
     * A private constructor with no other constructors means the class cannot be instantiated from
     * outside. It also cannot be subclassed, because no subclass could call a constructor. The
     * fields are reached only as static constants.
     */
    private drawable() {
    }
}
}
