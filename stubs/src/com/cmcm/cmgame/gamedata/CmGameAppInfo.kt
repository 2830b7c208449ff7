// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: the config the app sets
// (BaoquGameManager.kt, cmgame/CmGameManager.java), plus the account info read back.
package com.cmcm.cmgame.gamedata

class CmGameAppInfo {
    var appId: String? = null
    var appHost: String? = null
    var ttInfo: TTInfo? = null
    var gdtAdInfo: GDTAdInfo? = null
    var rewardAdProbability: Int = 0
    var quitGameConfirmFlag: Boolean = true
    var gameStateUpdateTimeMillis: Int = 0
    var showGameMenu: Boolean = true
    var showLogin: Boolean = true
    var needH5Pay: Boolean = false
    var accountInfo: AccountInfo? = null

    class TTInfo {
        var rewardVideoId: String? = null
    }

    class GDTAdInfo {
        var appId: String? = null
        var rewardVideoId: String? = null
    }

    class AccountInfo {
        var uid: String? = null
    }
}
