package com.quaralix.sdk.multi.pack;

/** R of the bundled YoAd SDK (com.quaralix): the resources its views and dialogs name. */
public final class R {
    public static final class attr {
        public static final int img_wh_ratio = 0x7f014200;
        public static final int wh_ratio = 0x7f014201;
        public static final int wh_ratio_max = 0x7f014202;
    }
    public static final class drawable {
        public static final int yo_bg_btn_big_3 = 0x7f0807bc;
        public static final int yo_bg_trans_radius = 0x7f0807cb;
    }
    public static final class id {
        public static final int yo_download_btn = 0x7f0a7000;
        public static final int yo_download_delete = 0x7f0a7001;
        public static final int yo_download_progress = 0x7f0a7002;
        public static final int yo_product_company = 0x7f0a7003;
        public static final int yo_product_content = 0x7f0a7004;
        public static final int yo_product_function = 0x7f0a7005;
        public static final int yo_product_icp = 0x7f0a7006;
        public static final int yo_product_img = 0x7f0a7007;
        public static final int yo_product_permission = 0x7f0a7008;
        public static final int yo_product_privacy = 0x7f0a7009;
        public static final int yo_product_size = 0x7f0a700a;
        public static final int yo_product_version = 0x7f0a700b;
        public static final int yo_ad_advance_layout = 0x7f0a4200;
        public static final int yo_ad_child_container = 0x7f0a4201;
        public static final int yo_ad_container = 0x7f0a4202;
        public static final int yo_ad_layout = 0x7f0a4203;
        public static final int yo_advance_container = 0x7f0a4204;
        public static final int yo_advance_layout = 0x7f0a4205;
        public static final int yo_back = 0x7f0a4206;
        public static final int yo_card_container = 0x7f0a4207;
        public static final int yo_close = 0x7f0a4208;
        public static final int yo_close_line = 0x7f0a4209;
        public static final int yo_complete_bg_image = 0x7f0a420a;
        public static final int yo_complete_container = 0x7f0a420b;
        public static final int yo_container = 0x7f0a420c;
        public static final int yo_count_progress = 0x7f0a420d;
        public static final int yo_count_skip = 0x7f0a420e;
        public static final int yo_dialog_cancel = 0x7f0a420f;
        public static final int yo_dialog_content = 0x7f0a4210;
        public static final int yo_dialog_submit = 0x7f0a4211;
        public static final int yo_dialog_title = 0x7f0a4212;
        public static final int yo_interaction_anim_container = 0x7f0a4213;
        public static final int yo_interaction_container = 0x7f0a4214;
        public static final int yo_interaction_content = 0x7f0a4215;
        public static final int yo_interaction_fg = 0x7f0a4216;
        public static final int yo_interaction_icon = 0x7f0a4217;
        public static final int yo_interaction_slide_view = 0x7f0a4218;
        public static final int yo_interaction_text = 0x7f0a4219;
        public static final int yo_motion_container = 0x7f0a421a;
        public static final int yo_owner_close = 0x7f0a421b;
        public static final int yo_owner_count_down = 0x7f0a421c;
        public static final int yo_owner_img = 0x7f0a421d;
        public static final int yo_owner_logo = 0x7f0a421e;
        public static final int yo_owner_submit = 0x7f0a421f;
        public static final int yo_owner_summary = 0x7f0a4220;
        public static final int yo_owner_title = 0x7f0a4221;
        public static final int yo_owner_view = 0x7f0a4222;
        public static final int yo_product_desc = 0x7f0a4223;
        public static final int yo_product_icon = 0x7f0a4224;
        public static final int yo_product_name = 0x7f0a4225;
        public static final int yo_size_bottom = 0x7f0a4226;
        public static final int yo_texture = 0x7f0a4227;
        public static final int yo_tip_cancel = 0x7f0a4228;
        public static final int yo_tip_text = 0x7f0a4229;
        public static final int yo_title = 0x7f0a422a;
        public static final int yo_top_container = 0x7f0a422b;
        public static final int yo_video_close = 0x7f0a422c;
        public static final int yo_video_duration = 0x7f0a422d;
        public static final int yo_video_duration_divider = 0x7f0a422e;
        public static final int yo_video_duration_skip = 0x7f0a422f;
        public static final int yo_video_mask = 0x7f0a4230;
        public static final int yo_video_voice = 0x7f0a4231;
        public static final int yo_view_container = 0x7f0a4232;
        public static final int yo_view_extend_container = 0x7f0a4233;
        public static final int yo_web_progress_bar = 0x7f0a4234;
        public static final int yo_web_view = 0x7f0a4235;
    }
    public static final class layout {
        public static final int yo_download_pre = 0x7f0d0421;
        public static final int yo_download_pre_ls = 0x7f0d0422;
        public static final int yo_confirm = 0x7f0d041f;
        public static final int yo_count_down = 0x7f0d0420;
        public static final int yo_duration_down = 0x7f0d0423;
        public static final int yo_gold_pop = 0x7f0d0424;
        public static final int yo_interaction_shake = 0x7f0d0426;
        public static final int yo_interaction_slide = 0x7f0d0427;
        public static final int yo_style_container = 0x7f0d0429;
        public static final int yo_style_owner_card = 0x7f0d042a;
        public static final int yo_tip_gold = 0x7f0d042c;
        public static final int yo_tip_skip = 0x7f0d042d;
        public static final int yo_view_bar_duration = 0x7f0d042e;
        public static final int yo_view_bar_img = 0x7f0d042f;
        public static final int yo_view_button_circle_half = 0x7f0d0430;
        public static final int yo_view_card_b = 0x7f0d0431;
        public static final int yo_view_card_b_3 = 0x7f0d0432;
        public static final int yo_view_card_ls = 0x7f0d0433;
        public static final int yo_view_close_voice = 0x7f0d0434;
        public static final int yo_view_complete = 0x7f0d0435;
        public static final int yo_view_container = 0x7f0d0436;
        public static final int yo_view_feed_l_p_r_t = 0x7f0d0439;
        public static final int yo_view_feed_l_t_r_p = 0x7f0d043a;
        public static final int yo_view_feed_p = 0x7f0d043b;
        public static final int yo_view_feed_t_p_b_t = 0x7f0d043c;
        public static final int yo_view_feed_t_t_b_p = 0x7f0d043d;
        public static final int yo_view_hor_1 = 0x7f0d043e;
        public static final int yo_view_hor_101 = 0x7f0d043f;
        public static final int yo_view_hor_102 = 0x7f0d0440;
        public static final int yo_view_hor_3 = 0x7f0d0441;
        public static final int yo_view_hor_301 = 0x7f0d0442;
        public static final int yo_view_hor_503 = 0x7f0d0443;
        public static final int yo_view_interaction = 0x7f0d0444;
        public static final int yo_view_ls_104 = 0x7f0d0445;
        public static final int yo_view_normal = 0x7f0d0447;
        public static final int yo_view_page = 0x7f0d0448;
        public static final int yo_view_texture = 0x7f0d044a;
        public static final int yo_view_ver_302 = 0x7f0d044b;
        public static final int yo_view_web = 0x7f0d044c;
    }
    public static final class mipmap {
        public static final int yo_close = 0x7f0f4200;
        public static final int yo_close_white = 0x7f0f4201;
        public static final int yo_logo = 0x7f0f4202;
        public static final int yo_motion_coin1 = 0x7f0f4203;
        public static final int yo_motion_coin2 = 0x7f0f4204;
        public static final int yo_motion_red1 = 0x7f0f4205;
        public static final int yo_motion_red2 = 0x7f0f4206;
        public static final int yo_rotate = 0x7f0f4207;
        public static final int yo_voice = 0x7f0f4208;
        public static final int yo_voice_mute = 0x7f0f4209;
    }
    public static final class string {
        public static final int yo_product_function = 0x7f127000;
        public static final int yo_product_permission = 0x7f127001;
        public static final int yo_product_privacy = 0x7f127002;
        public static final int yo_download = 0x7f124200;
        public static final int yo_download_continue = 0x7f124201;
        public static final int yo_download_running = 0x7f124202;
        public static final int yo_install = 0x7f124203;
        public static final int yo_open = 0x7f124204;
    }
    public static final class styleable {
        public static final int[] YoAdaptImageView = { 0x7f014200 };
        public static final int YoAdaptImageView_img_wh_ratio = 0;
        public static final int[] YoAdvanceLayout = { 0x7f014201, 0x7f014202 };
        public static final int YoAdvanceLayout_wh_ratio = 0;
        public static final int YoAdvanceLayout_wh_ratio_max = 1;
    }
}
