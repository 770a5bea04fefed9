/*
 * Maps a DouYin user profile response onto Kotlin properties, with @SerializedName linking
 * snake_case JSON keys to camelCase names. Profile, contact, location and error fields sit side by
 * side in one flat object.
 */
package com.weldalin.pome.data.dto

import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so Gson builds this without calling the constructor; missing keys
 * leave strings null and errorCode and gender at 0. Only phoneNumber is a var, so it can change
 * after parsing.
 */
data class DouYinUserInfoDto (
    val avatar: String?, // 用户头像
    @SerializedName("avatar_larger")
    val avatarLarger: String?, // 用户大头像
    @SerializedName("client_key")
    val clientKey: String?, // 应用 id
    val description: String?, // 用户描述
    @SerializedName("e_account_role")
    val eAccountRole: String?, // 企业号角色
    @SerializedName("encrypt_mobile")
    val encryptMobile: String?, // 加密用户手机号
    @SerializedName("error_code")
    val errorCode: Int, // 异常错误码
    @SerializedName("log_id")
    val logId: String?, // 错误日志 id
    val mobile: String?, // 手机号
    val nickname: String?, // 用户昵称
    @SerializedName("open_id")
    val openId: String?, // 用户在此应用的 open_id
    @SerializedName("union_id")
    val unionId: String?, // 用户在开发者账号下的唯一标识
    @SerializedName("user_id")
    val userId: String?, // 抖音号
    @SerializedName("phone_number")
    var phoneNumber: String?,
    val captcha: String?,
    val city: String?,
    val country: String?,
    val province: String?,
    val district: String?,
    @SerializedName("desc_url")
    val descUrl: String?,
    val gender: Int
)
