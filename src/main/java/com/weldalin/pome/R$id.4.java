package com.weldalin.pome;

/**
 * Each constant is an Android resource id of the form 0xPPTTEEEE: 0x7f is the application package,
 * 0x0a is the type byte shared by every entry here, and the low 16 bits are the entry index. For
 * example, 0x7f0a09a6 has entry index 0x09a6. Because every field is static final int, the Java
 * language inlines these values into any class that reads them. Changing a value without
 * recompiling those classes leaves them holding the old id.
 */
public final class R$id {
    /**
     * Values rise by one per field in name order, from 0x7f0a09a6 up to 0x7f0a0b70. Adding or
     * removing a name in the middle shifts every later value, so stored or hard-coded copies of
     * these numbers must not be relied on.
     */
    public static final int ms_reward_back_layout=0x7f0a09a6;

    public static final int ms_reward_close_button=0x7f0a09a7;

    public static final int ms_reward_close_button_parent=0x7f0a09a8;

    public static final int ms_reward_content_txt=0x7f0a09a9;

    public static final int ms_reward_control_layout=0x7f0a09aa;

    public static final int ms_reward_h5_bg=0x7f0a09ab;

    public static final int ms_reward_h5_container=0x7f0a09ac;

    public static final int ms_reward_skip_button=0x7f0a09ad;

    public static final int ms_reward_voice_button=0x7f0a09ae;

    public static final int ms_reward_webview_container=0x7f0a09af;

    public static final int ms_shakeRoot=0x7f0a09b0;

    public static final int ms_shake_img=0x7f0a09b1;

    public static final int ms_shake_img_container=0x7f0a09b2;

    public static final int ms_shake_root_view=0x7f0a09b3;

    public static final int ms_shake_text=0x7f0a09b4;

    public static final int ms_shake_text_bottom=0x7f0a09b5;

    public static final int ms_skipView=0x7f0a09b6;

    public static final int ms_skipView_container=0x7f0a09b7;

    public static final int ms_splash_click_bg=0x7f0a09b8;

    public static final int ms_splash_image=0x7f0a09b9;

    public static final int ms_splash_image_bg=0x7f0a09ba;

    public static final int ms_splash_video=0x7f0a09bb;

    public static final int ms_text_comments=0x7f0a09bc;

    public static final int ms_text_content=0x7f0a09bd;

    public static final int ms_text_desc=0x7f0a09be;

    public static final int ms_text_download_count=0x7f0a09bf;

    public static final int ms_text_rank=0x7f0a09c0;

    public static final int ms_text_title=0x7f0a09c1;

    public static final int ms_texture_view=0x7f0a09c2;

    public static final int ms_up_move_container=0x7f0a09c3;

    public static final int ms_up_move_iv=0x7f0a09c4;

    public static final int ms_video_cover=0x7f0a09c5;

    public static final int ms_video_currentTime=0x7f0a09c6;

    public static final int ms_video_endTime=0x7f0a09c7;

    public static final int ms_video_playing_ad_info_container=0x7f0a09c8;

    public static final int ms_video_playing_download_button=0x7f0a09c9;

    public static final int ms_video_playing_reward_ad_content=0x7f0a09ca;

    public static final int ms_video_playing_reward_ad_title=0x7f0a09cb;

    public static final int ms_video_seekBar=0x7f0a09cc;

    public static final int ms_video_view=0x7f0a09cd;

    public static final int ms_video_volume=0x7f0a09ce;

    public static final int ms_video_volume_mute=0x7f0a09cf;

    /**
     * ms_webView and ms_web_view are separate ids, 0x7f0a09d0 and 0x7f0a09d1. A lookup with one of
     * them never finds a view tagged with the other.
     */
    public static final int ms_webView=0x7f0a09d0;

    public static final int ms_web_view=0x7f0a09d1;

    /**
     * Use the name ms_webivew_loading exactly as written. References to it must match this
     * spelling.
     */
    public static final int ms_webivew_loading=0x7f0a09d2;

    public static final int ms_webview_container=0x7f0a09d3;

    public static final int msdk_version=0x7f0a09d4;

    public static final int msg_state_edit=0x7f0a09d5;

    public static final int msg_state_layout=0x7f0a09d6;

    public static final int msg_state_tip=0x7f0a09d7;

    public static final int mtrl_anchor_parent=0x7f0a09d8;

    public static final int mtrl_calendar_day_selector_frame=0x7f0a09d9;

