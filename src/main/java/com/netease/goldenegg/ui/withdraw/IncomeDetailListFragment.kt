/*
 * Shows one user's wallet records as a paged list, either coin or cash depending on the "type"
 * argument, together with the adapter's totalReward. onActivityCreated sets up the view model and
 * adapter, then waits for loggedIn to emit true before calling observeData. observeData clears any
 * old total, forces the chosen paged list to reload, feeds each new page list into the adapter and
 * starts a fresh total-reward request. newInstance is the only place the "type" argument is set.
 */
package com.netease.goldenegg.ui.withdraw

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.goldenegg.R
import com.netease.goldenegg.base.BaseFragment
import com.netease.goldenegg.model.Status
import com.netease.goldenegg.model.WalletRecordEntity
import kotlinx.android.synthetic.main.fragment_income_detail_list.*

class IncomeDetailListFragment : BaseFragment() {

    companion object Factory {
        fun newInstance(type: String): IncomeDetailListFragment {
            val fragment = IncomeDetailListFragment()
            fragment.arguments = bundleOf("type" to type)
            return fragment
        }
    }

    private lateinit var mViewModel: IncomeDetailViewModel

    private val type: String by lazy {
        // Falls back to "key error" when there are no arguments. observeData treats any value
        // other than "COIN" as cash.
        arguments?.getString("type") ?: "key error"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        mViewModel =
            ViewModelProvider(this, mViewModelFactory).get(IncomeDetailViewModel::class.java)

        val adapter = IncomeDetailListAdapter()
        rvIncomeDetail.adapter = adapter
        rvIncomeDetail.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        // observeData runs again every time loggedIn emits true, for example after logging in
        // again, so the list and total reload for the current user.
        mViewModel.loggedIn.observe(this, Observer {
            if (it) {
                observeData(adapter)
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_income_detail_list, container, false)
    }

    private fun observeData(adapter: IncomeDetailListAdapter) {
        // "COIN" selects coinRecords; every other value, including the "key error" fallback,
        // selects cashRecords.
        val data: LiveData<PagedList<WalletRecordEntity>> = if ("COIN" == type) mViewModel.coinRecords else mViewModel.cashRecords

        // Clears a total left from an earlier call, so the old value is not shown while the new
        // request is running.
        adapter.also {
            if (it.totalReward != null) {
                it.totalReward = null
                it.notifyDataSetChanged()
            }
        }

        // Invalidating the current source makes the paged LiveData build a new source through the
        // factory, so the list reloads. This is skipped when no list has been loaded yet.
        data.value?.dataSource?.invalidate()
        data.observe(this, Observer { adapter.submitList(it) })

        // Each call returns a new LiveData. Only SUCCESS with non-null data updates the adapter.
        // ERROR shows its message, or an empty toast if there is none. Other statuses are ignored.
        mViewModel.fetchTotalReward().observe(this, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    it.data?.let { reward ->
                        adapter.also { adapter ->
                            adapter.totalReward = reward
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
                Status.ERROR -> {
                    toast(it.message ?: "")
                }
                else -> {}
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
