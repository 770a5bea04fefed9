/*
 * A top-level post comment with its author, image, reply count and ownership flag.
 */
package com.weldalin.pome.data.dto.post;

import com.weldalin.pome.data.dto.UserDto;

import org.joda.time.DateTime;

public class PostCommentDto {
    public String id, postId, content, image, imageThumb;
    public Integer replyCnt;
    public DateTime time;
    public Boolean owner;
    public UserDto user;
}
