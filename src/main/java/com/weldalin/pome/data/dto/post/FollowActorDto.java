/*
 * One user shown in a post's follow context, with an optional remark.
 */
package com.weldalin.pome.data.dto.post;

public class FollowActorDto {
    public String userId;
    public String nickname;
    public String avatar;
    public String remark;
}
