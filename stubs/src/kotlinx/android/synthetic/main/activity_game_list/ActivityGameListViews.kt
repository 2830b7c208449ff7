// Replaces the view properties the removed kotlin-android-extensions plugin generated for layout activity_game_list
// (only those GameListActivity.kt uses): each looks its view up by id on the Activity.
package kotlinx.android.synthetic.main.activity_game_list

import com.netease.goldenegg.R
import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

val Activity.actionBack: View get() = findViewById(R.id.actionBack)
val Activity.name: TextView get() = findViewById(R.id.name)
val Activity.gameList: RecyclerView get() = findViewById(R.id.gameList)
