/*
 * Names three states, SUCCESS, ERROR and LOADING, and carries no fields.
 */
package com.netease.goldenegg.model

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
