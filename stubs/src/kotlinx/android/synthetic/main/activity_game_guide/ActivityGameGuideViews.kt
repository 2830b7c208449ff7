// Replaces the view properties the removed kotlin-android-extensions plugin generated for layout activity_game_guide
// (only those GameGuideActivity.kt uses): each looks its view up by id on the Activity.
package kotlinx.android.synthetic.main.activity_game_guide

import com.netease.goldenegg.R
import android.app.Activity
import com.netease.goldenegg.widget.NetworkStatusLayout

val Activity.networkStatusLayout: NetworkStatusLayout get() = findViewById(R.id.networkStatusLayout)
