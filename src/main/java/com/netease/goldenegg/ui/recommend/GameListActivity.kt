/*
 * Shows a paged, vertically scrolling list of games for one module and opens a game when an item
 * is tapped. The start helper packs the module id, title, analytics module name and rank flag into
 * the intent, and onCreate reads them back. onCreate then builds a Listing from GameListViewModel
 * and feeds its pagedList into GameListAdapter through PagedListObserver. The Listing's loadState
 * only surfaces failures, as toasts.
 */
package com.netease.goldenegg.ui.recommend

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.calendar2.AnalyticsHelper
import app.calendar2.BarHelper
import app.calendar2.onClick
import app.game.GameSdkManager
import app.injector.redpacket.RedPacketSessionManager
import com.netease.goldenegg.R
import com.netease.goldenegg.base.BaseActivity
import com.netease.goldenegg.game.baoqu.BaoquGameManager
import com.netease.goldenegg.model.Game
import com.netease.goldenegg.model.LoadStateEnum
import com.netease.goldenegg.ui.game.GameActivity
import com.netease.goldenegg.ui.recommend.adapter.GameListAdapter
import kotlinx.android.synthetic.main.activity_game_list.*

class GameListActivity : BaseActivity() {
    companion object {
        /**
         * These extra keys must match the ones read in onCreate: is_rank goes to the adapter, and
         * module_name becomes the analytics event name for each tap.
         */
        fun start(
            activity: Activity,
            moduleId: Int,
            name: String,
            moduleName: String,
            isRank: Boolean
        ) {
            val intent = Intent(activity, GameListActivity::class.java)
            intent.putExtra("module_id", moduleId)
            intent.putExtra("name", name)
            intent.putExtra("module_name", moduleName)
            intent.putExtra("is_rank", isRank)
            activity.startActivity(intent)
        }
    }

    lateinit var mViewModel: GameListViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarHelper.enableFullScreenSafe(this)
        BarHelper.enableImmersive(this)
        mViewModel = ViewModelProvider(this, mViewModelFactory).get(GameListViewModel::class.java)
        // The layout must be set before actionBack, name and gameList are used, since those
        // synthetic view references resolve against the content view.
        setContentView(R.layout.activity_game_list)
        actionBack.onClick {
            finish()
        }
        name.text = intent.getStringExtra("name")
        val moduleId = intent.getIntExtra("module_id", -1)
        // -1 is the default when no module_id extra is present, and the early return keeps a list
        // from being built for it.
        if (moduleId == -1) {
            finish()
            return
        }
        val listing = mViewModel.createGameList(moduleId)
        listing.loadState.observe(this, Observer {
            // Only FAILED is acted on, and only when it carries a message; loading and loaded
            // states leave the screen unchanged.
            when (it.state) {
                LoadStateEnum.FAILED -> {
                    it.message?.let { message ->
                        toast(message)
                    }
                }
                else -> {}
            }
        })
        val moduleName = intent.getStringExtra("module_name")
        val adapter = GameListAdapter(mImageLoader, intent.getBooleanExtra("is_rank", false)) { game ->
            AnalyticsHelper.trackEvent(moduleName, hashMapOf("game_name_sp" to game.name))
            RedPacketSessionManager.getInstance().updateGameId(game.gameId)
            // Pick the launcher that matches the game's item type
            when (game.itemType) {
                // Item types other than 1, 2 or 3 start nothing, though the analytics event and
                // session update above still run.
                1 -> {
                    GameActivity.startGameActivity(this, game.gameId, game.url)
                }
                2 -> {
                    BaoquGameManager.getInstance().startGame(game)
                }
                3 -> {
                    GameSdkManager.getInstance().launchGame(game)
                }
            }
        }
        gameList.adapter = adapter
        gameList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Observing last means the adapter and layout manager are in place before the first page
        // arrives.
        listing.pagedList.observe(this, PagedListObserver(adapter))
    }


    class PagedListObserver(private val adapter: GameListAdapter) : Observer<PagedList<Game>> {
        override fun onChanged(list: PagedList<Game>?) {
            adapter.submitList(list)
        }
    }
}
