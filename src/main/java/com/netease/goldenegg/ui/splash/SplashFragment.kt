/*
 * Inflates fragment_splash for the splash screen, first cancelling AutoSize's screen adaptation
 * for the host activity; onDestroyView adds nothing beyond the base class.
 */
package com.netease.goldenegg.ui.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.netease.goldenegg.R
import com.netease.goldenegg.base.BaseFragment
import me.jessyan.autosize.AutoSize

class SplashFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AutoSize.cancelAdapt(activity)
        return inflater.inflate(R.layout.fragment_splash, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
