// Replaces the view properties the removed kotlin-android-extensions plugin generated for layout fragment_recommend
// (only those RecommendFragment.kt uses): each looks its view up by id on the Fragment.
package kotlinx.android.synthetic.main.fragment_recommend

import com.netease.goldenegg.R
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.netease.goldenegg.widget.NetworkStatusLayout

val Fragment.topBar: View get() = requireView().findViewById(R.id.topBar)
val Fragment.actionRight: View get() = requireView().findViewById(R.id.actionRight)
val Fragment.balanceLayout: View get() = requireView().findViewById(R.id.balanceLayout)
val Fragment.networkStatusLayout: NetworkStatusLayout get() = requireView().findViewById(R.id.networkStatusLayout)
val Fragment.avatar: ImageView get() = requireView().findViewById(R.id.avatar)
val Fragment.userName: TextView get() = requireView().findViewById(R.id.userName)
val Fragment.coinCount: TextView get() = requireView().findViewById(R.id.coinCount)
val Fragment.cashCount: TextView get() = requireView().findViewById(R.id.cashCount)
val Fragment.gameList: RecyclerView get() = requireView().findViewById(R.id.gameList)
