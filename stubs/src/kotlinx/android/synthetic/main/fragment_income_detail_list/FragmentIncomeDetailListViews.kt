// Replaces the view properties the removed kotlin-android-extensions plugin generated for layout fragment_income_detail_list
// (only those IncomeDetailListFragment.kt uses): each looks its view up by id on the Fragment.
package kotlinx.android.synthetic.main.fragment_income_detail_list

import com.netease.goldenegg.R
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

val Fragment.rvIncomeDetail: RecyclerView get() = requireView().findViewById(R.id.rvIncomeDetail)
