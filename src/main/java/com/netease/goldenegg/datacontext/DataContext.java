/*
 * Holds one process-wide instance of each storage class in static fields and hands them out
 * through getters. init must run before the WeChat, QQ and user-session storages are used. It
 * creates the WeChat and QQ SDK handles, restores the Umeng visit time, and then logs the user in.
 */
package com.netease.goldenegg.datacontext;

public class DataContext {

    private static WechatStorage wechatStorage = new WechatStorage();

    private static QQStorage qqStorage = new QQStorage();

    private static UmengStorage umengStorage = new UmengStorage();

    public static void init() {
        wechatStorage.init();
        qqStorage.init();
        umengStorage.init();
        userSessionStorage.init();
    }

    public static WechatStorage getWechatStorage() {
        return wechatStorage;
    }

    public static QQStorage getQqStorage() {
        return qqStorage;
    }

    public static UmengStorage getUmengStorage() {
        return umengStorage;
    }

    /**
     * All static initialisers run when the class loads, so this field is already set when init
     * uses it, even though it is declared later.
     */
    private static UserSessionStorage userSessionStorage = new UserSessionStorage();

    private static GameSessionStorage gameSessionStorage = new GameSessionStorage();

    private static UserStateStorage userStateStorage = new UserStateStorage();

    public static UserSessionStorage getUserSessionStorage() {
        return userSessionStorage;
    }

    public static GameSessionStorage getGameSessionStorage() {
        return gameSessionStorage;
    }

    public static UserStateStorage getUserStateStorage() {
        return userStateStorage;
    }

    private static UserStorage userStorage = new UserStorage();

    public static UserStorage getUserStorage() {
        return userStorage;
    }


}
