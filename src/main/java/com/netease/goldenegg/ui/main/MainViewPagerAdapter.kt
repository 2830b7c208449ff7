/*
 * Supplies the two pages: RecommendFragment at 0 and MyFragment at 1, with any other position
 * falling back to RecommendFragment. This behavior lets only the visible fragment reach RESUMED.
 */
package com.netease.goldenegg.ui.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.netease.goldenegg.ui.my.MyFragment
import com.netease.goldenegg.ui.recommend.RecommendFragment

class MainViewPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount() = 2

    override fun getItem(position: Int): Fragment = when (position) {
        0 -> RecommendFragment()
        1 -> MyFragment()
        else -> RecommendFragment()
    }
}
