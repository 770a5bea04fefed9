/*
 * A like, follow or comment notice, with the acting user, target post and comment details.
 */
package com.weldalin.pome.data.dto;

import org.joda.time.DateTime;

/**
 * 点赞、关注与评论内容
 */
public class VividNoticeDto {
    public String id;
    public Integer event;
    public UserDto user;
    public String image;
    public String postId;
    public String content;
    public String parentId;
    public String commentContent;
    public Boolean commentStatus;
    public DateTime time;
}
