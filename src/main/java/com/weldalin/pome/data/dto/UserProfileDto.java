/*
 * Another user's public profile as seen by the viewer, extending UserInfo with counts,
 * relationship flags, privacy settings and badge and subscription data. It reuses ProfileDto's
 * nested ReputationDto and PrivacyDto, and it also carries the same privacy values as flat fields.
 */
package com.weldalin.pome.data.dto;

import com.google.gson.annotations.SerializedName;
import com.weldalin.pome.data.doo.UserInfo;
import com.weldalin.pome.data.dto.badge.BadgeBoxConfigDto;

import java.io.Serializable;

public class UserProfileDto extends UserInfo implements Serializable {
    public Integer gender;
    public Integer followCnt, fansCnt;
    public Integer postCnt, answerCnt;
    public Integer likeCnt;
    public String signature;
    public String background;
    public ProfileDto.ReputationDto reputation;
    public Boolean follow, black;
    public Integer chatVisibility;
    public Integer qaVisibleDays;
    public Integer dynamicVisibleDays;
    public ProfileDto.PrivacyDto privacy;
    public Boolean privacyShowLike;
    public Boolean hideFollowerCount;
    /**
     * Mapped from the JSON key is_blocked; the Java name differs from the key.
     */
    @SerializedName("is_blocked")
    public Boolean isBlockedByProfile;
    public Boolean hideClub;
    /**
     * Primitive, so when the key is absent it reads false rather than null, unlike the Boolean
     * flags above.
     */
    public boolean is_subscribed;
    @SerializedName("display_config")
    public BadgeBoxConfigDto badgeBoxConfig;
    public SubscriptionConfigDto subscription_config;
}