    public static final int mtrl_calendar_days_of_week=0x7f0a09da;

    public static final int mtrl_calendar_frame=0x7f0a09db;

    public static final int mtrl_calendar_main_pane=0x7f0a09dc;

    public static final int mtrl_calendar_months=0x7f0a09dd;

    public static final int mtrl_calendar_selection_frame=0x7f0a09de;

    public static final int mtrl_calendar_text_input_frame=0x7f0a09df;

    public static final int mtrl_calendar_year_selector_frame=0x7f0a09e0;

    public static final int mtrl_card_checked_layer_id=0x7f0a09e1;

    public static final int mtrl_child_content_container=0x7f0a09e2;

    /**
     * This id and the other *_tag ids below it may key View.setTag(int, Object) data instead of
     * naming a view. They still must be unique within the type, like any entry here.
     */
    public static final int mtrl_internal_children_alpha_tag=0x7f0a09e3;

    public static final int mtrl_motion_snapshot_view=0x7f0a09e4;

    public static final int mtrl_picker_fullscreen=0x7f0a09e5;

    public static final int mtrl_picker_header=0x7f0a09e6;

    public static final int mtrl_picker_header_selection_text=0x7f0a09e7;

    public static final int mtrl_picker_header_title_and_selection=0x7f0a09e8;

    public static final int mtrl_picker_header_toggle=0x7f0a09e9;

    public static final int mtrl_picker_text_input_date=0x7f0a09ea;

    public static final int mtrl_picker_text_input_range_end=0x7f0a09eb;

    public static final int mtrl_picker_text_input_range_start=0x7f0a09ec;

    public static final int mtrl_picker_title_text=0x7f0a09ed;

    public static final int mtrl_view_tag_bottom_padding=0x7f0a09ee;

    public static final int multi_page=0x7f0a09ef;

    public static final int multi_page_overlap=0x7f0a09f0;

    public static final int multi_page_scale=0x7f0a09f1;

    public static final int multi_reward_slide_view=0x7f0a09f2;

    public static final int multiply=0x7f0a09f3;

    public static final int myClubsModalCard=0x7f0a09f4;

    public static final int my_info_container=0x7f0a09f5;

    public static final int my_qr_code=0x7f0a09f6;

    public static final int my_qrcode_info_container=0x7f0a09f7;

    public static final int my_user_icon_bg=0x7f0a09f8;

    public static final int name=0x7f0a09f9;

    public static final int name_txt=0x7f0a09fa;

    public static final int native_ad_ltrg_ad_text_iv=0x7f0a09fb;

    public static final int native_ad_ltrg_container_rl=0x7f0a09fc;

    public static final int native_ad_ltrg_content_rl=0x7f0a09fd;

    public static final int native_ad_ltrg_go_iv=0x7f0a09fe;

    public static final int native_ad_ltrg_go_rl=0x7f0a09ff;

    /**
     * Entry indices cross a byte boundary here, going from 0x09ff to 0x0a00. The value is still
     * just the previous one plus one, with no gap.
     */
    public static final int native_ad_ltrg_go_tv=0x7f0a0a00;

    public static final int native_ad_ltrg_image_iv=0x7f0a0a01;

    public static final int native_ad_ltrg_image_rl=0x7f0a0a02;

    public static final int native_ad_ltrg_subtitle_rl=0x7f0a0a03;

    public static final int native_ad_ltrg_subtitle_tv=0x7f0a0a04;

    public static final int native_ad_ltrg_title_ll=0x7f0a0a05;

    public static final int native_ad_ltrg_title_tv=0x7f0a0a06;

    public static final int native_ad_tpbt_container_ll=0x7f0a0a07;

    public static final int native_ad_tpbt_content_ll=0x7f0a0a08;

    public static final int native_ad_tpbt_go_iv=0x7f0a0a09;

    public static final int native_ad_tpbt_go_rl=0x7f0a0a0a;

    public static final int native_ad_tpbt_go_tv=0x7f0a0a0b;

    public static final int native_ad_tpbt_image_iv=0x7f0a0a0c;

    public static final int native_ad_tpbt_img_container_fl=0x7f0a0a0d;

    public static final int native_ad_tpbt_subtitle_tv=0x7f0a0a0e;

    public static final int native_ad_tpbt_title_ll=0x7f0a0a0f;

    public static final int native_ad_tpbt_title_tv=0x7f0a0a10;

