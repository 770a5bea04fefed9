/*
 * A reply to a comment, which adds the user it answers to the PostCommentDto fields.
 */
package com.weldalin.pome.data.dto.post;

public class PostCommentReplyDto extends PostCommentDto {
    public String targetUserId;
    public String targetUserRemark;
    public String targetUserNickname;

    /**
     * Same rule as UserTargetDto.getDisplayName: the trimmed remark if it is non-blank, else
     * targetUserNickname, which may be null.
     */
    public String getTargetUserDisplayName() {
        if (targetUserRemark == null || targetUserRemark.trim().isEmpty()) {
            return targetUserNickname;
        }
        return targetUserRemark.trim();
    }
}
