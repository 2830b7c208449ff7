// Stand-in for the QQ open SDK, which no registry serves: checks for the QQ app; a share passes the
// bundle's text to QQ with a plain ACTION_SEND, and reports onError when QQ cannot take it.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Tencent {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private Tencent() {}

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** Nothing is ever pending in the stand-in, so no result is handled. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        StringBuilder text = new StringBuilder();
        for (String key : params.keySet()) {
            Object value = params.get(key);
            if (value instanceof String) text.append(text.length() == 0 ? "" : "\n").append(value);
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(QQ_PACKAGE)
                .putExtra(Intent.EXTRA_TEXT, text.toString());
        try {
            activity.startActivity(intent);
            if (listener != null) listener.onComplete(null);
        } catch (ActivityNotFoundException e) {
            if (listener != null) listener.onError(new UiError(-1, "QQ is not available", e.toString()));
        }
    }
}
