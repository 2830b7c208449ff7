/*
 * Gives each wallet record type a Chinese label for display. Labels are not unique: 好友玩游戏奖励, 看视频
 * and 首次开启签到提醒 each belong to two constants. So a label cannot be mapped back to a single type,
 * and only the constant name tells those records apart.
 */
package com.netease.goldenegg.ui.withdraw

enum class WalletRecordType(val typeDescription: String) {
    CHECKIN_COIN_REWARD("签到奖励"),
    GAMEPLAY_COIN_REWARD("玩游戏元宝奖励"),
    OPEN_BOX_COIN_REWARD("开宝箱奖励"),
    INVITATION_INVITEE_COIN_REWARD("邀请码填写任务奖励"),
    INVITEE_REVENUE_COIN_REWARD("好友玩游戏奖励"),
    COIN_TO_CASH("金币转换为现金"),
    NEWCOMER_CASH_REWARD("新人礼包"),
    INVITATION_INVITOR_CASH_REWARD("邀新成功奖励"),
    CASH_FROM_COIN("元宝转换为现金"),
    WITHDRAW_CASH("提现"),
    INVITEE_GAMEPLAY_CASH_REWARD("好友玩游戏奖励"),
    FIRST_ENABLE_REMIND_CHECKIN("首次开启签到提醒"),
    FIRST_RED_PACKET_COIN_REWARD("首圈红包奖励"),
    INACTIVE_USER_COIN_CLEAR("长时间不活跃用户元宝清零"),
    INACTIVE_USER_CASH_CLEAR("长时间不活跃用户现金清零"),
    FIRST_OPEN_BOX_COIN_REWARD("首次开启宝箱奖励"),
    FIRST_OPEN_PUSH_COIN_REWARD("开启推送通知"),
    DAILY_WATCH_AD_COIN_REWARD("看视频"),
    WATCH_BOX_AD_COIN_REWARD("看视频"),
    FIRST_PLAY_GAME_REWARD("试玩奖励"),
    WATCH_CHECKIN_AD_REWARD("签到额外奖励"),
    OPEN_CALENDAR_REWARD("首次开启签到提醒"),
    CHECKIN_REMEDY_COIN_REWARD("补签奖励"),
    REAL_NAME_COIN_REWARD("完成实名认证奖励")
}
