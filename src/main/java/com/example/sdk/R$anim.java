package com.example.sdk;

/**
 * Animation resource IDs as plain int constants. Each ID has the form 0xPPTTEEEE: package 0x7f,
 * type 0x01, then a 16-bit entry index. For example, abc_fade_in 0x7f010000 is entry 0 of this
 * type.
 */
public final class R$anim {
	/**
	 * Every initializer here but one is a constant expression. Code compiled against this class
	 * copies the number into its own bytecode, so changing a value does not reach callers until
	 * they are recompiled.
	 */
	public static final int abc_fade_in = 0x7f010000;
	public static final int abc_fade_out = 0x7f010001;
	public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
	public static final int abc_popup_enter = 0x7f010003;
	public static final int abc_popup_exit = 0x7f010004;
	public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
	public static final int abc_slide_in_bottom = 0x7f010006;
	public static final int abc_slide_in_top = 0x7f010007;
	public static final int abc_slide_out_bottom = 0x7f010008;
	public static final int abc_slide_out_top = 0x7f010009;
	public static final int abc_tooltip_enter = 0x7f01000a;
	public static final int abc_tooltip_exit = 0x7f01000b;
	public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010012;
	public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010013;
	public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010014;
	public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010015;
	public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010016;
	public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010017;
	public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010018;
	public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010019;
	public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f01001a;
	public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f01001b;
	public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f01001c;
	public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001d;
	public static final int bullet_bottom_dialog_enter = 0x7f01001e;
	public static final int bullet_bottom_dialog_exit = 0x7f01001f;
	public static final int cj_pay_activity_add_in_animation = 0x7f010020;
	public static final int cj_pay_activity_fade_in_animation = 0x7f010021;
	public static final int cj_pay_activity_fade_out_animation = 0x7f010022;
	public static final int cj_pay_activity_remove_out_animation = 0x7f010023;
	public static final int cj_pay_expo_easeout_interpolator = 0x7f010024;
	public static final int cj_pay_fragment_down_out_animation = 0x7f010025;
	public static final int cj_pay_fragment_up_in_animation = 0x7f010026;
	public static final int cj_pay_quadratic_easein_interpolator = 0x7f010027;
	public static final int cj_pay_slide_in_from_bottom_with_bezier = 0x7f010028;
	public static final int cj_pay_slide_out_to_bottom_with_bezier = 0x7f010029;
	public static final int cj_pay_slide_right_in = 0x7f01002a;
	public static final int design_bottom_sheet_slide_in = 0x7f01002c;
	public static final int design_bottom_sheet_slide_out = 0x7f01002d;
	public static final int design_snackbar_in = 0x7f01002e;
	public static final int design_snackbar_out = 0x7f01002f;
	public static final int dialog_enter = 0x7f010032;
	public static final int ec_alpha_in = 0x7f01003a;
	public static final int ec_alpha_out = 0x7f01003b;
	public static final int ec_base_enter = 0x7f01003c;
	public static final int ec_base_exit = 0x7f01003d;
	public static final int ec_bottom_in = 0x7f01003e;
	public static final int ec_bottom_out = 0x7f01003f;
	public static final int ec_commerce_activity_in = 0x7f010040;
	public static final int ec_commerce_activity_out = 0x7f010041;
	public static final int ec_commerce_pre_out = 0x7f010042;
	public static final int ec_pop_bottom_in = 0x7f010043;
	public static final int ec_pop_bottom_out = 0x7f010044;
	public static final int ec_pop_slide_in = 0x7f010045;
	public static final int ec_pop_slide_out = 0x7f010046;
	public static final int ec_slide_in = 0x7f010047;
	public static final int ec_slide_out = 0x7f010048;
	public static final int ec_zoom_in = 0x7f010049;
	public static final int ec_zoom_out = 0x7f01004a;
	public static final int fragment_fast_out_extra_slow_in = 0x7f010057;
	public static final int ksad_host_slide_in_from_bottom = 0x7f01005b;
	public static final int ksad_host_slide_out_to_bottom = 0x7f01005c;
	/**
	 * Blank final with no initializer, so unlike its neighbours it is not a compile-time constant.
	 * Callers read it at run time, which triggers loading of this class, and it cannot serve as a
	 * switch case label.
	 */
	public static final int qualavan_breathing;
	public static final int qualavan_dialog_slide_in_bottom = 0x7f010060;
	public static final int qualavan_dialog_slide_out_bottom = 0x7f010061;
	public static final int mtrl_bottom_sheet_slide_in = 0x7f010066;
	public static final int mtrl_bottom_sheet_slide_out = 0x7f010067;
	public static final int mtrl_card_lowers_interpolator = 0x7f010068;
	public static final int shopping_popup_fade_in = 0x7f010071;
	public static final int shopping_popup_fade_out = 0x7f010072;
	public static final int sig_dialog_slide_in_bottom = 0x7f010073;
	public static final int sig_dialog_slide_out_bottom = 0x7f010074;
	public static final int slide_right_in = 0x7f01007b;
	public static final int slide_up = 0x7f01007d;
	public static final int tt_text_animation_x_in = 0x7f010086;
	public static final int tt_text_animation_y_in = 0x7f010087;
	public static final int tt_text_animation_y_out = 0x7f010088;

	static {
		// Assigns the blank final exactly once. The compiler rejects the class if this assignment
		// is removed or duplicated.
		qualavan_breathing = 0x7f01005f;
	}

	/**
	 * Private so no other class can create an instance; only the static fields are meant to be
	 * used.
	 */
	private R$anim() {
	}
}
