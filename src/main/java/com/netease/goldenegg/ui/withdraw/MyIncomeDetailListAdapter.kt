/*
 * Supplies the two income-detail pages to the ViewPager: position 0 is a COIN list and any other
 * position is a CASH list. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page
 * reaches the resumed state.
 */
package com.netease.goldenegg.ui.withdraw

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MyIncomeDetailListAdapter(fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        val walletType = if (position == 0) {
            "COIN"
        } else {
            "CASH"
        }

        return IncomeDetailListFragment.newInstance(walletType)
    }

    override fun getCount(): Int {
        return 2
    }

}