    public static final int native_image_ad_material=0x7f0a0a11;

    public static final int navigation_header_container=0x7f0a0a12;

    public static final int navigation_header_icon=0x7f0a0a13;

    public static final int navigation_header_text=0x7f0a0a14;

    public static final int negative=0x7f0a0a15;

    public static final int never=0x7f0a0a16;

    public static final int neverCompleteToEnd=0x7f0a0a17;

    public static final int neverCompleteToStart=0x7f0a0a18;

    public static final int new_content_text=0x7f0a0a19;

    public static final int nickname=0x7f0a0a1a;

    /**
     * nickname and nickname2 are unrelated values, 0x7f0a0a1a and 0x7f0a0a1b. Nothing derives one
     * from the other.
     */
    public static final int nickname2=0x7f0a0a1b;

    public static final int nickname_badge_bind_token=0x7f0a0a1c;

    public static final int nickname_badge_list=0x7f0a0a1d;

    public static final int nickname_badge_targets=0x7f0a0a1e;

    public static final int nickname_badge_wrap=0x7f0a0a1f;

    public static final int noScroll=0x7f0a0a20;

    public static final int noState=0x7f0a0a21;

    public static final int no_click_view=0x7f0a0a22;

    public static final int none=0x7f0a0a23;

    public static final int normal=0x7f0a0a24;

    public static final int north=0x7f0a0a25;

    public static final int noti_switch=0x7f0a0a26;

    public static final int noti_switch_lay=0x7f0a0a27;

    public static final int noti_switch_stranger=0x7f0a0a28;

    public static final int notice=0x7f0a0a29;

    public static final int noticeHint=0x7f0a0a2a;

    public static final int notification=0x7f0a0a2b;

    public static final int notification_background=0x7f0a0a2c;

    public static final int notification_item=0x7f0a0a2d;

    public static final int notification_item_custome_one=0x7f0a0a2e;

    public static final int notification_main_column=0x7f0a0a2f;

    public static final int notification_main_column_container=0x7f0a0a30;

    public static final int nowrap=0x7f0a0a31;

    public static final int npb_progress=0x7f0a0a32;

    public static final int off=0x7f0a0a33;

    public static final int ok=0x7f0a0a34;

    public static final int on=0x7f0a0a35;

    public static final int onInterceptTouchReturnSwipe=0x7f0a0a36;

    public static final int one=0x7f0a0a37;

    public static final int open=0x7f0a0a38;

    public static final int open_header_view=0x7f0a0a39;

    public static final int open_loading_group=0x7f0a0a3a;

    public static final int open_rl_container=0x7f0a0a3b;

    public static final int open_tv=0x7f0a0a3c;

    public static final int order=0x7f0a0a3d;

    public static final int orderNo=0x7f0a0a3e;

    public static final int orientation_info=0x7f0a0a3f;

    public static final int orientation_layout=0x7f0a0a40;

    public static final int orientation_type=0x7f0a0a41;

    public static final int orientation_type_edit=0x7f0a0a42;

    public static final int original_nickname=0x7f0a0a43;

    public static final int os=0x7f0a0a44;

    public static final int oset_iv_back=0x7f0a0a45;

    public static final int otherAnswer=0x7f0a0a46;

    public static final int other_animator=0x7f0a0a47;

    public static final int outline=0x7f0a0a48;

    public static final int outward=0x7f0a0a49;

    public static final int over_ad_close=0x7f0a0a4a;

    public static final int over_tev_countdown=0x7f0a0a4b;

    public static final int overshoot=0x7f0a0a4c;

    public static final int packed=0x7f0a0a4d;

    public static final int page_close=0x7f0a0a4e;

    public static final int page_title=0x7f0a0a4f;

    public static final int pager=0x7f0a0a50;

    public static final int panel=0x7f0a0a51;

    public static final int parallax=0x7f0a0a52;

    public static final int parent=0x7f0a0a53;

    public static final int parentPanel=0x7f0a0a54;

    public static final int parentRelative=0x7f0a0a55;

    public static final int parent_matrix=0x7f0a0a56;

    /**
     * The name alone does not make this field hold any secret. It is only the integer id
     * 0x7f0a0a57.
     */
    public static final int password=0x7f0a0a57;

    public static final int password_toggle=0x7f0a0a58;

    public static final int path=0x7f0a0a59;

    public static final int pathRelative=0x7f0a0a5a;

