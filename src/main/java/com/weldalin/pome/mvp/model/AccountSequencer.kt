/*
 * Hands out increasing sequence numbers per account object, with one open claim at a time; a claim
 * is released only by acknowledging the latest sequence for that same account instance.
 */
package com.weldalin.pome.mvp.model

class AccountSequencer {
    private var account: Any? = null
    private var sequence = 0L
    private var claimed = false

    // Returns null while a sequence is still claimed, unless concurrent claims are allowed
    fun nextSequence(account: Any, allowConcurrent: Boolean): Long? {
        if (this.account !== account) reset(account)
        if (claimed && !allowConcurrent) return null
        claimed = true
        sequence++
        return sequence
    }

    fun acknowledge(account: Any, sequence: Long) {
        if (isCurrent(account, sequence)) claimed = false
    }

    fun reset(account: Any) {
        this.account = account
        // Bumping here makes every earlier number fail isCurrent: if 1 was issued and then reset
        // runs, sequence becomes 2, so acknowledge(account, 1) changes nothing.
        sequence++
        claimed = false
    }

    fun isCurrent(account: Any, sequence: Long): Boolean = this.account === account && this.sequence == sequence
}
