/*
 * Send and reply permissions for private chat, each paired with its own prompt text.
 */
package com.weldalin.pome.data.dto;

/**
 * 私聊权限检查
 */
public class CheckChatVisibilityDto {
    // 是否可发送及提示
    public boolean send;
    public String sendInfo;
    // 是否可回复及提示
    public boolean reply;
    public String replyInfo;
}
