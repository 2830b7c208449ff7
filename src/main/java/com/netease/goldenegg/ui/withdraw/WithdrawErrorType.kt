/*
 * Enum whose constants each take a description string at construction.
 */
package com.netease.goldenegg.ui.withdraw

enum class WithdrawErrorType(
    errorDescription: String
) {
}
