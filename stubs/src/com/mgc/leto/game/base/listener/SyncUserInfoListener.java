// Stand-in for the Leto/MGC SDK, which no registry serves: result of MgcAccountManager.syncAccount.
package com.mgc.leto.game.base.listener;

import com.mgc.leto.game.base.bean.LoginResultBean;

public interface SyncUserInfoListener {
    void onSuccess(LoginResultBean loginResultBean);
    void onFail(String code, String message);
}
