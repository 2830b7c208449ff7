/*
 * Holds per-user UI progress flags and timestamps for the "user-state" api, backed by user-state
 * storage. GetOne at "/user-state/_id" returns the stored state, and Patch at the same url hands
 * the received entity to storage and echoes it back. The booleans record whether a page, popup or
 * button has ever been seen or clicked, and the long fields hold last-visit times.
 */
package com.netease.goldenegg.combee.entity.hierarchy.userState;

import com.google.gson.annotations.SerializedName;
import com.netease.goldenegg.combee.Message;
import com.netease.goldenegg.combee.RequestHandlerResult;
import com.netease.goldenegg.combee.reflection.ProcessorType;
import com.netease.goldenegg.datacontext.DataContext;

public class UserStateEntity {
    // visit ever
    @SerializedName("has_visit_main_activity")
    public boolean hasVisitMainActivity;
    /**
     * When Gson reads JSON that lacks a key, the boolean stays false and the long stays zero, so a
     * new object starts with every flag unset.
     */
    @SerializedName("has_visit_income_page")
    public boolean hasVisitIncomePage;
    @SerializedName("has_visit_withdraw_page")
    public boolean hasVisitWithdrawPage;
    @SerializedName("has_visit_newcomer_withdraw_success_page")
    public boolean hasVisitNewcomerWithdrawSuccessPage;
    @SerializedName("has_visit_phone_number_binding_page")
    public boolean hasVisitPhoneNumberBindingPage;
    @SerializedName("has_visit_game_list_page")
    public boolean hasVisitGameListPage;
    @SerializedName("has_visit_invitation_wechat_login_popup")
    public boolean hasVisitInvitationWechatLoginPopup;
    @SerializedName("has_visit_invitation_code_page")
    public boolean hasVisitInvitationCodePage;
    @SerializedName("has_visit_invitation_code_wechat_login_popup")
    public boolean hasVisitInvitationCodeWechatLoginPopup;
    @SerializedName("has_visit_force_update_popup_page")
    public boolean hasVisitForceUpdatePopupPage;
    @SerializedName("has_visit_selective_update_popup_page")
    public boolean hasVisitSelectiveUpdatePopupPage;
    @SerializedName("has_visit_newcomer_reward")
    public boolean hasVisitNewcomerReward;
    @SerializedName("has_visit_login_page")
    public boolean hasVisitLoginPage;

    // click ever
    @SerializedName("has_clicked_invivitation_ever")
    public boolean hasClickedInvitationEver;

    /**
     * Gson matches on the annotated key, not the field name. A field can be renamed freely, but
     * editing a key changes the JSON format. The key just above is spelled differently from its
     * field.
     */
    @SerializedName("has_click_invitation_wechat_login")
    public boolean hasClickInvitationWechatLogin;
    @SerializedName("has_click_invitation_cancel_login")
    public boolean hasClickInvitationCancelLogin;
    @SerializedName("has_click_invitation_code_wechat_login")
    public boolean hasClickInvitationCodeWechatLogin;
    @SerializedName("has_click_invitation_code_cancel_login")
    public boolean hasClickInvitationCodeCancelLogin;
    @SerializedName("has_click_user_setting_wechat_login")
    public boolean hasClickUserSettingWechatLogin;
    @SerializedName("has_click_withdraw_wechat_login")
    public boolean hasClickWithdrawWechatLogin;
    @SerializedName("has_click_wechat_login")
    public boolean hasClickWechatLogin;
    @SerializedName("has_click_newcomer_reward_play")
    public boolean hasClickNewcomerRewardPlay;
    @SerializedName("has_click_newcomer_reward_withdraw")
    public boolean hasClickNewcomerRewardWithdraw;
    @SerializedName("has_click_newcomer_reward_close")
    public boolean hasClickNewcomerRewardClose;
    @SerializedName("has_click_newcomer_withdraw_success_play")
    public boolean hasClickNewcomerWithdrawSuccessPlay;

    /**
     * Zero here means no time was supplied through JSON, since that is the Java default for a long
     * left unset.
     */
    @SerializedName("last_income_page_visit_time")
    public long lastIncomePageVisitTime;
    @SerializedName("has_play_first_game")
    public boolean hasPlayFirstGame;
    @SerializedName("last_phone_number_binding_visit_time")
    public long lastPhoneNumberBindingVisitTime;
    @SerializedName("last_force_update_popup_visit_time")
    public long lastForceUpdatePopupVisitTime;
    @SerializedName("last_selective_update_popup_visit_time")
    public long lastSelectiveUpdatePopupVisitTime;

    @ProcessorType(Message.OperationEnum.GetOne)
    private static RequestHandlerResult getUserState(String entityId) {
        UserStateEntity entity = DataContext.getUserStateStorage().getUserState();
        return RequestHandlerResult.createSingleEntity(entity);
    }

    @ProcessorType(Message.OperationEnum.Patch)
    private static RequestHandlerResult patchUserState(UserStateEntity entity) {
        DataContext.getUserStateStorage().patchUserState(entity);
        return RequestHandlerResult.createSingleEntity(entity);
    }
}
