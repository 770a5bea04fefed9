/*
 * Invitation notice from another user, with the date, sender, nickname, avatar and remark.
 */
package com.weldalin.pome.data.dto;

import org.joda.time.DateTime;

public class NoticeInviteDto {
    public String id;
    public DateTime inviteDate;  // 邀请时间
    public String fromUser;    // 邀请人
    public String nickName;    // 用户昵称
    public String headImage;   // 用户头像
    public String remark;      // 用户备注名

    /**
     * Returns the trimmed remark when it is non-blank, otherwise the nickname, which may be null.
     */
    public String getDisplayName() {
        if (remark != null && !remark.trim().isEmpty()) {
            return remark.trim();
        }
        return nickName;
    }
}
