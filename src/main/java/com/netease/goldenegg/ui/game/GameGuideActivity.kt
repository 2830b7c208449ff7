/*
 * Acts as a transition screen that relaunches the user's most recently played game. It shows a
 * loading state and watches the login state from GameGuideActivity's view model. When logged in,
 * it loads the recent game. After the 2000 delay passed to runAfterDelay, it launches that game by
 * type and finishes. A logged-out state shows an error whose retry logs out, and a failed load
 * shows an error whose retry loads again.
 */
package com.netease.goldenegg.ui.game

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.game.GameSdkManager
import app.injector.redpacket.RedPacketSessionManager
import app.resource.Resource
import com.netease.goldenegg.R
import com.netease.goldenegg.base.BaseActivity
import com.netease.goldenegg.game.baoqu.BaoquGameManager
import com.netease.goldenegg.model.RecentPlayGame
import com.netease.goldenegg.model.Status
import kotlinx.android.synthetic.main.activity_game_guide.*

class GameGuideActivity : BaseActivity() {

    lateinit var mViewModel: GameGuideViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mViewModel = ViewModelProvider(this, mViewModelFactory).get(GameGuideViewModel::class.java)

        setContentView(R.layout.activity_game_guide)

        networkStatusLayout.showLoadingState()

        mViewModel.getLoginState().observe(this, androidx.lifecycle.Observer {
            if (it) {
                loadRecentPlayGame()
            } else {
                networkStatusLayout.showErrorState {
                    mViewModel.logout()
                }
            }
        })
    }

    private fun loadRecentPlayGame() {
        mViewModel.loadRecentPlay().observe(this, RecentPlayObserver())
    }

    // The red packet session is pointed at the game id before dispatch, whatever the type. Types
    // 1, 2 and 3 each go to a different launcher. Any other type launches nothing, yet the caller
    // still finishes this activity.
    private fun launchRecentGame(game: RecentPlayGame) {
        RedPacketSessionManager.getInstance().updateGameId(game.gameId)
        when (game.type) {
            1 -> {
                GameActivity.startGameActivity(this, game.gameId, game.url)
            }
            2 -> {
                BaoquGameManager.getInstance().startRecentGame(game)
            }
            3 -> {
                GameSdkManager.getInstance().launchRecentGame(game)
            }
        }
    }

    inner class RecentPlayObserver : androidx.lifecycle.Observer<Resource<RecentPlayGame>> {
        override fun onChanged(it: Resource<RecentPlayGame>) {
            when (it.status) {
                // On success with no data, nothing is scheduled, so the loading state remains on
                // screen.
                Status.SUCCESS -> {
                    it.data?.let { game ->
                        runAfterDelay(2000) {
                            launchRecentGame(game)
                            networkStatusLayout.showContent()
                            finish()
                        }
                    }
                }
                Status.ERROR -> {
                    it.message?.let {
                        toast(it)
                    }
                    // Retrying registers a fresh observer on a new loadRecentPlay result.
                    networkStatusLayout.showErrorState {
                        loadRecentPlayGame()
                    }
                }
                else -> {}
            }
        }
    }

    companion object {

        fun startGameGuideActivity(activity: Activity) {
            activity.startActivity(Intent(activity, GameGuideActivity::class.java))
        }
    }
}