    public static final int pb=0x7f0a0a5b;

    public static final int pb_listview_header=0x7f0a0a5c;

    public static final int pb_percent=0x7f0a0a5d;

    public static final int peekHeight=0x7f0a0a5e;

    public static final int people=0x7f0a0a5f;

    public static final int percent=0x7f0a0a60;

    public static final int performance=0x7f0a0a61;

    public static final int permission_list=0x7f0a0a62;

    public static final int personId=0x7f0a0a63;

    public static final int personalIdBackgroundArt=0x7f0a0a64;

    public static final int personalIdTopBackground=0x7f0a0a65;

    public static final int personalInfoList=0x7f0a0a66;

    public static final int phone=0x7f0a0a67;

    public static final int phonePermission=0x7f0a0a68;

    public static final int phonePermissionSettings=0x7f0a0a69;

    public static final int phonePermissionStatus=0x7f0a0a6a;

    public static final int photoViewContainer=0x7f0a0a6b;

    public static final int pick_user_img=0x7f0a0a6c;

    public static final int pick_user_rv=0x7f0a0a6d;

    public static final int pick_user_tv=0x7f0a0a6e;

    public static final int picture=0x7f0a0a6f;

    public static final int pictures=0x7f0a0a70;

    public static final int pin=0x7f0a0a71;

    public static final int placeholderView=0x7f0a0a72;

    public static final int plaza=0x7f0a0a73;

    public static final int plazaIcon=0x7f0a0a74;

    public static final int plaza_side_bubble=0x7f0a0a75;

    public static final int plaza_side_hit=0x7f0a0a76;

    public static final int po=0x7f0a0a77;

    public static final int point=0x7f0a0a78;

    public static final int pomeId=0x7f0a0a79;

    public static final int pooling_container_listener_holder_tag=0x7f0a0a7a;

    public static final int position=0x7f0a0a7b;

    public static final int positive=0x7f0a0a7c;

    public static final int post=0x7f0a0a7d;

    public static final int postContent=0x7f0a0a7e;

    public static final int postFlag=0x7f0a0a7f;

    public static final int postLayout=0x7f0a0a80;

    public static final int post_item_root=0x7f0a0a81;

    public static final int post_subscribe_mask=0x7f0a0a82;

    public static final int post_subscribe_origin_clickable=0x7f0a0a83;

    public static final int post_subscribe_origin_long_clickable=0x7f0a0a84;

    public static final int press_voice_btn=0x7f0a0a85;

    public static final int preview=0x7f0a0a86;

    public static final int previewView=0x7f0a0a87;

    public static final int preview_dialog_cancel=0x7f0a0a88;

    public static final int preview_dialog_ensure=0x7f0a0a89;

    public static final int preview_dialog_lv=0x7f0a0a8a;

    public static final int preview_dialog_radio_group=0x7f0a0a8b;

    public static final int preview_input_title=0x7f0a0a8c;

    public static final int preview_view_container=0x7f0a0a8d;

    public static final int price=0x7f0a0a8e;

    public static final int privacy=0x7f0a0a8f;

    public static final int privacyClub=0x7f0a0a90;

    public static final int privacyClubBtn=0x7f0a0a91;

    public static final int privacyFollowLists=0x7f0a0a92;

    public static final int privacyFollowListsBtn=0x7f0a0a93;

    public static final int privacyProfileHeader=0x7f0a0a94;

    public static final int privacyVisibilityHeader=0x7f0a0a95;

    public static final int privacy_answer=0x7f0a0a96;

    public static final int privacy_webview=0x7f0a0a97;

    public static final int private_chat_back=0x7f0a0a98;

    public static final int private_chat_lay=0x7f0a0a99;

    public static final int private_chat_title=0x7f0a0a9a;

    public static final int private_chat_top_bar=0x7f0a0a9b;

    public static final int profile=0x7f0a0a9c;

    public static final int profileClubs=0x7f0a0a9d;

    public static final int profile_lay=0x7f0a0a9e;

    public static final int profile_mailbox_arrow=0x7f0a0a9f;

    public static final int profile_mailbox_bind=0x7f0a0aa0;

    public static final int profile_mailbox_entry=0x7f0a0aa1;

    public static final int profile_mailbox_icon=0x7f0a0aa2;

    public static final int profile_mailbox_label=0x7f0a0aa3;

    public static final int profile_mailbox_mock_cleanly=0x7f0a0aa4;

