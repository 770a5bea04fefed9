/*
 * A user as embedded in posts, comments and notices, adding follower count, profile text, follow
 * state and badge display data to UserInfo.
 */
package com.weldalin.pome.data.dto;

import com.google.gson.annotations.SerializedName;
import com.weldalin.pome.data.doo.UserInfo;
import com.weldalin.pome.data.dto.badge.BadgeBoxConfigDto;
import com.weldalin.pome.data.dto.badge.BadgeSlotDto;

public class UserDto extends UserInfo {
    public Integer fansCnt;
    public String background;
    public String signature;
    public Boolean follow;
    /**
     * The annotation names the same key as the field, so it only pins the mapping against any Gson
     * naming policy.
     */
    @SerializedName("slot")
    public BadgeSlotDto slot;
    @SerializedName("display_config")
    public BadgeBoxConfigDto badgeBoxConfig;
}
