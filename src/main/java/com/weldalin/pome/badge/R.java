package com.weldalin.pome.badge;

/**
 * The ids and layouts that the badge gift bindings name; each value is the app's own, so these
 * constants and com.weldalin.pome.R agree.
 */
public final class R {
  public static final class id {
    public static final int actions = 0x7f0a0059;
    public static final int back = 0x7f0a00e1;
    public static final int badge_description = 0x7f0a00f9;
    public static final int badge_image = 0x7f0a00fa;
    public static final int badge_name = 0x7f0a00fb;
    public static final int cancel_button = 0x7f0a01e4;
    public static final int change_recipient = 0x7f0a260f;
    public static final int clear_search = 0x7f0a2610;
    public static final int confirm_button = 0x7f0a026f;
    public static final int gift_count = 0x7f0a2611;
    public static final int gift_section = 0x7f0a2612;
    public static final int message = 0x7f0a0807;
    public static final int progress = 0x7f0a0aa9;
    public static final int recipient_account = 0x7f0a0ae7;
    public static final int recipient_avatar = 0x7f0a0ae8;
    public static final int recipient_name = 0x7f0a0ae9;
    public static final int recipient_panel = 0x7f0a0aea;
    public static final int recipient_section = 0x7f0a0aeb;
    public static final int retry = 0x7f0a0b0a;
    public static final int rv = 0x7f0a11a9;
    public static final int search_button = 0x7f0a0ba0;
    public static final int search_input = 0x7f0a11bc;
    public static final int search_panel = 0x7f0a2613;
    public static final int title = 0x7f0a0ea7;
  }

  public static final class layout {
    public static final int activity_badge_gift_list = 0x7f0d0034;
    public static final int dialog_badge_gift_confirm = 0x7f0d00cc;
  }
}