    public static final int profile_mailbox_settings=0x7f0a0aa5;

    public static final int profile_mailbox_share=0x7f0a0aa6;

    public static final int profile_scan=0x7f0a0aa7;

    public static final int profile_unread=0x7f0a0aa8;

    public static final int progress=0x7f0a0aa9;

    public static final int progressBarLayout=0x7f0a0aaa;

    public static final int progress_bar=0x7f0a0aab;

    public static final int progress_circular=0x7f0a0aac;

    public static final int progress_horizontal=0x7f0a0aad;

    public static final int progress_text=0x7f0a0aae;

    public static final int progressbar_dwonload=0x7f0a0aaf;

    public static final int public_profile_content=0x7f0a0ab0;

    public static final int publish=0x7f0a0ab1;

    public static final int publishWrap=0x7f0a0ab2;

    public static final int push=0x7f0a0ab3;

    public static final int qaVisibility=0x7f0a0ab4;

    public static final int qaVisibilityHint=0x7f0a0ab5;

    public static final int qaVisibilityValue=0x7f0a0ab6;

    public static final int qq=0x7f0a0ab7;

    public static final int qr=0x7f0a0ab8;

    public static final int qr_code_close=0x7f0a0ab9;

    public static final int qr_code_effect=0x7f0a0aba;

    public static final int qr_code_my=0x7f0a0abb;

    public static final int qr_code_my_label=0x7f0a0abc;

    public static final int qr_code_photo=0x7f0a0abd;

    public static final int qr_code_scan=0x7f0a0abe;

    public static final int qr_code_user_icon=0x7f0a0abf;

    public static final int qr_hint=0x7f0a0ac0;

    public static final int question=0x7f0a0ac1;

    public static final int questionBtn=0x7f0a0ac2;

    public static final int questionCnt=0x7f0a0ac3;

    public static final int questionFlag=0x7f0a0ac4;

    public static final int questionSend=0x7f0a0ac5;

    public static final int questionVS=0x7f0a0ac6;

    public static final int question_content_layout=0x7f0a0ac7;

    public static final int question_item_root=0x7f0a0ac8;

    public static final int question_receipt_answer_header=0x7f0a0ac9;

    public static final int question_receipt_qr=0x7f0a0aca;

    public static final int question_receipt_rounds=0x7f0a0acb;

    public static final int question_share_corner=0x7f0a0acc;

    public static final int question_share_footer=0x7f0a0acd;

    public static final int question_share_header=0x7f0a0ace;

    public static final int question_share_logo=0x7f0a0acf;

    public static final int quote_content=0x7f0a0ad0;

    public static final int quote_images_layout=0x7f0a0ad1;

    public static final int quote_layout=0x7f0a0ad2;

    public static final int quote_title=0x7f0a0ad3;

    public static final int qzone=0x7f0a0ad4;

    public static final int radial=0x7f0a0ad5;

    public static final int radio=0x7f0a0ad6;

    public static final int radio_bar_button=0x7f0a0ad7;

    public static final int radio_bar_expand=0x7f0a0ad8;

    public static final int radio_bar_title=0x7f0a0ad9;

    public static final int radio_express1=0x7f0a0ada;

    public static final int radio_express2=0x7f0a0adb;

    public static final int radio_group=0x7f0a0adc;

    public static final int radio_horizontal=0x7f0a0add;

    public static final int radio_native=0x7f0a0ade;

    public static final int radio_vertical=0x7f0a0adf;

    public static final int random=0x7f0a0ae0;

    public static final int ratio=0x7f0a0ae1;

    public static final int rb_optionA=0x7f0a0ae2;

    public static final int rb_optionB=0x7f0a0ae3;

    public static final int rc_glide_imageid=0x7f0a0ae4;

    public static final int reason=0x7f0a0ae5;

    public static final int recently_contacts_view=0x7f0a0ae6;

    public static final int recipient_account=0x7f0a0ae7;

    public static final int recipient_avatar=0x7f0a0ae8;

    public static final int recipient_name=0x7f0a0ae9;

    public static final int recipient_panel=0x7f0a0aea;

    public static final int recipient_section=0x7f0a0aeb;

    public static final int recommend=0x7f0a0aec;

    public static final int recommend_tag=0x7f0a0aed;

    public static final int rectangles=0x7f0a0aee;

