/*
 * Orders withdraw options by ascending withdrawCashAmount with compareValues, so the option list
 * can be sorted before it is shown.
 */
package com.netease.goldenegg.ui.withdraw

import com.netease.goldenegg.model.WithdrawOption

/**
 * 按提现金额升序排列提现选项
 */
class WithdrawOptionComparator : Comparator<WithdrawOption> {
    override fun compare(o1: WithdrawOption, o2: WithdrawOption): Int {
        return compareValues(o1.withdrawCashAmount, o2.withdrawCashAmount)
    }
}
