// Replaces the view properties the removed kotlin-android-extensions plugin generated for layout activity_withdraw_page
// (only those WithdrawPageActivity.kt uses): each looks its view up by id on the Activity.
package kotlinx.android.synthetic.main.activity_withdraw_page

import com.netease.goldenegg.R
import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

val Activity.ivBack: View get() = findViewById(R.id.ivBack)
val Activity.ivWechatAvatar: ImageView get() = findViewById(R.id.ivWechatAvatar)
val Activity.rvWithdrawOptions: RecyclerView get() = findViewById(R.id.rvWithdrawOptions)
val Activity.tvCashValue: TextView get() = findViewById(R.id.tvCashValue)
val Activity.tvContent: View get() = findViewById(R.id.tvContent)
val Activity.tvOptionDescription: TextView get() = findViewById(R.id.tvOptionDescription)
val Activity.tvOptionDescriptionTitle: TextView get() = findViewById(R.id.tvOptionDescriptionTitle)
val Activity.tvRequestWithdraw: TextView get() = findViewById(R.id.tvRequestWithdraw)
val Activity.tvWechatName: TextView get() = findViewById(R.id.tvWechatName)