    /**
     * recyclerView and recycler_view are distinct ids, 0x7f0a0aef and 0x7f0a0af0. A findViewById
     * call returns null unless the layout uses the matching name.
     */
    public static final int recyclerView=0x7f0a0aef;

    public static final int recycler_view=0x7f0a0af0;

    public static final int red_pocket_area=0x7f0a0af1;

    public static final int red_pocket_coupon=0x7f0a0af2;

    public static final int ref_content=0x7f0a0af3;

    public static final int ref_delete_iv=0x7f0a0af4;

    public static final int ref_user_avatar=0x7f0a0af5;

    public static final int refresh=0x7f0a0af6;

    public static final int refresh_layout=0x7f0a0af7;

    public static final int register=0x7f0a0af8;

    public static final int rel_content=0x7f0a0af9;

    public static final int relateTags=0x7f0a0afa;

    public static final int relationPost=0x7f0a0afb;

    public static final int relationPostContent=0x7f0a0afc;

    public static final int relationQuestion=0x7f0a0afd;

    public static final int render_info=0x7f0a0afe;

    public static final int render_type=0x7f0a0aff;

    /**
     * The index rolls from 0x0aff to 0x0b00 at this field. Ordering stays by name, not by any
     * grouping of the features.
     */
    public static final int render_type_edit=0x7f0a0b00;

    public static final int repeat=0x7f0a0b01;

    public static final int reply=0x7f0a0b02;

    public static final int replyCnt=0x7f0a0b03;

    public static final int report=0x7f0a0b04;

    public static final int report_answer=0x7f0a0b05;

    public static final int report_drawn=0x7f0a0b06;

    public static final int reputationScore=0x7f0a0b07;

    public static final int reputation_tv=0x7f0a0b08;

    public static final int restart=0x7f0a0b09;

    public static final int retry=0x7f0a0b0a;

    public static final int reveal=0x7f0a0b0b;

    public static final int reverse=0x7f0a0b0c;

    public static final int reverseSawtooth=0x7f0a0b0d;

    public static final int reward=0x7f0a0b0e;

    public static final int rg_option=0x7f0a0b0f;

    public static final int right=0x7f0a0b10;

    public static final int rightBottom=0x7f0a0b11;

    public static final int rightBottomCrop=0x7f0a0b12;

    public static final int rightCenter=0x7f0a0b13;

    public static final int rightCenterCrop=0x7f0a0b14;

    public static final int rightToLeft=0x7f0a0b15;

    public static final int rightTop=0x7f0a0b16;

    public static final int rightTopCrop=0x7f0a0b17;

    public static final int right_area=0x7f0a0b18;

    public static final int right_arrow=0x7f0a0b19;

    public static final int right_icon=0x7f0a0b1a;

    public static final int right_image_ad_container=0x7f0a0b1b;

    public static final int right_image_ad_content_layout=0x7f0a0b1c;

    public static final int right_image_ad_description=0x7f0a0b1d;

    public static final int right_image_ad_title=0x7f0a0b1e;

    public static final int right_lay=0x7f0a0b1f;

    public static final int right_side=0x7f0a0b20;

    public static final int right_to_left=0x7f0a0b21;

    public static final int right_tv=0x7f0a0b22;

    public static final int rit_detail_ad_count=0x7f0a0b23;

    public static final int rit_detail_ad_count_group=0x7f0a0b24;

    public static final int rit_detail_et_aid=0x7f0a0b25;

    public static final int rit_detail_et_cid=0x7f0a0b26;

    public static final int rit_detail_express=0x7f0a0b27;

    public static final int rit_detail_express_group=0x7f0a0b28;

    public static final int rit_detail_id=0x7f0a0b29;

    public static final int rit_detail_image=0x7f0a0b2a;

    public static final int rit_detail_image_group=0x7f0a0b2b;

    public static final int rit_detail_preview=0x7f0a0b2c;

    public static final int rit_detail_preview_clear=0x7f0a0b2d;

    public static final int rit_detail_preview_group=0x7f0a0b2e;

    public static final int rit_detail_preview_input=0x7f0a0b2f;

    public static final int rit_detail_preview_ok=0x7f0a0b30;

    public static final int rit_detail_select_aid=0x7f0a0b31;

    public static final int rit_detail_select_aid_et=0x7f0a0b32;

    public static final int rit_detail_select_cid=0x7f0a0b33;

    public static final int rit_detail_select_cid_et=0x7f0a0b34;

