/*
 * Mutable holder for a network error: a numeric code, a process string, title, message and detail.
 * The four string constants are possible process values, though nothing in this class checks the
 * field against them. The constructor sets every field except detail, so detail stays null until
 * setDetail is called. toString prints every field, including nulls, as text.
 */
package com.weldalin.pome.network.core;

import androidx.annotation.NonNull;

public class CommonError {

    public static final String NONE = "none";
    public static final String TOAST = "toast";
    public static final String ALERT = "alert";
    public static final String RELOGIN = "relogin";

    /**
     * 错误码
     */
    private long code;
    /**
     * 操作码
     */
    private String process;
    /**
     * 错误标题
     */
    private String title;
    /**
     * 错误消息
     */
    private String message;
    /**
     * 错误详情
     */
    private String detail;

    public CommonError(long code, String process, String title, String message) {
        this.code = code;
        this.process = process;
        this.title = title;
        this.message = message;
    }

    public long getCode() {
        return code;
    }

    public String getDetail() {
        return detail;
    }

    public String getMessage() {
        return message;
    }

    public String getProcess() {
        return process;
    }

    public String getTitle() {
        return title;
    }

    public void setCode(long code) {
        this.code = code;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @NonNull
    @Override
    public String toString() {
        // Null fields appear as the text null inside the quotes.
        return "CommonError{" +
                "code=" + code +
                ", process='" + process + '\'' +
                ", title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", detail='" + detail + '\'' +
                '}';
    }
}
