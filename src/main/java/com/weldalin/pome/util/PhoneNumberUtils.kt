/*
 * Checks whether a string of digits is a valid phone number for a numeric country calling code,
 * using the Android port of libphonenumber.
 */
package com.weldalin.pome.util

import android.content.Context
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.Phonenumber

/// 校验手机号是否有效
fun String.isValidPhoneNumber(
    context: Context,
    countryCode: String
): Boolean {
    return try {
        val phoneNumber = Phonenumber.PhoneNumber().apply {
            setCountryCode(countryCode.toInt())
            setNationalNumber(this@isValidPhoneNumber.toLong())
        }
        val phoneUtil = PhoneNumberUtil.createInstance(context.applicationContext)
        phoneUtil.isValidNumber(phoneNumber)
    } catch (e: Exception) {
        false
    }
}