    public static final int rit_detail_type=0x7f0a0b35;

    public static final int rit_id=0x7f0a0b36;

    public static final int rit_setting=0x7f0a0b37;

    public static final int rit_setting_indication=0x7f0a0b38;

    public static final int rit_setting_text=0x7f0a0b39;

    public static final int rk_reward_ad_source_logo=0x7f0a0b3a;

    public static final int rl_action=0x7f0a0b3b;

    public static final int rl_ad_video_logo=0x7f0a0b3c;

    public static final int rl_anim_container=0x7f0a0b3d;

    public static final int rl_bg_container=0x7f0a0b3e;

    public static final int rl_close=0x7f0a0b3f;

    public static final int rl_container=0x7f0a0b40;

    public static final int rl_down=0x7f0a0b41;

    public static final int rl_draw=0x7f0a0b42;

    public static final int rl_image=0x7f0a0b43;

    public static final int rl_interstitial_ad_address=0x7f0a0b44;

    public static final int rl_interstitial_ad_info=0x7f0a0b45;

    public static final int rl_interstitial_base=0x7f0a0b46;

    public static final int rl_interstitial_cta=0x7f0a0b47;

    public static final int rl_interstitial_cta_a=0x7f0a0b48;

    public static final int rl_interstitial_grade=0x7f0a0b49;

    public static final int rl_interstitial_info=0x7f0a0b4a;

    public static final int rl_interstitial_other_setting=0x7f0a0b4b;

    public static final int rl_interstitial_shake=0x7f0a0b4c;

    public static final int rl_left_count_down=0x7f0a0b4d;

    public static final int rl_mg_com_reward_app_cta=0x7f0a0b4e;

    public static final int rl_mg_com_reward_extends=0x7f0a0b4f;

    public static final int rl_mg_feed_cta=0x7f0a0b50;

    public static final int rl_mg_geed_info=0x7f0a0b51;

    public static final int rl_mg_mobi_review=0x7f0a0b52;

    public static final int rl_mg_reward_app_cta=0x7f0a0b53;

    public static final int rl_mg_reward_app_info=0x7f0a0b54;

    public static final int rl_mg_reward_extends=0x7f0a0b55;

    public static final int rl_mg_reward_video_base=0x7f0a0b56;

    public static final int rl_mg_shake=0x7f0a0b57;

    public static final int rl_mg_shake_info=0x7f0a0b58;

    public static final int rl_native=0x7f0a0b59;

    public static final int rl_nmssp_bottom=0x7f0a0b5a;

    /**
     * Names such as rl_rewad_* are used as spelled. They differ from the rl_reward_* entries and
     * do not alias them.
     */
    public static final int rl_rewad_app_com_info_desc_b=0x7f0a0b5b;

    public static final int rl_rewad_app_com_info_desc_c=0x7f0a0b5c;

    public static final int rl_rewad_app_info_desc=0x7f0a0b5d;

    public static final int rl_rewad_app_info_desc_a=0x7f0a0b5e;

    public static final int rl_rewad_app_info_desc_b=0x7f0a0b5f;

    public static final int rl_rewad_app_info_desc_c=0x7f0a0b60;

    public static final int rl_reward_app_com_gongneng=0x7f0a0b61;

    public static final int rl_reward_app_com_quanxian=0x7f0a0b62;

    public static final int rl_reward_app_com_yinsi=0x7f0a0b63;

    public static final int rl_reward_app_gongneng=0x7f0a0b64;

    public static final int rl_reward_app_quanxian=0x7f0a0b65;

    public static final int rl_reward_app_yinsi=0x7f0a0b66;

    public static final int rl_reward_com_app_name=0x7f0a0b67;

    public static final int rl_reward_complete_info=0x7f0a0b68;

    public static final int rl_reward_dialog_bg=0x7f0a0b69;

    public static final int rl_reward_video_wjx_land=0x7f0a0b6a;

    public static final int rl_right_count_down=0x7f0a0b6b;

    public static final int rl_root_view=0x7f0a0b6c;

    public static final int rl_slide_down_container=0x7f0a0b6d;

    public static final int rl_title=0x7f0a0b6e;

    public static final int rl_version=0x7f0a0b6f;

    /**
     * This is the last entry, 0x7f0a0b70. The class has only constant fields, so it has no state
     * or behaviour to keep in step.
     */
    public static final int rl_video_countdown=0x7f0a0b70;


}
