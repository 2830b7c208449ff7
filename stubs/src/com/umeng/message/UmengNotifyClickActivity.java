// Stand-in for the Umeng push SDK, which no registry serves: base of the push-click screen; hands the
// launching Intent to onMessage once the activity is up.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class UmengNotifyClickActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) onMessage(getIntent());
                }
            });
        }
    }

    public void onMessage(Intent intent) {
    }
}
