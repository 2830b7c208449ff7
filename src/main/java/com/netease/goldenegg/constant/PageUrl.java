/*
 * Builds the WebView entry points as hash routes on one bundled page, so every constant shares the
 * same document and differs only in its fragment.
 */
package com.netease.goldenegg.constant;

public class PageUrl {

    public static final String Default = "file:///android_asset/web/index.html";
    public static final String Blank = Default + "#/blank";
    public static final String FirstLogin = Default + "#/first-login";
    public static final String GameList = Default + "#/game-list";
    public static final String WechatWithdrawSuccess = Default + "#/wechat-withdraw-success";
    public static final String TaskList = Default + "#/task-list";
    public static final String Personal = Default + "#/personal";
    /**
     * The query string sits after the hash, so the front-end route reads it, not the file URL.
     */
    public static final String FirstWithdraw = Default + "#/withdraw?is-new-comer=true";
    public static final String BindMobile = Default + "#/bind-mobile";


}
