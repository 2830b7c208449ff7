/*
 * Hosts a web game in a GameWebView. onCreate needs both a game url and a game id in the intent,
 * otherwise it closes at once. When a user is logged in, the WebView is given that user as JSON
 * and stays hidden behind a loading state until the page finishes. Ad position ids for the game
 * are fetched through GameViewModel and passed to AdManager as defaults. The lifecycle methods
 * pause and resume the WebView, reapply immersive fullscreen flags on each resume, and tear the
 * WebView down on destroy.
 */
package com.netease.goldenegg.ui.game

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import d.i.ads.AdManager
import app.api.LoginState
import app.calendar2.AnalyticsHelper
import app.calendar2.onClick
import app.calendar2.AppUtils
import com.netease.goldenegg.R
import com.netease.goldenegg.base.BaseActivity
import com.netease.goldenegg.model.Status
import com.netease.goldenegg.ui.my.MyActivity
import kotlinx.android.synthetic.main.activity_game.*

class GameActivity : BaseActivity() {

    lateinit var mViewModel: GameViewModel

    override fun shouldShowRedPacket(): Boolean {
        return true
    }

    override fun hasInsetsPadding(): Boolean {
        return true
    }

    override fun isRedPacketTransparent(): Boolean {
        return true
    }

    // Tapping the red packet opens MyActivity and records the click for analytics.
    override fun onRedPacketClick() {
        MyActivity.launch(this)
        AnalyticsHelper.trackEvent("ingame_redpacket_click")
    }

    /**
     * 清理 WebView 缓存数据
     */
    private fun clearWebView() {
        webView.clearCache(false)
        webView.loadUrl("about:blank")
        webView.onPause()
        webView.removeAllViews()
        webView.destroyDrawingCache()
        webView.destroy()
    }

    // For each matching provider type, the last entry in the list wins, and a type with no entry
    // is passed as an empty string. For example, two TOUTIAO entries "a" then "b" and no TENCENT
    // entry give setDefaultIds("b", ""). An error shows its message as a toast and leaves the ad
    // ids unchanged.
    private fun loadAdvertPositions(gameId: String) {
        mViewModel.loadAdvertPositions(gameId).observe(this, androidx.lifecycle.Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    it.data?.let { positions ->
                        var toutiao = ""
                        var tencent = ""

                        positions.forEach { position ->
                            if ("TOUTIAO" == position.providerType) {
                                toutiao = position.entityId
                            } else if ("TENCENT" == position.providerType) {
                                tencent = position.entityId
                            }
                        }

                        AdManager.getInstance().setDefaultIds(toutiao, tencent)
                    }
                }

                Status.ERROR -> {
                    it.message?.let {msg ->
                        toast(msg)
                    }
                }
                else -> {}
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_game)

        mViewModel = ViewModelProvider(this, mViewModelFactory).get(GameViewModel::class.java)

        val url = intent.getStringExtra("game_url")
        val gameId = intent.getStringExtra("game_id")

        // If either extra is null or empty, nothing is loaded and the activity finishes.
        if (!url.isNullOrEmpty() && !gameId.isNullOrEmpty()) {
            val user = LoginState.user
            // With no logged-in user the page is never loaded, but ad positions and the buttons
            // are still set up.
            if (user != null) {
                networkStatusLayout.showLoadingState()
                webView.visibility = View.INVISIBLE
                webView.loggedInUser = AppUtils.toJson(user)
                // The loading state is cleared only by onPageFinished; onPageError leaves it in
                // place.
                webView.pageLoadListener = object : GameWebView.PageLoadListener {
                    override fun onPageFinished() {
                        webView.visibility = View.VISIBLE
                        networkStatusLayout.showContent()
                    }

                    override fun onPageError() {
                    }

                }
                webView.loadUrl(url)
            }

            loadAdvertPositions(gameId)

            close.onClick {
                finish()
            }

            more.onClick {
                GameInfoActivity.start(this, gameId)
            }
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        clearWebView()
    }

    override fun onPause() {
        super.onPause()
        webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView.onResume()

        // These flags hide the status and navigation bars in sticky immersive mode. They are set
        // on every resume because the system can clear them while the activity is in the
        // background.
        val option = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        window.decorView.systemUiVisibility = option
    }

    companion object {

        /**
         * The extra keys must match the ones onCreate reads. Note that the parameter order is
         * gameId then gameUrl.
         */
        fun startGameActivity(context: Context, gameId: String, gameUrl: String) {
            val intent = Intent(context, GameActivity::class.java)
            intent.putExtra("game_url", gameUrl)
            intent.putExtra("game_id", gameId)
            context.startActivity(intent)
        }

    }

}
