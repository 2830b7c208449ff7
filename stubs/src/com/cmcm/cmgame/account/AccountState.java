// Stand-in for the CmGame (Baoqu) game SDK, which no registry serves: resets the account's session state (the login preferences of AccountManager stay).
package com.cmcm.cmgame.account;

import com.cmcm.cmgame.utils.PreferencesUtils;

public final class AccountState {
    private AccountState() {}

    public static void reset() {
        PreferencesUtils.putLong("key_last_refresh_token", 0L);
    }
}
