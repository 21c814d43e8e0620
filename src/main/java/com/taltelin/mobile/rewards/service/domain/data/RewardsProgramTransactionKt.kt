@file:JvmName("RewardsProgramTransactionKt")

package com.taltelin.mobile.rewards.service.domain.data

import com.taltelin.mobile.rewards.util.suffix
import org.threeten.bp.MonthDay

/**
 * Throws if transactionDateTime does not match inputFormatterTimestamp. "st" is replaced by the
 * day's suffix from MonthDay.suffix().
 */
fun RewardsProgramTransaction.displayDate(): String {
    val timeStamp = RewardsProgramTransaction.inputFormatterTimestamp.parse(this.transactionDateTime)
    val monthDay = MonthDay.from(timeStamp)
    return RewardsProgramTransaction.transactionFormatter
        .format(timeStamp)
        .replace("st", monthDay.suffix(), ignoreCase = false)
}

/**
 * Same parsing and suffix swap as displayDate, but the output also includes the time.
 */
fun RewardsProgramTransaction.displayDateAndTime(): String {
    val timeStamp = RewardsProgramTransaction.inputFormatterTimestamp.parse(this.transactionDateTime)
    val monthDay = MonthDay.from(timeStamp)
    return RewardsProgramTransaction.transactionFormatterWithTime
        .format(timeStamp)
        .replace("st", monthDay.suffix(), ignoreCase = false)
}
