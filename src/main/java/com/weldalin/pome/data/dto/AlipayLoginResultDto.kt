/*
 * Holds an Alipay login result; every field defaults to null.
 */
package com.weldalin.pome.data.dto

data class AlipayLoginResultDto(
    val action: String? = null,
    val login: LoginDto? = null,
    val bindToken: String? = null
)
