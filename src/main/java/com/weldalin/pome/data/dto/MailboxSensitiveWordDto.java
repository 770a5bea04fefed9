/*
 * Mailbox owner's blocked words, plus a nullable max value.
 */
package com.weldalin.pome.data.dto;

import java.util.List;

/**
 * 信箱主人设置的敏感词拦截
 */
public class MailboxSensitiveWordDto {
    public List<String> list;
    public Integer max;
}
