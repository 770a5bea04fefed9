/*
 * One system notice: sender avatar, title, body, optional link and Joda timestamp.
 */
package com.weldalin.pome.data.dto;

import org.joda.time.DateTime;

public class SystemNoticeDto {
    public String id;
    public String avatar;
    public String title;
    public String content;
    public String link;
    public DateTime time;
}
