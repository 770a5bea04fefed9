/*
 * A user list entry whose shown name prefers the viewer's remark over the nickname.
 */
package com.weldalin.pome.data.dto;

public class UserTargetDto {
    public String id;
    public String avatar;
    public String nickname;
    public Integer fansCnt;
    public Boolean follow;

    public String userId;
    public String remark;
    public int vip;

    /**
     * Returns the trimmed remark when it has any non-blank text; otherwise it returns nickname,
     * which may be null. For example, remark "  Amy " gives "Amy", while remark "   " falls back
     * to the nickname.
     */
    public String getDisplayName() {
        if (remark == null || remark.trim().isEmpty()) {
            return nickname;
        }
        return remark.trim();
    }
}
