/*
 * Lists the purposes a verification code can serve, each with a key and a flag for whether a phone
 * number must be typed.
 */
package com.weldalin.pome.data.type;

/*
 * 验证码类型
 */
public enum AuthCodeType {
    /**
     * 验证码登录
     */
    AUTH_LOGIN("SMS_CODE", true),

    /**
     * 绑定手机号
     */
    BIND_PHONE("BIND_MOBILE", true),

    /**
     * 修改手机（新号码）
     */
    CHANGE_PHONE_NEW("UPDATE_MOBILE", true),

    /**
     * 修改密码
     */
    CHANGE_PASSWORD("UPDATE_PWD", false),

    /**
     * 修改手机（原号码）
     */
    CHANGE_PHONE_OLD("UPDATE_MOBILE", false),

    /**
     * 注销账号
     */
    CHANGE_LOGOFF("DESTROY_MESSAGE", false);

    AuthCodeType(String key, boolean needInputMobile) {
        this.key = key;
        this.needInputMobile = needInputMobile;
    }

    /**
     * Not unique: CHANGE_PHONE_NEW and CHANGE_PHONE_OLD both use UPDATE_MOBILE and differ only in
     * needInputMobile.
     */
    public String key;
    /**
     * 是否需要输入手机号
     */
    public boolean needInputMobile;

    /**
     * Returns key, not the constant name, so string concatenation yields e.g. SMS_CODE.
     */
    @Override
    public String toString() {
        return key;
    }
}
