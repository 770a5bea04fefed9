/*
 * Pins a session to one Account object and later checks whether a given Account is still that
 * session's live, signed-in account.
 */
package com.weldalin.pome.mvp.model

import entity.Account

class AccountSession(account: Account) {

    val account: Account = account
    val userId: String = account.userId

    /**
     * True only for the very same instance, with the userId captured at construction non-empty and
     * still equal, and a non-empty token.
     */
    fun matches(current: Account): Boolean = current === account &&
            userId.isNotEmpty() &&
            current.userId == userId &&
            !current.token.isNullOrEmpty()

    fun isSameAccount(current: Account): Boolean = matches(current)

    /** 会话所属账号的资料 */
    val profile: Account get() = account

    fun matchesAccount(current: Account): Boolean = matches(current)
}
