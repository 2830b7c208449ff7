/*
 * Shows MyFragment full screen with immersive system bars. Callers open it through launch. When a
 * running instance receives a new intent whose isFinishSelf extra is true, it closes itself.
 */
package com.netease.goldenegg.ui.my

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.calendar2.BarHelper
import com.netease.goldenegg.base.BaseActivity

class MyActivity : BaseActivity() {

    companion object {
        /**
         * 打开我的页面
         */
        fun launch(activity: Activity,isFinishSelf: Boolean = false) {
            val intent = Intent(activity, MyActivity::class.java)
            intent.putExtra("isFinishSelf",isFinishSelf)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarHelper.enableFullScreenSafe(this)
        BarHelper.enableImmersive(this)
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, so adding it again would create a duplicate.
        if (savedInstanceState == null) {
            val fragment = MyFragment()
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, fragment)
                .commitAllowingStateLoss()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent or a missing extra counts as false, and the page stays open.
        if(intent?.getBooleanExtra("isFinishSelf",false) == true){
            finish()
        }
    }
}
