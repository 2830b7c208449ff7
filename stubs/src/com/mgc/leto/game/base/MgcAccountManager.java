// Stand-in for the Leto/MGC SDK, which no registry serves: no server; "syncing" echoes the user back
// to the listener on the main Looper.
package com.mgc.leto.game.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mgc.leto.game.base.bean.LoginResultBean;
import com.mgc.leto.game.base.listener.SyncUserInfoListener;

public final class MgcAccountManager {
    private MgcAccountManager() {}

    public static void syncAccount(Context context, String userId, String mobile, String nickname,
                                   String portrait, boolean isLogin, final SyncUserInfoListener listener) {
        final LoginResultBean bean = new LoginResultBean();
        bean.userId = userId;
        bean.mobile = mobile;
        bean.nickname = nickname;
        bean.portrait = portrait;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onSuccess(bean);
            }
        });
    }

    public static void syncAccount(Context context, String userId, String mobile, boolean isLogin,
                                   SyncUserInfoListener listener) {
        syncAccount(context, userId, mobile, null, null, isLogin, listener);
    }
}
