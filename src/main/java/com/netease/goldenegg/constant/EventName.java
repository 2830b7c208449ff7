/*
 * Holds the analytics event names as string constants, grouped by feature in the comments above
 * each block. The values are what actually gets recorded. WechatStorage passes WechatNotInstalled
 * and WechatLoginCallError to EventLogUtil.write, and UmengStorage passes TaskUniqueVistorEvent to
 * MobclickAgent.onEvent. GameModuleDetailListItemClickPattern is a format pattern, not a finished
 * name: String.format with one argument, for example "abc", yields "abc_sp".
 */
package com.netease.goldenegg.constant;

/**
 * Every member is a public static final String, so each is a compile-time constant inlined into
 * its callers. Editing a value changes the event name that analytics records, while renaming an
 * identifier only affects code.
 */
public class EventName {
    /* 绑定微信 */
    /* 绑定微信-绑定微信按钮点击 */
    // 个人页接受邀请模式下（有邀请码）绑定微信唯一点击率
    public static final String InvitationWechatLoginUniqueClick = "invitation_wechat_login_unique_click";
    // 个人页-无邀请码模式-绑定微信唯一点击率
    public static final String WechatLoginUniqueClick = "wchat_login_unique_click";
    // 个人页-邀请码模式-绑定微信唯一点击率
    public static final String InvitationCodeWechatLoginUniqueClick = "invitation_code_wechat_login_unique_click";
    // 新人接受邀请模式-绑定微信弹窗唯一点击率
    public static final String InvitationWechatLoginPopupUv = "invitation_wechat_login_popup_uv";
    // 新人邀请码模式-绑定微信弹窗点击率
    public static final String InvitationCodeWechatLoginPopupUv = "invitation_code_wechat_login_popup_uv";

    /* 绑定微信-登录微信唯一点击率 */
    // 无邀请码模式下进行微信登录时唯一用户点击数（不进行回调）
    public static final String WechatLoginUserCancel = "wechat_login_user_cancel";
    // 无邀请码模式下进行微信登录时唯一用户访问数
    public static final String WechatLoginUv = "wechat_login_uv";
    // 无邀请码模式下进行微信登录时用户登录数（按登录流水发送，同上，唯一用户点击）
    public static final String WechatLoginUserAgree = "wechat_login_user_agree";
    // 无邀请码模式下进行微信登录时用户拒绝数（按登录流水发送，同上，唯一用户点击）
    public static final String WechatLoginUserReject = "wechat_login_user_reject";

    // 绑定微信-管理点击事件
    // 新人引导-绑定微信页-无邀请码模式-取消绑定数
    public static final String InvitationCancelLoginUniqueClick = "invitation_cancel_login_unique_click";
    // 新人引导-绑定微信页-有邀请码模式-取消绑定数
    public static final String InvitationCodeCancelLoginUniqueClick = "invitation_code_cancel_login_unique_click";
    // 个人页-邀请码模式-取消绑定数
    public static final String UserSettingWechatLoginUniqueClick = "user_setting_wechat_login_unique_click";
    // 个人页-无邀请码模式-取消绑定数
    public static final String WithdrawWechatLoginUniqueClick = "withdraw_wechat_login_unique_click";

    // 调用微信错误
    public static final String WechatLoginCallError = "wechat_login_call_error";

    /**
     * Sits beside WechatLoginCallError, which WechatStorage writes with an error_message entry
     * when sending a request throws. WechatStorage itself never writes this constant.
     */
    public static final String WechatLoginOtherError = "wechat_login_other_error";

    // 未安装微信
    public static final String WechatNotInstalled = "wechat_not_installed";


    /* 工会提现 */
    // 新版激励窗口-提现按钮点击数
    public static final String NewRedWindowWithdrawUniqueClick = "new_red_window_withdraw_unique_click";
    /**
     * Shares the new_red_window prefix with the withdraw click above and with NewRedWindowUv,
     * whose comment marks it as the denominator.
     */
    public static final String NewRedWindowPlayUniqueClick = "new_red_window_play_unique_click";
    // 工会提现成功-游戏bid去重
    public static final String GuildWithdrawSuccessPlayUniqueClick = "guild_withdraw_success_play_unique_click";
    // 工会提现成功-去重点击数-分母
    public static final String GuildWithdrawSuccessUv = "guild_withdraw_success_uv";
    // 新版激励窗口-去重点击数-分母
    public static final String NewRedWindowUv = "new_red_window_uv";
    // 首次提现-去重点击数-分母
    public static final String FirstGameUniquePlay = "first_game_unique_play";

    /* 游戏uv */
    public static final String GameListUv = "gamelist_uv";
    /* 游戏红包动画 */
    // 开始于游戏界面红包点击数去重
    public static final String GamelistRedpacketClick = "gamelist_redpacket_click";

    /* 游戏界面玩游戏模块 */
    public static final String GameModuleDetailListItemClickPattern = "%s_sp";

    // 协议同意窗口PV（总进协议弹窗次数）
    public static final String AgreementWindowPv = "agreement_window_pv";

    // 协议同意窗口uv（点击“阅读并同意《用户协议》并继续”的人数）
    public static final String AgreementWindowUv = "agreement_window_uv";

    /**
     * Page-view counterpart of TaskUniqueVistorEvent; UmengStorage sends only the unique-visitor
     * event of this pair.
     */
    public static final String TaskPageViewEvent = "task_page_view_event";

    /**
     * UmengStorage.tryRecordPersonalPagePV sends this at most once per day, as judged by
     * TimeUtil.isOnSameDay. It persists the send time, so the limit still holds after a restart.
     */
    public static final String TaskUniqueVistorEvent = "task_unique_visitor_event";

    /* 首页主窗口PV（总进入主页次数） */
    public static final String MainActivityUv = "main_activity_uv";

    /* 游戏-首页 */
    /* 总游戏界面PV（点开“全部游戏”按钮次数） */
    public static final String AllGamesPv = "all_games_pv";


    /* 接受邀请（uv）点击接受邀请按钮 */
    public static final String AcceptClickEvent = "accept_click_event";

    /* 唯一点击接受邀请按钮 uv*/
    public static final String AcceptUniqueClickEvent = "accept_unique_click_event";

    /* Push软通道收到后点击数量 !!! 直接用push-url作为软通道点击数量的测量值 */
    public static final String PushClickEvent = "push_click_event";

    /* Push软通道发送成功数量 软通道发送成功数量 A1+A2+A3+A4+A5 */
    public static final String PushSendSuccessEvent = "push_send_success_event";

    /* 离线的Push软通道点接收击量 例如app原来在后台或者进程杀掉 */
    public static final String OfflinePushClickEvent = "offline_push_click_event";

    /* 进入APP时的广告加载错误 */
    public static final String LoadAdErrorEvent = "load_ad_error_event";
}
