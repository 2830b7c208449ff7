/*
 * Shows a game's name, developer and publish date. start() opens the screen with the game id as an
 * extra, and onCreate reads it back and asks GameViewModel for the partner info. The observer
 * fills the text views on success or toasts the message on error.
 */
package com.netease.goldenegg.ui.game

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.calendar2.BarHelper
import app.calendar2.onClick
import com.netease.goldenegg.R
import com.netease.goldenegg.base.BaseActivity
import com.netease.goldenegg.model.Status
import java.text.SimpleDateFormat
import java.util.Date

class GameInfoActivity: BaseActivity() {
    lateinit var mViewModel: GameViewModel

    companion object{
        fun start(context: Context, gameId: String) {
            val intent = Intent(context, GameInfoActivity::class.java)
            // The "game_id" key must match the key onCreate reads, or no info is loaded.
            intent.putExtra("game_id", gameId)
            context.startActivity(intent)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarHelper.enableFullScreenSafe(this)
        BarHelper.enableImmersive(this)
        setContentView(R.layout.activity_game_info)
        mViewModel = ViewModelProvider(this, mViewModelFactory).get(GameViewModel::class.java)
        findViewById<ImageView>(R.id.back).onClick {
            finish()
        }
        // Without the extra the screen shows only its layout and makes no request.
        intent.getStringExtra("game_id")?.let { observeGameInfo(it) }
    }

    private fun observeGameInfo(gameId: String){
        mViewModel.loadPartnerInfo(gameId).observe(this){
            when(it.status){
                Status.SUCCESS -> {
                    // A success with no data leaves the views unchanged.
                    val data = it.data ?: return@observe
                    findViewById<TextView>(R.id.gameNameInfo).text = data.name
                    findViewById<TextView>(R.id.developerInfo).text = data.author
                    // Date reads publishTime as milliseconds after it is divided by 1,000,000, so
                    // 1,700,000,000,000,000,000 becomes 1,700,000,000,000 ms; the date uses the
                    // device's default time zone.
                    findViewById<TextView>(R.id.updateTimeInfo).text = SimpleDateFormat("yyyy-MM-dd").format(
                        Date(data.publishTime/1000000))
                }

                Status.ERROR -> {
                    it.message?.let { msg->
                        toast(msg)
                    }
                }
                else -> {}
            }
        }
    }
}
