/*
 * A post as shown in feeds, with counts, viewer state, subscription lock, edit history, the author
 * as UserDto and optional follow context.
 */
package com.weldalin.pome.data.dto.post;

import com.weldalin.pome.data.dto.UserDto;

import org.joda.time.DateTime;

public class PostDto {
    public String id, title, content, images, imageThumbs, tags;
    public String type;
    public Integer likeCnt;
    public Integer commentCnt;
    public Integer questionCnt;
    public Boolean like;
    public Boolean top;
    public Boolean subscriptionLocked, isSubscribed;
    public DateTime time;
    public DateTime modifyDate;
    public Integer modifyCount;
    public Boolean selfVisible;
    public Integer status;
    public UserDto user;
    /**
     * May be absent; showFollowContext below decides whether it is displayed.
     */
    public FollowContextDto followContext;
    public String relationId;

    // transient 字段不会被 GSON 解析
    public transient boolean showFollowContext;
}
