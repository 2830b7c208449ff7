// Replaces the view properties the removed kotlin-android-extensions plugin generated for layout activity_game
// (only those GameActivity.kt uses): each looks its view up by id on the Activity.
package kotlinx.android.synthetic.main.activity_game

import com.netease.goldenegg.R
import android.app.Activity
import android.view.View
import com.netease.goldenegg.ui.game.GameWebView
import com.netease.goldenegg.widget.NetworkStatusLayout

val Activity.webView: GameWebView get() = findViewById(R.id.webView)
val Activity.close: View get() = findViewById(R.id.close)
val Activity.more: View get() = findViewById(R.id.more)
val Activity.networkStatusLayout: NetworkStatusLayout get() = findViewById(R.id.networkStatusLayout)
