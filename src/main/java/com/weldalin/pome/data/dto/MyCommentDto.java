/*
 * Models one of the user's comments and picks its target's display name; equality and hashing use
 * only the id.
 */
package com.weldalin.pome.data.dto;

import org.joda.time.DateTime;

/**
 * 我的评论 Model
 */

public class MyCommentDto {
    public String id;                     // 评论ID
    public String parentId;               // 上一级评论ID
    public String postId;                 // 动态ID
    public String targetUserId;           // 被评论人用户ID
    public String targetUserNickname;     // 被评论人昵称
    public String targetUserRemark;       //被评论人备注名称
    public String content;                // 评论内容
    public String showContent;      // 自己评论内容
    public String imageThumb;       // 自己评论图片
    public String showImageThumb;   // 被评论图片
    public DateTime time;                 // 评论时间

    /**
     * Prefers the trimmed remark when it has any non-blank text, otherwise returns the nickname
     * unchanged, which may be null. For example, remark "  Ann " gives "Ann", while remark "  "
     * falls back to the nickname.
     */
    public String getTargetUserDisplayName() {
        if (targetUserRemark != null && !targetUserRemark.trim().isEmpty()) {
            return targetUserRemark.trim();
        }
        return targetUserNickname;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof MyCommentDto))
            return false;
        final MyCommentDto other = (MyCommentDto) o;

        // Only id is compared, so two copies with different content but the same id are equal.
        return id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
