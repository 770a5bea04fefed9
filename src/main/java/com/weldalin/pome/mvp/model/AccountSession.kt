package com.weldalin.pome.mvp.model

import entity.Account

class AccountSession(account: Account) {

    val account: Account = account
    val userId: String = account.userId

    /**
     * Identity comparison means a reloaded Account with the same userId does not match.
     */
    fun matches(current: Account): Boolean = current === account &&
            userId.isNotEmpty() &&
            current.userId == userId &&
            !current.token.isNullOrEmpty()
}
