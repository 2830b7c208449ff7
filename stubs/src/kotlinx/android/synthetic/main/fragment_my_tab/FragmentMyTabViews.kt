// Replaces the view properties the removed kotlin-android-extensions plugin generated for layout fragment_my_tab
// (only those MyFragment.kt uses): each looks its view up by id on the Fragment.
package kotlinx.android.synthetic.main.fragment_my_tab

import com.netease.goldenegg.R
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.netease.goldenegg.widget.ExcludePaddingTextView
import com.netease.goldenegg.widget.NetworkStatusLayout
import com.netease.goldenegg.widget.WithdrawMarqueeWidget

/**
 * Each read calls requireView(), which throws IllegalStateException when the fragment has no view,
 * and looks the view up anew each time. The plugin's properties used getView(), so they gave null
 * instead, and they cached the views they found.
 */
val Fragment.rlTopBar: View get() = requireView().findViewById(R.id.rlTopBar)
val Fragment.networkStatusLayout: NetworkStatusLayout get() = requireView().findViewById(R.id.networkStatusLayout)
val Fragment.ivBack: View get() = requireView().findViewById(R.id.ivBack)
val Fragment.ivSignInQuestion: View get() = requireView().findViewById(R.id.ivSignInQuestion)
val Fragment.tvIngotsIncomeDetail: View get() = requireView().findViewById(R.id.tvIngotsIncomeDetail)
val Fragment.tvCashIncomeDetail: View get() = requireView().findViewById(R.id.tvCashIncomeDetail)
val Fragment.ivUser: ImageView get() = requireView().findViewById(R.id.ivUser)
val Fragment.tvUserName: TextView get() = requireView().findViewById(R.id.tvUserName)
val Fragment.tvAlreadySignIn: TextView get() = requireView().findViewById(R.id.tvAlreadySignIn)
val Fragment.tvCalendarReward: TextView get() = requireView().findViewById(R.id.tvCalendarReward)
val Fragment.tvOpenCalendarReward: TextView get() = requireView().findViewById(R.id.tvOpenCalendarReward)
val Fragment.tvUnfoldCalendar: TextView get() = requireView().findViewById(R.id.tvUnfoldCalendar)
val Fragment.tvIngotsIncome: ExcludePaddingTextView get() = requireView().findViewById(R.id.tvIngotsIncome)
val Fragment.tvCashIncome: ExcludePaddingTextView get() = requireView().findViewById(R.id.tvCashIncome)
val Fragment.withdrawMarquee: WithdrawMarqueeWidget get() = requireView().findViewById(R.id.withdrawMarquee)
val Fragment.rvTasks: RecyclerView get() = requireView().findViewById(R.id.rvTasks)
val Fragment.rvSignIns: RecyclerView get() = requireView().findViewById(R.id.rvSignIns)
val Fragment.llCalendarSettingContainer: View get() = requireView().findViewById(R.id.llCalendarSettingContainer)
