/*
 * Carries one alias callback outcome: the alias, provider operation code and error code.
 */
package com.weldalin.pome.kit.push

data class AliasOperationResult(
    val alias: String,
    val operation: Int,
    val errorCode: Int
)
