/*
 * Shows a GameView: onCreateView inflates the layout, and onActivityCreated then finds the
 * GameView in it and inflates it with the host activity, which needs both the view and the
 * activity to exist, since both are force-unwrapped.
 */
package com.netease.goldenegg.ui.library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cmcm.cmgame.GameView
import com.netease.goldenegg.R
import com.netease.goldenegg.base.BaseFragment

class GameLibraryFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_game_library, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val gameView = view!!.findViewById<GameView>(R.id.cmGameView)
        gameView.inflate(activity!!)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
